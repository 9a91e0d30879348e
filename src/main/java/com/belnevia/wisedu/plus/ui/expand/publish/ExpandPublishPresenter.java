/*
 * Publishes a note in two chained steps. A Callable uploads every picture path and joins the
 * returned urls; flatMap then builds an ExpandPublishBean from the text and that string and sends
 * it to publishExpandTie. An error in either step goes to the same onError, which shows the API
 * error and reports failure to the view.
 */
package com.belnevia.wisedu.plus.ui.expand.publish;

import android.text.TextUtils;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.ExpandPublishBean;
import com.belnevia.wisedu.plus.model.Wrapper;
import com.belnevia.wisedu.todayschool.UploadHelper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ExpandPublishPresenter extends BasePresenter<ExpandPublishContract.View> implements ExpandPublishContract.Presenter {

    ExpandPublishPresenter(ExpandPublishContract.View view) {
        mBaseView = view;
    }

    @Override
    public void publish(final String content, final List<String> imagePaths) {
        makeRequest(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // the pictures in their order, each uploaded before the note is sent
                List<String> urls = new UploadHelper().uploadAll(imagePaths);
                // A null result fails the whole publish before the note is sent.
                if (urls == null) {
                    throw new IOException("图片上传失败");
                }
                // Example: urls [u1, u2] give "u1,u2" in bean.imgUrls.
                return TextUtils.join(",", urls);
            }
        }).flatMap(new Function<String, ObservableSource<Wrapper<Object>>>() {
            @Override
            public ObservableSource<Wrapper<Object>> apply(String imgUrls) {
                ExpandPublishBean bean = new ExpandPublishBean();
                bean.content = content;
                bean.imgUrls = imgUrls;
                // Every note from this page is sent as "GRAPHIC", with or without pictures.
                bean.noteType = "GRAPHIC";
                return mBaseExpandApi.publishExpandTie(bean);
            }
        }), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.showPublishResult(true);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                alertApiErrorMsg(mBaseView, t);
                // showPublishResult(false) lets the page re-enable 发布 after the alert.
                if (mBaseView != null) {
                    mBaseView.showPublishResult(false);
                }
            }
        });
    }
}
