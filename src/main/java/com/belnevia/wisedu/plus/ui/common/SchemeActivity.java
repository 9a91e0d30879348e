package com.belnevia.wisedu.plus.ui.common;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.module.basis.comm.ModuleCommImpl;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.UserUtil;
import com.belnevia.wisedu.user.widget.DialogUtils;

import java.util.Locale;

public class SchemeActivity extends MvpActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schema);
        Uri uri = getIntent().getData();
        if(uri != null){
            String action = uri.getQueryParameter("action");
            String openUrl = uri.getQueryParameter("openUrl");
            String pushTenantId = uri.getQueryParameter("tenantId");
            String tenantName = uri.getQueryParameter("tenantName");
            // Fallback label used in the mismatch dialog text when the URI carries no tenantName.
            tenantName = TextUtils.isEmpty(tenantName)?"该所":tenantName;
            String id = uri.getQueryParameter("freshId");
            String localUrl = uri.getQueryParameter("localUrl");
            String tipContent = uri.getQueryParameter("tips");
            String userTenantId = ModuleCommImpl.getInstance().getTenantId();
            // True only when the user's tenant is non-empty and equals the push tenant ignoring
            // case; for example, user "A1" and push "a1" gives true.
            boolean sameTenant = !TextUtils.isEmpty(userTenantId)&&userTenantId.equalsIgnoreCase(pushTenantId);
            //这里的tenantId为空代表该推送不需要判断租户等问题
            if(TextUtils.isEmpty(pushTenantId)
                    || TextUtils.isEmpty(userTenantId)){
                sameTenant = true;
            }
            // When not logged in, every action is dropped. The login page opens only if
            // third-party login is needed or tenant info is known, and the activity closes either
            // way, so the code below can assume a logged-in user.
            if(!SystemManager.getInstance().isLogin()){
                TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
                if (ModuleCommImpl.getInstance().isNeedThirdPartyLogin() || tenantInfo != null) {
                    PageHelper.openLoginPage();
                }
                finish();
                return;
            }
            // Compared case-sensitively here, whereas "openPage" below ignores case.
            if("openFresh".equals(action)){
                if(sameTenant){
                    if(SystemManager.getInstance().isLogin()) {
                        // When the circle is not shown, a permission dialog explains why and the
                        // activity stays open until a button is tapped.
                        if(UserUtil.isShowCircle()) {
                            Goto.gotoFreshDetailActivity(this, id);
                            finish();
                        }else{
                            Dialog dialog = DialogUtils.getCenterDialog(this
                                    ,R.layout.layout_perssion_dialog);
                            TextView view = (TextView)dialog.findViewById(R.id.tv_desc);
                            view.setText(R.string.permission_tip);
                            // Shared by the close and confirm buttons: it goes home if still
                            // logged in, otherwise to the login page, and finishes in both cases.
                            View.OnClickListener listener = new View.OnClickListener(){

                                @Override
                                public void onClick(View view) {
                                    if(SystemManager.getInstance().isLogin()) {
                                        startActivity(new Intent(SchemeActivity.this, HomeActivity.class));
                                        finish();
                                    }else{
                                        PageHelper.openLoginPage();
                                        finish();
                                    }
                                }
                            };
                            dialog.findViewById(R.id.notification_close).setOnClickListener(listener);
                            dialog.findViewById(R.id.i_know).setOnClickListener(listener);
                            dialog.show();
                        }
                    }
                    return;
                }
                // Tenant mismatch: the dialog text is filled with the push tenant name (or the
                // fallback) and the circle name from TenantInfo.
                Dialog dialog = DialogUtils.getCenterDialog(this
                        ,R.layout.layout_perssion_dialog);
                TextView view = (TextView)dialog.findViewById(R.id.tv_desc);
                view.setText(String.format(Locale.CHINA,"您无权访问%s的%s，去看看自己校内新鲜事吧~"
                        ,tenantName, TenantInfo.getCircleName()));
                View.OnClickListener listener = new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        if(SystemManager.getInstance().isLogin()) {
                            startActivity(new Intent(SchemeActivity.this, HomeActivity.class));
                            finish();
                        }else{
                            PageHelper.openLoginPage();
                            finish();
                        }
                    }
                };
                dialog.findViewById(R.id.notification_close).setOnClickListener(listener);
                dialog.findViewById(R.id.i_know).setOnClickListener(listener);
                dialog.show();
                return;
            }
            if("openPage".equalsIgnoreCase(action)){
                if(uri.toString().startsWith("campusnextins://mamp://youzan")) {
                    JumpUtils.jumpByUrl(this, uri.toString().replace("campusnextins://",""));
                }
                finish();
                return;
            }
            // freshId must be present, not the literal "undefined", and from the matching tenant.
            // A mismatched tenant shows no dialog here and falls through to the later checks.
            if(!TextUtils.isEmpty(id)&&!"undefined".equalsIgnoreCase(id)&&sameTenant){
                if(!TextUtils.isEmpty(localUrl)&&!"undefined".equalsIgnoreCase(localUrl)) {
                    // Extra parameters are appended with a leading "&"; for example, localUrl
                    // "page?x=1" with resourceId "7" becomes "page?x=1&resourceId=7".
                    String resourceId = uri.getQueryParameter("resourceId");
                    String redirect = uri.getQueryParameter("redirect");
                    if(!TextUtils.isEmpty(resourceId)) {
                        localUrl = localUrl + "&resourceId=" + resourceId;
                    }
                    if(!TextUtils.isEmpty(redirect)) {
                        localUrl = localUrl + "&redirect=" + redirect;
                    }
                    Goto.gotoConsultDetailActivity(this, localUrl, id);

                }else {
                    // Without a usable localUrl, only the id is passed to the detail page.
                    Goto.gotoConsultDetailActivity(this, id);
                }
                finish();
                return;
            }
            // Only the confirm button gets a listener here; it either goes home or opens login,
            // then finishes.
            if(!TextUtils.isEmpty(tipContent)){
                Dialog dialog = DialogUtils.getCenterDialog(this
                        ,R.layout.layout_perssion_dialog);
                TextView view = (TextView)dialog.findViewById(R.id.tv_desc);
                view.setText(tipContent);
                dialog.findViewById(R.id.i_know).setOnClickListener(
                        new View.OnClickListener(){

                            @Override
                            public void onClick(View view) {
                                if(SystemManager.getInstance().isLogin()) {
                                    startActivity(new Intent(SchemeActivity.this, HomeActivity.class));
                                    finish();
                                }else{
                                    PageHelper.openLoginPage();
                                    finish();
                                }
                            }
                        }
                );
                dialog.show();
                return;
            }
            if(!TextUtils.isEmpty(openUrl)) {
                JumpUtils.jumpByUrl(this, openUrl);
                finish();
                return;
            }
            if(uri.getQuery() != null && uri.getQuery().startsWith("mamp://")){//带参数的跳转
                JumpUtils.jumpByUrl(this,uri.getQuery());
                finish();
                return;
            }
            // Nothing matched, so the home screen opens, and the activity finishes below.
            startActivity(new Intent(this, HomeActivity.class));
        }else{
            // Without a URI the same login rule applies, but the home screen is started afterwards
            // regardless.
            if(!SystemManager.getInstance().isLogin()){
                TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
                if (ModuleCommImpl.getInstance().isNeedThirdPartyLogin() || tenantInfo != null) {
                    PageHelper.openLoginPage();
                }
            }
            startActivity(new Intent(this, HomeActivity.class));
        }
        // Reached only by the fallback paths; every branch that shows a dialog or forwards
        // elsewhere has already returned.
        finish();
    }
}
