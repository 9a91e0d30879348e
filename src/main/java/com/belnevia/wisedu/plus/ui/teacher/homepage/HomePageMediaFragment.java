/*
 * Displays another user's profile (avatar, name and signature) from the UserComplete passed in the
 * arguments. The viewer can open the avatar full size, start a one-to-one chat, or blacklist the
 * user. The blacklist button gets its behaviour only once the presenter returns the current list.
 * Users already on the list get just a warning, and other users get a confirmation dialog whose OK
 * asks the presenter to add them. A successful add calls addBlackSuccess, which switches the
 * button to the warning.
 */
package com.belnevia.wisedu.plus.ui.teacher.homepage;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.IMHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.GlideApp;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.widget.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomePageMediaFragment extends MvpFragment implements HomePageMediaContract.View {

    /**
     * Bundle key under which newInstance stores the parcelable user and onViewCreated reads it
     * back.
     */
    public static final String USER_COMPLETE = "UserComplete";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_add_black_list)
    TextView tvAddBlackList;
    @BindView(R.id.ll_send_msg)
    LinearLayout llSendMsg;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    HomePageMediaPresenter presenter;

    UserComplete mUserComplete;

    /**
     * Puts the user into the arguments bundle, which Android keeps when the fragment is recreated.
     */
    public static HomePageMediaFragment newInstance(UserComplete userComplete) {
        HomePageMediaFragment fragment = new HomePageMediaFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(USER_COMPLETE, userComplete);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void inject() {
        presenter = new HomePageMediaPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_page_media;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the three init steps, because they all dereference mUserComplete.
        // Without arguments, getArguments() returns null and this line throws.
        mUserComplete = getArguments().getParcelable(USER_COMPLETE);

        initViews();

        initListeners();

        initData();

    }

    private void initViews() {
        // On one's own page, the blacklist and message actions are hidden. The ids are compared
        // without regard to case.
        if (SystemManager.getInstance().getUserId().equalsIgnoreCase(mUserComplete.getId())){
            tvAddBlackList.setVisibility(View.GONE);
            llSendMsg.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An avatar with no image URL opens nothing. Otherwise a one-photo list opens at
                // index 0.
                if (!TextUtils.isEmpty(mUserComplete.getImg())){
                    List<String> photoList = new ArrayList<>();
                    photoList.add(mUserComplete.getImg());
                    PhotoActivity.openPhotoAlbum(getNotNullActivity(), photoList, null, 0);
                }
            }
        });
        llSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMHelper.openP2pChattingPage(mUserComplete.getId(), mUserComplete.getName());
            }
        });
    }

    private void initData() {
        // default_man is shown as the placeholder until the avatar loads.
        GlideApp.with(this)
                .load(mUserComplete.getImg())
                .placeholder(R.drawable.default_man)
                .into(civAvatar);
        tvName.setText(mUserComplete.getName());
        tvDesc.setText(mUserComplete.getSignature());

        // Until this request reaches showBlackList, this class sets no click listener on the
        // blacklist button.
        presenter.getBlackList();

    }

    @Override
    public void showBlackList(List<String> userIds) {
        // Membership is checked by an exact match on the id string.
        if (userIds.contains(mUserComplete.getId())){
            tvAddBlackList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertWarn("已加入黑名单");
                }
            });
        } else {
            tvAddBlackList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog(getNotNullActivity());
                    // The dialog is set not cancelable, and its title fills the user's name into
                    // the join_black_info string.
                    alertDialog.
                            builder().
                            setCancelable(false)
                            .setTitle(String.format(UIUtils.getString(R.string.join_black_info), mUserComplete.getName()));
                    alertDialog.setMsg(UIUtils.getString(R.string.teacher_black_info));
                    alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.addBlackList(mUserComplete.getId());
                        }
                    });
                    alertDialog.setNegativeButton("取消", null);
                    alertDialog.show();
                }
            });
        }
    }

    @Override
    public void addBlackSuccess() {
        // Replaces the confirmation listener, so a later tap only warns, the same as the
        // already-listed case in showBlackList, without fetching the list again.
        tvAddBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            alertWarn("已加入黑名单");
            }
        });
    }
}
