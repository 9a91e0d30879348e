/*
 * Lists the classes linked to the cached teacher_id, one text row each, and reloads the list
 * whenever an InsertTeacherEvent or LogoutClassEvent arrives on the main thread. The presenter
 * fetches the data and hands it back through showTeacherClas, which replaces the shared list that
 * the inner adapter reads. The title bar action and each row open EditClassFragment in a
 * ContainerActivity: with isEdit false for a new class, or with isEdit true plus the row's bean.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.event.InsertTeacherEvent;
import com.belnevia.wisedu.todayschool.event.LogoutClassEvent;
import com.belnevia.wisedu.todayschool.view.contract.contract.BanZhuRenContract;
import com.belnevia.wisedu.todayschool.view.contract.presenter.BanZhuRenPresenter;
import com.belnevia.wisedu.todayschool.view.fragment.EditClassFragment;
import com.ixsalio.http.model.AssociateClassBean;
import com.module.basis.system.cache.db.CacheFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的班级（教师关联的班级）：点击进入编辑，右上角添加班级
 */
public class BanZhuRenActivity extends MvpActivity implements BanZhuRenContract.View {
    @BindView(R.id.rvTeacherClass)
    RecyclerView rvTeacherClass;
    private BanZhuRenPresenter mPresenter;
    /**
     * The single backing list for ClassAdapter. It is cleared and refilled in place, so the
     * adapter keeps the same reference.
     */
    private final List<AssociateClassBean.DataBean> classes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ban_zhu_ren);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events reach only a live activity.
        EventBus.getDefault().register(this);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleName("我的班级");
        titleBar.setRightActionName("添加");
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ContainerActivity.getIntent(BanZhuRenActivity.this, EditClassFragment.class)
                        .putExtra("isEdit", false));
            }
        });
        rvTeacherClass.setLayoutManager(new LinearLayoutManager(this));
        rvTeacherClass.setAdapter(new ClassAdapter());
        mPresenter = new BanZhuRenPresenter(this);
        loadClasses();
    }

    private void loadClasses() {
        // With no cached teacher_id, the presenter receives null.
        mPresenter.getTeacherClassRoom(CacheFactory.loadSpCache("teacher_id", String.class, null));
    }

    @Override
    public void showTeacherClas(AssociateClassBean bean) {
        classes.clear();
        // Null data leaves the list empty instead of keeping the old rows.
        if (bean.getData() != null) {
            classes.addAll(bean.getData());
        }
        // A full refresh, since the whole list has been replaced.
        rvTeacherClass.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void closeWaveProgress() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertTeacher(InsertTeacherEvent event) {
        loadClasses();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutClass(LogoutClassEvent event) {
        // Reloads regardless of the value isLogout holds.
        loadClasses();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class ClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are plain TextViews built in code, with padding in raw pixels.
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setPadding(40, 36, 40, 36);
            tv.setTextColor(Color.BLACK);
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final AssociateClassBean.DataBean bean = classes.get(position);
            // For example, grade 三年级, class 2 and course 语文 give 三年级2班  语文; a bzr of 1 appends
            // （班主任）.
            String text = bean.getGradeName() + bean.getClassName() + "班  " + bean.getCourseName();
            ((TextView) holder.itemView).setText(bean.getBzr() == 1 ? text + "（班主任）" : text);
            // The listener captures this row's bean, so rebinding a recycled view replaces it with
            // the new row's bean.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ContainerActivity.getIntent(BanZhuRenActivity.this, EditClassFragment.class)
                            .putExtra("isEdit", true)
                            .putExtra("classBean", bean));
                }
            });
        }

        @Override
        public int getItemCount() {
            return classes.size();
        }
    }
}
