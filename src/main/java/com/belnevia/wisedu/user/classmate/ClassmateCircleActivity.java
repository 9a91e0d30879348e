/*
 * Hosts a single SchoolCircleFragment in R.id.container beneath a TitleBar whose name comes from
 * TenantInfo.getCircleName(). Tapping the title bar scrolls that fragment back to the top.
 */
package com.belnevia.wisedu.user.classmate;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class ClassmateCircleActivity extends MvpActivity {
    SchoolCircleFragment fragment;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classmate_circle);
        ButterKnife.bind(this);

        titleBar.setTitleName(TenantInfo.getCircleName());
        // Looks for an existing fragment first. After recreation, the one restored by the
        // FragmentManager is reused instead of adding a second copy to the container.
        fragment = (SchoolCircleFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = SchoolCircleFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    fragment).commit();
        }

        // The listener reads the field when clicked, so it acts on whichever fragment was found or
        // created above.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fragment.scrollToTop();
            }
        });
    }
}
