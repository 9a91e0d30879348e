/*
 * Shows app services found by a search, one row each: the name with the first occurrence of the
 * keyword coloured, and the category names below. Rows reuse item_icon_row with its icon hidden.
 * The list and keyword are fixed at construction and have no setters, so a new search needs a new
 * adapter.
 */
package com.belnevia.wisedu.plus.ui.teacher.search.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * 搜到的应用服务：名字里标出关键字，下面是分类
 */
public class SearchAppServiceItemAdapter extends ItemClickAdapter<SearchAppServiceItemAdapter.ViewHolder> {

    private List<AppService> appServiceList;
    private String keyword;

    public SearchAppServiceItemAdapter(List<AppService> appServiceList, String keyword) {
        this.appServiceList = appServiceList;
        this.keyword = keyword;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_row, parent, false));
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        AppService appService = appServiceList.get(position);
        // Hidden on every bind, so the shared row layout shows text only.
        holder.ivIcon.setVisibility(View.GONE);
        // A null name is shown as empty text and never matches.
        String name = appService.getName() == null ? "" : appService.getName();
        // Matching is case-sensitive and finds only the first occurrence; a null or empty keyword
        // skips the search and gives -1. Example: name "Library Booking" with keyword "Book" gives
        // start 8, so characters 8 to 11 are coloured.
        int start = TextUtils.isEmpty(keyword) ? -1 : name.indexOf(keyword);
        if (start >= 0) {
            SpannableString spannable = new SpannableString(name);
            // The end is start plus the keyword length, inside the name because indexOf matched
            // there; EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its
            // edges.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3A8EE6")), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvName.setText(spannable);
        } else {
            // Plain text when there is no match, which also drops any span a recycled row showed
            // before.
            holder.tvName.setText(name);
        }
        holder.tvCategory.setText(appService.getCategoryNames());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return appServiceList == null ? 0 : appServiceList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvName;
        TextView tvCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_row_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_row_title);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_row_sub);
        }
    }
}
