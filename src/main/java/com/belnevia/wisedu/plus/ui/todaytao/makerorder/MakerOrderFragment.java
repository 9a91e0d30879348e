/*
 * Shows a maker product, lets the buyer choose a quantity and submits the order through
 * MakerOrderPresenter. The product comes either as a parcelled detail, which is shown at once, or
 * as a product id that the presenter fetches and passes back to showMakerDetail. Both paths end in
 * showData, which checks the product, fills the views and attaches the click handlers. onClick
 * keeps mBuyNum in range, and buy redraws the count and the total.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makerorder;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.GlideApp;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.MakerDetail;
import com.belnevia.wisedu.plus.model.MakerOrder;
import com.belnevia.wisedu.plus.utils.JumpUtils;

public class MakerOrderFragment extends MvpFragment implements MakerOrderContract.View, View.OnClickListener {

    public static final String MAKER_DETAIL = "makerDetail";
    public static final String MAKER_PRODUCT_ID = "maker_product_id";
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_order_add)
    ImageView ivOrderAdd;
    @BindView(R.id.iv_order_minus)
    ImageView ivOrderMinus;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_desc)
    TextView tvOrderDesc;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    /**
     * Set from the arguments or by showMakerDetail; showData, initViews and the order click all
     * read it, so none of them may run before it is set.
     */
    MakerDetail mMakerDetail;
    MakerOrderPresenter presenter;
    String mProductId;
    /**
     * Chosen quantity, which onClick keeps between 1 and 99.
     */
    int mBuyNum = 1;
    /**
     * Unit price parsed as an int in showData; the total shown is mPrice times mBuyNum.
     */
    int mPrice = 0;


    public static MakerOrderFragment newInstance(MakerDetail makerDetail) {
        MakerOrderFragment fragment = new MakerOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MAKER_DETAIL, makerDetail);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Carries only the product id; onViewCreated then fetches the details.
     */
    public static MakerOrderFragment newInstance(String productId) {
        MakerOrderFragment fragment = new MakerOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MAKER_PRODUCT_ID, productId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void inject() {
        // The same presenter is also stored in mBasePresenter, the field the base class holds.
        presenter = new MakerOrderPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_maker_order;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A parcelled detail wins; the product id is read only when it is absent, and a missing or
        // empty id leaves the screen unfilled.
        if (getArguments() != null) {
            mMakerDetail = getArguments().getParcelable(MAKER_DETAIL);
            if (mMakerDetail != null){
                showData();
            }else {
                mProductId = getArguments().getString(MAKER_PRODUCT_ID);
                if (!TextUtils.isEmpty(mProductId)){
                    presenter.getMakerDetail(mProductId);
                }
            }
        }
    }

    public void showData() {
        try {
            // The price must be a whole-number string: "12" parses, but "12.5" throws, and the
            // order button is disabled before any view is filled or listener attached.
            mPrice = Integer.parseInt(mMakerDetail.getPrice());
        }catch (NumberFormatException ex){
            alertWarn("商品价格有误");
            disableOrder();
            return;
        }
        // Neither check below returns, so the product is still shown with the order button turned
        // off, and both can apply together.
        if (SystemManager.getInstance().getUserId().equalsIgnoreCase(mMakerDetail.getCreator().getId())){
            alertWarn("自己不能下单自己的商品");
            disableOrder();
        }
        if (mMakerDetail.isDeleteStatus()){
            alertWarn("商品已下架");
            disableOrder();
        }
        initViews();
        initListeners();
    }

    public void disableOrder() {
        tvOrder.setBackgroundColor(getResources().getColor(R.color.gray_bg));
        // A disabled view gets no clicks, so the listener set in initListeners never fires on it.
        tvOrder.setEnabled(false);
    }

    private void initViews() {
        GlideApp.with(this)
                .load(mMakerDetail.getFirstImg())
                .into(ivImg);
        tvTitle.setText(mMakerDetail.getTitle());
        tvPrice.setText(mMakerDetail.getPrice());
        // Matches the starting mBuyNum of 1, which is why minus starts with its cannot-minus
        // image.
        tvOrderNum.setText("1");
        ivOrderMinus.setImageResource(R.drawable.maker_order_cannot_minus);
        tvOrderDesc.setText(Html.fromHtml(getString(R.string.maker_order_desc)));
        tvAllPrice.setText(mMakerDetail.getPrice());
    }

    private void initListeners() {
        ivOrderMinus.setOnClickListener(this);
        ivOrderAdd.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_order_add:{
                // At 99 a tap on add only warns; at 1 a tap on minus does nothing.
                if (mBuyNum>=99){
                    alertWarn("数量超出范围");
                    return;
                }
                mBuyNum++;
                buy(mBuyNum);
                break;
            }
            case R.id.iv_order_minus:{
                if (mBuyNum>1){
                    mBuyNum--;
                    buy(mBuyNum);
                }
                break;
            }
            case R.id.tv_order:{
                // Sends the loaded product's id with the current quantity; the reply arrives in
                // createOrderSuccess.
                presenter.buyerCreateOrder(mMakerDetail.getProductId(),mBuyNum);
                break;
            }
        }
    }

    public void buy(int buyNum) {
        tvOrderNum.setText(String.valueOf(buyNum));
        // For example, a price of 12 and a quantity of 3 show 36.
        tvAllPrice.setText(String.valueOf(mPrice * buyNum));
        if (buyNum <= 1) {
            ivOrderMinus.setImageResource(R.drawable.maker_order_cannot_minus);
        } else {
            ivOrderMinus.setImageResource(R.drawable.maker_order_minus);
        }
    }

    @Override
    public void createOrderSuccess(String orderId) {
        toast("下单成功");
        // Wraps the returned id in a MakerOrder for the detail page, then finishes the host
        // activity if it is still attached.
        JumpUtils.jump2MakerOrderDetail(getNotNullActivity(),new MakerOrder(orderId));
        if (getActivity() != null){
            getActivity().finish();
        }
    }

    @Override
    public void showMakerDetail(MakerDetail makerDetail) {
        mMakerDetail = makerDetail;
        showData();
    }
}
