/*
 * Shows a two-level industry picker: a left column of top-level industries (parent id "0"), a
 * right column with the children of the checked left entry, and a flow of chosen entries above
 * both. The presenter answers every load through showIndustries and passes back the RecyclerView
 * it was given, so one callback fills either column; loading the left column then requests the
 * right column for its first entry. Checking right-column entries adds them to chooseIndustryList
 * up to defaultMaxChoose, and that list holds noLimitIndustry whenever nothing is chosen. The
 * title bar's right action returns the comma-joined ids and the chosen list to the host activity
 * and finishes it.
 */
package com.belnevia.wisedu.plus.ui.job.industry;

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
import com.belnevia.wisedu.plus.model.Industry;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.job.industry.adapter.ChooseIndustryItemAdapter;
import com.belnevia.wisedu.plus.ui.job.industry.adapter.LeftIndustryItemAdapter;
import com.belnevia.wisedu.plus.ui.job.industry.adapter.RightIndustryItemAdapter;
import com.belnevia.wisedu.plus.utils.FlowLayoutManager;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IndustryFragment extends MvpFragment implements IndustryContract.View {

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
    /**
     * Placeholder entry found with contains throughout; while it is in chooseIndustryList the
     * count shows zero and the result carries an empty id string and a null list.
     */
    Industry noLimitIndustry = new Industry("不限");
    /**
     * Chosen industries in the order they were picked; the click handlers never leave it empty,
     * because removing the last entry puts noLimitIndustry back.
     */
    ArrayList<Industry> chooseIndustryList;
    ArrayList<Industry> leftIndustryList;
    ArrayList<Industry> rightIndustryList;
    ChooseIndustryItemAdapter chooseIndustryAdapter;
    LeftIndustryItemAdapter leftIndustryAdapter;
    RightIndustryItemAdapter rightIndustryAdapter;

    public final static String FILTER_RESULT_IDS = "filter_result_ids";
    public final static String FILTER_RESULT_LIST = "filter_result_list";
    public final static String MAX_CHOOSE_SIZE = "max_choose_size";

    IndustryPresenter presenter;
    /**
     * Index of the checked row in leftIndustryList; it is reset to 0 each time the left column
     * loads.
     */
    int leftRegionChoose;
    /**
     * Selection cap, replaced in initViews by a positive MAX_CHOOSE_SIZE argument. A value of 1
     * makes the right-column handler replace the current pick instead of refusing the new one.
     */
    int defaultMaxChoose = 3;

    public IndustryFragment() {
    }

    /**
     * Without MAX_CHOOSE_SIZE, initViews keeps the cap of 3; a null or empty list starts the
     * picker with the placeholder only.
     */
    public static IndustryFragment newInstance(ArrayList<Industry> chooseIndustryList) {
        IndustryFragment fragment = new IndustryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FILTER_RESULT_LIST, chooseIndustryList);
        fragment.setArguments(bundle);
        return fragment;
    }


    public static IndustryFragment newInstance(ArrayList<Industry> chooseIndustryList, int maxSize) {
        IndustryFragment fragment = new IndustryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FILTER_RESULT_LIST, chooseIndustryList);
        bundle.putInt(MAX_CHOOSE_SIZE, maxSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The same instance is stored as the typed field used in this class and as the base class's
     * mBasePresenter.
     */
    @Override
    public void inject() {
        presenter = new IndustryPresenter(this);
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

        // initViews must run first, because the answer arrives in showIndustries, which writes
        // into leftIndustryList and its adapter.
        presenter.getIndustries(rvLeft, "0");
    }

    private void initViews() {
        titleBar.setTitleName("行业");

        // getArguments() is read without a null check, so the fragment has to be built through
        // newInstance. Example: maxSize 5 gives a cap of 5, while 0 or -1 keeps 3.
        int preferMaxChooseSize = getArguments().getInt(MAX_CHOOSE_SIZE, defaultMaxChoose);
        defaultMaxChoose = preferMaxChooseSize > 0 ? preferMaxChooseSize : defaultMaxChoose;
        tvCanChoose.setText(String.format(Locale.CHINA, "最多可选%d个行业", defaultMaxChoose));

        // With only one choice the count row and the chosen chips are hidden, and a new pick
        // replaces the old one.
        if (defaultMaxChoose == 1) {
            llChooseStatus.setVisibility(View.GONE);
            rvChoose.setVisibility(View.GONE);
        }

        chooseIndustryList = new ArrayList<>();
        ArrayList<Industry> filterIndustryList = getArguments().getParcelableArrayList(FILTER_RESULT_LIST);
        if (filterIndustryList != null && filterIndustryList.size() > 0) {
            chooseIndustryList.addAll(filterIndustryList);
        } else {
            chooseIndustryList.add(noLimitIndustry);
        }
        chooseIndustryAdapter = new ChooseIndustryItemAdapter(chooseIndustryList);
        chooseIndustryAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a chip removes it and unchecks the equal entry in the right column if
                // that column shows it. Tapping the placeholder removes it, leaves the list empty,
                // and the check below adds it back.
                Industry delIndustry = chooseIndustryList.remove(position);
                if (rightIndustryList.contains(delIndustry)) {
                    for (Industry region : rightIndustryList) {
                        if (region.equals(delIndustry)) {
                            region.setChecked(false);
                            break;
                        }
                    }
                    rightIndustryAdapter.notifyDataSetChanged();
                }
                if (chooseIndustryList.size() == 0) {
                    chooseIndustryList.add(noLimitIndustry);
                }
                chooseIndustryAdapter.notifyDataSetChanged();
                updateChooseStatus();
            }
        });
        rvChoose.setAdapter(chooseIndustryAdapter);
        rvChoose.setLayoutManager(new FlowLayoutManager());

        leftIndustryList = new ArrayList<>();
        leftIndustryAdapter = new LeftIndustryItemAdapter(leftIndustryList);
        leftIndustryAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the row that is already checked does nothing, so the right column is not
                // reloaded. Otherwise the old row is unchecked, the new one is checked, and the
                // children of the tapped industry are requested.
                if (leftRegionChoose != position) {
                    leftIndustryList.get(leftRegionChoose).setChecked(false);
                    leftIndustryList.get(position).setChecked(true);
                    leftIndustryAdapter.notifyDataSetChanged();

                    leftRegionChoose = position;
                    presenter.getIndustries(rvRight, leftIndustryList.get(position).getIndustryId());
                }
            }
        });
        rvLeft.setAdapter(leftIndustryAdapter);
        rvLeft.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvLeft.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.contact_divider))
                .sizeResId(R.dimen.contact_divider)
                .build());

        rightIndustryList = new ArrayList<>();
        rightIndustryAdapter = new RightIndustryItemAdapter(rightIndustryList);
        rightIndustryAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Industry industry = rightIndustryList.get(position);

                // The placeholder counts as zero chosen. Example: with a cap of 3 and three
                // chosen, tapping an unchecked fourth entry shows the limit toast and returns,
                // while tapping a checked entry falls through and unchecks it.
                int alreadyChooseSize = chooseIndustryList.contains(noLimitIndustry) ? 0 : chooseIndustryList.size();
                if (alreadyChooseSize >= defaultMaxChoose && !industry.isChecked()) {
                    if (defaultMaxChoose > 1) {
                        toast(tvCanChoose.getText().toString());
                        return;
                    } else {
                        // single choice: drop the previous selection and uncheck it
                        Industry delItem = chooseIndustryList.remove(0);
                        // The dropped pick may come from another left category that is not shown
                        // now; in that case only the chosen list changes.
                        if (rightIndustryList.contains(delItem)) {
                            for (Industry item : rightIndustryList) {
                                if (item.equals(delItem)) {
                                    item.setChecked(false);
                                    break;
                                }
                            }
                        }
                    }
                }

                // The entry is toggled first and the chosen list then follows its new state.
                // Checked and absent: it is added and the placeholder is dropped. Unchecked and
                // present: it is removed, and the placeholder comes back if the list is now empty.
                industry.setChecked(!industry.isChecked());
                rightIndustryAdapter.notifyDataSetChanged();

                if (industry.isChecked() && !chooseIndustryList.contains(industry)) {
                    chooseIndustryList.add(industry);
                    if (chooseIndustryList.contains(noLimitIndustry)) {
                        chooseIndustryList.remove(noLimitIndustry);
                    }
                } else if (!industry.isChecked() && chooseIndustryList.contains(industry)) {
                    chooseIndustryList.remove(industry);
                    if (chooseIndustryList.size() == 0) {
                        chooseIndustryList.add(noLimitIndustry);
                    }
                }
                chooseIndustryAdapter.notifyDataSetChanged();
                updateChooseStatus();
            }
        });
        rvRight.setAdapter(rightIndustryAdapter);
        rvRight.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvRight.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.contact_divider))
                .sizeResId(R.dimen.contact_divider)
                .build());

        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // Builds "id1,id2,id3" by appending each id with a comma and cutting the last
                // character. The list is never empty here, so there is always a trailing comma to
                // cut. With the placeholder the string stays empty.
                String resultIds = "";
                if (!chooseIndustryList.contains(noLimitIndustry)) {
                    for (Industry industry : chooseIndustryList) {
                        resultIds += industry.getIndustryId() + ",";
                    }
                    resultIds = resultIds.substring(0, resultIds.length() - 1);
                }

                // The result has to be set before finish so that the host activity receives it.
                mActivity.setResult(Activity.RESULT_OK, new Intent()
                        .putExtra(FILTER_RESULT_IDS, resultIds)
                        .putParcelableArrayListExtra(FILTER_RESULT_LIST,
                                chooseIndustryList.contains(noLimitIndustry) ? null : chooseIndustryList));
                mActivity.finish();
            }
        });

        updateChooseStatus();
    }

    /**
     * Renders "chosen/max", for example "2/3", with each number in its own colour through HTML
     * font tags; the placeholder counts as 0.
     */
    private void updateChooseStatus() {
        tvChooseNum.setText(Html.fromHtml(String.format(Locale.CHINA,
                "<font color=#52B4B7>%d</font>/<font color=#333333>%d</font>",
                chooseIndustryList.contains(noLimitIndustry) ? 0 : chooseIndustryList.size(),
                defaultMaxChoose)));
    }

    @Override
    public void showIndustries(RecyclerView rv, List<Industry> regionList) {
        // The target column is picked by reference comparison with the RecyclerView given to the
        // presenter. An empty left result checks nothing and requests no right column.
        if (rv == rvLeft) {
            leftIndustryList.clear();
            leftIndustryList.addAll(regionList);
            if (leftIndustryList.size() > 0) {
                leftRegionChoose = 0;
                Industry firstRegion = leftIndustryList.get(0);
                firstRegion.setChecked(true);
                presenter.getIndustries(rvRight, firstRegion.getIndustryId());
            }
            leftIndustryAdapter.notifyDataSetChanged();
        } else if (rv == rvRight) {
            rightIndustryList.clear();
            rightIndustryList.addAll(regionList);
            // The presenter builds new Industry objects on every query, so checks are restored by
            // equality against the chosen list. Switching away from a category and back therefore
            // shows the earlier picks as checked.
            for (Industry region : rightIndustryList) {
                if (chooseIndustryList.contains(region)) {
                    region.setChecked(true);
                }
            }
            rightIndustryAdapter.notifyDataSetChanged();
            // A new category's children start at the top, not at the scroll position of the
            // previous category.
            rvRight.smoothScrollToPosition(0);
        }
    }
}
