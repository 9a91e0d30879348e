/*
 * Lists every app service matched by a search keyword. newInstance packs the services and the
 * keyword into the arguments. After the view is created, initData shows a header with the keyword
 * and the count. It then fills a vertical, divided list in which tapping a row opens that service.
 */
package com.belnevia.wisedu.plus.ui.teacher.seeallservices;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.application.ApplicationOpenHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.AppService;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.teacher.search.adapter.SearchAppServiceItemAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Locale;

public class SeeAllServicesFragment extends MvpFragment implements SeeAllServicesContract.View {

    public static final String ALL_SERVICES = "all_services";
    public static final String KEYWORD = "keyword";

    SeeAllServicesPresenter presenter;

    @BindView(R.id.tv_keyword)
    TextView tvKeyword;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;

    /**
     * The services must be passed as an ArrayList because putParcelableArrayList accepts only that
     * type.
     */
    public static SeeAllServicesFragment newInstance(ArrayList<AppService> allAppServices, String keyword) {
        SeeAllServicesFragment fragment = new SeeAllServicesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ALL_SERVICES, allAppServices);
        bundle.putString(KEYWORD, keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new SeeAllServicesPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_seeallservcies;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        if (getArguments() != null) {
            // appServices is final so the click listener can read it; the click position indexes
            // the same list the adapter was built from, so tapping row 2 opens appServices.get(2).
            final ArrayList<AppService> appServices = getArguments().getParcelableArrayList(ALL_SERVICES);
            String keyword = getArguments().getString(KEYWORD);

            // Both header lines are formatted with the Chinese locale; with three services the
            // size line reads 共3个服务.
            tvKeyword.setText(String.format(Locale.CHINA, "与“%s”相关", keyword));
            tvSize.setText(String.format(Locale.CHINA, "共%d个服务", appServices.size()));

            // The adapter receives the keyword together with the list.
            SearchAppServiceItemAdapter adapter = new SearchAppServiceItemAdapter(appServices, keyword);
            adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ApplicationOpenHelper.openApp(appServices.get(position));
                }
            });
            rvResult.setAdapter(adapter);
            // The layout manager and the divider both use getNotNullActivity as their context; the
            // divider's colour and thickness come from the contact_divider resources.
            rvResult.setLayoutManager(new LinearLayoutManager(getNotNullActivity(), LinearLayoutManager.VERTICAL, false));
            rvResult.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getNotNullActivity())
                    .color(getResources().getColor(R.color.contact_divider))
                    .sizeResId(R.dimen.contact_divider)
                    .build());
        }
    }

}
