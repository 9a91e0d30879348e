/*
 * Connects the maker API calls to the view. Each method sends its request through makeRequest and
 * passes the result back to the view. A delete reports its productId with true and an empty string
 * on success, or with false and the error message on failure. A list load passes the page on
 * success, or null on error, which the fragment treats as a failed request. Each callback checks
 * mBaseView for null before using it.
 */
package com.belnevia.wisedu.plus.ui.todaytao.makermylist.my;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.MakerMyListBean;

import java.util.List;

public class MakerMyListPresenter extends BasePresenter<MakerMyListContract.View> implements MakerMyListContract.Presenter {

    public MakerMyListPresenter(MakerMyListContract.View view) {
        mBaseView = view;
    }

    @Override
    public void delMaker(final String productId) {
        makeRequest(mBaseMakerApi.delMakerProduct(productId), new BaseObserver<Object>(){
            @Override
            public void onNextDo(Object o) {
                if (null != mBaseView){
                    mBaseView.showDelMakerResult(productId, true, "");
                }
            }

            @Override
            public void onError(Throwable t) {
                // The base error handling runs first, then the view gets the failure and the
                // message.
                super.onError(t);
                if (null != mBaseView){
                    mBaseView.showDelMakerResult(productId, false, t.getMessage());
                }
            }
        });
    }

    @Override
    public void getMakerMyList(int offset) {
        // Fixed page size; the fragment treats a page shorter than 10 as the end of the list, so
        // both values must change together.
        int count = 10;
        makeRequest(mBaseMakerApi.getMakerMyList(offset, count), new BaseObserver<List<MakerMyListBean>>(){
            @Override
            public void onNextDo(List<MakerMyListBean> makerMyListBeans) {
                if (null != mBaseView){
                    mBaseView.showMakerMyList(makerMyListBeans);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (null != mBaseView){
                    // Passing null instead of an empty list lets the view close the loading state
                    // without touching its data.
                    mBaseView.showMakerMyList(null);
                }
            }
        });
    }
}
