/*
 * Shows a group's members in a five-column grid and opens a member's profile screen when one is
 * tapped. newInstance stores the member list in the fragment arguments under "groupMembers", and
 * onViewCreated reads it back to build the adapter and click listener. Views are bound in
 * onCreateView, before onViewCreated uses rvGroupMembers, and are unbound in onDestroyView.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.view.activity.SelfDataTwoActivity;
import com.belnevia.wisedu.todayschool.view.adapter.GroupMembersAdapter;
import com.ixsalio.http.model.GroupDetailBean;

import java.util.ArrayList;

public class GroupMembersFragment extends MvpFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rvGroupMembers)
    RecyclerView rvGroupMembers;
    Unbinder unbinder;

    /**
     * Keeping the list in the arguments rather than in a field lets it be read back if the
     * fragment is recreated; the key must match the one read in onViewCreated.
     */
    public static GroupMembersFragment newInstance(ArrayList<GroupDetailBean.DatasBean.MembersBean> list) {
        GroupMembersFragment fragment = new GroupMembersFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("groupMembers", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ArrayList<GroupDetailBean.DatasBean.MembersBean> groupMembers = getArguments().getParcelableArrayList("groupMembers");
        // If the argument is missing, the grid gets no layout manager, adapter or click listener,
        // so nothing is shown.
        if (groupMembers != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getNotNullActivity(), 5);
            GroupMembersAdapter adapter = new GroupMembersAdapter(getNotNullActivity(), groupMembers);
            rvGroupMembers.setLayoutManager(gridLayoutManager);
            rvGroupMembers.setAdapter(adapter);
            adapter.setOnItemViewClickListener(new GroupMembersAdapter.OnItemViewClickListener() {
                @Override
                public void onItemClick(int position, String userId) {
                    // A null userId from the adapter means the member can't be looked up, so only
                    // a warning is shown and no screen opens.
                    if (userId == null) {
                        alertWarn("查询不到该用户的信息");
                        return;
                    }
                    Intent intent = new Intent(getNotNullActivity(), SelfDataTwoActivity.class);
                    intent.putExtra("userId", userId);
                    // The adapter was built from this same list, so position indexes both; tapping
                    // the third cell sends groupMembers.get(2).getId() as a string.
                    intent.putExtra("groupUserId", String.valueOf(groupMembers.get(position).getId()));
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void inject() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_members;
    }
}
