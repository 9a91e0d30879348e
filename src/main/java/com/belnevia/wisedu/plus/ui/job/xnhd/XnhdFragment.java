/*
 * Edits one campus-event entry of a resume. The form is prefilled from an optional
 * ResumeCampusEvent argument, and the title bar save action is enabled only while the required
 * fields hold text. On save, the screen builds a JSON body and passes it to XnhdPresenter.update.
 * The school name comes back from a separate picker screen through onActivityResult, and the two
 * month pickers write their text straight into their TextViews. When the presenter calls
 * updateSuccess, the hosting activity finishes with RESULT_OK.
 */
package com.belnevia.wisedu.plus.ui.job.xnhd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.ResumeCampusEvent;
import com.belnevia.wisedu.plus.ui.common.ResumeContainerActivity;
import com.belnevia.wisedu.plus.ui.job.name.NameFragment;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.plus.widget.ClearEditText;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.widget.DialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <pre>
 *     desc   : 校内活动
 * </pre>
 */
public class XnhdFragment extends MvpFragment implements XnhdContract.View,View.OnClickListener {

    @BindView(R.id.title_bar) TitleBar titleBar;
    @BindView(R.id.et_event_name) ClearEditText etEventName;
    @BindView(R.id.tv_school_name) TextView tvSchoolName;
    @BindView(R.id.ll_school_name) LinearLayout llSchoolName;
    @BindView(R.id.tv_start_time) TextView tvStartTime;
    @BindView(R.id.ll_start_time) LinearLayout llStartTime;
    @BindView(R.id.tv_end_time) TextView tvEndTime;
    @BindView(R.id.ll_end_time) LinearLayout llEndTime;
    @BindView(R.id.et_desc) EditText etDesc;
    @BindView(R.id.tv_write_limit) TextView tvWriteLimit;

    /**
     * Same object as mBasePresenter, both set in inject; kept with its own type so update can be
     * called without a cast.
     */
    XnhdPresenter presenter;

    /**
     * Entry being edited, or null when the fragment was created for a new entry.
     */
    ResumeCampusEvent mCamputEvent;

    /**
     * Key of the edited entry, copied from mCamputEvent; it stays null for a new entry and is sent
     * back unchanged by getParams.
     */
    String seqNum;

    /**
     * Request code for the school picker started in onClick and matched again in onActivityResult.
     */
    public static final int REQUEST_SCHOOL = 16;

    public XnhdFragment() {
    }

