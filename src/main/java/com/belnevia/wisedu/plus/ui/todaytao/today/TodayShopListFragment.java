/*
 * Each time the fragment resumes, it drops any popup it built earlier and requests the user's
 * maker list through `getMakerMyList(0, 1)`. When the response arrives, it puts a "more" icon on
 * the title bar. Clicking that icon builds a dropdown menu with three entries, anchored under the
 * `anchor` view, and reuses it on later clicks. The first entry's label and destination depend on
 * whether the list came back non-empty: "我的店铺" opens the user's shop list and "申请店铺" opens the
 * publish flow. The other two entries are fixed.
 */
package com.belnevia.wisedu.plus.ui.todaytao.today;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.MakerMyListBean;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.own.aliyunplayer.gesture.popwindow.CustomPopWindow;

import java.util.List;

public class TodayShopListFragment extends MvpFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.anchor)
    View anchor;
    CustomPopWindow popMenus;

    public static TodayShopListFragment newInstance() {
        return new TodayShopListFragment();
    }

    @Override
    public void inject() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_shop_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The popup is cleared so the next click rebuilds it from this response's `hasMyMaker`.
        // Without this, a shop created since the last visit would still show the apply entry.
        popMenus = null;
        initPopMenus();
    }

    public void initPopMenus() {
        ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseMakerApi.getMakerMyList(0, 1),
                new BaseObserver<List<MakerMyListBean>>() {
                    @Override
                    public void onNextDo(List<MakerMyListBean> makerMyListBeans) {
                        // A null list and an empty list are treated the same way, as having no
                        // shop. An empty list therefore shows the apply entry.
                        boolean hasMyMaker = makerMyListBeans != null && makerMyListBeans.size() > 0;
                        // The response can arrive after the views are unbound, so the title bar is
                        // checked before it is used.
                        if (titleBar != null) {
                            titleBar.setRightActionIcon(R.drawable.action_more);
                            titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The menu is inflated only on the first click after a resume.
                                    // Later clicks skip this block and show the same window again.
                                    if (popMenus == null) {
                                        View menus = LinearLayout.inflate(getNotNullActivity(), R.layout.today_shopes_menus, null);
                                        if (hasMyMaker) {
                                            ((TextView) menus.findViewById(R.id.tv_school_helper)).setText("我的店铺");
                                            menus.findViewById(R.id.tv_school_helper).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // `popMenus` is assigned below before
                                                    // `showAsDropDown`, so by the time an entry is
                                                    // tapped it refers to the window that holds this
                                                    // view.
                                                    popMenus.dissmiss();
                                                    JumpUtils.jump2MyMakerList(getActivity());
                                                }
                                            });
                                        } else {
                                            ((TextView) menus.findViewById(R.id.tv_school_helper)).setText("申请店铺");
                                            menus.findViewById(R.id.tv_school_helper).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    popMenus.dissmiss();
                                                    JumpUtils.jump2MakerPublish(getActivity());
                                                }
                                            });
                                        }
                                        // The order entry does not depend on `hasMyMaker` and goes
                                        // to the maker order list.
                                        menus.findViewById(R.id.tv_school_helper_order).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                popMenus.dissmiss();
                                                JumpUtils.jump2MyMakerOrderList(getNotNullActivity());
                                            }
                                        });
                                        // The safety pact entry only closes the menu and opens
                                        // nothing.
                                        menus.findViewById(R.id.tv_safety_pact).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                popMenus.dissmiss();
                                            }
                                        });
                                        popMenus = new CustomPopWindow.PopupWindowBuilder(getNotNullActivity())
                                                .setView(menus)
                                                .create();

                                    }
                                    // This runs on every click, whether the window was just built
                                    // or reused.
                                    popMenus.showAsDropDown(anchor);
                                }
                            });
                        }

                    }
                });
    }
}
