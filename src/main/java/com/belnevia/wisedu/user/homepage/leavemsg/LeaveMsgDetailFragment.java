/*
 * Shows one leave message (its author, text and time) with a paged list of replies beneath it.
 * When the view is created, the arguments supply the message id and a manager flag. A detail
 * request then fills the header, while a separate paged request fills the reply list through a
 * header/footer wrapper. Tapping a reply, the done icon or the bottom bar opens a comment dialog.
 * A LeaveMsgCommentEvent resets paging and reloads the replies. Delete goes from the title bar
 * action through an action sheet and a confirm dialog, then finishes the activity and posts
 * DelLeaveMsgEvent.
 */
package com.belnevia.wisedu.user.homepage.leavemsg;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.DelLeaveMsgEvent;
import com.belnevia.wisedu.plus.model.LeaveComment;
import com.belnevia.wisedu.plus.model.LeaveMsg;
import com.belnevia.wisedu.plus.model.LeaveMsgCommentEvent;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.spannable.ExpandTextView;
import com.belnevia.wisedu.user.homepage.leavemsg.adapter.LeaveMsgDetailAdapter;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.utils.ShowCopyPopUtils;
import com.belnevia.wisedu.user.utils.SpanStringUtils;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaveMsgDetailFragment extends MvpFragment implements View.OnClickListener {
    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    public static final String MSG_ID = "msg_id";
    public static final String IS_MANAGER = "is_manager";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.user_head_icon)
    ImageView userHeadIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_colleage)
    TextView userColleage;
    @BindView(R.id.user_head_content)
    com.belnevia.wisedu.spannable.ExpandTextView userHeadContent;
    @BindView(R.id.user_detail_time)
    TextView userDetailTime;
    @BindView(R.id.user_detail_done)
    ImageView userDetailDone;
    @BindView(R.id.triangle)
    ImageView triangle;
    @BindView(R.id.comment_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.circle_detail_bg)
    LinearLayout circleDetailBg;
    @BindView(R.id.fresh_nest_scroll_view)
    NestedScrollView freshNestScrollView;
    @BindView(R.id.refresh_comment)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.fresh_detail_comment)
    TextView freshDetailComment;
    @BindView(R.id.fresh_relative_bottom)
    RelativeLayout freshRelativeBottom;
    /**
     * Message id from the arguments, or 0 when none were given. It is used by the detail,
     * reply-list and delete requests and is handed to the adapter.
     */
    long id;
    /**
     * Stays false when the fragment has no arguments.
     */
    boolean isManager;

    HeaderAndFooterWrapper headerAndFooterWrapper;
    LeaveMsgDetailAdapter adapter;
    TwinklingRefreshWrapper refreshWrapper;

    /**
     * The same instance backs the adapter, so changing it and then notifying the wrapper is what
     * refreshes the rows.
     */
    List<LeaveMsg> list;
    LinearLayoutManager layoutManager;
    /**
     * Next reply page to request. It starts at 1, goes up after each non-null response and is
     * reset to 1 by onUpdateCommentList.
     */
    int pageNo = 1;
    /**
     * Null until the detail request returns, which is why each click handler checks it first.
     */
    LeaveMsg leaveMsg;

    /**
     * Built lazily on the first delete request and reused after that.
     */
    AlertDialog notifyDialog;


    /**
     * Packs the id and manager flag into the arguments bundle, so they come back when
     * onViewCreated reads them.
     */
    public static LeaveMsgDetailFragment newInstance(long id, boolean isManager) {
        LeaveMsgDetailFragment detailFragment = new LeaveMsgDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(MSG_ID, id);
        bundle.putBoolean(IS_MANAGER, isManager);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }


    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leave_msg_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, id keeps 0 and isManager keeps false.
        if (getArguments() != null) {
            id = getArguments().getLong(MSG_ID, 0);
            isManager = getArguments().getBoolean(IS_MANAGER);
        }
        // Order matters: initData creates list, adapter and wrapper before any reply response can
        // arrive. initRefreshLayout builds refreshWrapper before it fires the first list request,
        // whose callback uses refreshWrapper.
        initListener();
        initData();
        getMediadetail();
        initRefreshLayout();
    }

    private void getMediadetail() {
        // Asynchronous: a null result is ignored, leaving the header unfilled and leaveMsg null.
        ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseMediaApi.getMediaDetail(id), new BaseObserver<LeaveMsg>() {
            @Override
            public void onNextDo(LeaveMsg leaveMsg1) {
                if (leaveMsg1 != null) {
                    leaveMsg = leaveMsg1;
                    setData();
                }
            }
        });
    }

    /**
     * Called only after a non-null detail has been stored in leaveMsg.
     */
    private void setData() {


        /**
         * 只有管理者或留言者本人才有导航栏的更多操作图标
         * */
        if (isManager || TextUtils.equals(leaveMsg.userId, SystemManager.getInstance().getUserId())) {
            titleBar.setRightActionIcon(R.drawable.icon_more);
        } else {
            titleBar.setRightActionIcon(0);
        }
        UserSimple userSimple = leaveMsg.commenter;
        ImageLoaderUtil.displayAvatar(userSimple.avatar, userHeadIcon, userSimple.getUserRole());
        userName.setText("" + userSimple.alias);
        userColleage.setText(userSimple.branchName);
        // Topic spans are applied first, then emotion spans are applied to that result.
        SpannableString spannableString = new SpannableString(leaveMsg.content);
        userHeadContent.setText(SpanStringUtils.getEmotionContent(SpanStringUtils.getTopicContent(spannableString)), true);
        userDetailTime.setText("" + leaveMsg.createTimeStr);
        // Shows or hides the triangle and background from the message's own child comments.
        // getCommentList sets the same two views from the loaded list, so whichever response
        // arrives last decides.
        if (ListUtils.isEmpty(leaveMsg.childComments)) {
            triangle.setVisibility(View.GONE);
            circleDetailBg.setVisibility(View.GONE);
        } else {
            triangle.setVisibility(View.VISIBLE);
            circleDetailBg.setVisibility(View.VISIBLE);
        }
    }


    private void initData() {

        // Vertical list with nested scrolling and scroll-container behaviour turned off.
        list = new ArrayList<>();
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setScrollContainer(false);
        recyclerView.addItemDecoration(new DividerDecoration());
        // The adapter is given the shared list and the message id; the RecyclerView gets the
        // wrapper, not the adapter.
        adapter = new LeaveMsgDetailAdapter(mActivity, list, id);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores positions outside the loaded replies.
                if (position >=0 && position<list.size()) {
                    LeaveMsg leaveMsg = list.get(position);
                    // Inside this listener the local leaveMsg is the tapped reply and the field is
                    // reached through LeaveMsgDetailFragment.this. A dialog opens only once the
                    // detail has loaded and the reply's userId differs from its commenter's
                    // userId. The reply's userId becomes the comment target.
                    if(LeaveMsgDetailFragment.this.leaveMsg != null && !TextUtils.equals(leaveMsg.userId, leaveMsg.commenter.userId)){
                        LeaveComment comment = new LeaveComment(LeaveMsgDetailFragment.this.leaveMsg.mediaId, LeaveMsgDetailFragment.this.leaveMsg.id, leaveMsg.userId);
                        JumpUtils.jump2CommentDialog(mActivity, comment);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returns false, so long clicks are not consumed here.
                return false;
            }
        });
        recyclerView.setAdapter(headerAndFooterWrapper);
        adapter.setManager(isManager);

    }


    /**
     * Pull-to-refresh is disabled and onRefresh does nothing, so the only paging path is
     * load-more, which requests the next page.
     */
    private void initRefreshLayout() {
        refreshWrapper = new TwinklingRefreshWrapper(refreshLayout, new TwinklingRefreshWrapper.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                getCommentList(id, false);
            }
        });

        refreshLayout.setScrollContainer(false);
        refreshLayout.setEnableRefresh(false);
        // Loads the first page right away, with pageNo still 1.
        getCommentList(id, false);
    }

    private void getCommentList(long id, final boolean isUpdate) {

        // Pages hold 20 items. Example: the first call asks for page 1 and pageNo becomes 2, so
        // the next load-more asks for page 2.
        ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseMediaApi.getNewCommentList(id, pageNo, 20), new BaseObserver<List<LeaveMsg>>() {
            @Override
            public void onNextDo(List<LeaveMsg> leaveMsgList) {
                // The loading indicator is stopped before the null check, so a null response still
                // ends it but leaves pageNo unchanged.
                refreshWrapper.finishRefreshLayout(false);
                if (leaveMsgList != null) {
                    pageNo++;
                    refreshWrapper.setLoadMorePraiseEnable(leaveMsgList.size());
                    // True only from the event path, which resets pageNo to 1 first, so page 1
                    // replaces the old rows instead of being appended.
                    if (isUpdate) {
                        list.clear();
                    }
                    list.addAll(leaveMsgList);
                    headerAndFooterWrapper.notifyDataSetChanged();
                    if (ListUtils.isEmpty(list)) {
                        triangle.setVisibility(View.GONE);
                        circleDetailBg.setVisibility(View.GONE);
                    } else {
                        triangle.setVisibility(View.VISIBLE);
                        circleDetailBg.setVisibility(View.VISIBLE);
                    }

                }

            }
        });
    }

    private void initListener() {
        userDetailDone.setOnClickListener(this);
        freshRelativeBottom.setOnClickListener(this);
        // The listener is set whether or not setData gave the title bar an icon.
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                initSheetDialog();
            }
        });
        userHeadContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup copies the raw content string, not the span-processed text shown. The
                // long press is always consumed, even before the detail has loaded.
                if (leaveMsg !=null) {
                    ShowCopyPopUtils.showCopyPopWindow(mActivity, userHeadContent, 0, null, leaveMsg.content, null);
                }
                return true;
            }
        });
        userHeadIcon.setOnClickListener(this);
        userName.setOnClickListener(this);
    }

    /**
     * Deletes by the argument id. On success it finishes the activity and then posts
     * DelLeaveMsgEvent carrying that id.
     */
    private void delLeaveMsg() {
        ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseMediaApi.delLeaveMsg(id), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                mActivity.finish();
                DelLeaveMsgEvent delLeaveMsg = new DelLeaveMsgEvent();
                delLeaveMsg.id = id;
                EventBus.getDefault().post(delLeaveMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The done icon and the bottom bar both open the comment dialog with an empty target
            // user id, unlike a reply tap, which passes the reply's userId.
            case R.id.user_detail_done:
                if (leaveMsg != null) {
                    LeaveComment comment = new LeaveComment(leaveMsg.mediaId, leaveMsg.id, "");
                    JumpUtils.jump2CommentDialog(mActivity, comment);
                }
                break;
            case R.id.fresh_relative_bottom:
                if (leaveMsg != null) {
                    LeaveComment comment = new LeaveComment(leaveMsg.mediaId, leaveMsg.id, "");
                    JumpUtils.jump2CommentDialog(mActivity, comment);
                }
                break;
            // Avatar and name both open the author's home page.
            case R.id.user_head_icon:
            case R.id.user_name:
                if (leaveMsg != null) {
                    Goto.gotoHomePage(mActivity, leaveMsg.userId);
                }
                break;
        }
    }


    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread because it updates views. Any positive msgId triggers a reload;
     * it is not compared with this fragment's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentList(LeaveMsgCommentEvent leaveMsgCommentEvent) {
        if (leaveMsgCommentEvent.msgId > 0) {
            pageNo = 1;
            getCommentList(id, true);
        }
    }


    /**
     * A new sheet with one red delete item is built on every tap; choosing it opens the confirm
     * dialog.
     */
    private void initSheetDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(mActivity).builder();
        dialog.setTitle("动态操作");
        dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                editAlertDialog();
            }
        });
        dialog.show();
    }

    /**
     * The dialog is built only on the first call and shown every time. It cannot be cancelled, so
     * the user must pick delete or cancel, and cancel does nothing.
     */
    private void editAlertDialog() {
        if (notifyDialog == null) {
            notifyDialog = new AlertDialog(mActivity);
            notifyDialog.builder();
            notifyDialog.setTitle("删除此条留言");
            notifyDialog.setPositiveButton("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delLeaveMsg();
                }
            });
            notifyDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            notifyDialog.setCancelable(false);
        }
        notifyDialog.show();
    }
}
