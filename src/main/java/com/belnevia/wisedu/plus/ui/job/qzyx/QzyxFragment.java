/*
 * Lets the user edit a saved job intent made of five choices: work places, job categories, intern
 * days, intern pay and full-time pay. Each choice is held as an id string that starts as "0", with
 * its label shown in a TextView. Places and categories are picked on a separate screen opened for
 * a result, and the other three in wheel pickers built on first use. When the view is created the
 * presenter fetches the saved intent, and showJobIntent copies it into the fields and keeps it as
 * the baseline for isEdited. The title bar's right action posts getParams to the presenter, and a
 * successful update finishes the activity with RESULT_OK. Back asks for confirmation only when
 * something differs from the baseline.
 */
package com.belnevia.wisedu.plus.ui.job.qzyx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.JsonObject;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.JobCategory;
import com.belnevia.wisedu.plus.model.JobIntent;
import com.belnevia.wisedu.plus.model.PickItem;
import com.belnevia.wisedu.plus.model.Region;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.job.category.CategoryFragment;
import com.belnevia.wisedu.plus.ui.job.city.CityFragment;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.widget.DialogUtils;

import java.util.ArrayList;

/**
 * 求职意向
 */
public class QzyxFragment extends MvpFragment implements QzyxContract.View, View.OnClickListener {

