/*
 * Shows one tab per distinct class linked to the current user, each page being a ClassFragment,
 * and pushes search-box text to every page. onCreateView binds views, adds the search watcher,
 * then starts the class request in initTab. onNext rebuilds the fragments and titles lists, and
 * onCompleted attaches the pager adapter that reads those same lists. The search watcher and the
 * adapter both go through the fragments field, so replacing it changes what each of them sees.
 * onDestroyView cancels the request and clears the bound views.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.ixsalio.http.model.AssociateClassBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * @Description: 我的同学
 */
public class MyClassmateFragment extends Fragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.wpv)
    WaveProgressView wpv;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.class_tab)
    TabLayout classTab;
    @BindView(R.id.class_page)
    ViewPager classPage;

    /**
     * Kept parallel to fragments: entry i is the tab label for page i, and both lists are rebuilt
     * together in onNext.
     */
    private List<String> titles;

    public static MyClassmateFragment newInstance() {
        return new MyClassmateFragment();
    }

    /**
     * Starts empty so that text typed before the data arrives loops over nothing; onNext replaces
     * the whole list rather than adding to it.
     */
    private List<ClassFragment> fragments = new ArrayList<>();

    Unbinder unbinder;

    /**
     * Held so onDestroyView can cancel a request still in flight.
     */
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_classmate, container, false);

        // Binding must come before initTab, which uses classPage and classTab.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initSearch(view);
        initTab();
        return view;
    }

    private void initSearch(View view) {
        EditText editText = view.findViewById(R.id.classmateTopSearch);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every page receives the full current text, including "" when the box is cleared,
                // so each page applies its own filter.
                String search = s.toString();
                for (ClassFragment fragment : MyClassmateFragment.this.fragments){
                    fragment.setSearch(search);
                }
            }
        });
    }

    private void initTab() {
        String student_id = null;

        // Teachers ("T") are looked up by teacher_id and every other type by user_id; the chosen
        // value is sent as the request's student_id.
        String user_type = CacheFactory.loadSpCache("user_type", String.class, null);
        if (user_type.equals("T")){
            student_id = CacheFactory.loadSpCache("teacher_id",String.class,null);
        }else {
            student_id = CacheFactory.loadSpCache("user_id",String.class,null);
        }

        // The adapter is attached only in onCompleted, so tabs appear after onNext has built the
        // complete page list.
        subscription = RetrofitManage.getInstance().getAssociateClass(student_id)
                .compose(TransformUtils.<AssociateClassBean>defaultSchedulers())
                .subscribe(new Subscriber<AssociateClassBean>() {
                    @Override
                    public void onCompleted() {


                        // Once linked, the tab row takes its labels from the adapter's
                        // getPageTitle, and those labels come from titles.
                        classTab.setupWithViewPager(classPage);
                        // Keeps up to five pages on each side of the current one alive, so
                        // switching tabs does not rebuild nearby class pages.
                        classPage.setOffscreenPageLimit(5);

                        ClassPageAdapter classPageAdapter = new ClassPageAdapter(getChildFragmentManager());
                        classPage.setAdapter(classPageAdapter);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AssociateClassBean associateClassBean) {
                        //处理数据

                        List<AssociateClassBean.DataBean> data = associateClassBean.getData();

                        // Fresh lists replace the old ones, so a repeated response does not add
                        // duplicate pages.
                        fragments = new ArrayList<>();
                        titles = new ArrayList<>();
                        List<Integer> skbjS = new ArrayList<>();
                        for (int i = 0;i < data.size();i++){
                            AssociateClassBean.DataBean dataBean = data.get(i);
                            // Entries are de-duplicated by skbj, and the first entry for each
                            // value supplies the title; for example, entries with skbj 3, 3, 5
                            // give two tabs, and gradeName "G1" with className "2" gives the title
                            // "G12班".
                            if (!skbjS.contains(dataBean.getSkbj())) {
                                skbjS.add(dataBean.getSkbj());
                                titles.add(dataBean.getGradeName() + dataBean.getClassName() + "班");
                                ClassFragment classFragment = ClassFragment.getInstance(dataBean.getSkbj());
                                fragments.add(classFragment);
                            }
                        }

                    }
                });


        classPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops the callbacks from touching views after they are unbound below.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Sets the bound view fields back to null; after this the views must not be used.
        unbinder.unbind();
    }

    private void initView() {

    }

    /**
     * Reads the outer fragments and titles lists on every call, so those lists must stay the same
     * length.
     */
    private class ClassPageAdapter extends FragmentPagerAdapter {
        public ClassPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
