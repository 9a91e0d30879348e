/*
 * Lists the users named by an openIds argument and filters them locally as the user types.
 * onViewCreated stops early when no ids were passed; otherwise it installs the search listeners,
 * creates both lists and asks the presenter, which calls showUserList with a map of users.
 * allUserCompleteList keeps every loaded user, and mUserCompleteList is the filtered list the
 * adapter displays. filterLocal and showUserList both refill that same list object in place, so
 * the adapter keeps showing current data. Tapping a row opens that user's home page.
 */
package com.belnevia.wisedu.plus.ui.userlist;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.contact.adapter.UserCompleteAdapter;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserListFragment extends MvpFragment implements UserListContract.View {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    UserListPresenter presenter;
    String openIds;
    UserCompleteAdapter userCompleteAdapter;
    /**
     * This is the list instance handed to the adapter; after creation it is only cleared and
     * refilled, never reassigned, and row positions index into it.
     */
    List<UserComplete> mUserCompleteList;
    /**
     * Every user from the latest response; each filter pass starts from this list.
     */
    List<UserComplete> allUserCompleteList;
    public static final String OPEN_IDS = "openIds";

    @Override
    public void inject() {
        presenter = new UserListPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_userlist;
    }

    public static UserListFragment newInstance(String openIdList) {
        UserListFragment fragment = new UserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(OPEN_IDS, openIdList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.openIds = getArguments().getString(OPEN_IDS);
        if (TextUtils.isEmpty(openIds)) {
            return;
        }
        initListeners();
        // Both lists are created before the request so that showUserList and filterLocal can fill
        // them.
        mUserCompleteList = new ArrayList<>(20);
        allUserCompleteList = new ArrayList<>(20);
        presenter.getUserList(openIds);
    }

    private void initListeners() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text fires afterTextChanged, which hides this button and restores
                // the full list.
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText = s.toString();
                if (TextUtils.isEmpty(searchText)) {
                    ivClose.setVisibility(View.INVISIBLE);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }
                filterLocal(searchText);
            }
        });
    }

    /**
     * Matches case-sensitive substrings of name, alias or student number; for example "12" keeps
     * anyone whose student number contains 12. An empty query restores every user.
     */
    private void filterLocal(String searchText) {
        mUserCompleteList.clear();
        if (TextUtils.isEmpty(searchText)) {
            mUserCompleteList.addAll(allUserCompleteList);
        } else {
            for (UserComplete user : allUserCompleteList) {
                if (user.getName().contains(searchText)
                        || user.getAlias().contains(searchText)
                        || user.getStudentNo().contains(searchText)
                        ) {
                    mUserCompleteList.add(user);
                }
            }
        }
        // There is no adapter until the first showUserList, so typing before then only updates the
        // list.
        if (rvUser.getAdapter() != null) {
            rvUser.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showUserList(HashMap<String, UserComplete> hashMap) {
        if (userCompleteAdapter == null) {
            // HashMap iteration order is unspecified, so the rows come in no guaranteed order.
            allUserCompleteList = parseArrayListFromHashMap(hashMap);
            mUserCompleteList.addAll(allUserCompleteList);
            userCompleteAdapter = new UserCompleteAdapter(UserListFragment.this, mUserCompleteList);
            userCompleteAdapter.setSearchText(etSearch);
            userCompleteAdapter.setSearchMode(true);
            userCompleteAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(android.view.View view, int position) {
                    // Indexes mUserCompleteList, the filtered list, so a tap during a search opens
                    // the user on that row.
                    UserComplete userComplete = mUserCompleteList.get(position);
                    Goto.gotoHomePage(mActivity, userComplete.getId(), userComplete.getUserRole());
                }
            });
            EmptyWrapper mEmptyWrapper = new EmptyWrapper(userCompleteAdapter);
            mEmptyWrapper.setEmptyView(R.layout.item_contact_empty_people);
            rvUser.setAdapter(mEmptyWrapper);
            rvUser.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            rvUser.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.contact_divider))
                    .sizeResId(R.dimen.contact_divider)
                    .marginResId(R.dimen.contact_space, R.dimen.contact_space).build());
        } else {
            // A later response replaces the full list and drops the current filter, so all users
            // show even if search text is still present.
            allUserCompleteList = parseArrayListFromHashMap(hashMap);
            mUserCompleteList.clear();
            mUserCompleteList.addAll(allUserCompleteList);
            rvUser.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Copies the map's values into a new list and discards the keys.
     */
    public List<UserComplete> parseArrayListFromHashMap(HashMap<String, UserComplete> hashMap) {
        List<UserComplete> userCompleteList = new ArrayList<UserComplete>(20);
        for (Map.Entry<String, UserComplete> entry : hashMap.entrySet()) {
            userCompleteList.add(entry.getValue());
        }
        return userCompleteList;
    }
}
