/*
 * Lets the signed-in user change which identity, which parent or teacher mode, or which teacher
 * role the app runs under. onViewCreated reads the cached user type and chooses which lists to
 * show. It starts presenter requests and getImageList, whose results fill the identity list, the
 * parent and teacher buttons and the role list. Each choice opens an ActionSheetDialog
 * confirmation before any network call. Successful switches end in bootGuide(7, ...) and a posted
 * SwitchIdEvent(true). mIdentities, mChangeIdentityAdapter and isEditing are set in one method and
 * read in others, so they are shared state.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.google.gson.Gson;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemBootManager;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.alilive.live.util.ScreenUtil;
import com.belnevia.wisedu.todayschool.event.SwitchIdEvent;
import com.belnevia.wisedu.todayschool.view.adapter.ChangeIdAdapter;
import com.belnevia.wisedu.todayschool.view.adapter.ChangeTeacherAdapter;
import com.belnevia.wisedu.todayschool.view.mvp.SwitchIdContract;
import com.belnevia.wisedu.todayschool.view.mvp.SwitchIdPresenter;
import com.belnevia.wisedu.user.bean.ChangeTeacherBean;
import com.belnevia.wisedu.user.utils.NotificationsUtils;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.ixsalio.http.model.DeleteFocusBean;
import com.ixsalio.http.model.GetRolesBean;
import com.ixsalio.http.model.IdentityBean;
import com.ixsalio.http.model.SaveRolesBean;
import com.ixsalio.http.model.UpdateInfoBean;
import com.ixsalio.http.rxjava.HttpUtil;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import rx.Subscriber;

import zzxx.bean.UserTypeBean;

/**
 * 切换身份
 */
public class SwitchIdFragment extends MvpFragment implements SwitchIdContract.View
{

    @BindView(R.id.rv_teacher)
    RecyclerView rvTeacher;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    @BindView(R.id.tv_choose_child)
    TextView tv_choose_child;
    @BindView(R.id.tv_choose_teacher)
    TextView tvChooseTeacher;
    @BindView(R.id.tv_tea)
    TextView tv_tea;
    @BindView(R.id.tv_parents)
    TextView tv_parents;
    /**
     * rl_tea and rl_parents are the teacher and parent mode buttons. showCurrentId decides whether
     * they are visible and where they sit. chooseParents decides which one looks selected.
     */
    @BindView(R.id.rl_tea)
    RelativeLayout rl_tea;
    @BindView(R.id.rl_parents)
    RelativeLayout rl_parents;

    /**
     * Created in inject and also handed to the base class as mBasePresenter.
     */
    private SwitchIdPresenter presenter;
    /**
     * Kept in step with the adapter's edit mode by the title-bar toggle. While it is true, tapping
     * an identity row does not offer a switch.
     */
    private boolean isEditing = false;
    /**
     * The list given to the last non-empty showIdentityList and also handed to the adapter.
     * deleteUser removes rows from it and switchId rewrites its isDefault flags.
     */
    List<IdentityBean.DatasBean.ListBean> mIdentities;
    /**
     * Stays null until a non-empty identity list arrives, which is why the edit toggle checks it
     * first.
     */
    ChangeIdAdapter mChangeIdentityAdapter;

    public static SwitchIdFragment newInstance()
    {
        return new SwitchIdFragment();
    }

    /**
     * Must have run before onViewCreated, because onViewCreated calls presenter methods directly.
     */
    @Override
    public void inject()
    {
        presenter = new SwitchIdPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_switch_identity;
    }

    /**
     * Turns on the base class's wave progress. showIdentityList and onGetUserTypes close it
     * through closeWaveProgress.
     */
    @Override
    protected boolean isNeedWaveProgress()
    {
        return true;
    }

