/*
 * Binds system messages into list rows and handles taps on a row. Each row shows the message
 * content, date and type, plus an unread tip when the server has not marked the message read and
 * no local check exists. A tap reports the read to the server, marks the item checked and stores
 * the whole list as JSON in the cache. It then opens a web page chosen from the message type, the
 * cached user type and the message's jump URL, built on HttpUrl.BASE_WEB_URL.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.time.DateUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.utils.Goto;
import com.ixsalio.http.HttpUrl;
import com.ixsalio.http.model.SysIsReadBean;
import com.ixsalio.http.model.SystemMessageBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.List;

import rx.Subscriber;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean.DataBean, BaseViewHolder> {
    /**
     * The same list reference given to the constructor; clicks update its items and serialize it
     * into the cache.
     */
    private List<SystemMessageBean.DataBean> dataBeans;

    public SystemMessageAdapter(int layoutResId, @Nullable List<SystemMessageBean.DataBean> data) {
        super(layoutResId, data);
        dataBeans = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean.DataBean item) {
        // Content is parsed as HTML, so any markup in it renders as styled text.
        helper.setText(R.id.tvContent, Html.fromHtml(item.getContent()));
        helper.setText(R.id.tvDate, DateUtil.formatKf5Time(item.getCreateTime()));
        // Any type name containing this training label is shown as "教师培训"; all other names are
        // shown unchanged.
        if (item.getTypeName() != null && item.getTypeName().contains("十百千人才培训")) {
            helper.setText(R.id.tvMsgType, "教师培训");
        } else {
            helper.setText(R.id.tvMsgType, item.getTypeName());
        }
        boolean check = item.isCheck();
        // The tip is hidden if the server count says the message is read or the item was checked
        // locally; only an unread, unchecked item shows it.
        if (item.getIsRead() > 0) {
            helper.getView(R.id.rtv_msg_tip).setVisibility(View.GONE);
        } else {
            if (check) {
                helper.getView(R.id.rtv_msg_tip).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.rtv_msg_tip).setVisibility(View.VISIBLE);
            }
        }
        helper.getView(R.id.rlSysMsg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read report is fire-and-forget: its result and errors are ignored, and the
                // UI updates below run without waiting for it.
                RetrofitManage.getInstance()
                        .getSysIsRead(item.getUserNewsId())
                        .compose(TransformUtils.defaultSchedulers())
                        .subscribe(new Subscriber<SysIsReadBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(SysIsReadBean isReadBean) {

                            }
                        });

                helper.getView(R.id.rtv_msg_tip).setVisibility(View.GONE);
                // Marks the item found by layout position and persists the whole list, so the
                // checked flag is kept in the cached copy.
                dataBeans.get(helper.getLayoutPosition()).setCheck(true);
                CacheFactory.refresSpCache(WiseduConstants.AppCache.getSystemMessageKey(),
                        String.class, JSON.toJSONString(dataBeans));

                String user_type = CacheFactory.loadSpCache("user_type", String.class, null);
                String typeName = item.getTypeName();
                String url = item.getJumpUrl();

                // Without a type name nothing is opened, although the read marking above has
                // already happened.
                if (TextUtils.isEmpty(typeName)) {
                    return;
                }

                // Homework and leave messages ignore the jump URL and open a fixed page that
                // depends on the cached user type; for any other user type nothing opens.
                if (typeName.equals("作业")) {
                    if ("T".equals(user_type)) {
                        Goto.gotoAppService(mContext,
                                HttpUrl.BASE_WEB_URL
                                        + "task/client/my_class.html");
                    } else if ("P".equals(user_type)) {
                        Goto.gotoAppService(mContext, HttpUrl.BASE_WEB_URL
                                + "task/parental_client/parental_list.html");
                    }
                } else if (typeName.equals("请假")) {
                    if ("T".equals(user_type)) {
                        String ssoFullUrl = HttpUrl.BASE_WEB_URL + "leave-webview/teacher_leave_list.html";

                        Goto.gotoAppService(mContext, ssoFullUrl);

                    } else if ("P".equals(user_type)) {
                        String cacheStudentID = CacheFactory.loadSpCache("student_id", String.class, null);
                        // The school id defaults to -1 when none is cached, and the student id may
                        // be null, which puts "null" into the query string.
                        int schoolId = CacheFactory.loadSpCache("school_id", int.class,
                                -1);
                        String ssoFullUrl = HttpUrl.BASE_WEB_URL + "leave-webview/student_leave_list.html?studentId=" + cacheStudentID + "&schId=" + schoolId;
                        Goto.gotoAppService(mContext, ssoFullUrl);
                    }
                } else {


                    // Other message types follow the jump URL, skipping empty, blank or literal
                    // "null" values. A URL containing "http" opens as given; otherwise it is
                    // treated as relative, so "notice/1.html" opens BASE_WEB_URL +
                    // "notice/1.html".
                    if (!TextUtils.isEmpty(url) && !url.equals("null") && url.trim().length() != 0) {
                        if (url.contains("http")) {
                            Goto.gotoAppService(mContext,
                                    url);

                        } else {
                            Goto.gotoAppService(mContext, HttpUrl.BASE_WEB_URL +
                                    url);
                        }
                    }
                }
            }
        });

    }
}
