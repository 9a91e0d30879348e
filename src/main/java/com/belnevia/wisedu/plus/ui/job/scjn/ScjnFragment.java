/*
 * Edits a single resume skill, made of a name and one of four levels, and saves it. newInstance
 * passes an optional ResumeSkill under "data", and onViewCreated prefills the form from it and
 * keeps its level id and sequence number. Each change to the name or the level reruns
 * checkSaveEnable, which enables the title bar's right action only when both fields are filled.
 * That action sends getParams through ScjnPresenter, and updateSuccess finishes the activity with
 * RESULT_OK.
 */
package com.belnevia.wisedu.plus.ui.job.scjn;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.PickItem;
import com.belnevia.wisedu.plus.model.ResumeSkill;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.plus.widget.ClearEditText;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.widget.DialogUtils;

import java.util.ArrayList;

public class ScjnFragment extends MvpFragment implements View.OnClickListener, ScjnContract.View {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;

    /**
     * Built on the first back press that needs it and reused after that.
     */
    Dialog confirmDialog;

    ResumeSkill mSkill;

    ScjnPresenter presenter;

    public ScjnFragment() {
    }

    public static ScjnFragment newInstance(ResumeSkill skill) {
        ScjnFragment fragment = new ScjnFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", skill);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化逻辑
     */
    @Override
    public void inject() {
        presenter = new ScjnPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_scjn;
    }

    ArrayList<PickItem> levelPickList;
    OptionsPickerView<PickItem> levelPickView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When no skill was passed, the form stays empty and levelId and seqNum remain null.
        mSkill = getArguments().getParcelable("data");
        if (mSkill != null) {
            seqNum = mSkill.getSeqNum();
            etName.setText(mSkill.getName());
            tvLevel.setText(mSkill.getLevelStr());
            levelId = mSkill.getLevel();

            // Runs after both fields are prefilled, so the save action reflects the loaded skill.
            checkSaveEnable();
        }

        llLevel.setOnClickListener(this);

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSaveEnable();
            }
        });

        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdited()) {
                    if (confirmDialog == null) {
                        confirmDialog = DialogUtils.getConfirmDialog(mActivity, "退出此次填写？", "退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActivity.finish();
                            }
                        });
                    }
                    confirmDialog.show();
                } else {
                    mActivity.finish();
                }
            }
        });

        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecks the fields on tap and shows a toast instead of saving when either one
                // is empty.
                if (isFillAllData()) {
                    presenter.update(getParams());
                } else {
                    toast("请填写所有必填字段");
                }
            }
        });

        // List index maps to level id as index + 1, and onClick relies on this when it preselects.
        // The list is filled here, before any click can create the picker.
        levelPickList = new ArrayList<>(4);
        levelPickList.add(new PickItem("1", "了解"));
        levelPickList.add(new PickItem("2", "掌握"));
        levelPickList.add(new PickItem("3", "熟练"));
        levelPickList.add(new PickItem("4", "精通"));
    }

    /**
     * levelId holds the chosen PickItem id or the passed skill's level; seqNum comes only from the
     * passed skill and is sent back unchanged.
     */
    String levelId;
    String seqNum;

    private JsonObject getParams() {
        JsonObject jsonObject = new JsonObject();
        // A fixed sectionId goes with every skill update, and Gson serializes the skill into a
        // nested object.
        jsonObject.addProperty("sectionId", "9");
        // Builds a new ResumeSkill from the current state instead of changing mSkill: the name
        // comes from the edit text and the level from levelId.
        ResumeSkill skill = new ResumeSkill(levelId, etName.getText().toString(), seqNum);
        jsonObject.add("skill", new Gson().toJsonTree(skill));
        LogUtils.d(TAG, jsonObject.toString());
        return jsonObject;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_level:
                hideKeyboard();
                // The picker is created once and kept. Its listener updates the label, levelId and
                // the save state together.
                if (levelPickView == null) {
                    levelPickView = new OptionsPickerView<>(getContext());
                    levelPickView.setPicker(levelPickList);
                    levelPickView.setCyclic(false);
                    levelPickView.setCancelable(true);
                    levelPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            tvLevel.setText(levelPickList.get(options1).getName());
                            levelId = levelPickList.get(options1).getId();
                            checkSaveEnable();
                        }
                    });
                }
                levelPickView.show();

                // Preselects the current level: levelId "3" gives index 2, the third entry. A
                // non-numeric id is caught, and no preselection is made.
                if (!TextUtils.isEmpty(levelId)) {
                    try {
                        levelPickView.setSelectOptions(Integer.valueOf(levelId) - 1);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;

        }
    }

    public void checkSaveEnable() {
        titleBar.setRightActionEnable(isFillAllData());
    }

    /**
     * Tests the level label text, not levelId, so a prefilled label counts as filled.
     */
    public boolean isFillAllData() {
        return !(TextUtils.isEmpty(etName.getText()) || TextUtils.isEmpty(tvLevel.getText()));
    }

    @Override
    public void updateSuccess() {
        // RESULT_OK tells the launching activity that the skill was saved.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    public void onBackPressed() {
        // Sends the back key through the title bar's back handler, so both paths take the same
        // confirm-or-finish route.
        titleBar.performBackClick();
    }


    public boolean isEdited() {
        if (!TextUtils.isEmpty(seqNum)) {
        }
        return true;
    }
}
