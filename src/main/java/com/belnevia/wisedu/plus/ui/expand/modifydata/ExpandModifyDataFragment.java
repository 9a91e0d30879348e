/*
 * Edits the user's own expand profile in one form. onViewCreated wires the avatar, background and
 * birth rows and asks the presenter for the kept data; showUser then switches the page from
 * joining to updating and fills the form. Picked images are uploaded by the presenter, and
 * showUploaded writes their urls into fissionUser at once. save copies the form fields into the
 * same object and sends it with isJoin. fissionUser and isJoin are the state every step shares,
 * and showSaveResult ends the page.
 */
package com.belnevia.wisedu.plus.ui.expand.modifydata;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.ExpandModifyEvent;
import com.belnevia.wisedu.plus.model.FinishPreActivityEvent;
import com.belnevia.wisedu.plus.model.FissionUser;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.bigkoo.pickerview.TimePickerView;
import com.module.basis.util.time.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The own expand data (JumpUtils.jump2ExpandModifyData): the intro's 加入扩列 and the own page's name open it. It shows
 * the kept FissionUser; 保存 joins a user who has not joined (the intro then closes) and updates the data otherwise
 * (the own page reloads it).
 */
public class ExpandModifyDataFragment extends MvpFragment implements ExpandModifyDataContract.View, View.OnClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.relative_avatar)
    View relativeAvatar;
    @BindView(R.id.avatar_img)
    ImageView avatarImg;
    @BindView(R.id.relative_background)
    View relativeBackground;
    @BindView(R.id.background_img)
    ImageView backgroundImg;
    @BindView(R.id.alias_edit)
    EditText aliasEdit;
    @BindView(R.id.gender_group)
    RadioGroup genderGroup;
    @BindView(R.id.gender_male)
    RadioButton genderMale;
    @BindView(R.id.gender_female)
    RadioButton genderFemale;
    @BindView(R.id.linear_birth)
    View linearBirth;
    @BindView(R.id.birth_date)
    TextView birthDate;
    @BindView(R.id.label_edit)
    EditText labelEdit;
    @BindView(R.id.introduce_edit)
    EditText introduceEdit;

    ExpandModifyDataPresenter presenter;
    /**
     * The kept data, sent back with the changes; a new one until getUser answers for a joined user.
     */
    FissionUser fissionUser = new FissionUser();
    /**
     * True until showUser receives a user, so a save made before getUser answers joins.
     */
    boolean isJoin = true;
    TimePickerView birthPicker;
    /**
     * One pattern for writing the picked date and reading it back; for example, 5 March 2001 is
     * "2001-03-05". Text in another form does not parse.
     */
    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static ExpandModifyDataFragment newInstance() {
        return new ExpandModifyDataFragment();
    }

    @Override
    public void inject() {
        presenter = new ExpandModifyDataPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expand_modify_data;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        relativeAvatar.setOnClickListener(this);
        relativeBackground.setOnClickListener(this);
        linearBirth.setOnClickListener(this);
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        // The answer arrives through showUser; until then the form is blank and isJoin stays true.
        presenter.getUser();
    }

    @Override
    public void showUser(FissionUser user) {
        // No user means not joined: isJoin stays true and the blank fissionUser is kept for
        // addUser.
        if (user == null) {
            return;
        }
        isJoin = false;
        // The loaded object itself is kept, so fields the form does not edit go back unchanged on
        // save.
        fissionUser = user;
        aliasEdit.setText(user.alias);
        // Both buttons are set. A gender other than "MALE" or "FEMALE" leaves both unchecked, and
        // save then asks for one.
        genderMale.setChecked(TextUtils.equals(user.gender, "MALE"));
        genderFemale.setChecked(TextUtils.equals(user.gender, "FEMALE"));
        birthDate.setText(user.birthDate);
        labelEdit.setText(user.lable);
        introduceEdit.setText(user.introduction);
        ImageLoaderUtil.displayAvatar(user.avatar, avatarImg, "");
        user.loadBackground(backgroundImg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_avatar:
                pickImage(true);
                break;
            case R.id.relative_background:
                pickImage(false);
                break;
            case R.id.linear_birth:
                showBirthPicker();
                break;
        }
    }

    private void pickImage(final boolean isAvatar) {
        PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                // The album callback fills pathArr. Only its first path is uploaded, and an empty
                // list uploads nothing.
                final List<String> pathArr = new ArrayList<>(1);
                PageHelper.openAblum(false, 1, pathArr, new Runnable() {
                    @Override
                    public void run() {
                        if (!ListUtils.isEmpty(pathArr)) {
                            presenter.uploadImage(pathArr.get(0), isAvatar);
                        }
                    }
                });
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            // A denial leaves the image as it is.
            @Override
            public void onPermissionDenied() {
            }
        }, true, "相册访问", new String[]{Manifest.permission_group.STORAGE});
    }

    @Override
    public void showUploaded(String url, boolean isAvatar) {
        if (isAvatar) {
            // The url goes into fissionUser at once but reaches the server only with the next
            // save.
            fissionUser.avatar = url;
            ImageLoaderUtil.displayAvatar(url, avatarImg, "");
        } else {
            fissionUser.backgroundUrl = url;
            fissionUser.loadBackground(backgroundImg);
        }
    }

    private void showBirthPicker() {
        // Built once and reused. Its listener only sets the text, which save reads later.
        if (birthPicker == null) {
            birthPicker = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
            birthPicker.setCyclic(false);
            birthPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    birthDate.setText(format.format(date));
                }
            });
        }
        try {
            // The picker opens on the shown date, or on null when none is set. Text that fails to
            // parse skips setTime.
            birthPicker.setTime(TextUtils.isEmpty(birthDate.getText()) ? null : format.parse(birthDate.getText().toString()));
        } catch (ParseException ignored) {
        }
        birthPicker.show();
    }

    private void save() {
        String alias = aliasEdit.getText().toString().trim();
        // The trimmed alias must be non-empty; a failing check warns and sends nothing.
        if (TextUtils.isEmpty(alias)) {
            alertWarn("昵称不能为空");
            return;
        }
        if (genderGroup.getCheckedRadioButtonId() == View.NO_ID) {
            alertWarn("请选择性别");
            return;
        }
        fissionUser.alias = alias;
        // Once the group has a checked button, an unchecked female button means male.
        fissionUser.gender = genderFemale.isChecked() ? "FEMALE" : "MALE";
        fissionUser.birthDate = birthDate.getText().toString();
        // the constellation the 扩列 page shows goes with the birth date
        fissionUser.constellation = DateUtil.getConstellation(fissionUser.birthDate);
        fissionUser.lable = labelEdit.getText().toString().trim();
        fissionUser.introduction = introduceEdit.getText().toString().trim();
        // isJoin picks addUser or updateUser in the presenter.
        hideKeyboard();
        presenter.saveUser(fissionUser, isJoin);
    }

    @Override
    public void showSaveResult(boolean isJoin) {
        // The join case posts FinishPreActivityEvent before ExpandModifyEvent, and both go out
        // before this page finishes.
        if (isJoin) {
            EventBus.getDefault().post(new FinishPreActivityEvent());
        }
        EventBus.getDefault().post(new ExpandModifyEvent());
        alertSuccess("保存成功");
        mActivity.finish();
    }
}
