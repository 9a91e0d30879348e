/*
 * Displays a tips screen whose header, description and three tip lines are filled from the app
 * name and the tenant's circle name. Three clickable views route through one click handler: the
 * back icon closes the screen, one button opens the logged-in user's home page, and the other
 * opens the home activity.
 */
package com.belnevia.wisedu.user.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.config.WiseduConstants;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.user.utils.Goto;

public class SecretActivity extends MvpActivity implements View.OnClickListener {

    private TextView desc;
    private ImageView back;
    private TextView title;
    private TextView right;
    private Button goPage;
    private Button goClassMate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret);
        findViews();
        // Runs after findViews because desc is only assigned there; calling it first would
        // dereference a null field.
        setDesc();
    }

    private void findViews() {
        desc = ((TextView) findViewById(R.id.desc));

        back = (ImageView) findViewById(R.id.left_icon);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.common_title);
        title.setText("小秘密");
        right = (TextView) findViewById(R.id.right_icon);
        // The shared header layout has a right-hand slot that this screen hides.
        right.setVisibility(View.GONE);
        goPage = ((Button) findViewById(R.id.go_page));
        goPage.setOnClickListener(this);

        goClassMate = ((Button) findViewById(R.id.go_classmate));
        goClassMate.setOnClickListener(this);

        ((TextView)findViewById(R.id.tv0)).setText("勤看"+TenantInfo.getCircleName());
        ((TextView)findViewById(R.id.tv1)).setText("1.勤发"+TenantInfo.getCircleName());
        ((TextView)findViewById(R.id.tv2)).setText("2.多浏览"+TenantInfo.getCircleName());
    }

    private void setDesc() {
        desc.setText("骚年，揣好你的上榜锦囊，拿起你的尚方宝剑，" + "\n" + "开启你的" + WiseduConstants.APP_NAME + "之旅吧！");
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; only the three views registered in findViews reach this handler.
        if (view.getId() == R.id.left_icon) {
            finish();
        } else if (view.getId() == R.id.go_page) {
            LoginUserInfo userInfo=SystemManager.getInstance().getLoginUserInfo();
            // With no logged-in user the tap does nothing and gives no feedback.
            if (userInfo!=null){
                Goto.gotoHomePage(this, userInfo.id, userInfo.userRole);
            }
        }else if (view.getId() == R.id.go_classmate) {
            // Passes the fixed value 1 to gotoHomeActivity, unlike the other button, which needs
            // user details.
            Goto.gotoHomeActivity(this,1);
        }
    }
}
