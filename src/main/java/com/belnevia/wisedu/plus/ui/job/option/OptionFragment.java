/*
 * Lets the user pick options from a two-level dictionary: a left list of parent entries, a right
 * list of that parent's children, and a row of chips showing what is picked. initViews wires the
 * three adapters, then initData asks the presenter for the top-level entries. showOptions fills
 * the left list and requests the children of the preselected parent, which come back through
 * showOptions for the right list. chooseOptionList is the shared state: it holds the picked
 * options or, when none are picked, only noLimitOption, and the counter and title-bar action
 * follow it. Submitting sets the activity result and sends the first picked option to the server,
 * and updateSuccess then finishes the activity.
 */
package com.belnevia.wisedu.plus.ui.job.option;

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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.Option;
import com.belnevia.wisedu.plus.model.ResumeCert;
import com.belnevia.wisedu.plus.model.ResumeLang;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.job.option.adapter.ChooseOptionItemAdapter;
import com.belnevia.wisedu.plus.ui.job.option.adapter.LeftOptionItemAdapter;
import com.belnevia.wisedu.plus.ui.job.option.adapter.RightOptionItemAdapter;
import com.belnevia.wisedu.plus.utils.FlowLayoutManager;
import com.belnevia.wisedu.plus.utils.LogUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OptionFragment extends MvpFragment implements OptionContract.View {
    /**
     * Result extra holding the picked ids joined by commas, or an empty string when nothing is
     * picked.
     */
    public static final String FILTER_RESULT = "filter_result";
    /**
     * Used both for the preselected list in the arguments and for the picked list in the result
     * Intent.
     */
    public static final String FILTER_RESULT_LIST = "filter_result_list";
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
     * Argument key for the pick limit; newInstance does not set it, so callers using newInstance
     * get defaultMaxChooseNum.
     */
    public static final String MAX_CHOOSE_SIZE = "max_choose_size";
    ChooseOptionItemAdapter chooseOptionAdapter;
    LeftOptionItemAdapter leftOptionAdapter;
    RightOptionItemAdapter rightOptionAdapter;

    ArrayList<Option> chooseOptionList;
    ArrayList<Option> leftOptionList;
    ArrayList<Option> rightOptionList;
    /**
     * Index of the checked left entry, kept so a click on another row can uncheck it.
     */
    int leftRegionChoose;

    /**
     * Placeholder kept in chooseOptionList while nothing is picked; each count and check tests for
     * it with contains or equals and treats its presence as zero picks.
     */
    Option noLimitOption = new Option("无");
    /**
     * Pick limit, 1 unless a positive MAX_CHOOSE_SIZE argument replaces it in initViews.
     */
    int defaultMaxChooseNum = 1;
    OptionPresenter presenter;
    public static final String TYPE = "option_type";
    public static final int TYPE_LANG = 0;
    public static final int TYPE_CERT = 1;
    private int currentType;
    /**
     * Taken from the first preselected option in showOptions and passed into the ResumeLang or
     * ResumeCert built by getParams; stays null when nothing was preselected.
     */
    String seqNum;

    public static OptionFragment newInstance(ArrayList<Option> chooseOptionList, int type) {
        OptionFragment f = new OptionFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(FILTER_RESULT_LIST, chooseOptionList);
        args.putInt(TYPE, type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void inject() {
        presenter = new OptionPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        // Reads the type from the arguments, defaulting to TYPE_LANG; initViews and every
        // presenter call depend on it.
        currentType = getArguments().getInt(TYPE, TYPE_LANG);
        return R.layout.fragment_resume_filter_lang;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and adapters must exist before initData starts the asynchronous load whose result
        // lands in showOptions.
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        if (currentType == TYPE_LANG) {
            titleBar.setTitleName("语言能力");
        } else if (currentType == TYPE_CERT) {
            titleBar.setTitleName("技能证书");
        }
        // Zero or negative values are ignored, so a limit of 0 keeps the default of 1.
        int preferMaxChooseSize = getArguments().getInt(MAX_CHOOSE_SIZE, defaultMaxChooseNum);
        if (preferMaxChooseSize > 0) {
            defaultMaxChooseNum = preferMaxChooseSize;
        }
        tvCanChoose.setText(String.format(Locale.CHINA, "最多可选%d个", defaultMaxChooseNum));
        // With a single pick, the counter row and chip list are hidden because picking a new
        // option replaces the old one.
        if (defaultMaxChooseNum == 1) {
            llChooseStatus.setVisibility(View.GONE);
            rvChoose.setVisibility(View.GONE);
        }

        chooseOptionList = new ArrayList<>();
        ArrayList<Option> filterRegionList = getArguments().getParcelableArrayList(FILTER_RESULT_LIST);
        // A null or empty argument list leaves only the placeholder.
        if (filterRegionList != null && filterRegionList.size() > 0) {
            chooseOptionList.addAll(filterRegionList);
        } else {
            chooseOptionList.add(noLimitOption);
        }
        chooseOptionAdapter = new ChooseOptionItemAdapter(chooseOptionList);
        chooseOptionAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a chip removes it and unchecks the matching right-hand entry if it is
                // currently shown.
                Option delRegion = chooseOptionList.remove(position);
                if (rightOptionList.contains(delRegion)) {
                    for (Option region : rightOptionList) {
                        if (region.equals(delRegion)) {
                            region.setChecked(false);
                            break;
                        }
                    }
                    rightOptionAdapter.notifyDataSetChanged();
                }
                // Restores the placeholder when the last chip is removed, so the count reads zero.
                if (chooseOptionList.size() == 0) {
                    chooseOptionList.add(noLimitOption);
                }
                chooseOptionAdapter.notifyDataSetChanged();
                updateChooseStatus();
            }
        });
        rvChoose.setAdapter(chooseOptionAdapter);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rvChoose.setLayoutManager(flowLayoutManager);

        leftOptionList = new ArrayList<>();
        leftOptionAdapter = new LeftOptionItemAdapter(leftOptionList);
        leftOptionAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Acts only on a different row, or on the current row if it is unchecked; it moves
                // the check mark and loads that parent's children into the right list.
                if (leftRegionChoose != position || !leftOptionList.get(position).isChecked()) {
                    leftOptionList.get(leftRegionChoose).setChecked(false);
                    leftOptionList.get(position).setChecked(true);
                    leftOptionAdapter.notifyDataSetChanged();
                    leftRegionChoose = position;
                    presenter.getOptions(rvRight, leftOptionList.get(position).getId(), currentType);
                }
            }
        });
        rvLeft.setAdapter(leftOptionAdapter);
        rvLeft.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvLeft.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.contact_divider))
                .sizeResId(R.dimen.contact_divider)
                .build());

        rightOptionList = new ArrayList<>();
        rightOptionAdapter = new RightOptionItemAdapter(rightOptionList);
        rightOptionAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Option option = rightOptionList.get(position);
                // The placeholder counts as zero picks. For example, with a limit of 3 and A, B, C
                // picked, tapping an unchecked D shows the limit toast and returns.
                int alreadyChooseSize = chooseOptionList.contains(noLimitOption) ? 0 : chooseOptionList.size();
                if (alreadyChooseSize >= defaultMaxChooseNum) {
                    // At the limit, tapping an already checked entry falls through and is
                    // unchecked by the toggle below.
                    if (option.isChecked()) {
                        ;//已经选中的不管
                    } else {
                        if (defaultMaxChooseNum > 1) {
                            //提示还可以选择的数量
                            toast(tvCanChoose.getText().toString());
                            return;
                        }
                        //单选的话，把之前选择的取消掉
                        Option delItem = chooseOptionList.remove(0);
                        if (rightOptionList.contains(delItem)) {
                            for (Option item : rightOptionList) {
                                if (item.equals(delItem)) {
                                    item.setChecked(false);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Toggles the tapped entry, then brings chooseOptionList in line with its new
                // state.
                option.setChecked(!option.isChecked());
                rightOptionAdapter.notifyDataSetChanged();

                if (option.isChecked()) {
                    // The contains guard avoids duplicate chips, and the placeholder is dropped as
                    // soon as a real option is present.
                    if (!chooseOptionList.contains(option)) {
                        chooseOptionList.add(option);
                        if (chooseOptionList.contains(noLimitOption)) {
                            chooseOptionList.remove(noLimitOption);
                        }
                    }
                } else {
                    if (chooseOptionList.contains(option)) {
                        chooseOptionList.remove(option);
                        // Removing the last real option puts the placeholder back.
                        if (chooseOptionList.size() == 0) {
                            chooseOptionList.add(noLimitOption);
                        }
                    }
                }
                chooseOptionAdapter.notifyDataSetChanged();
                updateChooseStatus();
            }
        });
        rvRight.setAdapter(rightOptionAdapter);
        rvRight.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvRight.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.contact_divider))
                .sizeResId(R.dimen.contact_divider)
                .build());

        // Sets the initial counter, for example "0/1" when nothing is preselected.
        updateChooseStatus();
    }

    private void initListeners() {
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the ids with commas and deletes the trailing comma, so ids "3" and "7"
                // give "3,7". The loop runs only when real options are present, so the builder is
                // never empty at deleteCharAt. With only the placeholder, the result is an empty
                // string and a null list.
                StringBuilder builder = new StringBuilder();
                if (!chooseOptionList.contains(noLimitOption)) {
                    for (Option option : chooseOptionList) {
                        builder.append(option.getId()).append(",");
                    }
                    builder.deleteCharAt(builder.length() - 1);
                }
                getActivity().setResult(Activity.RESULT_OK, new Intent()
                        .putExtra(FILTER_RESULT, builder.toString())
                        .putParcelableArrayListExtra(FILTER_RESULT_LIST, chooseOptionList.contains(noLimitOption) ? null : chooseOptionList));
                //提交服务器
                presenter.update(getParams());
            }
        });
    }

    /**
     * Both branches wrap only the first entry of chooseOptionList together with seqNum into a
     * typed object, serialize it with Gson under a type-specific key, and add a fixed sectionId.
     * Any other type returns null.
     */
    private JsonObject getParams() {
        if (currentType == TYPE_LANG) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("sectionId", "4");
            Option option = chooseOptionList.get(0);
            ResumeLang lang = new ResumeLang(option.getId(), seqNum);
            jsonObject.add("language", new Gson().toJsonTree(lang));
            LogUtils.d(TAG, jsonObject.toString());
            return jsonObject;
        } else if (currentType == TYPE_CERT) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("sectionId", "10");
            Option option = chooseOptionList.get(0);
            ResumeCert resumeCert = new ResumeCert(option.getId(), seqNum);
            jsonObject.add("certificate", new Gson().toJsonTree(resumeCert));
            LogUtils.d(TAG, jsonObject.toString());
            return jsonObject;
        }
        return null;
    }

    private void initData() {
        // Parent id "0" loads the top-level entries into the left list.
        presenter.getOptions(rvLeft, "0", currentType);
    }

    private void updateChooseStatus() {
        // Shows picked over limit, for example "2/3" with two picks and a limit of 3. The
        // title-bar action is enabled only when at least one real option is picked.
        tvChooseNum.setText(Html.fromHtml(String.format(Locale.CHINA, "<font color=#52B4B7>%d</font>/<font color=#333333>%d</font>", chooseOptionList.contains(noLimitOption) ? 0 : chooseOptionList.size(), defaultMaxChooseNum)));
        titleBar.setRightActionEnable(!chooseOptionList.contains(noLimitOption));
    }

    @Override
    public void showOptions(RecyclerView rv, List<Option> regionList) {
        // The RecyclerView passed back by the presenter tells which request this result answers.
        if (rv == rvLeft) {
            leftOptionList.clear();
            leftOptionList.addAll(regionList);
            if (leftOptionList.size() > 0) {
                // The first picked option decides which parent to preselect. An Option built from
                // its pid and pname is matched by equals against the left entries, and if none
                // matches, no parent is checked and the right list is not loaded.
                Option option = chooseOptionList.get(0);
                if (!noLimitOption.equals(option)) {
                    seqNum = option.getSeqNum();
                    Option leftOption = new Option(option.getPid(), option.getPname());
                    int len = leftOptionList.size();
                    for (int i = 0; i < len; i++) {
                        if (leftOptionList.get(i).equals(leftOption)) {
                            leftRegionChoose = i;
                            Option preferLeftOption = leftOptionList.get(i);
                            preferLeftOption.setChecked(true);
                            presenter.getOptions(rvRight, preferLeftOption.getId(), currentType);
                            break;
                        }
                    }
                } else {
                    // With nothing picked, the first parent is checked and its children are
                    // loaded.
                    leftRegionChoose = 0;
                    Option firstRegion = leftOptionList.get(0);
                    firstRegion.setChecked(true);
                    presenter.getOptions(rvRight, firstRegion.getId(), currentType);
                }
            }
            leftOptionAdapter.notifyDataSetChanged();
        } else if (rv == rvRight) {
            rightOptionList.clear();
            rightOptionList.addAll(regionList);
            // Re-checks children that are already picked, so picks stay marked after switching
            // parents.
            for (Option region : rightOptionList) {
                if (chooseOptionList.contains(region)) {
                    region.setChecked(true);
                }
            }
            rightOptionAdapter.notifyDataSetChanged();
            // Scrolls to the top because the list now holds a different parent's children.
            rvRight.smoothScrollToPosition(0);
        }
    }

    @Override
    public void updateSuccess() {
        // the result with the chosen option was set before the request
        getActivity().finish();
    }
}
