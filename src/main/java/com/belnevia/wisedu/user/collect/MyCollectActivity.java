/*
 * Hosts MyCollectFragment in the container of a shared layout. It creates and adds the fragment
 * only when none is already attached there.
 */
package com.belnevia.wisedu.user.collect;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;

public class MyCollectActivity extends MvpActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        MyCollectFragment myCollectFragment = (MyCollectFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // A fragment already in the container, such as one the FragmentManager restored after
        // recreation, is reused so it is not added twice.
        if (null == myCollectFragment) {
            myCollectFragment = MyCollectFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.container, myCollectFragment).commit();
        }
    }
}
