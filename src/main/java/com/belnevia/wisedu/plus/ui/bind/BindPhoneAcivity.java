/*
 * Shows whether a phone number is cached and opens BindPhoneFragment inside ContainerActivity when
 * the button is tapped. initView1 runs in both onCreate and onResume, so after returning from the
 * fragment the label shows any number it cached. The view lookups and the click listener are
 * simply repeated each time.
 */
package com.belnevia.wisedu.plus.ui.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.view.widget.SBUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;

public class BindPhoneAcivity extends AppCompatActivity implements View.OnClickListener{
    private TextView textView;
    private Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        SBUtils.setStatusBarTransAndFullScreen(this);
        initView1();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView1();
    }

    /**
     * 显示当前是否绑定手机
     */
    public void initView1(){
        textView = findViewById(R.id.bind_phone_text);
        String str = CacheFactory.loadSpCache("mobile_phone",String.class,null);
        // With no cached number the label keeps its previous or layout text, since there is no
        // else branch.
        if(str!=null&&!str.isEmpty())
            textView.setText("已绑定手机号:"+str);
        button = findViewById(R.id.bind_phone_button);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bind_phone_button://跳转
                // Started without requesting a result, so this screen learns of a new binding only
                // through the cache reread in onResume.
                startActivity(ContainerActivity.getIntent(this, BindPhoneFragment.class));
                break;
        }
    }
}
