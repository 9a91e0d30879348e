/*
 * Activity that only runs the base MvpActivity creation and sets no layout or content of its own.
 */
package com.belnevia.wisedu.plus.ui.home;

import android.os.Bundle;

import com.belnevia.wisedu.plus.base.MvpActivity;

public class AnswerListActivity extends MvpActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
