/*
 * Activity screen that only inflates the activity_sub_con_list_activtiy layout when it is created,
 * on top of the MvpActivity base.
 */
package com.belnevia.wisedu.plus.ui.rongcloud.rongsubcon;

import android.os.Bundle;

import com.belnevia.wisedu.plus.base.MvpActivity;

public class SubConListActivity  extends MvpActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belnevia.wisedu.R.layout.activity_sub_con_list_activtiy);
    }
}
