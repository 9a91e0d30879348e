/*
 * Shows a teacher's profile from a user record passed in the fragment arguments, filling in the
 * avatar, name, gender icon, organisation, department and optional duty. It also lets the viewer
 * open the avatar full screen, start a one-to-one chat or block the user. Once the view exists it
 * reads the record, hides the actions when the page is the viewer's own, wires the listeners,
 * binds the data and then asks the presenter for the block list. The presenter's showBlackList
 * callback decides what the block button does; until that callback arrives, no click listener is
 * set on it here.
 */
package com.belnevia.wisedu.plus.ui.teacher.homepage;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class HomePageTeacherFragment extends MvpFragment implements HomePageTeacherContract.View {

    /**
     * Argument key that newInstance writes the user under and onViewCreated reads it back from.
     */
    public static final String USER_COMPLETE = "UserComplete";

    HomePageTeacherPresenter presenter;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_add_black_list)
    TextView tvAddBlackList;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_academy)
    TextView tvAcademy;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.ll_duty)
    LinearLayout llDuty;
    @BindView(R.id.tv_duty)
    TextView tvDuty;

    @BindView(R.id.ll_send_msg)
    LinearLayout llSendMsg;

    UserComplete mUserComplete;

    /**
     * The fragment depends on the arguments set here; if it is created any other way, getArguments
     * returns null in onViewCreated.
     */
    public static HomePageTeacherFragment newInstance(UserComplete userComplete) {
        HomePageTeacherFragment fragment = new HomePageTeacherFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(USER_COMPLETE, userComplete);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        // The same presenter is kept in the typed field for this fragment's own calls and in the
        // base-class field.
        presenter = new HomePageTeacherPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_page_teacher;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The record must be read before the three init calls, because each of them dereferences
        // mUserComplete.
        mUserComplete = getArguments().getParcelable(USER_COMPLETE);
        initViews();
        initListeners();
        initData();
    }

    /**
     * The id match ignores case, so ids that differ only in letter case count as the same user; a
     * null current user id throws here.
     */
    private void initViews() {
        // Viewing one's own page: no blacklist or message actions
        if (SystemManager.getInstance().getUserId().equalsIgnoreCase(mUserComplete.getId())) {
            tvAddBlackList.setVisibility(View.GONE);
            llSendMsg.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer opens only for a non-empty image URL, as a one-item list starting at
                // index 0.
                if (!TextUtils.isEmpty(mUserComplete.getImg())) {
                    List<String> list = new ArrayList<>();
                    list.add(mUserComplete.getImg());
                    PhotoActivity.openPhotoAlbum(getNotNullActivity(), list, null, 0);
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
        // The default avatar drawable shows while the image loads.
        GlideApp.with(this).load(mUserComplete.getImg()).placeholder(R.drawable.default_man).into(civAvatar);
        tvName.setText(mUserComplete.getAliasThenName());
        // Only a case-insensitive match of FEMALE picks the female icon; null, empty or any other
        // value shows the male icon.
        if ("FEMALE".equalsIgnoreCase(mUserComplete.getGender())) {
            ivGender.setImageResource(R.drawable.icon_female_pink);
        } else {
            ivGender.setImageResource(R.drawable.icon_male_blue);
        }
        tvAcademy.setText(mUserComplete.getOrgFullName());
        tvDepartment.setText(mUserComplete.getDepart());
        // The duty row is hidden for a null or empty job and made visible again otherwise.
        if (TextUtils.isEmpty(mUserComplete.getJob())) {
            llDuty.setVisibility(View.GONE);
        } else {
            llDuty.setVisibility(View.VISIBLE);
            tvDuty.setText(mUserComplete.getJob());
        }

        // The block list is requested last, after every field is filled in; its reply arrives
        // through showBlackList.
        presenter.getBlackList();
    }

    @Override
    public void showBlackList(List<String> blackList) {
        // If this user's id is already in the list, a tap only shows a warning; otherwise the tap
        // opens a confirmation dialog.
        if (blackList.contains(mUserComplete.getId())) {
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
                    // The dialog is not cancelable, so it closes only through one of its buttons;
                    // the positive button sends the block request for this user's id.
                    AlertDialog dialog = new AlertDialog(getNotNullActivity());
                    dialog.builder()
                            .setCancelable(false)
                            .setTitle(String.format(UIUtils.getString(R.string.join_black_info), mUserComplete.getName()));
                    dialog.setMsg(UIUtils.getString(R.string.teacher_black_info));
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.addBlackList(mUserComplete.getId());
                        }
                    });
                    dialog.setNegativeButton("取消", null);
                    dialog.show();
                }

            });
        }
    }

    @Override
    public void addBlackSuccess() {
        // After a successful block the listener is swapped to the same warning used for
        // already-blocked users, so later taps do not send the request again.
        tvAddBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWarn("已加入黑名单");
            }
        });
    }
}
