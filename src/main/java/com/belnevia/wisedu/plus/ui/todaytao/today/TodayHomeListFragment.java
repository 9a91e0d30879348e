/*
 * Builds the screen with a title bar, a search box and a "more" menu. Each resume asks the maker
 * API for the user's list, and whether that list is empty decides what the menu's first item says
 * and where it leads. The menu popup is built on the first tap, kept in popMenus, and cleared on
 * the next resume so it is rebuilt. Pressing back posts a refresh event and finishes the host
 * activity. An EventBus subscription shows a success alert after a shop application.
 */
package com.belnevia.wisedu.plus.ui.todaytao.today;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.base.track.shence.SecondHandClickEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.MakerApplySucessEvent;
import com.belnevia.wisedu.plus.model.MakerMyListBean;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.bean.event.RefreshHomeTaoEvent;
import com.own.aliyunplayer.gesture.popwindow.CustomPopWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodayHomeListFragment extends MvpFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.anchor)
    View anchor;

    public static TodayHomeListFragment newInstance() {
        return new TodayHomeListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today_home_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up the back and search listeners once per view; the right-hand menu action is added
        // later, when the request in initPopMenus returns.
        initViews();
    }

    @Override
    public void inject() {
    }

    private void initViews() {
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back does not just close the screen: it first tells listeners to refresh, then
                // finishes the activity.
                sendEventBusSignal();
            }
        });
        flSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with a fixed label before opening search, so tracking also
                // happens when navigation fails.
                ShenCeHelper.track(ShenCeEvent.SECOND_HAND_CLICK.getActionName(),
                        new SecondHandClickEventProperty("点击搜索").toJsonObject());
                JumpUtils.jump2TaoSearch(getNotNullActivity(), null);
            }
        });
    }
    /**
     * Holds the cached menu popup; null means it has not been built since the last resume. The
     * item handlers call dissmiss on this field, which works because it is assigned before the
     * popup is first shown.
     */
    CustomPopWindow popMenus;

    @Override
    public void onResume() {
        super.onResume();

        // Drop the cached menu so it is rebuilt with the current shop state
        popMenus = null;
        // Each resume sends a new request, and its response replaces the right-hand click
        // listener. Until that response arrives, a tap still uses the listener from the previous
        // response.
        initPopMenus();
    }

    @Override
    protected boolean isNeedEventBus() {
        // Returning true registers the fragment with EventBus, so the @Subscribe method below
        // receives events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyMakerScuess(MakerApplySucessEvent sucessEvent) {
        // Events with isInner set are ignored; only the others show the alert.
        if (!sucessEvent.isInner) {
            alertSuccess("提交成功");
        }
    }

    public void initPopMenus() {
        // Calls getMakerMyList with 0 and 1; the callback only uses whether the returned list is
        // empty.
        ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseMakerApi.getMakerMyList(0, 1), new BaseObserver<List<MakerMyListBean>>() {
            @Override
            public void onNextDo(List<MakerMyListBean> value) {
                // Null and empty both mean no shop. For example, a one-item list gives true, so
                // the first item reads "我的店铺".
                final boolean hasMyMaker = value != null && value.size() > 0;
                // The response can arrive after the view is gone, so a null titleBar skips the
                // menu setup.
                if (titleBar != null) {
                    titleBar.setRightActionIcon(R.drawable.action_more);
                    titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The layout is inflated only when popMenus is null. hasMyMaker is
                            // fixed when the response arrives, so the menu shows the state from
                            // that response.
                            if (popMenus == null) {
                                View menus = LinearLayout.inflate(getNotNullActivity(), R.layout.today_menus, null);
                                if (hasMyMaker) {
                                    ((TextView) menus.findViewById(R.id.tv_school_helper)).setText("我的店铺");
                                    menus.findViewById(R.id.tv_school_helper).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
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
                                menus.findViewById(R.id.tv_school_helper_order).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popMenus.dissmiss();
                                        JumpUtils.jump2MyMakerOrderList(getNotNullActivity());
                                    }
                                });
                                menus.findViewById(R.id.tv_my_tao_list).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popMenus.dissmiss();
                                        JumpUtils.jump2MyTaoList(getNotNullActivity());
                                    }
                                });

                                // This item only closes the popup and opens nothing.
                                menus.findViewById(R.id.tv_safety_pact).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popMenus.dissmiss();
                                    }
                                });

                                // Assigning the field here lets later taps reuse the same popup
                                // until the next onResume clears it.
                                popMenus = new CustomPopWindow.PopupWindowBuilder(getNotNullActivity()).setView(menus).create();
                            }
                            // Every tap shows the cached popup as a dropdown under the anchor
                            // view.
                            popMenus.showAsDropDown(anchor);
                        }
                    });
                }
            }
        });

    }

    public void sendEventBusSignal() {
        EventBus.getDefault().post(new RefreshHomeTaoEvent());
        // getActivity can be null once the fragment is detached, so finish is called only when
        // there is an activity.
        if (getActivity() != null)
            getActivity().finish();
    }
}
