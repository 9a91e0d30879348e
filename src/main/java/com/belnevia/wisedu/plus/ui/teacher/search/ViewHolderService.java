/*
 * Builds the app-service block of search results: up to three matching services are listed, with
 * the keyword passed to the item adapter, and a "see all" link appears only when there are more.
 * Tapping a row opens that service through ApplicationOpenHelper; tapping the link opens
 * SeeAllServicesFragment in ContainerActivity with the full list and the keyword as extras. The
 * root view is added to parent last.
 */
package com.belnevia.wisedu.plus.ui.teacher.search;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.application.ApplicationOpenHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.teacher.search.adapter.SearchAppServiceItemAdapter;
import com.belnevia.wisedu.plus.ui.teacher.seeallservices.SeeAllServicesFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述：服务布局类 ViewHolder
 */
public class ViewHolderService {

    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.tv_see_all)
    TextView tvSeeAll;

    ViewHolderService(final Activity activity, ViewGroup parent, final ArrayList<AppService> appServices, final String keyword) {
        View mRootView = LayoutInflater.from(activity).inflate(R.layout.search_result_servcie, parent, false);
        ButterKnife.bind(this, mRootView);

        // subList is a view backed by appServices, not a copy; for example 5 services give entries
        // 0 to 2 here.
        List<AppService> result = appServices.size() > 3 ? appServices.subList(0, 3) : appServices;
        SearchAppServiceItemAdapter adapter = new SearchAppServiceItemAdapter(result, keyword);
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions come from the shortened list, but because it is a prefix of
                // appServices, positions 0 to 2 match the same entries in the full list.
                ApplicationOpenHelper.openApp(appServices.get(position));
            }
        });
        rvResult.setAdapter(adapter);
        rvResult.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Rows are separated by a divider whose color and thickness come from the contact_divider
        // resources.
        rvResult.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .color(activity.getResources().getColor(R.color.contact_divider))
                .sizeResId(R.dimen.contact_divider)
                .build());

        // Example: 5 services show three rows plus a link showing the total 5; 3 or fewer hide
        // both the link and its divider.
        if (appServices.size() > 3) {
            viewDivider.setVisibility(View.VISIBLE);
            tvSeeAll.setVisibility(View.VISIBLE);
            tvSeeAll.setText(String.format(Locale.CHINA, "查看全部(%d)", appServices.size()));
            tvSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full ArrayList goes to the next screen, not the trimmed preview,
                    // together with the keyword.
                    activity.startActivity(ContainerActivity.getIntent(activity, SeeAllServicesFragment.class).
                            putExtra("all_services", appServices).putExtra("keyword", keyword));
                }
            });
        } else {
            viewDivider.setVisibility(View.GONE);
            tvSeeAll.setVisibility(View.GONE);
        }
        parent.addView(mRootView);
    }

}
