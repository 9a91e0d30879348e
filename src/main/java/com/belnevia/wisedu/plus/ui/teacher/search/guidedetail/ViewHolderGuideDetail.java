/*
 * Builds one section block of a guide. The constructor inflates the item layout, binds its views,
 * and fills the title and element list. It then appends the block to the given parent.
 */
package com.belnevia.wisedu.plus.ui.teacher.search.guidedetail;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.BoyaGuide;
import com.belnevia.wisedu.plus.ui.teacher.search.adapter.GuideMultiTypeAdapter;

import java.util.List;

public class ViewHolderGuideDetail {

    @BindView(R.id.tv_section_name)
    TextView tvSectionName;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;

    ViewHolderGuideDetail(Activity activity, ViewGroup viewGroup, BoyaGuide.SectionListEntity sectionListEntity) {
        // Inflated with attachToRoot false so the parent's layout params apply, but the view is
        // only added at the end, after it has been filled.
        View realView = LayoutInflater.from(activity).inflate(R.layout.item_guide_detail, viewGroup, false);
        ButterKnife.bind(this, realView);
        // A null or empty title hides the heading entirely instead of leaving a blank gap.
        if (!TextUtils.isEmpty(sectionListEntity.getTitle())) {
            tvSectionName.setVisibility(View.VISIBLE);
            tvSectionName.setText(sectionListEntity.getTitle());
        } else {
            tvSectionName.setVisibility(View.GONE);
        }

        List<BoyaGuide.SectionListEntity.ElementListEntity> elementListEntities = sectionListEntity.getElementList();
        // With a null or empty element list the RecyclerView gets no adapter and shows nothing.
        if (elementListEntities != null && !elementListEntities.isEmpty()) {
            GuideMultiTypeAdapter adapter = new GuideMultiTypeAdapter(activity, elementListEntities);
            rvResult.setAdapter(adapter);
            rvResult.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        }
        viewGroup.addView(realView);
    }
}
