/*
 * Shows the tribes the user belongs to in a RecyclerView. The adapter is built in onCreate around
 * tribeList, and each onResume refills that list from the IM tribe-list request. A row tap opens
 * TribeInfoActivity with the tribe's id. The empty view is shown whenever the list holds nothing
 * after a load or a failed request.
 */
package com.belnevia.wisedu.campus.im.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.im.tribe.adapter.TribleListAdapter;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.model.TribeInfo;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tribes (group chats) the user belongs to. A row opens the tribe's details; its message
 * button opens the group chat.
 */
public class TribeActivity extends MvpActivity {
    /**
     * The adapter is given this same list, so refilling it in place and calling
     * notifyDataSetChanged updates the rows without a new adapter.
     */
    private final List<TribeInfo> tribeList = new ArrayList<>();
    private TribleListAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_tribe);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnBackClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_tribe_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_tribe);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TribleListAdapter(this, tribeList);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes tribeList directly, which holds because the adapter draws
                // exactly this list.
                startActivity(new Intent(TribeActivity.this, TribeInfoActivity.class)
                        .putExtra("tribe_id", tribeList.get(position).tribeId));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded each time, so a tribe joined or quit in its details shows on return.
        ServiceHelper.getInstance().makeRequest(BasePresenter.mRongImApi.getTribeList(), new BaseObserver<List<TribeInfo>>() {
            @Override
            public void onNextDo(List<TribeInfo> tribeInfos) {
                // The list is cleared first, so repeated resumes replace the rows instead of
                // appending duplicates. A null answer leaves the list empty.
                tribeList.clear();
                if (tribeInfos != null) {
                    tribeList.addAll(tribeInfos);
                }
                adapter.notifyDataSetChanged();
                // This runs after the notify, so the empty view reflects the refilled list.
                emptyView.setVisibility(tribeList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable t) {
                // On failure the previous rows stay, and the empty view appears only when nothing
                // has loaded yet.
                super.onError(t);
                emptyView.setVisibility(tribeList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
