/*
 * Binds each school notice row to its title, formatted creation time and a fixed type label, plus
 * an unread dot. Tapping a row reports the read to the server with type 2 and does not wait for
 * the reply. It then hides the dot, marks the tapped item checked in the constructor's list and
 * saves that whole list as JSON in shared preferences. Finally it opens the item's jump url if one
 * is present.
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
import com.ixsalio.http.model.IsReadBean;
import com.ixsalio.http.model.SchoolMessageBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.List;

import rx.Subscriber;

/**
 * 系统消息 适配器
 */
public class SystemMessageSchoolAdapter extends BaseQuickAdapter<SchoolMessageBean.DataEntity.ListEntity, BaseViewHolder> {


    /**
     * Same list passed to the constructor; the click handler indexes it by the row's layout
     * position, so it must hold the rows in display order.
     */
    private List<SchoolMessageBean.DataEntity.ListEntity> dataBeans;


    public SystemMessageSchoolAdapter(int layoutResId, @Nullable List<SchoolMessageBean.DataEntity.ListEntity> data) {
        super(layoutResId, data);
        this.dataBeans = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, SchoolMessageBean.DataEntity.ListEntity item) {
        helper.setText(R.id.tvContent, item.getTitle());
        helper.setText(R.id.tvDate, DateUtil.formatKf5Time(item.getCreateTime()));
        helper.setText(R.id.tvMsgType, "学校通知");
        boolean check = item.getCheck();
        // The dot shows only when the server count is 0 and the item is not checked locally, e.g.
        // isRead 0 and check false shows it, while isRead 1 or check true hides it.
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
            public void onClick(View view) {
                String userId = CacheFactory.loadSpCache("user_id", String.class, null);
                // Success, completion and errors of the read report are all ignored; the dot and
                // cache updates below run at once, whatever the request's outcome.
                RetrofitManage.getInstance().getIsRead(userId, item.getId(), 2)
                        .compose(TransformUtils.<IsReadBean>defaultSchedulers())
                        .subscribe(new Subscriber<IsReadBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(IsReadBean bean) {
                            }
                        });
                helper.getView(R.id.rtv_msg_tip).setVisibility(View.GONE);

                // The whole list is written back under the school message key so the check flag survives a
                // reload.
                dataBeans.get(helper.getLayoutPosition()).setCheck(true);

                CacheFactory.refresSpCache(WiseduConstants.AppCache.getSchoolMessageKey(), String.class, JSON.toJSONString(dataBeans));

                String userType = CacheFactory.loadSpCache("user_type", String.class, null);
                String url = item.getJumpUrl();
                if (TextUtils.isEmpty("学校通知")) {
                    return;
                } else if (!TextUtils.isEmpty(url) && url.trim().length() != 0) {
                    // A url containing "http" is opened as given; any other value is appended to
                    // BASE_WEB_URL, e.g. "notice/7" becomes BASE_WEB_URL + "notice/7".
                    if (url.contains("http")) {
                        Goto.gotoAppService(mContext, url);
                    } else {
                        Goto.gotoAppService(mContext, HttpUrl.BASE_WEB_URL + url);
                    }
                }
            }
        });
    }


}
