/*
 * RecyclerView adapter for UserComplete rows that picks the second line by mode. Visitor lists
 * show the visit time and description. A followed-users list outside share or at mode shows the
 * signature. Every other case shows the role info. The owner sets modes through setters before
 * binding, and in search mode both the name and the role info mark the current search text.
 */
package com.belnevia.wisedu.plus.ui.contact.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.user.listener.OnDelVisitorHistory;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 用户列表：头像、名字和身份信息；搜索时标出输入的文字，访客列表显示访问时间，我的访客可清除记录
 */
public class UserCompleteAdapter extends ItemClickAdapter<UserCompleteAdapter.ViewHolder> {

    private Fragment fragment;
    private List<UserComplete> userCompleteList;
    private EditText etSearch;
    private boolean isSearchMode;
    private boolean isVisitor;
    private boolean isMyVisitor;
    private OnDelVisitorHistory onDelVisitorHistory;
    private boolean isMyFollow;
    private boolean isShareOrAtMode;

    public UserCompleteAdapter(Fragment fragment, List<UserComplete> userCompleteList) {
        this.fragment = fragment;
        this.userCompleteList = userCompleteList;
    }

    public void setSearchText(EditText etSearch) {
        this.etSearch = etSearch;
    }

    public void setSearchMode(boolean searchMode) {
        isSearchMode = searchMode;
    }

    public void setVisitor(boolean isVisitor, boolean isMyVisitor, OnDelVisitorHistory onDelVisitorHistory) {
        this.isVisitor = isVisitor;
        this.isMyVisitor = isMyVisitor;
        this.onDelVisitorHistory = onDelVisitorHistory;
    }

    public void setMyFollow(boolean myFollow) {
        isMyFollow = myFollow;
    }

    public void setShareOrAtMode(boolean shareOrAtMode) {
        isShareOrAtMode = shareOrAtMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the fragment's context rather than the parent's.
        return new ViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_icon_row, parent, false));
    }

    @Override
    public void onAdapterBindViewHolder(final ViewHolder holder, int position) {
        UserComplete userComplete = userCompleteList.get(position);
        // getImg and getUserRole are derived getters, so a missing img falls back to avatar and
        // media accounts pass MEDIA as the role.
        ImageLoaderUtil.displayAvatar(userComplete.getImg(), holder.ivAvatar, userComplete.getUserRole());
        holder.tvName.setText(highlight(userComplete.getDisplayName()));
        // Hidden first on every bind; only the my-visitor branch shows it again.
        holder.tvAction.setVisibility(View.GONE);
        if (isVisitor) {
            // Example: visit time "t" with visitDesc "d" gives "t  d". An empty description leaves
            // just "t".
            String visitDesc = TextUtils.isEmpty(userComplete.getVisitDesc()) ? "" : "  " + userComplete.getVisitDesc();
            holder.tvInfo.setText(userComplete.getCustomVisitTime() + visitDesc);
            // customIsNew chooses between two fixed name colours, marking newly seen visitors.
            holder.tvName.setTextColor(userComplete.isCustomIsNew() ? Color.parseColor("#FFE65434") : Color.parseColor("#FF333333"));
            if (isMyVisitor && onDelVisitorHistory != null) {
                holder.tvAction.setVisibility(View.VISIBLE);
                holder.tvAction.setText("清除");
                holder.tvAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the current adapter position, so the owner removes the right
                        // entry even after earlier removals.
                        onDelVisitorHistory.delVisitorHistory(holder.getAdapterPosition());
                    }
                });
            }
        } else if (isMyFollow && !isShareOrAtMode && !TextUtils.isEmpty(userComplete.getSignature())) {
            // The signature is used only for a followed-users list outside share or at mode, and
            // only when non-empty. Otherwise the else branch shows role info.
            holder.tvInfo.setText(userComplete.getSignature());
        } else {
            // Role info is highlighted too, so a match in academy or department stands out.
            holder.tvInfo.setText(highlight(userComplete.getDisplayRoleInfo()));
        }
    }

    /**
     * 搜索模式下把输入框里的文字在 text 中标成蓝色
     */
    private CharSequence highlight(String text) {
        // Plain text is returned when not searching, when no EditText was given, or when the text
        // is null.
        if (text == null || !isSearchMode || etSearch == null) {
            return text;
        }
        String key = etSearch.getText().toString().trim();
        // Only the first occurrence is marked, and the match is case-sensitive. Example: text
        // "Math 101" with key "101" gives start 5, so the span covers 5 to 8.
        int start = TextUtils.isEmpty(key) ? -1 : text.indexOf(key);
        if (start < 0) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3A8EE6")), start, start + key.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return userCompleteList == null ? 0 : userCompleteList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAvatar;
        TextView tvName;
        TextView tvInfo;
        TextView tvAction;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_row_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_row_title);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_row_sub);
            tvAction = (TextView) itemView.findViewById(R.id.tv_row_action);
        }
    }
}
