/*
 * Shows one guide passed in as a parcelable argument. newInstance stores the guide in the
 * arguments bundle. onViewCreated calls initData once the bound views exist. initData sets the
 * title from the guide's question and adds one section block per section to the container.
 */
package com.belnevia.wisedu.plus.ui.teacher.search.guidedetail;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.BoyaGuide;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class GuideDetailFragment extends MvpFragment implements GuideDetailContract.View {

    public static final String GUIDE_ENTITY = "guide_entity";

    GuideDetailPresenter presenter;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_section_container)
    LinearLayout llSectionContainer;

    public static GuideDetailFragment newInstance(BoyaGuide guidesEntity) {
        GuideDetailFragment fragment = new GuideDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(GUIDE_ENTITY, guidesEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new GuideDetailPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_search_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Returns without touching any view when the arguments, the guide or its section list are
     * missing or empty, so the layout keeps its defaults.
     */
    private void initData() {
        if (getArguments() != null) {
            BoyaGuide guidesEntity = getArguments().getParcelable(GUIDE_ENTITY);
            if (guidesEntity == null || guidesEntity.getSectionList() == null || guidesEntity.getSectionList().isEmpty()) {
                return;
            }

            titleBar.setTitleName(guidesEntity.getQuestion());

            for (BoyaGuide.SectionListEntity sectionListEntity : guidesEntity.getSectionList()) {
                // Each holder adds its own inflated view to llSectionContainer in its constructor,
                // so no reference is kept, and sections appear in list order.
                new ViewHolderGuideDetail(getActivity(), llSectionContainer, sectionListEntity);
            }
        }
    }
}
