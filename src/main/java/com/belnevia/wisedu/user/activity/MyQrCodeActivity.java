/*
 * Shows the logged-in user's card: avatar, nickname, name, gender badge, college, media mark,
 * newbie medal, and a QR code holding a homepage link for this user and tenant. initView binds the
 * views and clears the title bar. executePageLogic then fills them from SystemManager's login
 * info. If no user is logged in, the views keep their layout defaults.
 */
package com.belnevia.wisedu.user.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.zxing.ScanUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.TrackActivity;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;

public class MyQrCodeActivity extends TrackActivity implements View.OnClickListener {

    private ImageView leftBack;
    private TextView commonTitle;
    private TextView rightIcon;
    private LoginUserInfo userInfo;
    private ImageView qrHead;
    private TextView qrName;
    private ImageView qrGender;
    private TextView qrCollege;
    private ImageView qrCode;
    private TextView nickNameTv;
    private LinearLayout qrLinearGender;
    private ImageView medalOn;
    private ImageView headMark;

    @Override
    protected BaseFragment createFragment(int index, boolean usedCache) {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    public void initView() {
        leftBack = (ImageView) findViewById(R.id.left_icon);
        leftBack.setOnClickListener(this);
        commonTitle = (TextView) findViewById(R.id.common_title);
        commonTitle.setText(UIUtils.getString(R.string.my_qrcode));
        rightIcon = (TextView) findViewById(R.id.right_icon);
        rightIcon.setVisibility(View.GONE);
        qrHead = findViewById(R.id.qr_head);
        qrName = findViewById(R.id.qr_name);
        qrLinearGender = findViewById(R.id.linear_qr_gender);
        qrGender = findViewById(R.id.qr_gender);
        qrCollege = findViewById(R.id.qr_college);
        qrCode = findViewById(R.id.qr_code);
        nickNameTv = findViewById(R.id.nick_name);
        medalOn = findViewById(R.id.qrcode_medal_on);
        medalOn.setOnClickListener(this);
        headMark = findViewById(R.id.qrcode_head_icon_mark);
    }

    @Override
    protected void executePageLogic() {
        userInfo = SystemManager.getInstance().getLoginUserInfo();
        if (userInfo != null) {
            ImageLoaderUtil.displayAvatar(userInfo.img, qrHead, userInfo.userRole);

            // Only the MEDIA role shows the avatar mark; any other role, including null, hides it.
            if ("MEDIA".equals(userInfo.userRole)) {
                headMark.setVisibility(View.VISIBLE);
            } else {
                headMark.setVisibility(View.GONE);
            }

            // The medal is only ever made visible here; without the badge it keeps whatever
            // visibility the layout gives it.
            if (userInfo.isGetNewbieTaskBadge) {
                medalOn.setVisibility(View.VISIBLE);
            }

            // Any gender other than FEMALE, including null, gets the male icon and background.
            if ("FEMALE".equals(userInfo.gender)) {
                qrGender.setImageResource(R.drawable.female);
                qrLinearGender.setBackgroundResource(R.drawable.shape_user_woman_bg);
            } else {
                qrGender.setImageResource(R.drawable.male);
                qrLinearGender.setBackgroundResource(R.drawable.shape_user_gender_bg);
            }
            // The alias takes priority over the name for the nickname line; appending "" shows a
            // null field as the text "null" instead of failing.
            if (StringUtil.isNotEmpty(userInfo.alias)) {
                nickNameTv.setText(userInfo.alias + "");
            } else {
                nickNameTv.setText(userInfo.name + "");
            }
            qrName.setText(userInfo.name + "");
            qrCollege.setText(userInfo.academy + "");
            try {
                // The {id} and {tenantId} placeholders are filled from the user and the tenant. If
                // either value is null, String.replace throws and the catch below leaves the QR
                // view empty.
                String qrCodeStr = "https://www.campus-app.example/CampusNext/?mamp://homepage?id={id}&tenantId={tenantId}".replace("{id}", userInfo.id).replace("{tenantId}", SystemManager.getInstance().getTenantId());
                // The dimension resource is read in pixels and truncated to int before the bitmap
                // is built.
                int height = (int) getResources().getDimension(R.dimen.my_qr_code_height);
                Bitmap bitmap = ScanUtils.createQRCode(qrCodeStr, height);
                qrCode.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; taps on the medal reach this method but hit the default
        // branch.
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            default:
        }
    }

}
