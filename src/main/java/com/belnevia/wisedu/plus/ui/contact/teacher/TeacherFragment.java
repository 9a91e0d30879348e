/*
 * Shows a drill-down teacher directory driven by a stack of department ids. Each load clears both
 * lists and asks the presenter for the sub-departments and, below the top level, the teachers of
 * that department; showDeportVo and showTeacher then refill the lists. Intent extras read once
 * when the view is created decide what a tapped teacher does: receive the shared content, be
 * returned as the picked user, or have their home page opened. The back button pops the stack and
 * finishes the activity once the stack is empty.
 */
package com.belnevia.wisedu.plus.ui.contact.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.DepartVo;
import com.belnevia.wisedu.plus.model.DisplayItem;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.contact.adapter.DisplayItemAdapter;
import com.belnevia.wisedu.plus.ui.contact.adapter.UserCompleteAdapter;
import com.belnevia.wisedu.plus.ui.welcomenew.OnInviteListener;
import com.belnevia.wisedu.plus.utils.ShareUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.widget.DialogUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Teacher directory: the departments under the open one, then its teachers. Tapping a department
 * opens it; back returns to the one above, and closes the screen at the top. Opened from the
 * contacts with "share_data" (share to a teacher) or "is_at_people"/"is_invite" (pick one).
 */
public class TeacherFragment extends MvpFragment implements TeacherContract.View {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_depart)
    RecyclerView rvDepart;
    @BindView(R.id.rv_teacher)
    RecyclerView rvTeacher;

    /**
     * Also stored into mBasePresenter by inject.
     */
    TeacherPresenter presenter;
    /**
     * Non-null means share mode; pick checks it before the two flags, so it wins over them.
     */
    FreshCustomRes mFreshCustomRes;
    boolean mIsAtPeople;
    boolean mIsInvite;
    /**
     * Ids of the opened departments, innermost first; null is the top.
     */
    LinkedList<String> mDepartIds = new LinkedList<>();
    /**
     * The adapters are built on these same list objects, so both lists are cleared and refilled in
     * place, each change followed by notifyDataSetChanged.
     */
    List<DisplayItem> mDepartItems = new ArrayList<>();
    List<UserComplete> mTeacherList = new ArrayList<>();
    DisplayItemAdapter departAdapter;
    UserCompleteAdapter teacherAdapter;

    @Override
    public void inject() {
        presenter = new TeacherPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_teacher;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The extras come from the host activity's intent, not from fragment arguments.
        Intent intent = mActivity.getIntent();
        mFreshCustomRes = intent.getParcelableExtra("share_data");
        mIsAtPeople = intent.getBooleanExtra("is_at_people", false);
        mIsInvite = intent.getBooleanExtra("is_invite", false);

        titleBar.setTitleName("教职工");
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the current level first. Example: the stack [B, A, null] pops to [A, null]
                // and reloads A. At the top the stack holds only null, so the pop empties it and
                // the activity finishes.
                mDepartIds.pop();
                if (mDepartIds.isEmpty()) {
                    mActivity.finish();
                } else {
                    load(mDepartIds.peek());
                }
            }
        });

        departAdapter = new DisplayItemAdapter(mDepartItems);
        departAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps whose position is outside the current list are ignored.
                if (position >= 0 && position < mDepartItems.size()) {
                    // The flag of each DisplayItem is the department id that showDeportVo put
                    // there.
                    String departId = mDepartItems.get(position).getFlag();
                    mDepartIds.push(departId);
                    load(departId);
                }
            }
        });
        rvDepart.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvDepart.setAdapter(departAdapter);

        teacherAdapter = new UserCompleteAdapter(this, mTeacherList);
        // Share-or-at mode is on with share data or the at flag; the invite flag alone does not
        // turn it on.
        teacherAdapter.setShareOrAtMode(mFreshCustomRes != null || mIsAtPeople);
        teacherAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < mTeacherList.size()) {
                    pick(mTeacherList.get(position));
                }
            }
        });
        rvTeacher.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvTeacher.setAdapter(teacherAdapter);

        // null is pushed first as the top-level marker, so back at the top always finds it and
        // then an empty stack.
        mDepartIds.push(null);
        load(null);
    }

    /**
     * Clears both lists at once so the previous level is not shown while waiting. At the top level
     * (null) only departments are requested; a real department also asks for its teachers, with 0
     * as the second argument.
     */
    private void load(String departId) {
        mDepartItems.clear();
        mTeacherList.clear();
        departAdapter.notifyDataSetChanged();
        teacherAdapter.notifyDataSetChanged();
        presenter.getDeportVo(departId);
        if (departId != null) {
            presenter.getTeacher(departId, 0);
        }
    }

    private void pick(final UserComplete userComplete) {
        // Order of cases: share data first, then invite or at, and otherwise plain browsing.
        if (mFreshCustomRes != null) {
            // Both share outcomes finish the activity, with RESULT_OK on success and
            // RESULT_CANCELED on failure.
            ShareUtils.showShareDialogP2p(mActivity, userComplete, mFreshCustomRes, new ShareUtils.ShareResultListener() {
                @Override
                public void shareSuccess() {
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                }

                @Override
                public void shareFail(String error) {
                    mActivity.setResult(Activity.RESULT_CANCELED);
                    mActivity.finish();
                }
            });
        } else if (mIsAtPeople || mIsInvite) {
            // Invite takes precedence over at. The user is returned only when the dialog reports
            // true; false leaves the screen open.
            if (mIsInvite) {
                DialogUtils.showInviteDialog(mActivity, new OnInviteListener() {
                    @Override
                    public void onInvite(boolean isShare) {
                        if (isShare) {
                            mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("user", userComplete));
                            mActivity.finish();
                        }
                    }
                });
            } else if (userComplete.isLeaderProtect()) {
                alertWarn(R.string.leader_cannot_at);
            } else {
                mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("user", userComplete));
                mActivity.finish();
            }
        } else {
            // Without share, at or invite, tapping a teacher opens their home page with their id
            // and role.
            Goto.gotoHomePage(mActivity, userComplete.getId(), userComplete.getUserRole());
        }
    }

    @Override
    public void showDeportVo(List<DepartVo> deportVos) {
        // A null result leaves the department list empty. Each DepartVo becomes a DisplayItem
        // holding its name, its id as the flag and the same icon.
        mDepartItems.clear();
        if (deportVos != null) {
            for (DepartVo departVo : deportVos) {
                mDepartItems.add(new DisplayItem(departVo.getName(), departVo.getId(), R.drawable.contact_teacher));
            }
        }
        departAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTeacher(List<UserComplete> teacherVoList) {
        // A null result empties the teacher list.
        mTeacherList.clear();
        if (teacherVoList != null) {
            mTeacherList.addAll(teacherVoList);
        }
        teacherAdapter.notifyDataSetChanged();
    }
}
