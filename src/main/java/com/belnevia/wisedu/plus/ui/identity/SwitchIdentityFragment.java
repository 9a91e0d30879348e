/*
 * Shows the user's identities as a list and lets the user switch to one, delete one, add a new one
 * or upgrade a "MEDIA" identity. Loading runs as a chain of presenter callbacks: creating the view
 * requests school versions. That result is stored and triggers the identity request. The identity
 * result builds the adapter and requests password-change config, which then patches the identities
 * and refreshes the list. mIdentities is the list handed to the adapter, so delete and upgrade
 * paths remove from it and then notify the adapter. Edit mode lives both in the adapter and in
 * isEditing, and item taps read isEditing to suppress switching.
 */
package com.belnevia.wisedu.plus.ui.identity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.LoginV5Result;
import com.belnevia.wisedu.plus.model.SchoolNumBean;
import com.belnevia.wisedu.plus.ui.identity.adapter.ChangeIdentityAdapter;
import com.belnevia.wisedu.plus.ui.settings.SettingsFragment;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.plus.utils.LoginV5Helper;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.bean.event.IdentityDelEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view side of the switch-identity contract: the presenter's results arrive through
 * showSchoolListVersion, showIdentities, showChangePwdConfig and showUpgradeResult.
 */
public class SwitchIdentityFragment extends MvpFragment implements SwitchIdentityContract.View {
    public static final String TAG = "SwitchIdentityFragment";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    @BindView(R.id.ll_add_identity)
    LinearLayout llAddIdentity;

    SwitchIdentityPresenter presenter;
    /**
     * Null until showIdentities receives a non-empty list; a later null or empty result leaves the
     * previous value in place.
     */
    List<LoginV5Result> mIdentities;
    /**
     * Decides whether tapping an identity offers an upgrade instead of a switch. When it is null
     * or empty, taps go straight to the switch dialog.
     */
    List<SchoolNumBean> schoolList;
    ChangeIdentityAdapter mChangeIdentityAdapter;
    /**
     * Set just before leaving for the add-identity screen, and consumed once by onResume when the
     * user comes back.
     */
    boolean isNeedRestoreIdentity = false;
    //编辑状态
    private boolean isEditing = false;

    /**
     * @return a new instance of fragment SwitchIdentityFragment.
     */
    public static SwitchIdentityFragment newInstance() {
        return new SwitchIdentityFragment();
    }


    @Override
    public void inject() {
        presenter = new SwitchIdentityPresenter(this);
        // The same presenter is stored in the base-class field, so the base fragment and this
        // class share one instance.
        mBasePresenter = presenter;
    }

