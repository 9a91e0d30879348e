/*
 * Decides what the study tab shows: either a placeholder layout, or a student or teacher child
 * fragment in the ll_content container. initData reads the cached open flag, user id and user
 * type. When the type is not cached, it asks the presenter for user info, and onUserInfo repeats
 * the same choice and then writes the user's fields back into the cache. showFragment adds and
 * shows the chosen child, reusing one of the same class already in the container. The two
 * visibility setters toggle the placeholder and the container, and do nothing once the views are
 * unbound.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.todayschool.event.SwitchIdEvent;
import com.belnevia.wisedu.todayschool.view.contract.contract.ZZXXContract;
import com.belnevia.wisedu.todayschool.view.contract.presenter.ZZXXPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zzxx.bean.UserInfoBean1;
import zzxx.db.dao.UserInfoDao;

public class ZZXXFragment extends MvpFragment implements ZZXXContract.View, View.OnClickListener {
    @BindView(R.id.rl_building)
    public RelativeLayout rlBuilding;

    @BindView(R.id.ll_content)
    public FrameLayout llContent;

    Unbinder unbinder;
    private String userType;
    private ZZXXPresenter mPresenter;
    private String userId;

    /**
     * Loaded in initData. 0 keeps the placeholder and skips all fragment selection.
     */
    private int isOwnStudyOpen=0;

    public static ZZXXFragment getInstance() {
        return new ZZXXFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void inject() {
        // The presenter is made here and released in onDestroyView.
        mPresenter=new ZZXXPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {

        userId = CacheFactory.loadSpCache("user_id", String.class, null);
        userType = CacheFactory.loadSpCache("user_type", String.class, "");
        isOwnStudyOpen=CacheFactory.loadSpCache("isOpenStudy", int.class,0);
        // 0 is also the cache default, so a missing entry shows the placeholder as well.
        if (isOwnStudyOpen==0){
            setBulidViewIsShow(true);
            setLlContentIsShow(false);
            return;
        }

        setLlContentIsShow(true);
        setBulidViewIsShow(false);



        // An empty or guest user id always gets the student view, without looking at the user
        // type.
        if (TextUtils.isEmpty(userId) || userId.equals("guest")) {
            showFragment(ZZXXStudentFragment.getInstance());
            return;
        }


        if (!TextUtils.isEmpty(userType)) {

            if (userType.equalsIgnoreCase("S")) {

                showFragment(ZZXXStudentFragment.getInstance());
            } else if (userType.equalsIgnoreCase("T")) {

                showFragment(ZZXXTeacherFragment.getInstance());
            } else if (userType.equalsIgnoreCase("P")) {
                setBulidViewIsShow(true);
                setLlContentIsShow(false);
            }


        } else {


            // With no cached type, the choice waits until the user info reaches onUserInfo.
            mPresenter.getUserInfo();

        }


    }


    /**
     * 展示对应 frag
     *
     * @param toFragment
     */
    private void showFragment(Fragment toFragment) {
        FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
        // A child of the same class already in the container is reused in place of the new
        // instance, so repeated calls do not add duplicates.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.ll_content);
        if (existing != null && existing.getClass() == toFragment.getClass()) {
            toFragment = existing;
        }
        if (!toFragment.isAdded()) {
            mTransaction.add(R.id.ll_content, toFragment);
        }

        // 显示toFragment
        mTransaction.show(toFragment);

        // This commit also runs after the state has been saved, but the change may then be lost if
        // the state is restored.
        mTransaction.commitAllowingStateLoss();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchId(SwitchIdEvent event) {

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.onDestory();
        unbinder.unbind();
    }


    @Override
    protected boolean isNeedEventBus() {
        return true;
    }


    @Override
    public void onUserInfo(UserInfoBean1 userInfoBean) {
        // Overwrites the field with the server's type before the same S, T and P choice as in
        // initData is made.
        userType=userInfoBean.getUser().getUserType();
        UserInfoBean1.UserBean user = userInfoBean.getUser();
        UserInfoBean1.Zxxs0101Bean zxxs0101 = userInfoBean.getZxxs0101();
        if (!TextUtils.isEmpty(userType)) {

            if (userType.equalsIgnoreCase("S")) {

                showFragment(ZZXXStudentFragment.getInstance());
            } else if (userType.equalsIgnoreCase("T")) {

                showFragment(ZZXXTeacherFragment.getInstance());
            } else if (userType.equalsIgnoreCase("P")) {
                setLlContentIsShow(false);
                setBulidViewIsShow(true);


            }


        }



        // Saved to the DAO and the cache after the view choice, so a later initData can decide
        // from the cached type without a request.
        UserInfoDao.getInstence().saveUserInfo(userInfoBean);

        CacheFactory.refresSpCache("user_id", String.class, user.getUserId());
        CacheFactory.refresSpCache("school_id", int.class, user.getSchId());
        CacheFactory.refresSpCache("mobile", String.class, user.getMobile());
        CacheFactory.refresSpCache("user_name", String.class, user.getLoginName());
        CacheFactory.refresSpCache("password", String.class, null); // the password is not kept: a kept one is cleared
        CacheFactory.refresSpCache("user_type", String.class, user.getUserType());
        // When the response has no student record, the previously cached xqid, student_id and
        // class_id are left unchanged.
        if (zxxs0101!=null){
            int xqhId = zxxs0101.getXqhId();
            CacheFactory.refresSpCache("xqid", String.class, xqhId+"");
            CacheFactory.refresSpCache("student_id", String.class, zxxs0101.getId());
            CacheFactory.refresSpCache("class_id", String.class, String.valueOf(zxxs0101.getClaId()));
        }



    }


    public void setBulidViewIsShow(boolean isShow) {
        // The null check covers calls made after unbind has cleared the bound field.
        if (rlBuilding!=null){
            rlBuilding.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

    }
    public void setLlContentIsShow(boolean isShow) {
        if (llContent!=null){
            llContent.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

    }


}
