/*
 * Carries the modify-data page's three requests to the expand API and hands the answers back to
 * the view. getUser turns the raw answer into a FissionUser or null. uploadImage runs the upload
 * inside an Observable and passes on its url. saveUser picks the join or update call by isJoin.
 * Each answer checks mBaseView first, so nothing is shown when no view is set.
 */
package com.belnevia.wisedu.plus.ui.expand.modifydata;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.FissionUser;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.todayschool.UploadHelper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class ExpandModifyDataPresenter extends BasePresenter<ExpandModifyDataContract.View> implements ExpandModifyDataContract.Presenter {

    ExpandModifyDataPresenter(ExpandModifyDataContract.View view) {
        mBaseView = view;
    }

    @Override
    public void getUser() {
        makeRequest(mBaseExpandApi.getUser(), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    // An empty answer is a user who has not joined (as ServiceHelper.isJoinExpand reads it).
                    boolean joined = o instanceof Map && !((Map) o).isEmpty();
                    mBaseView.showUser(joined ? ServiceHelper.getInstance().getModelFromObj(o, FissionUser.class) : null);
                }
            }
        });
    }

    @Override
    public void uploadImage(final String path, final boolean isAvatar) {
        makeObjectRequest(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // The url that upload returns is the one used; the listener's callbacks do nothing
                // here.
                String url = new UploadHelper().upload(new File(path), new UploadHelper.OnUploadListener() {
                    @Override
                    public void onFinish(String url) {
                    }

                    @Override
                    public void onError() {
                    }
                });
                // A null url becomes an IOException, so the failure reaches onError below and its
                // warning instead of a null url being shown.
                if (url == null) {
                    throw new IOException("上传失败");
                }
                return url;
            }
        }), new BaseObserver<String>() {
            @Override
            public void onNextDo(String url) {
                if (mBaseView != null) {
                    mBaseView.showUploaded(url, isAvatar);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (mBaseView != null) {
                    mBaseView.alertWarn("图片上传失败");
                }
            }
        });
    }

    @Override
    public void saveUser(FissionUser user, final boolean isJoin) {
        // The same isJoin goes back to the view, which decides from it whether to post the extra
        // finish event.
        makeRequest(isJoin ? mBaseExpandApi.addUser(user) : mBaseExpandApi.updateUser(user), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.showSaveResult(isJoin);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                alertApiErrorMsg(mBaseView, t);
            }
        });
    }
}
