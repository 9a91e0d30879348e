/*
 * Lets a teacher invite parents to a class, either by sharing an invite link to WeChat or by
 * opening the QR-code screen with the same link. init_View reads the teacher and class from the
 * Intent and wires the clicks. initData, which needs those values and so runs after it, builds the
 * link locally and also asks the server for one. inviteLink is shared state: onClick reads
 * whatever value it holds at the moment of the tap.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ShareUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import rx.Subscriber;

import zzxx.bean.InviteLinkBean;

public class InviteParentsActivity extends MvpActivity implements View.OnClickListener {
    private String inviteLink;
    private String teaName;
    private String className;
    private String teaId;
    private int classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_parents);
        init_View();
        initData();
    }

    private void initData() {
        // A link is built only when a teacher id is present and classId is not the -1 default that
        // marks a missing extra.
        if (!TextUtils.isEmpty(teaId) && classId != -1) {
            // Whichever assignment runs last wins: the local link below is set right after
            // subscribing, and onNext may replace it later with the server's URL. Errors are
            // ignored, so on failure the local link stays.
            RetrofitManage.getInstance()
                    .getLinks(teaId, classId)
                    .compose(TransformUtils.<InviteLinkBean>defaultSchedulers())
                    .subscribe(new Subscriber<InviteLinkBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(InviteLinkBean inviteLinkBean) {
                            inviteLink = inviteLinkBean.getDatas().getUrl();
                        }
                    });
            int schoolId = CacheFactory.loadSpCache("school_id", int.class, -1);
            // The base URL comes from the cache, with a fallback when none is stored. Parameters
            // follow the "?" each with a leading "&". For example, teaId "t1", classId 5 and
            // school 3 give
            // ...joinClass/index.html?&teacherId=t1&classId=5&teacherName=...&className=...&schId=3.
            // Names are Uri.encode'd so spaces and Chinese text stay valid, and schId is -1 when
            // no school id is cached.
            String webUrl = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://school.example/") + "joinClass/index.html?";
            inviteLink = webUrl + "&teacherId=" + teaId + "&classId=" + classId + "&teacherName=" + Uri.encode(teaName) + "&className=" + Uri.encode(className) + "&schId=" + schoolId;
        }
    }

    private void init_View() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        RelativeLayout rlInviteWechat = (RelativeLayout) findViewById(R.id.rl_invite_wechat);
        RelativeLayout rlInviteQrcode = (RelativeLayout) findViewById(R.id.rl_invite_qrcode);

        rlInviteQrcode.setOnClickListener(this);
        rlInviteWechat.setOnClickListener(this);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        teaName = intent.getStringExtra("teaName");
        className = intent.getStringExtra("className");
        teaId = intent.getStringExtra("teaId");
        classId = intent.getIntExtra("classId", -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_invite_wechat://微信链接邀请
                // The WeChat share is skipped when no link exists. The QR screen is opened
                // regardless, and it reports an empty link itself.
                if (!TextUtils.isEmpty(inviteLink)) {
                    ShareUtils.share("Wechat", inviteLink, teaName + "老师邀请您加入班级", InviteParentsActivity.this, ShareUtils.LINK);
                }
                break;
            case R.id.rl_invite_qrcode:
                JumpUtils.jump2QrcodeInvite(this, teaName, className, inviteLink);
                break;
        }
    }
}