    /**
     * Null is accepted here: initViews then skips prefilling, and the form starts empty.
     */
    public static XnhdFragment newInstance(ResumeCampusEvent event) {
        XnhdFragment fragment = new XnhdFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", event);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void inject() {
        presenter = new XnhdPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_xnhd;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be built through newInstance;
        // the event inside may still be null.
        mCamputEvent = getArguments().getParcelable("data");
        // initViews runs before initListeners, so prefilling etDesc does not fire the TextWatcher;
        // initViews calls checkSaveEnable and sets the count itself instead.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        if(mCamputEvent!=null){
            seqNum = mCamputEvent.getSeqNum();
            etEventName.setText(mCamputEvent.getName());
            tvSchoolName.setText(mCamputEvent.getCampus());
            tvStartTime.setText(mCamputEvent.getStartTime());
            tvEndTime.setText(mCamputEvent.getEndTime());
            etDesc.setText(mCamputEvent.getDesc());
            checkSaveEnable();
            tvWriteLimit.setText(String.format(Locale.CHINA, "%d/400", etDesc.length()));
        }
    }

    private void initListeners() {
        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Description is not required, but re-checking here keeps the save state in step
                // after every edit.
                checkSaveEnable();
                // For a 37-character description this shows "37/400", 400 being what the field takes.
                tvWriteLimit.setText(String.format(Locale.CHINA,"%d/400",s.length()));
            }
        });
        llSchoolName.setOnClickListener(this);
        llStartTime.setOnClickListener(this);
        llEndTime.setOnClickListener(this);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEdited returns true whatever was entered, so this branch is always taken, and
                // leaving always goes through the confirm dialog.
                if(isEdited()){
                    // The dialog is built on the first back press and reused on later ones.
                    if(confirmDialog == null){
                        confirmDialog = DialogUtils.getConfirmDialog(getActivity(), "退出此次填写？", "退出",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getActivity().finish();
                                    }
                                });
                    }
                    confirmDialog.show();
                }else{
                    getActivity().finish();
                }
            }
        });
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {
                // Same test as checkSaveEnable, repeated here so a save is never sent with a
                // required field empty.
                if(isFillAllData()){
                    presenter.update(getParams());
                }else{
                    toast("请填写所有必填字段");
                }
            }
        });
    }

    private void initData() {
    }

    /**
     * Builds the update body, which is sectionId "8" plus a campusEvent object that Gson
     * serializes from the current field texts. The values are passed as school, description, end,
     * name, seqNum, start, and that order must match the ResumeCampusEvent constructor.
     */
    private JsonObject getParams(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sectionId","8");
        ResumeCampusEvent campusEvent = new ResumeCampusEvent(tvSchoolName.getText().toString(),
                etDesc.getText().toString(),tvEndTime.getText().toString(),
                etEventName.getText().toString(),seqNum,tvStartTime.getText().toString());
        jsonObject.add("campusEvent",new Gson().toJsonTree(campusEvent));
        LogUtils.d(TAG,jsonObject.toString());
        return jsonObject;
    }


    TimePickerView pvStartTime;
    /**
     * The picker is built on first use only. Its starting month comes from tvStartTime at that
     * moment, or June of the current year when the field is empty; later opens keep whatever the
     * picker last held.
     */
    private void showStartTime() {
        if (pvStartTime == null) {
            String time = "";
            if(!TextUtils.isEmpty(tvStartTime.getText().toString()))
                time = tvStartTime.getText().toString();
            else
            {
                int year = Calendar.getInstance().get(Calendar.YEAR);
                time = year +".06";
            }
            pvStartTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
            final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM", Locale.CHINA);
            try {
                // Text that does not parse as year.month is ignored, and the picker keeps its own
                // initial time.
                pvStartTime.setTime(format.parse(time));
            } catch (ParseException e) {
            }
            pvStartTime.setCyclic(false);
            pvStartTime.setCancelable(true);
            pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date) {
                    // Written as a four-digit year, a dot and a two-digit month, the same pattern
                    // parsed above, so the text can be read back when the picker is first built.
                    tvStartTime.setText(format.format(date));
                    checkSaveEnable();
                }
            });
        }
        pvStartTime.show();
    }

    TimePickerView pvEndTime;
    /**
     * Mirrors showStartTime for tvEndTime, with its own lazily built picker and the same June
     * default.
     */
    private void showEndTime() {
        if (pvEndTime == null) {
            String time = "";
            if(!TextUtils.isEmpty(tvEndTime.getText().toString()))
                time = tvEndTime.getText().toString();
            else
            {
                int year = Calendar.getInstance().get(Calendar.YEAR);
                time = year +".06";
            }
            pvEndTime = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH);
            final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM", Locale.CHINA);
            try {
                pvEndTime.setTime(format.parse(time));
            } catch (ParseException e) {
            }
            pvEndTime.setCyclic(false);
            pvEndTime.setCancelable(true);
            pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date) {
                    tvEndTime.setText(format.format(date));
                    checkSaveEnable();
                }
            });
        }
        pvEndTime.show();
    }

    /**
     * Called after each change that can affect a required field, so the save action follows
     * isFillAllData.
     */
    public void checkSaveEnable(){
        titleBar.setRightActionEnable(isFillAllData());
    }

    /**
     * Requires event name, start and end; school and description may stay empty. TextUtils.isEmpty
     * treats null text the same as empty text.
     */
    public boolean isFillAllData(){
        return !TextUtils.isEmpty(etEventName.getText())&&!TextUtils.isEmpty(tvStartTime.getText())
                && !TextUtils.isEmpty(tvEndTime.getText());
    }

    Dialog confirmDialog;

    @Override
    public void onClick(View v) {
        // Only the three rows registered in initListeners reach this method; any other id falls
        // through and does nothing.
        switch (v.getId()){
            case R.id.ll_school_name:
                // Opens NameFragment in school mode; the chosen name comes back in the "name"
                // extra under REQUEST_SCHOOL.
                startActivityForResult(ResumeContainerActivity.getIntent(getContext(), NameFragment.class).putExtra("type",NameFragment.TYPE_SCHOOL),REQUEST_SCHOOL);
                break;
            case R.id.ll_start_time:
                // The keyboard is hidden first so the picker is not shown beneath it.
                hideKeyboard();
                showStartTime();
                break;
            case R.id.ll_end_time:
                hideKeyboard();
                showEndTime();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current school name unchanged.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_SCHOOL:
                    tvSchoolName.setText(data.getStringExtra("name"));
                    break;
            }
            // Runs for any request code that returns RESULT_OK; school is not required, so this
            // only refreshes the save state.
            checkSaveEnable();
        }
    }

    public void onBackPressed(){
        // Routes the system back action through the same title bar handler, so it also shows the
        // confirm dialog.
        titleBar.performBackClick();
    }
    /**
     * 是否进行了编辑，目前始终返回 true
     * @return
     */
    public boolean isEdited(){
        if(!TextUtils.isEmpty(seqNum)){

        }
        return true;
    }

    @Override
    public void updateSuccess() {
        // RESULT_OK tells the activity's caller that the entry was saved, before the activity
        // closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