    /**
     * Always closes the progress first. A null or empty list leaves mIdentities and the adapter as
     * they were, and leaves them null if no list has arrived yet.
     */
    @Override
    public void showIdentityList(final List<IdentityBean.DatasBean.ListBean> identities)
    {
        closeWaveProgress();
        if (identities != null && identities.size() > 0)
        {
            mIdentities = identities;
            mChangeIdentityAdapter = new ChangeIdAdapter(this, mIdentities);
            mChangeIdentityAdapter.setOptionClickListener(new ChangeIdAdapter.OnOptionClickListener()
            {

                @Override
                public void onClickItem(View view, int position)
                {
                    // Reads from the identities parameter captured by this listener, not from the
                    // mIdentities field.
                    final IdentityBean.DatasBean.ListBean bean = identities.get(position);
                    // Offers a switch only outside edit mode and only when there are at least two
                    // identities. With one identity there is nothing to switch to.
                    if (!isEditing && identities.size() > 1)
                    {
                        showSwitchDialog(bean);
                    }
                }

                @Override
                public void onClickDel(View view, int position)
                {
                    // Passes both the bean and its adapter position, so deleteUser can remove that
                    // same row after the server confirms.
                    showDelDialog(identities.get(position), position);
                }
            });
            rvUser.setAdapter(mChangeIdentityAdapter);
            rvUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

    }

    /**
     * Code 1 runs boot guide step 7 and posts SwitchIdEvent(true). Any other code shows the server
     * message, or the network_is_unavailable text when the message is null.
     */
    @Override
    public void onSwitchFinish(UpdateInfoBean bean)
    {
        hideProgress();
        if (bean.getCode() == 1)
        {
            SystemBootManager.getInstance().bootGuide(7, getNotNullActivity());
            EventBus.getDefault().post(new SwitchIdEvent(true));
        } else
        {
            // Posting to a main-looper Handler makes the toast run on the UI thread, whichever
            // thread delivered the result.
            new Handler(getContext().getMainLooper()).post(() -> toast(bean.getMessage() != null ? bean.getMessage() : getString(R.string.network_is_unavailable)));
        }
    }

    /**
     * 选择接口
     *
     * @param bean
     */
    @Override
    public void onGetUserTypes(UserTypeBean bean)
    {
        // The now field "P" highlights the parent button and "T" highlights the teacher button.
        // Any other value leaves the highlight unchanged. A code other than 1 skips highlighting
        // and showCurrentId and only closes the progress.
        if (bean.getCode() == 1)
        {
            UserTypeBean.DatasBean datas = bean.getDatas();
            final String now = datas.getNow();
            if (now.equalsIgnoreCase("P"))
            {
                chooseParents(true);
            }
            if (now.equalsIgnoreCase("T"))
            {
                chooseParents(false);
            }
            showCurrentId(datas);
        }
        closeWaveProgress();
        // Click handlers are attached only when both buttons are visible, which after
        // showCurrentId means the p and t flags are both 1. A lone button gets no handler here.
        if (rl_parents.getVisibility() == View.VISIBLE&&rl_tea.getVisibility() == View.VISIBLE)
        {
            /**
             * 选择直接登录的身份
             */
            final String mobile = CacheFactory.loadSpCache("mobile", String.class, null);
            final int schId = CacheFactory.loadSpCache("school_id", int.class, -1);
            rl_tea.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(mobile) && schId != -1)
                {
                    // This exact string ("老师") later selects the teacher endpoint in logout and
                    // the teacher direction in goToChange. Any other string, such as "家长", takes
                    // the parent path.
                    String idStu = "老师";
                    showSwitchParentsTeaDialog(idStu, mobile, schId);
                } else
                {
                    toast("账号没有绑定手机");
                }
            });

