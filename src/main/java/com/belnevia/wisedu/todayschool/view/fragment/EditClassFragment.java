/*
 * Lets a teacher add, change or leave an association with a school class. The class comes from a
 * PickAddressView loaded with the school's class list. The subject comes from a server list, and
 * the role comes from a two-entry picker. Each choice lands in a field (classId, courseId,
 * leaderFlag) that starts at -1 for "not chosen". Save, change and leave then send
 * insertClassTeacher, updateTeacherCourse or deleteTeacher, post an EventBus event on success and
 * finish the host activity. Arguments must be read before initView, because edit mode fills the
 * form from the passed classBean.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.kf5.sdk.system.utils.ToastUtil;
import com.kf5.sdk.system.widget.ProgressDialog;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.ui.welcomenew.OnInviteListener;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.event.ExitClassEvent;
import com.belnevia.wisedu.todayschool.event.InsertTeacherEvent;
import com.belnevia.wisedu.todayschool.event.LogoutClassEvent;
import com.belnevia.wisedu.todayschool.fourselect.PickAddressInterface;
import com.belnevia.wisedu.todayschool.fourselect.PickAddressView;
import com.belnevia.wisedu.todayschool.view.activity.BanZhuRenActivity;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.ixsalio.http.model.AssociateClassBean;
import com.ixsalio.http.model.ClassBean;
import com.ixsalio.http.model.DelTeacherBean;
import com.ixsalio.http.model.InsertClassTeacherBean;
import com.ixsalio.http.model.SchoolAreaClassBean;
import com.ixsalio.http.model.SubjectBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * Screen logic runs after ButterKnife binding in onCreateView, so every bound view is used between
 * onViewCreated and onDestroyView.
 */