    @Override
    protected boolean isNeedWaveProgress() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_switch_identity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llAddIdentity.setVisibility(View.GONE);
        initData();
        initListeners();
    }

    private void initData() {
        // Starts the loading chain; identities are requested only after school versions arrive.
        presenter.getSchoolVersions();
    }

    private void initListeners() {
        llAddIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raised before the jump so the next onResume restores the identity.
                isNeedRestoreIdentity = true;
                LoginV5Helper.jump2AddIdentity(getActivity());
            }
        });

        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter exists only after a non-empty identity list loads, so until then the
                // title action does nothing.
                if (mChangeIdentityAdapter != null) {
                    if (mChangeIdentityAdapter.isEditing()) {
                        // Leaving edit mode with an animation time of 0 makes the rows snap back
                        // without animating.
                        mChangeIdentityAdapter.setAnimationTime(0);
                        mChangeIdentityAdapter.setEditing(false);
                        mChangeIdentityAdapter.notifyDataSetChanged();
                        titleBar.setRightActionName("编辑");
                        isEditing = false;
                    } else if (getDelCount() == 0) {
                        toast("没有可编辑的身份");
                    } else {
                        // Entering edit mode animates for 300 ms. The delayed second refresh after
                        // 500 ms resets the time to 0, so later rebinds are not animated again.
                        mChangeIdentityAdapter.setAnimationTime(300);
                        mChangeIdentityAdapter.setEditing(true);
                        mChangeIdentityAdapter.notifyDataSetChanged();
                        UIUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mChangeIdentityAdapter.notifyDataSetChanged();
                                mChangeIdentityAdapter.setAnimationTime(0);
                            }
                        }, 500);
                        titleBar.setRightActionName("完成");
                        isEditing = true;
                    }
                }
            }
        });
    }

    /**
     * 获取可删除个数, "MEDIA" 身份与 "public_tenant" 身份不可删除
     */
    public int getDelCount() {
        // Example: identities [MEDIA user, tenant "public_tenant", ordinary user] give a count of
        // 1, because only the last one can be deleted.
        int delCount = 0;
        if (mIdentities != null && mIdentities.size() > 0) {
            for (LoginV5Result mIdentity : mIdentities) {
                if ("MEDIA".equals(mIdentity.getUserType()) || "public_tenant".equals(mIdentity.getTenantId())) {
                    continue;
                } else {
                    delCount++;
                }
            }
        }
        return delCount;

    }


    @Override
    public void showSchoolListVersion(List<SchoolNumBean> datas) {
        // Stored before identities are requested, so the tap handler can consult it once the list
        // is shown.
        schoolList = datas;
        presenter.getIdentityList();
    }

    @Override
    public void showIdentities(final List<LoginV5Result> identities) {
        // The progress indicator closes even when the result is empty; in that case no adapter is
        // built.
        closeWaveProgress();
        if (identities != null && identities.size() > 0) {
            mIdentities = identities;
            // Password-change config is fetched for this same list and applied later in
            // showChangePwdConfig.
            presenter.getChangePwdConfig(identities);
            mChangeIdentityAdapter = new ChangeIdentityAdapter(this, identities);
            mChangeIdentityAdapter.setOptionClickListener(new ChangeIdentityAdapter.OnOptionClickListener() {
                @Override
                public void onClickItem(View view, final int position) {
                    LoginV5Result mIdentity = identities.get(position);
                    // Tapping the identity that is already active does nothing.
                    if (mIdentity.getUserId().equals(SystemManager.getInstance().getUserId())) {
                        return;
                    } else if (!ListUtils.isEmpty(schoolList)) {
                        for (SchoolNumBean schoolNumBean : schoolList) {
                            // A matching school entry that can be upgraded ends the tap here. A
                            // "MEDIA" identity gets the upgrade prompt; any other type gets no
                            // dialog at all.
                            if (TextUtils.equals(schoolNumBean.mediaId, mIdentity.getUserId()) && schoolNumBean.canUpgrade) {
                                if (TextUtils.equals(mIdentity.getUserType(), "MEDIA")) {
                                    upgradeDialogTip(mIdentity);
                                }
                                return;
                            }
                        }
                        // The switch dialog is offered only outside edit mode, so taps while
                        // editing are ignored.
                        if (!isEditing) {
                            showSwitchDialog(mIdentity);
                        }
                    } else {
                        if (!isEditing) {
                            showSwitchDialog(mIdentity);
                        }
                    }
                }

                @Override
                public void onClickDel(View view, final int position) {
                    // The adapter position is kept so a successful delete can animate removal of
                    // that exact row.
                    showDelDialog(identities.get(position), position);
                }
            });
            rvUser.setAdapter(mChangeIdentityAdapter);
            rvUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
    }

    public void showSwitchDialog(final LoginV5Result identity) {
        //弹出切换窗口
        new ActionSheetDialog(getActivity()).builder().setTitle("确定切换到" + identity.getName() + "?")
                .addSheetItem("确定切换", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // No switch listener is passed, so nothing further happens here
                                // after the switch.
                                LoginV5Helper.switchIdentity(identity.getUserId(), getActivity(), null);
                            }
                        }).show();
    }

    /**
     * Returns the first identity whose user id differs from the one being deleted. Example: with
     * [A (current), B, C], deleting A yields B. Returns null when no other user id exists.
     */
    LoginV5Result getSwitchIdentity(LoginV5Result delIdentity) {
        for (LoginV5Result identity : mIdentities) {
            if (!identity.getUserId().equals(delIdentity.getUserId())) {
                return identity;
            }
        }
        return null;
    }

    public void showDelDialog(final LoginV5Result identity, final int position) {
        // There are three cases: deleting the current identity while another exists, deleting the
        // only identity, and deleting a non-current identity.
        if (SystemManager.getInstance().getUserId().equals(identity.getUserId())) {
            //删除的是当前身份
            final LoginV5Result mSwitchIdentity = getSwitchIdentity(identity);
            //弹出切换窗口
            if (mSwitchIdentity != null) {
                //还有其他身份，需切换至其他身份
                new ActionSheetDialog(getNotNullActivity()).builder().setTitle("确定删除\"" + identity.getName() + "\"身份?\n" + "删除后您将切换到\"" + mSwitchIdentity.getName() + "\"身份!")
                        .addSheetItem("删除并切换", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The switch runs first, and deletion of the old identity
                                        // is requested only from switchSuccess. If the switch does
                                        // not succeed, the identity is kept.
                                        LoginV5Helper.switchIdentity(mSwitchIdentity.getUserId(), getActivity(), new LoginV5Helper.SwitchListener() {
                                            @Override
                                            public void switchSuccess() {
                                                LoginV5Helper.delIdentity(identity.getUserId(), new BaseObserver<Object>() {
                                                    @Override
                                                    public void onNextDo(Object getinfoResultBean) {
                                                        LogUtils.d(TAG,"实际是切换并删除成功");
                                                    }
                                                });
                                            }
                                        });

                                    }
                                }).show();

            } else {
                //没有其他身份，删除后退出
                new ActionSheetDialog(getNotNullActivity()).builder().setTitle("确定删除\"" + identity.getName() + "\"身份?\n" + "删除后您将退出！")
                        .addSheetItem("删除并退出", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Once the last identity is deleted, the user is logged
                                        // out and the host activity is closed. getActivity is
                                        // checked because the fragment may already be detached
                                        // when the response arrives.
                                        LoginV5Helper.delIdentity(identity.getUserId(), new BaseObserver<Object>() {
                                            @Override
                                            public void onNextDo(Object getinfoResultBean) {
                                                SettingsFragment.loginOut();
                                                if (getActivity() != null)
                                                    getActivity().finish();
                                            }
                                        });
                                    }
                                }).show();
            }
        } else {
            //删除的不是当前身份
            new ActionSheetDialog(getNotNullActivity()).builder().setTitle("确定删除\"" + identity.getName() + "\"身份?")
                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    LoginV5Helper.delIdentity(identity.getUserId(), new BaseObserver<Object>() {
                                        @Override
                                        public void onNextDo(Object userEntity) {
                                            alertSuccess("删除成功");
                                            // Listeners are told about the deletion before the
                                            // local list changes.
                                            EventBus.getDefault().post(new IdentityDelEvent(identity));
                                            // The identity is removed by object, while the row
                                            // removal uses the dialog's position.
                                            mIdentities.remove(identity);
                                            mChangeIdentityAdapter.notifyItemRemoved(position);
                                            UIUtils.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mChangeIdentityAdapter.setAnimationTime(0);
                                                    // After the removal animation, the rows from the
                                                    // deleted position to the end are rebound so they
                                                    // pick up their shifted positions. Example: with 5
                                                    // items and position 1 deleted, 4 remain, and the
                                                    // range (1, 3) rebinds rows 1 to 3.
                                                    mChangeIdentityAdapter.notifyItemRangeChanged(position, mIdentities.size() - position);
                                                }
                                            }, 800);
                                        }
                                    });
                                }
                            }).show();
        }

    }

    @Override
    public void showChangePwdConfig(List<TenantInfo> tenantInfos) {
        // Each tenant's config is applied to every identity of that tenant, then the list
        // refreshes once.
        for (TenantInfo tenantInfo : tenantInfos) {
            setModifyPwd(tenantInfo);
        }
        // The adapter is read from the RecyclerView rather than the field, and nothing is
        // refreshed if it has not been set yet.
        RecyclerView.Adapter adapter = rvUser.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setModifyPwd(TenantInfo tenantInfo) {
        if (mIdentities != null && mIdentities.size() > 0) {
            for (LoginV5Result identity : mIdentities) {
                // Tenant ids on identities must be non-null here, because equals is called on
                // them.
                if (identity.getTenantId().equals(tenantInfo.id)) {
                    identity.setModifyPassDescr(tenantInfo.modifyPassDescr);
                    identity.setModifyPassUrl(tenantInfo.modifyPassUrl);
                }
            }
        }
    }

    @Override
    public void showUpgradeResult(String mediaId, boolean isSuccess, String doinBackRes) {
        // isSuccess only picks the message; both outcomes end in the same "upgrade succeeded"
        // dialog.
        String tip = isSuccess ? "升级成功！请于【我的】-【校园号管理中】查看" : "校园号已升级至最新！请于【我的】-【校园号管理中】查看";
        if (!ListUtils.isEmpty(mIdentities)) {
            LoginV5Result delIdentity = null;
            // The first identity whose user id equals mediaId is removed and the whole list is
            // redrawn. If none matches, no dialog appears.
            for (int i = 0; i < mIdentities.size(); i++) {
                LoginV5Result result = mIdentities.get(i);
                if (result != null && TextUtils.equals(result.getUserId(), mediaId)) {
                    delIdentity = result;
                    break;
                }
            }
            if (delIdentity != null) {
                mIdentities.remove(delIdentity);
                mChangeIdentityAdapter.notifyDataSetChanged();
                upgradeSuccessTip(tip);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is a one-shot restore: the flag is cleared so later resumes do not repeat it.
        if (isNeedRestoreIdentity) {
            LogUtils.e("TGC_SESSION", "立即恢复身份");
            LoginV5Helper.restoreIdentity();//立刻恢复身份
            isNeedRestoreIdentity = false;
        }
    }

    /**
     * 提示去升级提示
     */
    private void upgradeDialogTip(final LoginV5Result identity) {
        // The dialog cannot be dismissed by back or outside taps. Confirming asks the presenter to
        // upgrade, and the outcome returns through showUpgradeResult.
        final AlertDialog alertDialog = new AlertDialog(mActivity);
        alertDialog.builder();
        alertDialog.setTitle("升级提示");
        alertDialog.setMsg("校园号搬家迁移啦，去升级体验全新校园号吧~  ");
        alertDialog.setPositiveButton("去升级", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.upgradeMedia(identity.getUserId());
            }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 升级成功提示
     *
     * @param tip 提醒语
     */
    private void upgradeSuccessTip(String tip) {
        // This dialog is also non-cancelable. "去体验" opens the school list; only "取消" dismisses it
        // explicitly here.
        final AlertDialog alertDialog = new AlertDialog(mActivity);
        alertDialog.builder();
        alertDialog.setTitle("升级成功");
        alertDialog.setMsg(tip);
        alertDialog.setPositiveButton("去体验", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jump2SchoolList(mActivity);
            }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