            rl_parents.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(mobile) && schId != -1)
                {
                    String idStu = "家长";
                    showSwitchParentsTeaDialog(idStu, mobile, schId);
                } else
                {
                    toast("账号没有绑定手机");
                }
            });
        }
    }

    /**
     * 显示两个按钮的位置
     *
     * @param datasBean
     */
    private void showCurrentId(UserTypeBean.DatasBean datasBean)
    {
        int p = datasBean.getP();
        int t = datasBean.getT();
        if (p == 1&&t == 0)
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_parents.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.setMargins(ScreenUtil.dip2px(22), ScreenUtil.dip2px(15), ScreenUtil.dip2px(197), 0);
            rl_parents.setLayoutParams(layoutParams);
        }
        if (p==0 && t==1)
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_tea.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.setMargins(ScreenUtil.dip2px(22), ScreenUtil.dip2px(15), ScreenUtil.dip2px(197), 0);
            rl_tea.setLayoutParams(layoutParams);
        }
        rl_parents.setVisibility(p == 1 ? View.VISIBLE : View.GONE);
        rl_tea.setVisibility(t == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 切换家长和老师的界面
     */
    private void chooseParents(boolean isParents)
    {
        if (isParents)
        {
            rl_parents.setBackgroundDrawable(getResources().getDrawable(R.drawable.choose_id_blue_bg));
            rl_tea.setBackgroundDrawable(getResources().getDrawable(R.drawable.choose_id_white_bg));
            tv_parents.setTextColor(Color.parseColor("#FFFFFF"));
            tv_tea.setTextColor(Color.parseColor("#333333"));
        } else
        {
            rl_parents.setBackgroundDrawable(getResources().getDrawable(R.drawable.choose_id_white_bg));
            rl_tea.setBackgroundDrawable(getResources().getDrawable(R.drawable.choose_id_blue_bg));
            tv_parents.setTextColor(Color.parseColor("#333333"));
            tv_tea.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Sends the identity id as a string together with the cached user_id. On code 1 it clears
     * isDefault on every entry of mIdentities and sets it only on the chosen identity, leaving a
     * single default. It then runs boot guide step 7 and posts the switch event. Other codes leave
     * the list unchanged.
     */
    private void switchId(final IdentityBean.DatasBean.ListBean identity)
    {
        String userId = CacheFactory.loadSpCache("user_id", String.class, null);
        int schid = identity.getId();
        RetrofitManage.getInstance()
                .switchUserIdentity(String.valueOf(schid), userId)
                .compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<UpdateInfoBean>()
        {

            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onNext(UpdateInfoBean bean)
            {
                if (bean.getCode() == 1)
                {
                    for (IdentityBean.DatasBean.ListBean bean1:mIdentities)
                    {
                        bean1.setIsDefault(0);
                    }
                    identity.setIsDefault(1);
                    SystemBootManager.getInstance().bootGuide(7, getNotNullActivity());
                    EventBus.getDefault().post(new SwitchIdEvent(true));
                }
            }
        });
    }

    /**
     * Only the red confirm item calls deleteUser. Closing the sheet any other way does nothing.
     */
    private void showDelDialog(final IdentityBean.DatasBean.ListBean listBean, final int position)
    {
        new ActionSheetDialog(getActivity()).builder().setTitle("确定删除" + listBean.getNickName() + "身份?")
                .addSheetItem("确定删除", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener()
                        {
                            @Override
                            public void onClick(int which)
                            {
                                deleteUser(listBean, position);
                            }
                        }).show();
    }

    /**
     * 老师／家长切换的登录接口
     */
    private void logout(final String id, final String mobile, final int schId)
    {
        showProgress();
        final String host = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL,
                String.class, "http://edu.host.example/");
        if (id.equalsIgnoreCase("老师"))
        {
            String url = host + "backend-web/auth/teacherLogin" + "?mobile=" + mobile + "&schId=" + schId;
            HttpUtil.getInstance().sendOKhttpRequest(url, new Callback()
            {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e)
                {
                    hideProgress();
                    new Handler(getContext().getMainLooper()).post(() -> toast(R.string.network_is_unavailable));
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException
                {
                    if (response.isSuccessful())
                    {
                        Gson gson = new Gson();
                        // The body is parsed from its character stream before the response is
                        // closed, because the stream cannot be read after close.
                        final UpdateInfoBean updateInfoBean = gson.fromJson(response.body().charStream(), UpdateInfoBean.class);
                        response.close();
                        if (updateInfoBean.getCode() == 1)
                        {
                            goToChange(id, mobile, schId);
                        } else
                        {
                            hideProgress();
                            new Handler(getContext().getMainLooper()).post(() -> toast(updateInfoBean.getMessage()));
                        }
                    } else
                    {
                        response.close();
                        // A non-successful HTTP status reuses onFailure, so it hides the progress
                        // and shows the same network message as an I/O failure.
                        onFailure(call, new IOException(response.message()));
                    }
                }
            });
        } else
        {
            // Same flow as the teacher branch; only the endpoint path differs.
            String url = host + "backend-web/auth/parentLogin" + "?mobile=" + mobile + "&schId=" + schId;
            HttpUtil.getInstance().sendOKhttpRequest(url, new Callback()
            {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e)
                {
                    hideProgress();
                    new Handler(getContext().getMainLooper()).post(() -> toast(R.string.network_is_unavailable));
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException
                {
                    if (response.isSuccessful())
                    {
                        Gson gson = new Gson();
                        final UpdateInfoBean updateInfoBean = gson.fromJson(response.body().charStream(), UpdateInfoBean.class);
                        response.close();
                        if (updateInfoBean.getCode() == 1)
                        {
                            goToChange(id, mobile, schId);
                        } else
                        {
                            hideProgress();
                            new Handler(getContext().getMainLooper()).post(() -> toast(updateInfoBean.getMessage()));
                        }
                    } else
                    {
                        response.close();
                        onFailure(call, new IOException(response.message()));
                    }
                }
            });
        }
    }

    /**
     * Cancels notifications, then calls logout2Home(false, ...). On success it switches back to
     * the UI thread, restores is_login to true and asks the presenter to switch direction. "老师"
     * calls switchParents2Tea and anything else calls switchTea2Parents. On failure it shows the
     * error and hides the progress that logout started.
     */
    private void goToChange(final String id, final String mobile, final int schId)
    {
        NotificationsUtils.cancelNotification();
        final SystemManager systemManager = SystemManager.getInstance();
        systemManager.logout2Home(false, new SystemManager.OnLogoutListener()
        {
            @Override
            public void onLogoutSuccess()
            {
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        chooseParents(true);
                        CacheFactory.refresSpCache("is_login", boolean.class, true);
                        if (id.equalsIgnoreCase("老师"))
                        {
                            presenter.switchParents2Tea(mobile, schId);
                        } else
                        {
                            presenter.switchTea2Parents(mobile, schId);
                        }
                    }
                });
            }

            @Override
            public void onLogoutFailed(final String errorMsg)
            {
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        toast(errorMsg);
                        hideProgress();
                    }
                });
            }
        });
    }

    /**
     * 删除身份
     */
    private void deleteUser(IdentityBean.DatasBean.ListBean listBean, final int position)
    {
        final String user_id = CacheFactory.loadSpCache("user_id", String.class, null);
        int miid = listBean.getId();
        RetrofitManage.getInstance().deleteBind(miid, user_id)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<DeleteFocusBean>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(DeleteFocusBean bean)
                    {
                        if (bean.getCode() == 1)
                        {
                            alertSuccess("删除身份成功");
                            mIdentities.remove(position);
                            mChangeIdentityAdapter.notifyItemRemoved(position);
                        } else
                        {
                            alertWarn(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * 切换身份dialog
     */
    private void showSwitchDialog(final IdentityBean.DatasBean.ListBean identity)
    {
        new ActionSheetDialog(getActivity()).builder().setTitle("确定切换到" + identity.getNickName() + "?")
                .addSheetItem("确定切换", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener()
                        {
                            @Override
                            public void onClick(int which)
                            {
                                switchId(identity);
                            }
                        }).show();
    }

    /**
     * 选择家长／老师dialog
     */
    private void showSwitchParentsTeaDialog(final String id, final String mobile, final int schId)
    {
        new ActionSheetDialog(getActivity()).builder().setTitle("确定切换到" + id + "?")
                .addSheetItem("确定切换", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener()
                        {
                            @Override
                            public void onClick(int which)
                            {
                                logout(id, mobile, schId);
                            }
                        }).show();
    }


    //切换老师

    ChangeTeacherAdapter changeTeacherAdapter;

    /**
     * user_type falls back to "S" when not cached, and that branch sets up nothing extra. "T"
     * hides the title-bar action, shows the role list and hides the identity list while still
     * requesting identities and user types. "P" hides the role list, shows the child label, the
     * identity list and the edit action, and requests the same data. Every type then runs
     * getImageList and initListeners.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        String user_type = CacheFactory.loadSpCache("user_type", String.class, "S");
        String user_id = CacheFactory.loadSpCache("user_id", String.class, "");
        //学生用户
        if (TextUtils.equals(user_type, "S"))
        {

        } else if (TextUtils.equals(user_type, "T"))
        {
            titleBar.setRightActionShow(false);
            //老师
            rvTeacher.setVisibility(View.VISIBLE);
            presenter.getIdentityList();
            tvChooseTeacher.setVisibility(View.VISIBLE);
            // school_id falls back to 10075 when absent. Only the exact value 999 hides the role
            // list and its label.
            int schId = CacheFactory.loadSpCache("school_id", int.class, 10075);
            if (schId == 999)
            {
                rvTeacher.setVisibility(View.GONE);
                tvChooseTeacher.setVisibility(View.GONE);
            }
            tv_choose_child.setVisibility(View.GONE);
            presenter.getUserTypes(user_id);
            rvUser.setVisibility(View.GONE);
        } else if (TextUtils.equals(user_type, "P"))
        {
            //家长

            tvChooseTeacher.setVisibility(View.GONE);
            rvTeacher.setVisibility(View.GONE);
            tv_choose_child.setVisibility(View.VISIBLE);
            presenter.getIdentityList();
            titleBar.setRightActionShow(true);
            rvUser.setVisibility(View.VISIBLE);
            presenter.getUserTypes(user_id);
        }
        // Runs for every user type, so the role adapter is built even when rvTeacher is hidden.
        getImageList();

        initListeners();
    }

    /**
     * The right action toggles the identity adapter's edit mode and does nothing before that
     * adapter exists. Leaving edit mode sets the animation time to 0 and the label to "编辑".
     * Entering it sets 300, rebinds, and sets the label to "完成". isEditing follows the adapter
     * each way.
     */
    private void initListeners()
    {
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener()
        {

            @Override
            public void onClick(View view)
            {
                if (mChangeIdentityAdapter != null)
                {
                    if (mChangeIdentityAdapter.isEditing())
                    {
                        mChangeIdentityAdapter.setAnimationTime(0);
                        mChangeIdentityAdapter.setEditing(false);
                        mChangeIdentityAdapter.notifyDataSetChanged();
                        titleBar.setRightActionName("编辑");
                        isEditing=false;
                    } else
                    {
                        mChangeIdentityAdapter.setAnimationTime(300);
                        mChangeIdentityAdapter.setEditing(true);
                        mChangeIdentityAdapter.notifyDataSetChanged();
                        // This runs 500 ms later, after the 300 ms animation window. It rebinds
                        // again and resets the animation time to 0, so later rebinds are not
                        // animated.
                        UIUtils.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mChangeIdentityAdapter.notifyDataSetChanged();
                                mChangeIdentityAdapter.setAnimationTime(0);
                            }
                        }, 500);
                        titleBar.setRightActionName("完成");
                        isEditing=true;
                    }
                }
            }
        });
    }

    /**
     * getImageList appends each accepted role here, and initRecyclerView gets this same list.
     */
    private ArrayList<ChangeTeacherBean> homePages = new ArrayList<>();

    /**
     * Asks the server for the role pages. A null default id becomes "4". Every page except id 1172
     * becomes a ChangeTeacherBean. It is focused when its id string equals the default, and marked
     * school leader only when the cached is_subject_lender flag (default true) is set and its id
     * is "4". For example, default "4" with ids 4, 1172 and 9 gives two beans: id 4 focused and
     * leader, and id 9 neither.
     */
    private void getImageList()
    {
        RetrofitManage.getInstance().getRoles()
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<GetRolesBean>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(GetRolesBean bean)
                    {
                        List<GetRolesBean.DataBean.PageInfoBean>
                                pageInfo = bean.getData().getPageInfo();
                        String defaultX = bean.getData().getDefaultX();
                        if (defaultX == null)
                        {
                            defaultX = "4";
                        }
                        Boolean is_subject_lender = CacheFactory.loadSpCache("is_subject_lender", boolean.class, true);

                        for (int x = 0; x < pageInfo.size(); x++)
                        {
                            // Ids are turned into strings with + "" so they can be compared
                            // against the string constants and defaultX.
                            if (!(pageInfo.get(x).getId() + "").equals("1172"))
                            {
                                ChangeTeacherBean changeTeacherBean = new ChangeTeacherBean();
                                changeTeacherBean.setName(pageInfo.get(x).getNameRole());
                                changeTeacherBean.setId(pageInfo.get(x).getId());
                                changeTeacherBean.setFocus((pageInfo.get(x).getId() + "").equals(defaultX));

                                if (is_subject_lender)
                                {
                                    changeTeacherBean.setShcoolLeader((pageInfo.get(x).getId() + "").equals("4"));
                                } else
                                {
                                    changeTeacherBean.setShcoolLeader(false);
                                }
                                homePages.add(changeTeacherBean);
                            }
                        }
                        initRecyclerView(homePages);
                    }
                });
    }

    /**
     * Builds a centered dialog from dialog_change_error whose ok button closes it. It is used when
     * saveRoles errors or returns a code other than 1.
     */
    private void showDialog()
    {
        Dialog dialog = DialogUtils.getCenterDialog(getContext(), R.layout.dialog_change_error);
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Creates a fresh adapter over the given list on each call. An item tap opens a confirmation,
     * then saves that entry's id through saveRoles. returnCode 1 runs boot guide step 7 and posts
     * the switch event; any other code or an error shows the error dialog.
     */
    private void initRecyclerView(final ArrayList<ChangeTeacherBean> homePages)
    {
        changeTeacherAdapter = new ChangeTeacherAdapter(getContext(), homePages);
        rvTeacher.setAdapter(changeTeacherAdapter);
        rvTeacher.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        changeTeacherAdapter.setOnItemClickListener(new ChangeTeacherAdapter.OnItemClickListener()
        {
            @Override
            public void OnItemClick(int Position, ChangeTeacherBean changeTeacherBean)
            {
                // The title and the saved id are both read from homePages at Position, not from
                // the changeTeacherBean argument.
                new ActionSheetDialog(getActivity()).builder().setTitle("确定切换到" + homePages.get(Position).getName() + "?")
                        .addSheetItem("确定切换", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener()
                                {
                                    @Override
                                    public void onClick(int which)
                                    {
                                        RetrofitManage.getInstance().saveRoles(homePages.get(Position).getId())
                                                .compose(TransformUtils.defaultSchedulers())
                                                .subscribe(new Subscriber<SaveRolesBean>()
                                                {
                                                    @Override
                                                    public void onCompleted()
                                                    {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e)
                                                    {
                                                        showDialog();
                                                    }

                                                    @Override
                                                    public void onNext(SaveRolesBean bean)
                                                    {
                                                        if (bean.getReturnCode() == 1)
                                                        {
                                                            SystemBootManager.getInstance().bootGuide(7, getNotNullActivity());
                                                            EventBus.getDefault().post(new SwitchIdEvent(true));
                                                        } else
                                                        {
                                                            showDialog();
                                                        }

                                                    }
                                                });


                                    }
                                }).show();
            }
        });


    }

}
