/*
 * Loads the data for the tao list screen through the API clients inherited from BasePresenter and
 * passes each result to the view. Each method issues one request through makeRequest with a
 * BaseObserver whose onNextDo forwards the result only when mBaseView is non-null. refreshBanner
 * chains two requests: tenant info is fetched and saved, then getBanner is called with that
 * tenant's banner id.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taolist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.Poster;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.MakerCard;
import com.belnevia.wisedu.plus.model.TaoCategory;
import com.belnevia.wisedu.plus.model.TodayTao;

import java.util.List;

class TaoListPresenter extends BasePresenter<TaoListContract.View> implements TaoListContract.Presenter {

    TaoListPresenter(@NonNull TaoListContract.View baseView) {
        // The view is stored once here; each callback below re-checks it for null before use.
        mBaseView = baseView;
    }

    @Override
    public void getBanner(String objId) {
        // A null or empty id sends showBanner(null) at once, without any network request, so the
        // view must handle a null banner list.
        if (TextUtils.isEmpty(objId)){
            if (mBaseView != null) {
                mBaseView.showBanner(null);
            }
        }else {
            makeRequest(mBaseUserApi.getServiceBanner(objId), new BaseObserver<List<Poster>>() {
                @Override
                public void onNextDo(List<Poster> banner) {
                    if (mBaseView != null) {
                        mBaseView.showBanner(banner);
                    }
                }
            });
        }
    }

    @Override
    public void getTaoList(@Nullable String keyword, long pageTime) {
        // The keyword may be null and is passed through with pageTime. The other arguments are the
        // constants 20, 1 and null, so a different page shape needs a change here.
        makeRequest(mBaseTaoApi.getTaoList(keyword, 20, pageTime, 1, null), new BaseObserver<List<TodayTao>>() {
            @Override
            public void onNextDo(List<TodayTao> todayTaiList) {
                if (mBaseView != null) {
                    mBaseView.showTaoList(todayTaiList);
                }
            }
        });
    }

    @Override
    public void getTaoCategory() {
        makeRequest(mBaseTaoApi.getTaoCategory(), new BaseObserver<List<TaoCategory>>() {
            @Override
            public void onNextDo(List<TaoCategory> taoCategories) {
                if (mBaseView != null) {
                    mBaseView.showTaoCategory(taoCategories);
                }
            }
        });
    }

    @Override
    public void getMakerShops() {
        makeRequest(mBaseMakerApi.getMakerCard(), new BaseObserver<MakerCard>() {
            @Override
            public void onNextDo(MakerCard makerCard) {
                if (mBaseView != null) {
                    mBaseView.showMakerShops(makerCard);
                }
            }
        });
    }

    @Override
    public void refreshBanner() {
        makeRequest(mBaseUserApi.getTenantInfo(SystemManager.getInstance().getTenantId()), new BaseObserver<List<TenantInfo>>() {
            @Override
            public void onNextDo(List<TenantInfo> tenantInfo) {
                // An empty tenant list ends the chain: nothing is saved and the banner is left as
                // it is.
                if (!tenantInfo.isEmpty()) {
                    // Only the first tenant returned is used; any further entries are ignored.
                    TenantInfo tenant = tenantInfo.get(0);
                    // Saved before the banner request, so tenant data is stored even if the banner
                    // request later fails.
                    SystemManager.saveTenantInfo(tenant);
                    // An empty taoBannerId leads to showBanner(null) through the check in
                    // getBanner.
                    getBanner(tenant.taoBannerId);
                }
            }
        });
    }
}
