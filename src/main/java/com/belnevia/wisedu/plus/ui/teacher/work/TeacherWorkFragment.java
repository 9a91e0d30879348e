/*
 * Hosts the teacher work screen: a title, a check icon, and a sliding tab strip bound to a
 * ViewPager with three pages. onViewCreated builds the pages first and then wires the title and
 * the icon. Each page is an OrgDefaultPageHolder, whose root view the inner WorkPageAdapter adds
 * and removes. currentIndex follows tab selection and picks the holder that disMissPopWindow
 * reads. The icon's selected state decides whether a tap calls disMissPopWindow or showPopWindow,
 * and setChecked and setUnChecked change that state.
 */
package com.belnevia.wisedu.plus.ui.teacher.work;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.todayschool.holder.OrgDefaultPageHolder;

import java.util.ArrayList;
import java.util.List;

public class TeacherWorkFragment extends MvpFragment implements TeacherWorkContract.View {
    @BindView(R.id.feature_tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.feature_page)
    ViewPager viewPage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_check)
    ImageView iv_check;

    private WorkPageAdapter featurePageAdapter;
    TeacherWorkPresenter presenter;

    private List<BaseHolder> holderList;

    /**
     * Tab labels. Their count fixes how many pages initTab creates, and their order matches page
     * positions.
     */
    private String[] titles = {"待办","已办","我发起的"};
    /**
     * Index of the page last chosen through onTabSelect. It starts at 0, the first page, and is
     * used to index holderList.
     */
    private int currentIndex = 0;



    public static TeacherWorkFragment newInstance() {
        return new TeacherWorkFragment();
    }


    @Override
    public void inject() {
        // The presenter is also stored as mBasePresenter so the MvpFragment base can reach it.
        presenter = new TeacherWorkPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_work;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pages are built before the icon handler is wired, so holderList already exists when a
        // tap reaches disMissPopWindow.
        initTab();
        initViews();
    }

    private void initViews() {
        title.setText("工作");
        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state serves as the open/closed flag deciding which of the
                // two calls runs.
                if(iv_check.isSelected()){
                    disMissPopWindow();
                }else{
                    showPopWindow();
                }

            }
        });
    }

    public void initTab() {
        holderList = new ArrayList<>();
        // Creates one holder per title, each made with the activity and a null second argument.
        for(int i = 0; i < titles.length;i++) {
            holderList.add(new OrgDefaultPageHolder(mActivity, null));
        }
        featurePageAdapter = new WorkPageAdapter(holderList);
        viewPage.setAdapter(featurePageAdapter);
        // Runs after setAdapter so the strip links its labelled tabs to pages that already exist.
        tabLayout.setViewPager(viewPage,titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // disMissPopWindow runs with the old index first, and only then is the new
                // position recorded.
                disMissPopWindow();
                currentIndex = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Changes the selected state only when it is currently set, so repeated calls do nothing.
     */
    public void setUnChecked(){
        if(iv_check.isSelected()){
            iv_check.setSelected(false);
        }

    }

    /**
     * Mirror of setUnChecked: sets the selected state only when it is not already set.
     */
    public void setChecked(){
        if(!iv_check.isSelected()){
            iv_check.setSelected(true);
        }

    }

    public void disMissPopWindow(){
        // Needs initTab to have run and currentIndex to be within holderList, or get throws.
        BaseHolder holder = holderList.get(currentIndex);
    }

    public void showPopWindow(){
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings held by the base class once the view is torn down.
        mBaseUnBinder.unbind();
    }

    /**
     * Copies the holder list at construction, so later changes to holderList do not change the
     * page count. Each page's key object is the holder's root view itself, which isViewFromObject
     * compares by identity.
     */
    private class WorkPageAdapter extends PagerAdapter {
        private List<BaseHolder> baseHolderList = new ArrayList<>();
        public WorkPageAdapter(List<BaseHolder> holderList){
            baseHolderList.addAll(holderList);
        }

        @Override
        public int getCount() {
            return baseHolderList.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            BaseHolder baseHolder = baseHolderList.get(position);
            // A null holder adds nothing and makes null the page object for that position.
            if(null != baseHolder) {
                view = baseHolder.getRootView();
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the root view of the holder at this position, which is the same view
            // instantiateItem added and returned.
            container.removeView(baseHolderList.get(position).getRootView());
        }

    }
}