public class EditClassFragment extends MvpFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rlClass)
    RelativeLayout rlClass;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.rlKemu)
    RelativeLayout rlKemu;
    @BindView(R.id.tvKeMu)
    TextView tvKeMu;
    @BindView(R.id.rlZhiWu)
    RelativeLayout rlZhiWu;
    @BindView(R.id.tvZhiWu)
    TextView tvZhiWu;
    @BindView(R.id.btLogout)
    Button btLogout;
    @BindView(R.id.btSave)
    Button btSave;
    @BindView(R.id.bt_sure_change)
    Button btSureChange;
    @BindView(R.id.pickView)
    PickAddressView pickView;
    @BindView(R.id.rlMengBan)
    RelativeLayout rlMengBan;
    /**
     * Campus id used only to request subjects; initData can leave it as the text "null", which
     * showSubjectsDialog rejects.
     */
    private String xqid;
    /**
     * Created on first use and then reused by save, change and leave; only one request dialog is
     * shown at a time.
     */
    private ProgressDialog progressDialog;
    Unbinder unbinder;
    private ArrayList<SchoolAreaClassBean.DataBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2ItemsString = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3ItemsString = new ArrayList<>();
    private ArrayList<ArrayList<SchoolAreaClassBean.DataBean.Zxxx0200ListBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<SchoolAreaClassBean.DataBean.Zxxx0200ListBean.Zxxx0300ListBean>>> options3Items = new ArrayList<>();
    /**
     * -1 means no subject picked yet; showSubjectsDialog sets it. save() refuses to send while it
     * is -1, and sureRevise() falls back to the edited class's current subject id.
     */
    private long courseId = -1;
    /**
     * 1 marks head teacher and 0 subject teacher, as set in showZhiwuDialog; -1 means no role
     * picked yet and is handled like courseId.
     */
    private int leaderFlag = -1;
    /**
     * Set from the picker's id in onOkClick and reset to -1 when the picker reports no class. It
     * follows the same -1 rules as courseId.
     */
    private long classId = -1;
    /**
     * Picker text of the chosen class; save() puts it in front of the server's conflict message.
     */
    private String className;
    private String loginName;

    /**
     * 是否是编辑，跳转进来时候是否带有班级
     */
    private boolean isEdit;
    /**
     * When true, a successful save opens BanZhuRenActivity before this screen's activity finishes.
     */
    private boolean hasNoClass;

    /**
     * The association being edited. initView, sureRevise and logout read it directly, so it must
     * be non-null whenever isEdit is true.
     */
    private AssociateClassBean.DataBean classBean;

    /**
     * Stores the flags and the serializable bean in the arguments Bundle, which onViewCreated
     * reads back; this lets them survive fragment re-creation.
     */
    public static EditClassFragment newInstance(boolean isEdit, AssociateClassBean.DataBean classBean, boolean hasNoClass) {
        EditClassFragment fragment = new EditClassFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", isEdit);
        bundle.putBoolean("hasNoClass", hasNoClass);
        bundle.putSerializable("classBean", classBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_class;
    }

    @Override
    public void inject() {

    }

    /**
     * Binds the annotated fields to the view the base class inflates from getLayoutId(); the
     * returned Unbinder is released in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Order matters: arguments first, then initView (needs isEdit/classBean), then initData
     * (starts the class request), then initListener (wires the picker that the request fills).
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            isEdit = getArguments().getBoolean("isEdit");
            hasNoClass = getArguments().getBoolean("hasNoClass");
            classBean = (AssociateClassBean.DataBean) getArguments().getSerializable("classBean");
        }
        initView();
        initData();
        initListener();

    }

    /**
     * The picker reports a confirmed choice, a cancel, or an empty-class flag; only the first two
     * change state here.
     */
    private void initListener() {
        pickView.setOnTopClicklistener(new PickAddressInterface() {
            @Override
            public void onOkClick(String text, int pos, int id) {
                LogUtil.e("classId1:" + id);
                // An id of -1 means no real class was picked: the warning is shown, classId is
                // cleared, and the picker stays open because showClassPicker is not called.
                if (id == -1) {
                    alertWarn("请选择班级");
                    classId = -1;
                } else {
                    className = text;
                    tvMessage.setText(text);
                    classId = id;
                    // The picker was visible to be clicked, so this toggle hides it and the mask.
                    showClassPicker();
                }
            }

            @Override
            public void onCancelClick() {
                // Cancel only hides the picker; any earlier classId and label stay as they were.
                showClassPicker();
            }

            @Override
            public void onClassIsNull(boolean classIsNull) {
            }
        });

    }

    private void initData() {
        // Falls back to -1 when no school id is cached, and that -1 is still sent to the class
        // request.
        int schoolId = CacheFactory.loadSpCache("school_id", int.class, -1);
        // The Object cast selects String.valueOf(Object), so a missing cache entry becomes the
        // text "null" rather than a null reference.
        xqid = String.valueOf((Object) CacheFactory.loadSpCache("xqid", String.class, null));
        getSchAreaList(schoolId);
    }


    /**
     * Loads the school's class tree off the main thread via defaultSchedulers and hands each
     * emitted list straight to the picker. The wave progress is closed on both completion and
     * error.
     */
    private void getSchAreaList(int schoolId) {
      String mobile = CacheFactory.loadSpCache("user_name", String.class, null);
        RetrofitManage.getInstance().getSchAreaList(String.valueOf(schoolId))   .compose(TransformUtils.<ClassBean>defaultSchedulers())
                .subscribe(new Subscriber<ClassBean>() {
                    @Override
                    public void onCompleted() {
                        closeWaveProgress();

                    }

                    @Override
                    public void onError(Throwable e) {
                        closeWaveProgress();
                        alertWarn("获取班级失败");
                    }

                    @Override
                    public void onNext(ClassBean schoolAreaClassBean) {
                        List<ClassBean.DataBean> schoolAreaClassBeans = schoolAreaClassBean.getData();
                        pickView.setData(schoolAreaClassBeans);
                    }
                });

    }

    private void translateClass(List<SchoolAreaClassBean.DataBean> data) {
        ArrayList<SchoolAreaClassBean.DataBean> f = new ArrayList<>();
        f.addAll(data);
        options1Items = f;

        for (int i = 0; i < data.size(); i++) {
            ArrayList<SchoolAreaClassBean.DataBean.Zxxx0200ListBean> zxxx0200ListBeans = new ArrayList<>();
            ArrayList<ArrayList<SchoolAreaClassBean.DataBean.Zxxx0200ListBean.Zxxx0300ListBean>> zxxx0300ListBeans = new ArrayList<>();
            ArrayList<String> gradeNames = new ArrayList<>();
            ArrayList<ArrayList<String>> zxxx0300ListBeanClassNames = new ArrayList<>();
            if (data.get(i).getZxxx0200List().size() > 0) {
                for (int j = 0; j < data.get(i).getZxxx0200List().size(); j++) {
                    SchoolAreaClassBean.DataBean.Zxxx0200ListBean zxxx0200ListBean = data.get(i).getZxxx0200List().get(j);
                    if (zxxx0200ListBean != null) {
                        zxxx0200ListBeans.add(zxxx0200ListBean);
                        ArrayList<SchoolAreaClassBean.DataBean.Zxxx0200ListBean.Zxxx0300ListBean> zxxx0300List = new ArrayList<>();
                        gradeNames.add(zxxx0200ListBean.getGradeName());
                        ArrayList<String> classNames = new ArrayList<>();
                        if (zxxx0200ListBean.getZxxx0300List().size() != 0) {
                            for (SchoolAreaClassBean.DataBean.Zxxx0200ListBean.Zxxx0300ListBean zxxx0300ListBean : zxxx0200ListBean.getZxxx0300List()) {
                                zxxx0300List.add(zxxx0300ListBean);
                                classNames.add(zxxx0300ListBean.getBj() + "班");
                            }
                        } else {
                            zxxx0300List.add(new SchoolAreaClassBean.DataBean.Zxxx0200ListBean.Zxxx0300ListBean());
                            classNames.add("");
                        }
                        zxxx0300ListBeanClassNames.add(classNames);
                        zxxx0300ListBeans.add(zxxx0300List);

                    }
                }
                options2ItemsString.add(gradeNames);
                options3ItemsString.add(zxxx0300ListBeanClassNames);//班级
                options2Items.add(zxxx0200ListBeans);
                options3Items.add(zxxx0300ListBeans);
            }

        }
    }

    /**
     * One confirm dialog serves two flows. With isLogout true, confirming calls logout();
     * otherwise confirming opens the dialer pre-filled with mobile, but only when mobile is
     * non-null. Cancelling does nothing in either flow.
     */
    private void showDialog(String positiveButtonText, String negativeButtonText, String message, final boolean isLogout, final String mobile) {
        DialogUtils.showCommonDialog(getNotNullActivity(), positiveButtonText, negativeButtonText, message, new OnInviteListener() {
            @Override
            public void onInvite(boolean isOk) {
                if (isOk) {
                    if (isLogout) {
                        logout();
                    } else {
                        if (mobile != null) {
                            // ACTION_DIAL only fills in the dialer; the user still has to place
                            // the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                            startActivity(intent);
                        }
                    }
                }

            }
        });
    }

    /**
     * Edit mode shows the change and leave buttons and fills the rows from classBean; add mode
     * shows only save and leaves the rows empty until the pickers set them.
     */
    private void initView() {
        if (isEdit) {
            titleBar.setTitleName("编辑班级");
            btSave.setVisibility(View.GONE);
            btSureChange.setVisibility(View.VISIBLE);
            btLogout.setVisibility(View.VISIBLE);
            //自动回显
            tvMessage.setText(classBean.getGradeName() + classBean.getClassName() + "班");
            tvKeMu.setText(classBean.getCourseName());
            // Only a bzr of exactly 1 shows the head-teacher label; any other value shows subject
            // teacher.
            tvZhiWu.setText(classBean.getBzr() == 1 ? "班主任" : "任课老师");
        } else {
            titleBar.setTitleName("添加班级");
            btSave.setVisibility(View.VISIBLE);
            btSureChange.setVisibility(View.GONE);
            btLogout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the picker release its own resources before its children are removed and the views
        // are unbound.
        pickView.onDistory();
        // Children are removed after the picker's own cleanup, and the views are unbound only
        // after both, since pickView is one of the bound fields.
        pickView.removeAllViews();
        unbinder.unbind();
    }


    /**
     * Removes this teacher from the class by the association id. A return code of 1 counts as
     * success; any other code shows the server's message and keeps the screen open.
     */
    private void logout() {
        showProgressDialog("退出班级中");
        RetrofitManage.getInstance().deleteTeacher(classBean.getId())   .compose(TransformUtils.<DelTeacherBean>defaultSchedulers())
                .subscribe(new Subscriber<DelTeacherBean>() {
                    @Override
                    public void onCompleted() {
                        closeProgressDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        closeProgressDialog();
                        alertWarn("操作失败");
                    }

                    @Override
                    public void onNext(DelTeacherBean bean) {
                        if (bean.getReturnCode() == 1) {
                            //返回上一页，重新请求班级数据
                            EventBus.getDefault().post(new LogoutClassEvent(true));
                            EventBus.getDefault().post(new ExitClassEvent(String.valueOf(classBean.getSkbj())));
                            getNotNullActivity().finish();
                        } else {
                            alertWarn(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Toggles the mask and the picker separately, each from its own current visibility, so callers
     * keep them in step by always showing or hiding both. Showing slides the picker up; hiding
     * slides it down.
     */
    private void showClassPicker() {//mengban
        if (rlMengBan.getVisibility() == View.VISIBLE) {
            rlMengBan.setVisibility(View.GONE);
        } else {
            rlMengBan.setVisibility(View.VISIBLE);
        }
        if (pickView.getVisibility() == View.VISIBLE) {
            pickView.setVisibility(View.GONE);
            pickView.setAnimation(moveToViewBottom());
        } else {
            pickView.setVisibility(View.VISIBLE);
            pickView.setAnimation(moveToViewLocation());
        }
    }

    /**
     * Slides from the view's own position down by one full height of itself (Y from 0 to 1.0
     * relative to self) over 500 ms.
     */
    public static TranslateAnimation moveToViewBottom() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 移动View到指定位置
     */
    public static TranslateAnimation moveToViewLocation() {
        // Reverse of moveToViewBottom: starts one own height below and slides up to its place over
        // 500 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }


    /**
     * The class row and the mask both toggle the picker. Any other click first closes an open
     * picker and is consumed; e.g. tapping save while the picker is up only hides the picker, and
     * a second tap saves.
     */
    @OnClick({R.id.btLogout, R.id.btSave, R.id.bt_sure_change, R.id.rlClass, R.id.rlKemu, R.id.rlZhiWu, R.id.rlMengBan})
    public void onViewClicked(View view) {
        if (!(view.getId() == R.id.rlClass || view.getId() == R.id.rlMengBan)) {
            if (hideClassPicker()) return;
        }

        switch (view.getId()) {
            case R.id.rlClass:
                showClassPicker();
                break;
            case R.id.rlKemu:
                showSubjectsDialog(xqid);
                break;
            case R.id.bt_sure_change:
                sureRevise();
                break;
            case R.id.rlZhiWu:
                showZhiwuDialog();
                break;
            case R.id.btLogout:
                showDialog("确定", "取消", "是否确认退出班级", true, null);
                break;
            case R.id.btSave:
                save();
                break;
            case R.id.rlMengBan:
                showClassPicker();
            default:
                break;
        }
    }

    /**
     * Sends every field of the association, replacing each unchosen (-1) value with classBean's
     * current one. E.g. if only the role changed to head teacher, it sends leaderFlag 1, rkkchid
     * as the course and skbj as the class. Teacher id, grade and head count always come from
     * classBean, and grade and count are sent as text.
     */
    private void sureRevise() {
        showProgressDialog("修改中");
        RetrofitManage.getInstance().updateTeacherCourse(classBean.getId(), courseId == -1 ? classBean.getRkkchid() : courseId, classId == -1 ? classBean.getSkbj() : classId, leaderFlag == -1 ? classBean.getBzr() : leaderFlag, classBean.getTeaid(), String.valueOf(classBean.getSknj()), String.valueOf(classBean.getSkrs()))   .compose(TransformUtils.<DelTeacherBean>defaultSchedulers())
                .subscribe(new Subscriber<DelTeacherBean>() {
                    @Override
                    public void onCompleted() {
                        closeProgressDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        closeProgressDialog();
                        alertWarn("操作失败");
                    }

                    @Override
                    public void onNext(DelTeacherBean bean) {
                        if (bean.getReturnCode() == 1) {
                            // The same reload event as leaving, so the list screen refreshes after
                            // a change.
                            EventBus.getDefault().post(new LogoutClassEvent(true));
                            getNotNullActivity().finish();
                        } else {
                            String msg = bean.getMsg();
                            // The first run of digits in the failure message becomes the number
                            // offered for dialing; with no digits the dialog gets null and
                            // confirming does nothing.
                            String numbers = getNumbers(msg);

                            showDialog("确定", "取消", msg, false, numbers.isEmpty() ? null : numbers);
                        }
                    }
                });

    }

    /**
     * Returns the first run of one or more digits, or "" when there is none; e.g. "call 12345 or
     * 678" gives "12345".
     */
    public String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }


    /**
     * Checks class, then course, then role, and warns about the first one still at -1. Only when
     * all three are set does it insert the association for the cached user name.
     */
    private void save() {
        loginName = CacheFactory.loadSpCache("user_name", String.class, null);
        if (classId == -1) {
            alertWarn("请选择班级");
        } else if (classId != -1) {
            LogUtil.e("courseId:" + courseId);
            if (courseId == -1) {
                alertWarn("请选择课程");
            } else if (courseId != -1) {
                if (leaderFlag == -1) {
                    alertWarn("请选择职务");
                } else if (leaderFlag != -1) {
                    showProgressDialog("保存中");
                    RetrofitManage.getInstance().insertClassTeacher(courseId, loginName, leaderFlag, classId)   .compose(TransformUtils.<InsertClassTeacherBean>defaultSchedulers())
                            .subscribe(new Subscriber<InsertClassTeacherBean>() {
                                @Override
                                public void onCompleted() {
                                    closeProgressDialog();

                                }

                                @Override
                                public void onError(Throwable e) {
                                    closeProgressDialog();
                                    alertWarn("操作失败");
                                }

                                @Override
                                public void onNext(InsertClassTeacherBean bean) {
                                    if (bean.getReturnCode() == 1) {
                                        // Opened before finish() so the new activity starts while
                                        // this one closes.
                                        if (hasNoClass) {
                                            getNotNullActivity().startActivity(new Intent(getNotNullActivity(), BanZhuRenActivity.class));
                                        }
                                        EventBus.getDefault().post(new InsertTeacherEvent(true));
                                        getNotNullActivity().finish();

                                    } else {
                                        // On a conflict, joins className, the server message, the
                                        // other person's name and phone, and a request to confirm.
                                        // String concatenation writes any null piece as "null",
                                        // and every such "null" is then removed from the text.
                                        InsertClassTeacherBean.DataBean data = bean.getData();
                                        String name = data.getName();
                                        String msg = data.getMessage();
                                        String phone = data.getMobile();
                                        String message = className + msg + name + phone + "请联系确认";
                                        if (message.contains("null")) {
                                            message = message.replace("null", "");
                                        }
                                        // The phone from the response, not digits parsed from the
                                        // text, is offered for dialing here; a null phone means
                                        // confirming only closes the dialog.
                                        showDialog("确定", "取消", message, false, phone);
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Index 0 is subject teacher and index 1 head teacher. The chosen text is compared back to set
     * leaderFlag to 0 or 1, and the label is written to the role row.
     */
    private void showZhiwuDialog() {
        final ArrayList mZhiwuList = new ArrayList<>();
        mZhiwuList.add("任课老师");
        mZhiwuList.add("班主任");
        OptionsPickerView pvOptions = new OptionsPickerView<>(getNotNullActivity());
        pvOptions.setPicker(mZhiwuList);//一级选择器
        pvOptions.setCyclic(false);
        pvOptions.setTitle("职务选择");
        pvOptions.setCancelable(true);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String zhiwu = (String) mZhiwuList.get(options1);
                if (zhiwu.equals("班主任")) {
                    leaderFlag = 1;
                    //是班主任
                } else if (zhiwu.equals("任课老师")) {
                    leaderFlag = 0;
                }
                tvZhiWu.setText(zhiwu);
            }
        });
        pvOptions.show();
    }

    /**
     * 显示进度条
     *
     * @param content
     */
    private void showProgressDialog(String content) {
        // Created lazily and then reused. It cannot be cancelled, so it stays up until the
        // request's onCompleted or onError closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getNotNullActivity());
        }
        progressDialog.setCancelAble(false);
        progressDialog.setContent(content);
        progressDialog.show();
    }

    private void closeProgressDialog() {
        // Safe to call before any request has run, since the dialog may never have been created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Rejects a null, "null" or empty campus id before calling the server. Integer.valueOf then
     * needs the id to be decimal text. The school id comes from SPCacheUtil with -1 as the
     * default.
     */
    private void showSubjectsDialog(String xqId) {
        if (xqId == null || xqId.equals("null") || xqId.equals("")) {
            alertWarn("校区id为空");
            return;
        }
        RetrofitManage.getInstance().getSubjects(Integer.valueOf(xqId), SPCacheUtil.getInt("school_id", -1))   .compose(TransformUtils.<SubjectBean>defaultSchedulers())
                .subscribe(new Subscriber<SubjectBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertWarn("获取学科失败");
                    }

                    @Override
                    public void onNext(SubjectBean subjectBean) {
                        final List<SubjectBean.DataBean> data = subjectBean.getData();
                        // An empty subject list only shows a toast; no picker opens and courseId
                        // keeps its value.
                        if (data.size() == 0) {
                            ToastUtil.showToast(getContext(), "暂无学科");
                            return;
                        }
                        final ArrayList mSubjectsBean = new ArrayList<>(data);
                        OptionsPickerView pvOptions = new OptionsPickerView<>(getNotNullActivity());
                        pvOptions.setPicker(mSubjectsBean);//一级选择器
                        pvOptions.setCyclic(false);
                        pvOptions.setTitle("学科选择");
                        pvOptions.setCancelable(true);
                        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3) {
                                //返回的分别是三个级别的选中位置
                                String subject = ((SubjectBean.DataBean)mSubjectsBean.get(options1)).getPickerViewText();
                                // The picker index maps back into the same list, so the stored
                                // courseId is the id of the subject whose text was shown.
                                courseId = ((SubjectBean.DataBean) (mSubjectsBean.get(options1))).getId();
                                tvKeMu.setText(subject);
                            }
                        });
                        pvOptions.show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Drops the picker and dialog references after the view is gone; onDestroyView has already
        // cleaned up the picker itself.
        super.onDestroy();
        pickView=null;
        if (progressDialog != null) {
            progressDialog=null;
        }
    }

    @OnClick({R.id.ll_message})
    public void onViewClicked() {
        // A tap on the message area closes an open picker; the boolean result is not needed here.
        hideClassPicker();
    }

    /**
     * Acts only when the picker is visible: it slides it down, hides the mask and returns true so
     * the caller can stop handling the click. Otherwise it changes nothing and returns false.
     */
    private boolean hideClassPicker() {
        if (pickView.getVisibility() == View.VISIBLE) {
            pickView.setVisibility(View.GONE);
            pickView.setAnimation(moveToViewBottom());
            rlMengBan.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
