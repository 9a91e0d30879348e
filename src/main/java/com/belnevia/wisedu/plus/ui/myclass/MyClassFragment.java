/*
 * Shows the members of one class and lets the user filter them locally by text. The class id comes
 * in the argument bundle built by newInstance. onViewCreated reads it, sets up the search box and
 * asks MyClassPresenter for the list, which it receives back in showClassUserList.
 * allUserCompleteList holds the full result and mUserCompleteList is the list the adapter
 * displays, so filtering rebuilds the second one in place and refreshes the RecyclerView. Tapping
 * a row opens that user's home page.
 */
package com.belnevia.wisedu.plus.ui.myclass;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.contact.adapter.UserCompleteAdapter;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.widget.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 全班同学列表
 */

public class MyClassFragment extends MvpFragment implements MyClassContract.View{

    /**
     * Bundle key under which newInstance stores the class id and onViewCreated reads it back.
     */
    public static final String CLASS_ID = "classId";

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;

    UserCompleteAdapter userCompleteAdapter;
    /**
     * Full list from the last server response; filterLocal searches this list and never modifies
     * it.
     */
    List<UserComplete> allUserCompleteList;
    /**
     * The list the adapter displays. It is handed to UserCompleteAdapter once, so it must be
     * cleared and refilled rather than reassigned, or the adapter would keep showing the old list.
     */
    List<UserComplete> mUserCompleteList;

    MyClassPresenter presenter;

    String classId;

    public static MyClassFragment newInstance(String classId){
        MyClassFragment myClassFragment = new MyClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CLASS_ID, classId);
        myClassFragment.setArguments(bundle);
        return myClassFragment;

    }

    @Override
    public void inject() {
        presenter = new MyClassPresenter(this);
        // Passes the same presenter to the base class as mBasePresenter, so the base fragment and
        // this class share one instance.
        mBasePresenter = presenter;
    }

    @Override
    protected boolean isNeedWaveProgress() {
        // Turns on the base class's wave progress indicator; showClassUserList closes it once data
        // arrives.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myclass;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null){
            classId = getArguments().getString(CLASS_ID);
        }
        // With no class id, no listeners are attached, both lists stay null and no request is
        // sent. The lists are created before the request because showClassUserList adds to
        // mUserCompleteList.
        if (!TextUtils.isEmpty(classId)) {
            initListeners();
            mUserCompleteList = new ArrayList<>(20);
            allUserCompleteList = new ArrayList<>(20);
            presenter.getClassUserList(classId);
        }
    }

    private void initListeners() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this button again and
                // restores the full list.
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
                final String searchText = s.toString();
                if (TextUtils.isEmpty(searchText)){
                    ivClose.setVisibility(View.INVISIBLE);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }
                // Each change posts its own filter run 50 ms later with the text captured at that
                // moment. Runs are not cancelled, so they execute in order and the last one
                // reflects the final text.
                etSearch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        filterLocal(searchText);
                    }
                }, 50);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search key is consumed: it just hides the keyboard, because
                // filtering already happens on each text change.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UIUtils.hideIME(v);
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Rebuilds the visible list from the full list. If the list has not loaded yet,
     * allUserCompleteList is still the empty list from onViewCreated, so the result is empty.
     */
    private void filterLocal(String search) {
        mUserCompleteList.clear();
        if (userCompleteAdapter != null) {
            // Passes the search field and the search-mode flag to the adapter before rows are
            // redrawn; the flag is true only when the text is non-empty.
            userCompleteAdapter.setSearchText(etSearch);
            userCompleteAdapter.setSearchMode(!TextUtils.isEmpty(search));
        }

        if (TextUtils.isEmpty(search)){
            mUserCompleteList.addAll(allUserCompleteList);
        } else {
            for (UserComplete user: allUserCompleteList){
                // This is a case-sensitive substring match on name, alias or student number. For
                // example, searching "12" keeps a user whose student number is "2012034", even if
                // the name and alias do not contain it.
                if (user.getName().contains(search) || user.getAlias().contains(search)
                        || user.getStudentNo().contains(search)){
                    mUserCompleteList.add(user);
                }
            }
        }
        if (rvUser.getAdapter() != null){
            // Notifies the adapter attached to the RecyclerView, which is the header/footer
            // wrapper and not UserCompleteAdapter directly.
            rvUser.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showClassUserList(List<UserComplete> userCompleteList) {
        closeWaveProgress();
        // The first response builds the adapter and the list setup. Later responses take the else
        // branch and only swap the data.
        if (userCompleteAdapter == null) {
            // Replaces the empty placeholder list with the server's list, which is then used as
            // the source for every later filter.
            allUserCompleteList = userCompleteList;
            mUserCompleteList.addAll(allUserCompleteList);
            userCompleteAdapter = new UserCompleteAdapter(this,
                    mUserCompleteList);
            userCompleteAdapter.setSearchText(etSearch);
            // Search mode follows any text the user typed before the data arrived.
            userCompleteAdapter.setSearchMode(!TextUtils.isEmpty(etSearch.getText().toString().trim()));
            userCompleteAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes mUserCompleteList, so when a filter is active it refers
                    // to the filtered rows.
                    UserComplete userComplete = mUserCompleteList.get(position);
                    Goto.gotoHomePage(mActivity, userComplete.getId(), userComplete.getUserRole());
                }
            });
            HeaderAndFooterWrapper headerAndFooterWrapper =
                    new HeaderAndFooterWrapper(userCompleteAdapter);
            // Layout shown by the wrapper when there are no rows to display.
            headerAndFooterWrapper.setEmptyView(R.layout.item_contact_empty_people);
            View footer = LayoutInflater.from(mActivity).inflate(R.layout.layout_consult_recycler_footer, null);
            RelativeLayout bottom_tv_rl = (RelativeLayout) footer.findViewById(R.id.bottom_tv_rl);
            // Sets the footer's inner layout to the full screen width; inflating with a null
            // parent would leave it without layout params from a parent.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
            bottom_tv_rl.setLayoutParams(layoutParams);
            headerAndFooterWrapper.addFootView(footer);
            rvUser.setAdapter(headerAndFooterWrapper);
            rvUser.setLayoutManager(new LinearLayoutManager(mActivity, OrientationHelper.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    // Stops this RecyclerView from handling vertical scrolling itself.
                    return false;
                }
            });
            rvUser.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                    .color(getResources().getColor(R.color.contact_divider))
                    .sizeResId(R.dimen.contact_divider)
                    .marginResId(R.dimen.contact_space, R.dimen.contact_space)
                    .build());
        }else {
            allUserCompleteList = userCompleteList;
            // Later responses reset the visible list to every user in the new result.
            mUserCompleteList.clear();
            mUserCompleteList.addAll(allUserCompleteList);
            rvUser.getAdapter().notifyDataSetChanged();
        }
    }

}
