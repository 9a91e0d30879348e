/*
 * Hosts RedListFragment in the container layout and passes the intent's isYesterday string to it,
 * so the fragment decides whether yesterday's or today's ranking is shown.
 */
package com.belnevia.wisedu.user.redlist;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;

/**
 * @desc  小红人排行榜
 */

public class RedListActivity extends MvpActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        String isYesterday = "NO";
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives null here, which the fragment treats like any value other than
            // "YES", that is, as today's ranking.
            isYesterday = intent.getStringExtra("isYesterday");
        }
        //检查是否已经存在
        RedListFragment redListFragment = (RedListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when none is found.
        if (redListFragment == null) {
            redListFragment = RedListFragment.newInstance(isYesterday);
            getSupportFragmentManager().beginTransaction().add(R.id.container, redListFragment)
                    .commit();
        }
    }
}
