/*
 * Builds one guide search result: it inflates a layout into parent, shows the guide question with
 * the keyword highlighted, and previews the first section of the guide. That section supplies the
 * subtitle and the rows of a vertical RecyclerView; a "see detail" link opens GuideDetailFragment
 * inside ContainerActivity with the whole BoyaGuide passed as the "guide_entity" extra. The root
 * view is added to parent as the last step.
 */
package com.belnevia.wisedu.plus.ui.teacher.search;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.BoyaGuide;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.teacher.TeacherVersionUtils;
import com.belnevia.wisedu.plus.ui.teacher.search.adapter.GuideMultiTypeAdapter;
import com.belnevia.wisedu.plus.ui.teacher.search.guidedetail.GuideDetailFragment;

import java.util.List;

/**
 * 功能描述：指南布局类 ViewHolder
 */
public class ViewHolderGuide {

    @BindView(R.id.tv_guide_name)
    TextView tvGuideName;
    @BindView(R.id.tv_section_name)
    TextView tvSectionName;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    @BindView(R.id.tv_see_detail)
    TextView tvSeeDetail;

    ViewHolderGuide(final Activity activity, ViewGroup parent, final BoyaGuide guidesEntity, String keyword) {
        View mRootView = LayoutInflater.from(activity).inflate(R.layout.search_result_guide, parent, false);
        ButterKnife.bind(this, mRootView);

        // The result is rendered through Html.fromHtml; if it comes back empty the title keeps the
        // layout's default text.
        String highLightText = TeacherVersionUtils.getColoredSearchText(keyword, guidesEntity.getQuestion());
        if (!TextUtils.isEmpty(highLightText)) {
            // 标题名
            tvGuideName.setText(Html.fromHtml(highLightText));
        }
        List<BoyaGuide.SectionListEntity> sectionList = guidesEntity.getSectionList();
        // Only the first section is previewed; with no sections, the subtitle, list and detail
        // link keep their layout defaults and the link gets no click handler.
        if (sectionList != null && !sectionList.isEmpty()) {
            // 指南章节名
            BoyaGuide.SectionListEntity sectionListEntity = sectionList.get(0);
            if (TextUtils.isEmpty(sectionListEntity.getTitle())) {
                tvSectionName.setVisibility(View.GONE);
            } else {
                tvSectionName.setVisibility(View.VISIBLE);
                tvSectionName.setText(sectionListEntity.getTitle());
            }

            List<BoyaGuide.SectionListEntity.ElementListEntity> elementList = sectionListEntity.getElementList();
            // With an empty element list the RecyclerView gets no adapter and shows no rows.
            if (elementList != null && !elementList.isEmpty()) {
                GuideMultiTypeAdapter adapter = new GuideMultiTypeAdapter(activity, elementList);
                // 章节内容
                rvResult.setAdapter(adapter);
                rvResult.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            }
            // 查看全部content
            tvSeeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entity itself is passed as the extra, so BoyaGuide must be a type
                    // putExtra accepts, such as Serializable or Parcelable.
                    activity.startActivity(ContainerActivity.getIntent(activity, GuideDetailFragment.class).
                            putExtra("guide_entity", guidesEntity));
                }
            });
        }

        parent.addView(mRootView);
    }

}
