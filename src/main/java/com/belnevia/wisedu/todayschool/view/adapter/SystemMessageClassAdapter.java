/*
 * Binds class notices into list rows with a fixed type label and handles taps. The unread tip is
 * hidden when the server says the notice is read or the item was checked locally. A tap reports
 * the read for the cached user and marks the item checked. It then stores the list as JSON under
 * the class message key and opens the notice's jump URL.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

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
import com.ixsalio.http.model.ClassMessageBean;
import com.ixsalio.http.model.IsReadBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.List;

import rx.Subscriber;

public class SystemMessageClassAdapter extends BaseQuickAdapter<ClassMessageBean
        .DataEntity.ListEntity , BaseViewHolder> {
    /**
     * The same list reference given to the constructor; clicks mark its items and serialize it
     * into the cache.
     */
    private List<ClassMessageBean.DataEntity.ListEntity> dataBeans;

    public SystemMessageClassAdapter(int layoutResId, @Nullable List<ClassMessageBean.DataEntity.ListEntity>
            data) {
        super(layoutResId, data);
        dataBeans = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassMessageBean.DataEntity.ListEntity item) {
        helper.setText(R.id.tvContent, item.getTitle());
        helper.setText(R.id.tvDate, DateUtil.formatKf5Time(item.getCreateTime()));
        helper.setText(R.id.tvMsgType, "班级通知");
        boolean check = item.getCheck();

        // 反正都先拿这接口判断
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
                String cache_user_id = CacheFactory.loadSpCache("user_id", String.class,
                        null);
                // Sends the cached user id, the notice id and a fixed 1; the result and any error
                // are ignored, and the row updates immediately.
                RetrofitManage.getInstance()
                        .getIsRead(cache_user_id, item.getId(), 1)
                        .compose(TransformUtils.defaultSchedulers())
                        .subscribe(new Subscriber<IsReadBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(IsReadBean isReadBean) {

                            }
                        });

                helper.getView(R.id.rtv_msg_tip).setVisibility(View.GONE);
                // The item is found by layout position, and the whole list is written under the
                // class message key so the checked flag is kept in the cached copy.
                dataBeans.get(helper.getLayoutPosition()).setCheck(true);
                CacheFactory.refresSpCache(WiseduConstants.AppCache.getClassMessageKey(),
                        String.class, JSON.toJSONString(dataBeans));

                String user_type = CacheFactory.loadSpCache("user_type", String.class, null);
                String url = item.getJumpUrl();

                if (TextUtils.isEmpty("班级通知")) {
                    return;
                }

                // Empty or blank URLs open nothing. A URL containing "http" opens directly, and
                // anything else is appended to BASE_WEB_URL.
                if (!TextUtils.isEmpty(url) && url.trim().length() != 0) {


                    if (url.contains("http")) {
                        Goto.gotoAppService(mContext,
                                url);

                    } else {
                        Goto.gotoAppService(mContext, HttpUrl.BASE_WEB_URL +
                                url);
                    }
                }
            }
        });

    }
}
