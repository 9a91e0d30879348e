/*
 * Lets the user pick one or more regions from a two-level list and hands the picks back to the
 * host activity. The left list holds regions with parent id "0"; picking one asks the presenter
 * for its children, which arrive through showCities and fill the right list. Toggling a right item
 * adds it to or removes it from chooseRegionList, which rvChoose shows as chips, and tapping a
 * chip removes it again. The noLimitRegion placeholder stands in for an empty selection. The title
 * bar's right action returns the selection through setResult and finishes the activity.
 */
package com.belnevia.wisedu.plus.ui.job.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.Region;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.job.city.adapter.ChooseRegionItemAdapter;
import com.belnevia.wisedu.plus.ui.job.city.adapter.LeftRegionItemAdapter;
import com.belnevia.wisedu.plus.ui.job.city.adapter.RightRegionItemAdapter;
import com.belnevia.wisedu.plus.utils.FlowLayoutManager;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CityFragment extends MvpFragment implements CityContract.View {
    /**
     * 类型：int
     */
    public static final String MAX_CHOOSE_SIZE = "max_choose_size";

    /**
     * Result extra with the name of the checked left region, or null when the left list is empty.
     */
    public static final String FILTER_RESULT_LEFT = "filter_result_left";
    /**
     * Result extra with the chosen region ids joined by commas, or an empty string when only the
     * placeholder is selected.
     */
    public static final String FILTER_RESULT_IDS = "filter_result_ids";

    /**
     * Key for the starting selection passed in as an argument and for the selection returned as a
     * result extra, which is null when only the placeholder is selected.
     */
    public static final String FILTER_RESULT_LIST = "filter_result_list";

    /**
     * 类型，String
     */
    public static final String TITLE_NAME = "title_name";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_can_choose)
    TextView tvCanChoose;
    @BindView(R.id.tv_choose_num)
    TextView tvChooseNum;
    @BindView(R.id.ll_choose_status)
    LinearLayout llChooseStatus;
    @BindView(R.id.rv_choose)
    RecyclerView rvChoose;
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;

    CityPresenter presenter;

    ChooseRegionItemAdapter chooseRegionAdapter;

    /**
     * The current selection, shown by rvChoose; the click handlers keep it non-empty by putting
     * noLimitRegion back whenever the last real region leaves.
     */
    ArrayList<Region> chooseRegionList;

    LeftRegionItemAdapter leftRegionAdapter;

    /**
     * Index of the checked item in leftRegionList; showCities resets it to 0 on every left reload.
     */
    int leftRegionChoose;

    ArrayList<Region> leftRegionList;

    RightRegionItemAdapter rightRegionAdapter;

    ArrayList<Region> rightRegionList;

    /**
     * Placeholder for "nothing chosen"; code tests for it with contains, and while it is present
     * the selected count is shown and treated as 0.
     */
    Region noLimitRegion = new Region("不限");

    /**
     * Starts at 3 and is replaced in initViews by a positive MAX_CHOOSE_SIZE argument.
     */
    int defaultMaxChoose = 3;

    public CityFragment() {
        super();
    }

    /**
     * Sets no MAX_CHOOSE_SIZE, so initViews keeps the default cap of 3.
     */
    public static CityFragment newInstance(String titleName, ArrayList<Region> chooseRegionList) {
        CityFragment fragment = new CityFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FILTER_RESULT_LIST, chooseRegionList);
        bundle.putString(TITLE_NAME, titleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CityFragment newInstance(String titleName, ArrayList<Region> chooseRegionList, int maxChoose) {
        CityFragment fragment = new CityFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FILTER_RESULT_LIST, chooseRegionList);
        bundle.putString(TITLE_NAME, titleName);
        bundle.putInt(MAX_CHOOSE_SIZE, maxChoose);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new CityPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_job_filter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Loads the top-level regions (parent id "0"); it must run after initViews because
        // showCities fills lists created there.
        presenter.getCities(rvLeft, "0");
    }

    private void initViews() {
        titleBar.setTitleName(getArguments().getString(TITLE_NAME, "城市"));

        int preferMaxChooseSize = getArguments().getInt(MAX_CHOOSE_SIZE, defaultMaxChoose);
        // Example: an argument of 0, or none at all, leaves 3; an argument of 5 gives 5.
        defaultMaxChoose = preferMaxChooseSize > 0 ? preferMaxChooseSize : defaultMaxChoose;

        tvCanChoose.setText(String.format(Locale.CHINA, "最多可选%d个城市", defaultMaxChoose));
        // With a cap of 1 a right-list tap replaces the previous pick, so the counter and chip row
        // are hidden.
        if (defaultMaxChoose == 1) {
            llChooseStatus.setVisibility(View.GONE);
            rvChoose.setVisibility(View.GONE);
        }

        chooseRegionList = new ArrayList<>();
        ArrayList<Region> filterRegionList = getArguments().getParcelableArrayList(FILTER_RESULT_LIST);
        // An absent or empty starting list leaves only the placeholder as the selection.
        if (filterRegionList != null && filterRegionList.size() > 0) {
            chooseRegionList.addAll(filterRegionList);
        } else {
            chooseRegionList.add(noLimitRegion);
        }
        chooseRegionAdapter = new ChooseRegionItemAdapter(chooseRegionList);
        chooseRegionAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Chip tap: the removed region is unchecked in the right list only if that list
                // currently holds an equal item, since it may belong to another parent.
                Region delRegion = chooseRegionList.remove(position);
                if (rightRegionList.contains(delRegion)) {
                    for (Region region : rightRegionList) {
                        if (region.equals(delRegion)) {
                            region.setChecked(false);
                            break;
                        }
                    }
                    rightRegionAdapter.notifyDataSetChanged();
                }

                if (chooseRegionList.size() == 0) {
                    chooseRegionList.add(noLimitRegion);
                }
                chooseRegionAdapter.notifyDataSetChanged();
                updateChooseStatus();
            }
        });
        rvChoose.setAdapter(chooseRegionAdapter);
        rvChoose.setLayoutManager(new FlowLayoutManager());

        leftRegionList = new ArrayList<>();
        leftRegionAdapter = new LeftRegionItemAdapter(leftRegionList);
        leftRegionAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the left item that is already checked does nothing; otherwise the check
                // mark moves and the new item's children are loaded into the right list.
                if (leftRegionChoose != position) {
                    leftRegionList.get(leftRegionChoose).setChecked(false);
                    leftRegionList.get(position).setChecked(true);
                    leftRegionAdapter.notifyDataSetChanged();
                    leftRegionChoose = position;
                    presenter.getCities(rvRight, leftRegionList.get(position).getRegionId());

                }
            }
        });
        rvLeft.setAdapter(leftRegionAdapter);
        rvLeft.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvLeft.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mActivity)
                        .color(getResources().getColor(R.color.contact_divider))
                        .sizeResId(R.dimen.contact_divider)
                        .build());
        rightRegionList = new ArrayList<>();
        rightRegionAdapter = new RightRegionItemAdapter(rightRegionList);
        rightRegionAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Region region = rightRegionList.get(position);

                // The placeholder counts as zero picks. Example: with a cap of 3 and [A,B,C]
                // chosen, tapping an unchecked D shows the limit text as a toast and returns,
                // while tapping the checked B goes on and unchecks it.
                int alreadyChooseSize = chooseRegionList.contains(noLimitRegion) ? 0 : chooseRegionList.size();
                if (alreadyChooseSize >= defaultMaxChoose && !region.isChecked()) {
                    if (defaultMaxChoose > 1) {
                        toast(tvCanChoose.getText().toString());
                        return;
                    } else {
                        // single choice: replace the previous selection
                        Region delItem = chooseRegionList.remove(0);
                        if (rightRegionList.contains(delItem)) {
                            for (Region item : rightRegionList) {
                                if (item.equals(delItem)) {
                                    item.setChecked(false);
                                    break;
                                }
                            }
                        }
                    }

                }

                // Flips the checked state; the branches below bring chooseRegionList into line
                // with the new state.
                region.setChecked(region.isChecked() ? false : true);
                rightRegionAdapter.notifyDataSetChanged();
                // Adding a real region removes the placeholder, and removing the last one puts it
                // back, so the list never empties.
                if (region.isChecked() && !chooseRegionList.contains(region)) {
                    chooseRegionList.add(region);
                    if (chooseRegionList.contains(noLimitRegion)) {
                        chooseRegionList.remove(noLimitRegion);
                    }
                } else if (!region.isChecked() && chooseRegionList.contains(region)) {
                    chooseRegionList.remove(region);
                    if (chooseRegionList.size() == 0) {
                        chooseRegionList.add(noLimitRegion);
                    }
                }
                chooseRegionAdapter.notifyDataSetChanged();
                updateChooseStatus();
            }
        });
        rvRight.setAdapter(rightRegionAdapter);
        rvRight.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvRight.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(mActivity)
                        .color(getResources().getColor(R.color.contact_divider))
                        .sizeResId(R.dimen.contact_divider)
                        .build());

        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // Example: ids "11" and "12" build "11,12," and the trailing comma is cut to give
                // "11,12"; while the placeholder is present the string stays empty, and otherwise
                // the list holds at least one region, so the substring call has a comma to cut.
                String resultIds ="";
                if (!chooseRegionList.contains(noLimitRegion)){
                    for (Region region:chooseRegionList){
                       resultIds += region.getRegionId()+",";
                    }
                    resultIds = resultIds.substring(0,resultIds.length()-1);
                }
                mActivity.setResult(Activity.RESULT_OK, new Intent()
                        .putExtra(FILTER_RESULT_LEFT, leftRegionList.isEmpty() ? null
                                : leftRegionList.get(leftRegionChoose).getRegionName())
                        .putExtra(FILTER_RESULT_IDS,resultIds)
                        .putParcelableArrayListExtra(FILTER_RESULT_LIST,
                                chooseRegionList.contains(noLimitRegion) ? null : chooseRegionList)
                );
                mActivity.finish();
            }
        });
        updateChooseStatus();
    }

    private void updateChooseStatus() {
        // Shows "chosen/cap", such as "2/3", with the count and the cap in different colors.
        tvChooseNum.setText(Html.fromHtml(
                String.format(Locale.CHINA, "<font color=#52B4B7>%d</font>/<font color=#333333>%d</font>",
                        chooseRegionList.contains(noLimitRegion) ? 0 : chooseRegionList.size(),
                        defaultMaxChoose)));
    }

    /**
     * Decides which list to fill by comparing the RecyclerView the presenter passes back with
     * rvLeft and rvRight by identity.
     */
    @Override
    public void showCities(RecyclerView rv, List<Region> regionList) {
        if (rv == rvLeft) {
            leftRegionList.clear();
            leftRegionList.addAll(regionList);
            // A left reload checks its first item and loads that item's children, so the right
            // list follows the left.
            if (leftRegionList.size() > 0) {
                leftRegionChoose = 0;
                Region firstRegion = leftRegionList.get(0);
                firstRegion.setChecked(true);
                presenter.getCities(rvRight, firstRegion.getRegionId());
            }
            leftRegionAdapter.notifyDataSetChanged();
        } else if (rv == rvRight) {
            rightRegionList.clear();
            rightRegionList.addAll(regionList);
            // The query returns new Region objects, so items already chosen are checked again by
            // matching them through contains (Region.equals).
            for (Region region : rightRegionList) {
                if (chooseRegionList.contains(region)) {
                    region.setChecked(true);
                }
            }
            rightRegionAdapter.notifyDataSetChanged();
            // Scrolls back to the top, since the right list now shows a different parent's
            // children.
            rvRight.smoothScrollToPosition(0);
        }
    }
}
