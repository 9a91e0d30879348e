/*
 * Builds a paged emoji picker. The names from EmojiUtil are cut into chunks of PAGE_SIZE, and each
 * chunk becomes a GridView page. PhysicHeadAdapter shows the pages in the ViewPager, and a
 * page-change listener moves the indicator. The indicator is sized before any page change reaches
 * playBy.
 */
package com.belnevia.wisedu.user.classmate;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.user.classmate.adapter.PhysicHeadAdapter;
import com.belnevia.wisedu.user.utils.EmojiUtil;
import com.belnevia.wisedu.user.widget.EmojiIndicatorView;
import com.module.basis.util.ui.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 表情面板：每页 3 行 7 列，下方圆点指示当前页
 */
public class EmojiFragment extends MvpFragment {

    /**
     * For example, 45 names give pages of 21, 21 and 3.
     */
    private static final int PAGE_SIZE = 21;

    @BindView(R.id.emoji_view_page)
    ViewPager emojiViewPage;
    @BindView(R.id.emoji_indicator)
    EmojiIndicatorView emojiIndicator;

    @Override
    public void inject() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_emoji;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arrays.asList wraps the array without copying, and each subList is a view onto that
        // list.
        List<String> names = Arrays.asList(EmojiUtil.getEmojiNames());
        List<View> pages = new ArrayList<>();
        // Math.min clips the last chunk: for 45 names, start runs 0, 21 and 42, and the last page
        // holds indexes 42 to 44. An empty name list gives no pages.
        for (int start = 0; start < names.size(); start += PAGE_SIZE) {
            pages.add(createPage(names.subList(start, Math.min(start + PAGE_SIZE, names.size()))));
        }
        emojiViewPage.setAdapter(new PhysicHeadAdapter(pages));
        // Sized to the page count, which can be 0.
        emojiIndicator.initIndicator(pages.size());
        emojiViewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                emojiIndicator.playBy(position);
            }
        });
    }

    private View createPage(final List<String> names) {
        // Read once per page and captured by the adapter below.
        final Map<String, Integer> emojiMap = EmojiUtil.getEmojiMap();
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setVerticalSpacing(UIUtils.dip2px(10));
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public Object getItem(int position) {
                return names.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled ImageView when the grid hands one back, and otherwise creates
                // a new one.
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                int size = UIUtils.dip2px(28);
                iv.setLayoutParams(new GridView.LayoutParams(size, size));
                // Every name must be a key of emojiMap: a missing one returns null, and unboxing
                // it to an int throws.
                iv.setImageResource(emojiMap.get(names.get(position)));
                iv.setContentDescription(names.get(position));
                return iv;
            }
        });
        return grid;
    }
}
