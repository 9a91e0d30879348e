/*
 * Drives the messages tab: three summary rows for system, school and class messages, plus links to
 * contacts, group chat, followed users and classmates. Each summary is drawn from the presenter's
 * local cache, which showCached scans to pick the first entry's text and to decide the unread dot.
 * Network results come back through the show methods, which merge them into the cache and then
 * redraw from it, so the rows read only the cache. Loads happen when the view is created and
 * whenever a refresh event arrives, and the cache is reread on every resume.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.todayschool.event.RefreshMsgEvent;
import com.belnevia.wisedu.todayschool.view.mvp.MessageContract;
import com.belnevia.wisedu.todayschool.view.mvp.MessagePresenter;
import com.ixsalio.http.model.ClassMessageBean;
import com.ixsalio.http.model.SchoolMessageBean;
import com.ixsalio.http.model.SystemMessageBean;
import com.module.basis.system.cache.db.CacheFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页“消息”Tab：系统、学校、班级三类消息（新消息并入本地缓存，显示最新一条与未读红点），
 * 以及通讯录、群聊、我的关注、我的同学入口
 */
public class MessageFragment extends MvpFragment implements MessageContract.View, View.OnClickListener {
    /**
     * The same object as mBasePresenter, held with its concrete type for the message calls.
     */
    private MessagePresenter mPresenter;
    private TextView tvSystemContent;
    private TextView tvSchoolContent;
    private TextView tvClassContent;
    private View systemDot;
    private View schoolDot;
    private View classDot;
    /**
     * Shown or hidden by setHasAssociateClass.
     */
    private View rlMyClassmate;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void inject() {
        mPresenter = new MessagePresenter(this);
        mBasePresenter = mPresenter;
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView detaches the presenter; a rebuilt view attaches it again
        mPresenter.attachView(this);
        tvSystemContent = view.findViewById(R.id.tv_system_msg_content);
        tvSchoolContent = view.findViewById(R.id.tv_school_msg_content);
        tvClassContent = view.findViewById(R.id.tv_class_msg_content);
        systemDot = view.findViewById(R.id.iv_system_msg_dot);
        schoolDot = view.findViewById(R.id.iv_school_msg_dot);
        classDot = view.findViewById(R.id.iv_class_msg_dot);
        rlMyClassmate = view.findViewById(R.id.rl_my_classmate);
        // All seven rows share this fragment as their listener; onClick tells them apart by id.
        int[] rows = {R.id.rl_system_msg, R.id.rl_school_msg, R.id.rl_class_msg, R.id.rl_contacts,
                R.id.rl_group_chat, R.id.rl_my_focus, R.id.rl_my_classmate};
        for (int id : rows) {
            view.findViewById(id).setOnClickListener(this);
        }
        loadMessages();
        // The user id is read from CacheFactory under "user_id" and is null when nothing is
        // stored.
        mPresenter.getAssociateMember(CacheFactory.loadSpCache("user_id", String.class, null), null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在列表页中读过的消息已写回缓存
        showCached();
    }

    private void loadMessages() {
        // Drawing the cache first fills the rows at once while the three requests are in flight.
        showCached();
        mPresenter.getSystemMessage();
        mPresenter.getSchoolMessage();
        mPresenter.getClassMessage();
    }

    private void showCached() {
        List<SystemMessageBean.DataBean> systems = mPresenter.getCacheSystemMessage();
        List<SchoolMessageBean.DataEntity.ListEntity> schools = mPresenter.getCacheSchoolMessage();
        List<ClassMessageBean.DataEntity.ListEntity> classes = mPresenter.getCacheClassMessage();
        // A category shows its dot when at least one cached item is unread, meaning isRead is zero
        // or less and it was not checked locally. For example, isRead 0 with check false counts,
        // while isRead 1 or check true does not.
        boolean systemUnread = false;
        for (SystemMessageBean.DataBean bean : systems) {
            systemUnread |= bean.getIsRead() <= 0 && !bean.isCheck();
        }
        boolean schoolUnread = false;
        for (SchoolMessageBean.DataEntity.ListEntity entity : schools) {
            schoolUnread |= entity.getIsRead() <= 0 && !entity.getCheck();
        }
        boolean classUnread = false;
        for (ClassMessageBean.DataEntity.ListEntity entity : classes) {
            classUnread |= entity.getIsRead() <= 0 && !entity.getCheck();
        }
        // Index 0 is the first item of the most recent response, since merges place the response
        // ahead of older cached items. An empty list passes null, which shows the no-message text.
        showLatest(tvSystemContent, systemDot, systems.isEmpty() ? null : systems.get(0).getContent(), systemUnread);
        showLatest(tvSchoolContent, schoolDot, schools.isEmpty() ? null : schools.get(0).getTitle(), schoolUnread);
        showLatest(tvClassContent, classDot, classes.isEmpty() ? null : classes.get(0).getTitle(), classUnread);
    }

    private void showLatest(TextView content, View dot, String latest, boolean unread) {
        // The dot is set to GONE rather than INVISIBLE, so it takes no space when hidden.
        content.setText(latest == null ? "暂无消息" : latest);
        dot.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSystemMessage(List<SystemMessageBean.DataBean> list) {
        List<SystemMessageBean.DataBean> kept = mPresenter.getCacheSystemMessage();
        // The response goes first in the merged list.
        List<SystemMessageBean.DataBean> all = new ArrayList<>(list);
        // 几次刷新可能带回同一条消息：留回答里那条（带着服务端的已读），列表页里点过的（check）仍算已读
        list.forEach(bean -> kept.stream().filter(k -> k.isCheck() && TextUtils.equals(k.getUserNewsId(), bean.getUserNewsId()))
                .findAny().ifPresent(k -> bean.setCheck(true)));
        // Example: with cache [A checked, B] and response [A2, C], where A2 shares A's news id, A2
        // is marked checked by the step above. A is removed here, and the cache becomes [A2, C,
        // B].
        kept.removeIf(k -> list.stream().anyMatch(bean -> TextUtils.equals(k.getUserNewsId(), bean.getUserNewsId())));
        all.addAll(kept);
        // Saved before redrawing, because showCached reads only the cache.
        mPresenter.cacheSystemMessage(all);
        showCached();
    }

    @Override
    public void showSchoolMessage(List<SchoolMessageBean.DataEntity.ListEntity> list) {
        List<SchoolMessageBean.DataEntity.ListEntity> kept = mPresenter.getCacheSchoolMessage();
        List<SchoolMessageBean.DataEntity.ListEntity> all = new ArrayList<>(list);
        // Same merge as for system messages, but matched by the numeric id instead of the news id.
        list.forEach(entity -> kept.stream().filter(k -> k.getCheck() && k.getId() == entity.getId())
                .findAny().ifPresent(k -> entity.setCheck(true)));
        kept.removeIf(k -> list.stream().anyMatch(entity -> k.getId() == entity.getId()));
        all.addAll(kept);
        mPresenter.cacheSchoolMessage(all);
        showCached();
    }

    @Override
    public void showClassMessage(List<ClassMessageBean.DataEntity.ListEntity> list) {
        List<ClassMessageBean.DataEntity.ListEntity> kept = mPresenter.getCacheClassMessage();
        List<ClassMessageBean.DataEntity.ListEntity> all = new ArrayList<>(list);
        // Class messages use the same merge, keyed by numeric id.
        list.forEach(entity -> kept.stream().filter(k -> k.getCheck() && k.getId() == entity.getId())
                .findAny().ifPresent(k -> entity.setCheck(true)));
        kept.removeIf(k -> list.stream().anyMatch(entity -> k.getId() == entity.getId()));
        all.addAll(kept);
        mPresenter.cacheClassMessage(all);
        showCached();
    }

    @Override
    public void hideSystemMessage() {
        // Shows the placeholder and hides the dot without changing the cache.
        showLatest(tvSystemContent, systemDot, null, false);
    }

    @Override
    public void hideSchoolMessage() {
        showLatest(tvSchoolContent, schoolDot, null, false);
    }

    @Override
    public void hideClassMessage() {
        showLatest(tvClassContent, classDot, null, false);
    }

    @Override
    public void setHasAssociateClass(boolean associateClass) {
        rlMyClassmate.setVisibility(associateClass ? View.VISIBLE : View.GONE);
    }

    /**
     * 首页统计未读数后通知刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMsg(RefreshMsgEvent event) {
        // 退出登录时结束的首页也会收到：那时已无用户，它的回答不能留给下一个用户
        if (mActivity.isFinishing()) {
            return;
        }
        // Redraws from the cache and sends all three requests again.
        loadMessages();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Most rows open a fragment inside ContainerActivity; the contacts row needs extras, so it
        // builds and starts its own intent.
        Class<?> target;
        if (id == R.id.rl_system_msg) {
            target = SystemMessageFragment.class;
        } else if (id == R.id.rl_school_msg) {
            target = SystemMessageSchoolFragment.class;
        } else if (id == R.id.rl_class_msg) {
            target = SystemMessageClassFragment.class;
        } else if (id == R.id.rl_contacts) {
            // Opens StaffFragment at parentId 0 with the contacts title.
            startActivity(ContainerActivity.getIntent(getNotNullActivity(), StaffFragment.class)
                    .putExtra("parentId", 0)
                    .putExtra("titleName", "通讯录"));
            return;
        } else if (id == R.id.rl_group_chat) {
            target = GroupChatFragment.class;
        } else if (id == R.id.rl_my_focus) {
            target = MyFocusFragment.class;
        } else {
            // Only rl_my_classmate reaches this branch, since it is the one registered row not
            // matched above.
            target = MyClassmateFragment.class;
        }
        startActivity(ContainerActivity.getIntent(getNotNullActivity(), target));
    }
}
