/*
 * Shows a city picker and returns the chosen Region to the calling activity. It has a list of
 * regions grouped by first letter, a location row as the list header, a letter sidebar, a sticky
 * letter tip and a search box. init wires the listeners and asks the presenter for cities, and the
 * presenter later calls showCityList, which stores the full list and its letter set and gives them
 * to the adapter and sidebar. Typing a search swaps the adapter onto a filtered list and reuses
 * the same letter set; restoreOriginalItems puts the full list back. Clicks on list rows and on
 * the header set currentModel, and enableRightBtn turns the title bar's confirm action on only
 * while currentModel is set.
 */
package com.belnevia.wisedu.plus.ui.welcomenew.citypicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.chooseSchool.PinyinComparator;
import com.belnevia.wisedu.campus.activity.chooseSchool.SideBar;
import com.belnevia.wisedu.campus.activity.chooseSchool.SortModel;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.Region;
import com.belnevia.wisedu.plus.ui.welcomenew.adapter.CitySelectAdapter;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.widget.IconCenterEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Acts as the contract's view so the presenter can push the loaded cities back, and also handles
 * clicks on its own list's rows.
 */
public class CityPickerFragment extends MvpFragment implements CityPickerContract.View, AdapterView.OnItemClickListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.searchEdit)
    IconCenterEditText searchEdit;
    @BindView(R.id.searchEditCancel)
    TextView searchEditCancel;
    @BindView(R.id.searchLinear)
    LinearLayout searchLinear;
    @BindView(R.id.schoolListView)
    ListView schoolListView;
    @BindView(R.id.iv_no_result)
    ImageView ivNoResult;
    @BindView(R.id.rl_not_result_txt)
    TextView rlNotResultTxt;
    @BindView(R.id.rl_not_result)
    RelativeLayout rlNotResult;
    @BindView(R.id.tv_top_tip)
    TextView tvTopTip;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    // 城市
    CitySelectAdapter adapter;
    /**
     * Created in inject, which also stores it as mBasePresenter for the base fragment.
     */
    CityPickerPresenter presenter;
    /**
     * The location row, inflated in init and added as the list header; it is removed while the
     * search box has focus, so the header counts used below can be 0 or 1.
     */
    View headerView;
    // 全部城市
    List<SortModel<Region>> list;
    // 搜索结果城市
    List<SortModel<Region>> searchList;
    /**
     * Used to order search results; the presenter sorts the full list with its own instance.
     */
    PinyinComparator pinyinComparator;
    // 记录上次悬停的首字母
    String lastSortLetters = "";
    // 首字母char 集合
    String[] sections;
    // 首字母集合
    Set<String> sortTextSet;
    //当前选中的城市信息
    SortModel currentModel;
    //用于展示选中状态
    int currentPos = -1;

    //定位城市头部视图
    TextView locateCity;
    ImageView locateCitySelect;
    RelativeLayout relaLocateCity;
    /**
     * Compared against region names, with 市 removed, when the location row is clicked; while it is
     * null that click picks nothing from the list.
     */
    String locateCityName;


    public static CityPickerFragment newInstance() {
        return new CityPickerFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_city_picker;
    }

    @Override
    public void inject() {
        presenter = new CityPickerPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
    }

    private void init() {
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {
                // The result Intent carries the chosen Region as "data"; the action is enabled only
                // while a city is chosen.
                Intent i = new Intent();
                i.putExtra("data", (Region) currentModel.data);
                mActivity.setResult(Activity.RESULT_OK, i);
                mActivity.finish();
            }
        });
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_locate_city_header, null);
        relaLocateCity = headerView.findViewById(R.id.relative_locate_city);
        locateCity = headerView.findViewById(R.id.locate_city);
        locateCitySelect = headerView.findViewById(R.id.locate_city_select);
        //上次定位界面的点击 恢复默认选中
        relaLocateCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no list row holds the choice by index, so the next list click has no
                // stale row to clear.
                currentPos = -1;
                locateCitySelect.setVisibility(View.VISIBLE);
                // Before the city list arrives there are no rows to clear.
                if (list == null) {
                    return;
                }
                for (SortModel<Region> sortModel : list) {
                    Region region = sortModel.data;
                    // isSelect is cleared for every entry; only the name match needs this check.
                    sortModel.isSelect = false;
                    // Example: a locateCityName of 杭州市 becomes 杭州 and matches a region named 杭州.
                    // If several entries match, the last one becomes currentModel. The match keeps
                    // isSelect false, so only the header tick shows the choice.
                    if (region != null && !TextUtils.isEmpty(region.getRegionName())&&locateCityName!=null) {
                        if(TextUtils.equals(region.getRegionName(),locateCityName.replace("市",""))){
                            currentModel = sortModel;
                            enableRightBtn();
                        }

                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // ------------ 配置筛选相关 ------------
        // 根据拼音来排列ListView里面的数据
        pinyinComparator = new PinyinComparator();
        // 侧边栏触摸监听
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    schoolListView.setSelection(position);
                }
            }
        });
        // 设置字母提示框
        sidebar.setTextView(dialog);
        // 设置适配器
        adapter = new CitySelectAdapter(mActivity);
        // Added before the adapter is set; the search handlers later remove it and add it back.
        schoolListView.addHeaderView(headerView);
        schoolListView.setAdapter(adapter);
        // item 点击事件监听
        schoolListView.setOnItemClickListener(this);
        schoolListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the keyboard as soon as the user starts dragging the list.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    UIUtils.hideIME(searchLinear, null);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (adapter != null && adapter.getList() != null && firstVisibleItem < adapter.getList().size()) {
                    //添加顶部悬浮tab 并处理吸顶效果
                    if (firstVisibleItem == 0 && schoolListView.getHeaderViewsCount() > 0) {
                        tvTopTip.setVisibility(View.GONE);
                    } else {
                        tvTopTip.setVisibility(View.VISIBLE);
                        // firstVisibleItem counts the header row. Example: with the header present
                        // and firstVisibleItem 5, the tip shows the letter of adapter row 4.
                        SortModel sortModel = adapter.getList().get(firstVisibleItem - schoolListView.getHeaderViewsCount());
                        // Rewrites the tip only when the letter changes, so scrolling from one B
                        // row to the next B row leaves it alone.
                        if (!lastSortLetters.equals(sortModel.sortLetters)) {
                            tvTopTip.setText(sortModel.sortLetters);
                            lastSortLetters = sortModel.sortLetters;
                        }
                    }
                }
            }
        });
        // In order, this requests location permission, starts the background city load, wires the
        // search listeners, and starts the confirm action disabled, since currentModel is still
        // null.
        initLocation();
        presenter.getCity();
        initSearch();
        enableRightBtn();
    }

    //定位
    private void initLocation() {
        // Only the two denial paths change the header text; a granted permission does nothing
        // here.
        PermissionHelper.requestLocation(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                locateCity.setText("未开启定位");
            }
        }, new PermissionHelper.OnPermissionAgainCancelListener() {
            @Override
            public void onPermissionAgainCancel() {
                locateCity.setText("未开启定位");
            }
        }, true);

    }

    private void initSearch() {
        // Created here so restoreOriginalItems and onItemClick have a list to use before any
        // search runs.
        searchList = new ArrayList<>();
        searchEdit.setOnEditTextListener(new IconCenterEditText.OnEditTextListener() {
            @Override
            public void onLostFocusAction(View v) {
            }

            @Override
            public void onHasFocusAction(View v) {
                // Focusing the box switches to an empty search screen: the list, its header, the
                // sidebar and the tip are hidden, and a prompt shows until text is typed.
                searchEditCancel.setVisibility(View.VISIBLE);
                rlNotResult.setVisibility(View.VISIBLE);
                rlNotResultTxt.setText("请输入城市名称");
                ivNoResult.setVisibility(View.INVISIBLE);
                schoolListView.setVisibility(View.GONE);
                // With the header removed, getHeaderViewsCount is 0, so clicks on search results
                // map straight to searchList indices.
                schoolListView.removeHeaderView(headerView);
                sidebar.setVisibility(View.INVISIBLE);
                tvTopTip.setVisibility(View.INVISIBLE);
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEdit, 0);
            }

            @Override
            public void onEnterKeyAction(View v) {

            }
        });
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel handler turns focusability off, so a click turns it back on before
                // the box asks for focus again.
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                searchEdit.findFocus();
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 获取输入框的具体内容，转化为小写
                String content = searchEdit.getEditableText().toString().trim().toLowerCase();
                // Text typed before the cities load does nothing, since there is no list or letter
                // set to filter yet.
                if (list == null || sortTextSet == null) {
                    return;
                }
                if (!TextUtils.isEmpty(content)) {
                    searchList.clear();
                    // sortTextSet is the same set object the presenter passed in, so it is emptied
                    // and refilled with the letters of the matches. The full set of letters
                    // survives in sections, which showCityList copied.
                    sortTextSet.clear();
                    // 遍历list,如果list里面的城市名称含有输入框中的内容，则加入到searchList中
                    for (SortModel<Region> sortModel : list) {
                        if (sortModel == null) {
                            continue;
                        }
                        Region region = sortModel.data;
                        // Matching is a case-insensitive substring test; for example, typing 州
                        // keeps both 杭州 and 广州.
                        if (region != null && region.getRegionName().toLowerCase().contains(content)) {
                            searchList.add(sortModel);
                            sortTextSet.add(sortModel.sortLetters);
                        }
                    }
                    if (searchList.size() == 0) {
                        // no result,显示无结果时的布局
                        rlNotResultTxt.setText("暂无匹配的城市");
                        rlNotResult.setVisibility(View.VISIBLE);
                        tvTopTip.setVisibility(View.INVISIBLE);
                        sidebar.setVisibility(View.INVISIBLE);
                        ivNoResult.setVisibility(View.VISIBLE);
                        schoolListView.setVisibility(View.GONE);
                    } else {
                        tvTopTip.setVisibility(View.VISIBLE);
                        sidebar.setVisibility(View.VISIBLE);
                        rlNotResult.setVisibility(View.GONE);
                        schoolListView.setVisibility(View.VISIBLE);
                        // 根据拼音对数据集合进行排序
                        Collections.sort(searchList, pinyinComparator);
                        adapter.setListInfo(searchList);
                        // The sidebar then lists only the letters that occur in the results.
                        sidebar.setSortTextSize(sortTextSet.toArray(new String[sortTextSet.size()]));
                    }
                } else {
                    // An empty box after trimming, such as when the text is deleted, brings back
                    // the full list.
                    restoreOriginalItems();
                }
            }
        });
        searchEditCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the text also runs afterTextChanged with empty content.
                searchEdit.getEditableText().clear();
                searchEdit.setHint(UIUtils.getString(R.string.query_city_by_input));
                searchEdit.setFocusable(false);
                searchEditCancel.setVisibility(View.GONE);
                // Checks the count so the header is not added twice when the box never had focus.
                if (schoolListView.getHeaderViewsCount() == 0) {
                    schoolListView.addHeaderView(headerView);
                }
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                //默认显示原来的item
                restoreOriginalItems();
            }
        });
    }

    //默认显示原来的item
    private void restoreOriginalItems() {
        // Works before the cities load: the letter set may still be null, and while list is null
        // the adapter is left as it is.
        searchList.clear();
        if (sortTextSet != null) {
            sortTextSet.clear();
        }
        rlNotResult.setVisibility(View.GONE);
        tvTopTip.setVisibility(View.VISIBLE);
        sidebar.setVisibility(View.VISIBLE);
        schoolListView.setVisibility(View.VISIBLE);
        if (list != null) {
            adapter.setListInfo(list);
            // sections is the letter copy taken in showCityList, because sortTextSet may by now
            // hold only search letters.
            sidebar.setSortTextSize(sections);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: with the header shown, the first city row arrives as position 1 and maps to
        // index 0. The header itself gives -1 and is ignored here, because it has its own click
        // listener.
        int realPosition = position - schoolListView.getHeaderViewsCount();
        // The bound is checked against the full list even in search mode; searchList is filled
        // from list and is never longer than it.
        if (realPosition >= list.size() || realPosition < 0) {
            return;
        }
        // A non-empty searchList means results are on screen, so the index points into searchList;
        // an empty one means the full list is shown.
        if (!ListUtils.isEmpty(searchList)) {
            if (realPosition >= searchList.size()) {
                return;
            }
            // Clears the old choice's flag first so that only one row is highlighted.
            if (currentModel != null) {
                currentModel.isSelect = false;
            }
            currentModel = searchList.get(realPosition);
            currentModel.isSelect = true;
            adapter.notifyDataSetChanged();
            enableRightBtn();
        } else {
            SortModel<Region> sortModel = list.get(realPosition);
            if (sortModel != null) {
                // After a search or a header pick, currentPos and currentModel can name different
                // entries, so both flags are cleared.
                if (currentPos >= 0) {
                    list.get(currentPos).isSelect = false;
                }
                if (currentModel != null) {
                    currentModel.isSelect = false;
                }
                // Hides the location tick, since a list row now holds the choice.
                locateCitySelect.setVisibility(View.GONE);
                currentPos = realPosition;
                currentModel = sortModel;
                currentModel.isSelect = true;
                adapter.notifyDataSetChanged();
                enableRightBtn();

            }
        }
    }

    @Override
    public void showCityList(List<SortModel<Region>> list, Set<String> sortTextSet) {
        // A null list or set leaves the previous data in place.
        if (list != null && sortTextSet != null) {
            this.sortTextSet = sortTextSet;
            // Copies the full set of letters, because sortTextSet is later emptied and reused for
            // search results.
            sections = sortTextSet.toArray(new String[sortTextSet.size()]);
            sidebar.setSortTextSize(sections);
            this.list = list;
            adapter.setListInfo(this.list);
        }
    }

    private void enableRightBtn() {
        // course_try and publish_send_grey colour the action to show whether it is enabled or
        // disabled.
        if (currentModel != null) {
            titleBar.setRightActionEnable(true);
            titleBar.setRightTextColor(UIUtils.getColor(R.color.course_try));
        } else {
            titleBar.setRightActionEnable(false);
            titleBar.setRightTextColor(UIUtils.getColor(R.color.publish_send_grey));
        }
    }
}
