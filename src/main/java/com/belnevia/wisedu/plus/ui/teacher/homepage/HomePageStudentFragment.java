/*
 * Shows one student's profile page, built from a UserComplete passed in as a parcelable argument.
 * newInstance packs that argument, and onViewCreated reads it into mUserComplete. It then hides
 * the self-only actions, wires the avatar and chat clicks, fills the fields and asks the presenter
 * for the block list. The presenter answers through showBlackList, which chooses what the block
 * button does. After a successful add, addBlackSuccess switches the button to a warning only.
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

public class HomePageStudentFragment  extends MvpFragment implements HomePageStudentContract.View {

    /**
     * Bundle key shared by newInstance and onViewCreated; both must use the same string or
     * getParcelable finds nothing.
     */
    public static final String USER_COMPLETE = "UserComplete";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.ll_grade)
    LinearLayout llGrade;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.ll_academy)
    LinearLayout llAcademy;
    @BindView(R.id.tv_academy)
    TextView tvAcademy;
    @BindView(R.id.ll_major)
    LinearLayout llMajor;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_add_black_list)
    TextView tvAddBlackList;
    @BindView(R.id.ll_send_msg)
    LinearLayout llSendMsg;

    /**
     * inject also stores this in mBasePresenter, so the base class and this fragment share one
     * presenter instance.
     */
    HomePageStudentPresenter presenter;

    /**
     * Set once in onViewCreated from the arguments; initViews, initData and every click listener
     * read it afterwards.
     */
    UserComplete mUserComplete;


    /**
     * The user travels in the arguments Bundle, which Android restores when it recreates the
     * fragment, unlike a constructor parameter.
     */
    public static HomePageStudentFragment newInstance(UserComplete userComplete) {
        HomePageStudentFragment fragment = new HomePageStudentFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(USER_COMPLETE, userComplete);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        // The presenter keeps this fragment as its view and calls back showBlackList,
        // addBlackSuccess and the alert methods.
        presenter = new HomePageStudentPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_page_student;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Precondition: the fragment comes from newInstance, so the arguments exist and hold the
        // user under USER_COMPLETE.
        mUserComplete = getArguments().getParcelable(USER_COMPLETE);

        // The user must be read first, because all three init steps dereference mUserComplete.
        initViews();

        initListeners();

        initData();
    }

    private void initViews() {

        // When the shown profile is the signed-in user (ids compared ignoring case), blocking and
        // messaging yourself make no sense, so both actions are hidden.
        if (SystemManager.getInstance().getUserId().equalsIgnoreCase(mUserComplete.getId())) {
            tvAddBlackList.setVisibility(View.GONE);
            llSendMsg.setVisibility(View.GONE);
        }
    }

    private void initListeners() {

        civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty image URL leaves nothing to view, so the tap is ignored;
                // otherwise the viewer opens a one-element list at index 0.
                if (!TextUtils.isEmpty(mUserComplete.getImg())) {
                    List<String> userPicture = new ArrayList<String>();
                    userPicture.add(mUserComplete.getImg());
                    PhotoActivity.openPhotoAlbum(getNotNullActivity(), userPicture, null, 0);
                }
            }
        });

        llSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a one-to-one chat keyed by the user id, with the plain name as the title.
                IMHelper.openP2pChattingPage(mUserComplete.getId(), mUserComplete.getName());
            }
        });
    }


    private void initData() {

        // The default_man drawable shows while the avatar image loads.
        GlideApp.with(this)
                .load(mUserComplete.getImg())
                .placeholder(R.drawable.default_man)
                .into(civAvatar);
        tvName.setText(mUserComplete.getAliasThenName());

        // Any value other than "FEMALE" in any letter case, including null, gets the male icon.
        if ("FEMALE".equalsIgnoreCase(mUserComplete.getGender())) {
            ivGender.setImageResource(R.drawable.icon_female_pink);
        } else {
            ivGender.setImageResource(R.drawable.icon_male_blue);
        }

        // Each optional row is shown only with text; for example, a null or empty grade sets
        // llGrade to GONE. Academy, major and class follow the same rule.
        if (!TextUtils.isEmpty(mUserComplete.getGrade())) {
            llGrade.setVisibility(View.VISIBLE);
            tvGrade.setText(mUserComplete.getGrade());
        } else {
            llGrade.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mUserComplete.getAcademy())) {
            llAcademy.setVisibility(View.VISIBLE);
            tvAcademy.setText(mUserComplete.getAcademy());
        } else {
            llAcademy.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mUserComplete.getMajor())) {
            llMajor.setVisibility(View.VISIBLE);
            tvMajor.setText(mUserComplete.getMajor());
        } else {
            llMajor.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mUserComplete.getClassName())) {
            llClass.setVisibility(View.VISIBLE);
            tvClass.setText(mUserComplete.getClassName());
        } else {
            llClass.setVisibility(View.GONE);
        }

        // Runs last; the reply arrives later in showBlackList. Until then tvAddBlackList has no
        // click listener, so a tap does nothing.
        presenter.getBlackList();
    }

    @Override
    public void showBlackList(List<String> strings) {

        // If the list already holds this user's id, a tap only warns; otherwise it opens a
        // confirmation dialog.
        if (strings.contains(mUserComplete.getId())) {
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
                    alertDialog.builder()
                            .setCancelable(false)
                            .setTitle(String.format(
                                    UIUtils.getString(R.string.join_black_info), mUserComplete.getName()));
                    alertDialog.setMsg(UIUtils
                            .getString(R.string.teacher_black_info));
                    alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the positive button sends the request; the negative button is
                            // given no listener.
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
        // Replaces the dialog listener set in showBlackList, so later taps warn instead of sending
        // the add request again.
        tvAddBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertWarn("已加入黑名单");
            }
        });
    }
}