    /**
     * These two request codes are how onActivityResult tells a city result from a category result.
     */
    public static final int REQUEST_CITY = 16;
    public static final int REQUEST_CATEGORY = 18;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_gzdd)
    TextView tvGzdd;
    @BindView(R.id.ll_gzdd)
    LinearLayout llGzdd;
    @BindView(R.id.tv_gzlx)
    TextView tvGzlx;
    @BindView(R.id.ll_gzlx)
    LinearLayout llGzlx;
    @BindView(R.id.tv_sxxz)
    TextView tvSxxz;
    @BindView(R.id.ll_sxxz)
    LinearLayout llSxxz;
    @BindView(R.id.ll_sxts)
    LinearLayout llSxts;
    @BindView(R.id.tv_sxts)
    TextView tvSxts;
    @BindView(R.id.ll_qzxz)
    LinearLayout llQzxz;
    @BindView(R.id.tv_qzxz)
    TextView tvQzxz;


    /**
     * Current choices as ids, where "0" is the value sent when nothing is chosen. For the three
     * picker fields the id is also the index of its entry in the pick list.
     */
    String cityIds = "0";
    String categoryIds = "0";
    String sxtsId = "0";
    String sxxzId = "0";
    String qzxzId = "0";
    Dialog confirmDialog;
    /**
     * Selections last returned by, or rebuilt for, the city and category screens. They are passed
     * back to those screens so they open with these items chosen, and stay null until one of those
     * happens.
     */
    ArrayList<Region> chooseRegionList;
    ArrayList<JobCategory> chooseJobCategoryList;

    ArrayList<PickItem> sxtsPickList;
    ArrayList<PickItem> sxxzPickList;
    ArrayList<PickItem> qzxzPickList;

    /**
     * Each picker is built on first tap and then reused, so it keeps its own listener and list.
     */
    OptionsPickerView<PickItem> sxtxPickView;
    OptionsPickerView<PickItem> sxxzPickView;
    OptionsPickerView<PickItem> qzxzPickView;

    QzyxPresenter presenter;
    /**
     * The saved intent from the presenter. It is null until showJobIntent runs, which keeps
     * isEdited false before then.
     */
    JobIntent mJobIntent;


    /**
     * Instances are created through newInstance; the system uses this constructor to recreate one.
     */
    public QzyxFragment() {
    }

    public static QzyxFragment newInstance() {
        return new QzyxFragment();
    }

    @Override
    public void inject() {
        // Kept both as the typed presenter used in this class and as the base class's
        // mBasePresenter.
        presenter = new QzyxPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_qzyx;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
        // The pick lists are filled in initData before the load request, so they exist whenever a
        // picker opens.
        initData();
    }

    private void initListeners() {
        llGzdd.setOnClickListener(this);
        llGzlx.setOnClickListener(this);
        llSxts.setOnClickListener(this);
        llSxxz.setOnClickListener(this);
        llQzxz.setOnClickListener(this);

        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving with unsaved differences asks first. The dialog is built once and
                // reused, and its confirm button finishes the activity without saving.
                if(isEdited()){
                    if(confirmDialog == null){
                        confirmDialog = DialogUtils.getConfirmDialog(getActivity(), "退出此次填写？", "退出", new View.OnClickListener() {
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
            public void onClick(android.view.View view) {
                // Sends the current ids. A successful save comes back to this view through
                // updateJobIntentSuccess.
                presenter.updateJobIntent(getParams());
            }
        });
    }

    private JsonObject getParams(){
        JsonObject jsonObject = new JsonObject();
        // Empty or null city and category ids, such as from a missing filter_result_ids extra, are
        // reset to "0" in the field itself as well as in the request.
        if(TextUtils.isEmpty(cityIds)){
            cityIds = "0";
        }
        // City and category values can be comma-separated id lists, in the form that showJobIntent
        // splits.
        jsonObject.addProperty("cityId", cityIds);
        jsonObject.addProperty("fulltimePay", qzxzId);
        jsonObject.addProperty("internDays", sxtsId);
        jsonObject.addProperty("internPay", sxxzId);
        if(TextUtils.isEmpty(categoryIds)){
            categoryIds = "0";
        }
        jsonObject.addProperty("jobCategory", categoryIds);
        LogUtils.d(TAG, jsonObject.toString());

        return jsonObject;
    }

    private void initData() {
        // In each list the id equals the item's index, and the pickers rely on this when turning a
        // saved id back into a position. For example, id "3" here sits at index 3 with label "3".
        sxtsPickList = new ArrayList<>(8);
        sxtsPickList.add(new PickItem("0", "不限"));
        sxtsPickList.add(new PickItem("1", "1"));
        sxtsPickList.add(new PickItem("2", "2"));
        sxtsPickList.add(new PickItem("3", "3"));
        sxtsPickList.add(new PickItem("4", "4"));
        sxtsPickList.add(new PickItem("5", "5"));
        sxtsPickList.add(new PickItem("6", "6"));
        sxtsPickList.add(new PickItem("7", "7"));

        sxxzPickList = new ArrayList<>(5);
        sxxzPickList.add(new PickItem("0", "不限"));
        sxxzPickList.add(new PickItem("1", "0-50"));
        sxxzPickList.add(new PickItem("2", "50-100"));
        sxxzPickList.add(new PickItem("3", "100-200"));
        sxxzPickList.add(new PickItem("4", "200以上"));

        qzxzPickList = new ArrayList<>(6);
        qzxzPickList.add(new PickItem("0", "不限"));
        qzxzPickList.add(new PickItem("1", "0-5万"));
        qzxzPickList.add(new PickItem("2", "5-10万"));
        qzxzPickList.add(new PickItem("3", "10-15万"));
        qzxzPickList.add(new PickItem("4", "15-20万"));
        qzxzPickList.add(new PickItem("5", "20万以上"));

        // Requested only after the lists exist. The saved values arrive later through
        // showJobIntent.
        presenter.getJobIntent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gzdd:
                // Opens the city screen with the current selection, a limit of 5 and a title. Its
                // answer returns under REQUEST_CITY.
                startActivityForResult(ContainerActivity.getIntent(getContext(), CityFragment.class).putParcelableArrayListExtra("filter_result_list", chooseRegionList).putExtra("max_choose_size", 5).putExtra("title_name", "工作地点"), REQUEST_CITY);
                break;
            case R.id.ll_gzlx:
                // Same flow for categories, answered under REQUEST_CATEGORY.
                startActivityForResult(ContainerActivity.getIntent(getContext(), CategoryFragment.class).putParcelableArrayListExtra("filter_result_list", chooseJobCategoryList).putExtra("max_choose_size", 5).putExtra("title_name", "工作类型"), REQUEST_CATEGORY);
                break;
            case R.id.ll_qzxz:{
                // Built once. The listener turns the chosen row index into both the label text and
                // the id that getParams sends.
                if(qzxzPickView == null){
                    qzxzPickView = new OptionsPickerView<>(getContext());
                    qzxzPickView.setPicker(qzxzPickList);
                    qzxzPickView.setCyclic(false);
                    qzxzPickView.setCancelable(true);
                    qzxzPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            //返回的分别是三个级别的选中位置
                            tvQzxz.setText(qzxzPickList.get(options1).getName());
                            qzxzId = qzxzPickList.get(options1).getId();
                        }
                    });

                }
                qzxzPickView.show();
                // Moves the wheel to the current id on every open, using the id as the index; for
                // example, qzxzId "2" selects index 2. A non-numeric id is caught, and the picker
                // is left where it was.
                if(!TextUtils.isEmpty(qzxzId)){
                    try{
                        qzxzPickView.setSelectOptions(Integer.valueOf(qzxzId));
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
                break;
            }
            case R.id.ll_sxts: {
                // Same lazy picker as above, backed by sxtsPickList and writing sxtsId.
                if (sxtxPickView == null) {
                    sxtxPickView = new OptionsPickerView<>(getContext());
                    sxtxPickView.setPicker(sxtsPickList);
                    sxtxPickView.setCyclic(false);
                    sxtxPickView.setCancelable(true);
                    sxtxPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            //返回的分别是三个级别的选中位置
                            tvSxts.setText(sxtsPickList.get(options1).getName());
                            sxtsId = sxtsPickList.get(options1).getId();
                        }
                    });

                }
                sxtxPickView.show();
                if(!TextUtils.isEmpty(sxtsId)){
                    try{
                        sxtxPickView.setSelectOptions(Integer.valueOf(sxtsId));
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
                break;
            }
            case R.id.ll_sxxz:
                // Same lazy picker again, backed by sxxzPickList and writing sxxzId.
                if (sxxzPickView == null) {
                    sxxzPickView = new OptionsPickerView<>(getContext());
                    sxxzPickView.setPicker(sxxzPickList);
                    sxxzPickView.setCyclic(false);
                    sxxzPickView.setCancelable(true);
                    sxxzPickView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            //返回的分别是三个级别的选中位置
                            tvSxxz.setText(sxxzPickList.get(options1).getName());
                            sxxzId = sxxzPickList.get(options1).getId();
                        }
                    });
                }
                sxxzPickView.show();
                if(!TextUtils.isEmpty(sxxzId)){
                    try{
                        sxxzPickView.setSelectOptions(Integer.valueOf(sxxzId));
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen leaves every field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CITY) {
                // The ids come back as one string, stored as-is and sent later by getParams.
                cityIds = data.getStringExtra("filter_result_ids");
                chooseRegionList = data.getParcelableArrayListExtra("filter_result_list");
                if (chooseRegionList != null && chooseRegionList.size() > 0) {
                    String result = "";
                    for(Region region: chooseRegionList){
                        // Names are joined with a comma after each one, and the trailing comma is
                        // then cut off. For example, regions A and B give "A,B," and then "A,B".
                        result += region.getRegionName() + ",";
                    }
                    tvGzdd.setText(result.substring(0, result.length()-1));
                }else{
                    // An empty or missing list shows "不限" while cityIds keeps whatever the extra
                    // held. getParams turns an empty id into "0".
                    tvGzdd.setText("不限");
                }
            } else if (requestCode == REQUEST_CATEGORY) {
                // Same handling as for cities, applied to categories.
                categoryIds = data.getStringExtra("filter_result_ids");
                chooseJobCategoryList = data.getParcelableArrayListExtra("filter_result_list");
                if (chooseJobCategoryList != null && chooseJobCategoryList.size() > 0) {
                    String result = "";
                    for(JobCategory jobCategory: chooseJobCategoryList){
                        result += jobCategory.getCategoryName() + ",";
                    }
                    result = result.substring(0, result.length() - 1);
                    tvGzlx.setText(result);
                }else{
                    tvGzlx.setText("不限");
                }
            }
        }
    }

    @Override
    public void showJobIntent(JobIntent jobIntent) {
        mJobIntent = jobIntent;
        // The names and the ids must both be present before either one is taken.
        if(!TextUtils.isEmpty(jobIntent.getWorkCity()) && !TextUtils.isEmpty(jobIntent.getWorkCityId())){
            tvGzdd.setText(jobIntent.getWorkCity());
            // This assigns the field. The local cityIds declared just below shadows it only for
            // the split.
            cityIds = jobIntent.getWorkCityId();
            String[] cities = jobIntent.getWorkCity().split(",");
            String[] cityIds = jobIntent.getWorkCityId().split(",");
            // Regions are rebuilt only when names and ids pair up one to one. For example, "X,Y"
            // with "3,7" gives two regions marked chosen, while a count mismatch leaves
            // chooseRegionList as it was.
            if(cities.length == cityIds.length){
                chooseRegionList = new ArrayList<>(cities.length);
                for(int i = 0; i < cities.length; i++){
                    chooseRegionList.add(new Region(cityIds[i], cities[i], true));
                }
            }
        }
        if(!TextUtils.isEmpty(jobIntent.getWorkCategory()) && !TextUtils.isEmpty(jobIntent.getWorkCategoryId())){
            tvGzlx.setText(jobIntent.getWorkCategory());
            categoryIds = jobIntent.getWorkCategoryId();
            String[] categories = jobIntent.getWorkCategory().split(",");
            String[] categoryIds = jobIntent.getWorkCategoryId().split(",");
            // Same pairing rule for categories.
            if(categories.length == categoryIds.length){
                chooseJobCategoryList = new ArrayList<>(categories.length);
                for(int i = 0; i < categories.length; i++){
                    chooseJobCategoryList.add(new JobCategory(categoryIds[i], categories[i], true));
                }
            }
        }
        if(!TextUtils.isEmpty(jobIntent.getInternDays())){
            // Intern days need no separate label, since their ids read the same as the pick
            // labels. The one exception is "0", which is shown as "不限".
            tvSxts.setText("0".equals(jobIntent.getInternDays()) ? "不限" : jobIntent.getInternDays());
            sxtsId = jobIntent.getInternDays();
        }
        if(!TextUtils.isEmpty(jobIntent.getInternPayRange()) && !TextUtils.isEmpty(jobIntent.getInternPay())){
            // Pay fields show the saved range text but keep the id, which is used for the picker
            // position and the request.
            tvSxxz.setText(jobIntent.getInternPayRange());
            sxxzId = jobIntent.getInternPay();
        }
        if(!TextUtils.isEmpty(jobIntent.getFulltimePayRange()) && !TextUtils.isEmpty(jobIntent.getFulltimePay())){
            tvQzxz.setText(jobIntent.getFulltimePayRange());
            qzxzId = jobIntent.getFulltimePay();
        }
    }

    @Override
    public void updateJobIntentSuccess() {
        // RESULT_OK tells the launching screen that the intent was saved.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    public void onBackPressed() {
        // Back presses go through the title bar instead of finishing the activity here.
        titleBar.performBackClick();
    }

    /**
     * Compares each current id with the baseline from showJobIntent. For example, if the saved
     * intern pay is "1" and the user picks index 2, sxxzId becomes "2" and back opens the
     * confirmation.
     */
    private boolean isEdited(){
        // Stays false until the saved intent has loaded. An empty city or category id counts as "0",
        // as does a null saved id for the other three.
        return mJobIntent != null
                && (!(TextUtils.isEmpty(cityIds) ? "0" : cityIds).equals(TextUtils.isEmpty(mJobIntent.getWorkCityId()) ? "0" : mJobIntent.getWorkCityId())
                || !(TextUtils.isEmpty(categoryIds) ? "0" : categoryIds).equals(TextUtils.isEmpty(mJobIntent.getWorkCategoryId()) ? "0" : mJobIntent.getWorkCategoryId())
                    || !sxtsId.equals(mJobIntent.getInternDays() == null ? "0" : mJobIntent.getInternDays())
                    || !sxxzId.equals(mJobIntent.getInternPay() == null ? "0" : mJobIntent.getInternPay())
                    || !qzxzId.equals(mJobIntent.getFulltimePay() == null ? "0" : mJobIntent.getFulltimePay())
                );
    }
}
