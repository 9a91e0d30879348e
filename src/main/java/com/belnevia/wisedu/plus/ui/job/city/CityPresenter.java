/*
 * Reads the child regions of a given parent id from the table t_cpdaily_jobfind_region in the
 * "job.db" database, which AssetsDbManager opens. The query runs on the RxJava io scheduler, and
 * the results are delivered on the Android main thread. The presenter passes the caller's
 * RecyclerView back untouched to showCities, so the view can tell whether a reply belongs to the
 * left list or the right list.
 */
package com.belnevia.wisedu.plus.ui.job.city;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.Region;
import com.belnevia.wisedu.plus.utils.AssetsDbManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

class CityPresenter extends BasePresenter<CityContract.View> implements CityContract.Presenter {
    private AssetsDbManager assetsDbManager;

    CityPresenter(@NonNull CityContract.View view) {
        mBaseView = view;
        assetsDbManager = new AssetsDbManager(UIUtils.getContext());
    }

    @Override
    public void getCities(RecyclerView rv, String pid) {
        // Each call starts its own query and subscription, so replies to calls made in quick
        // succession come back separately, each with its own RecyclerView.
        Observable.create(new ObservableOnSubscribe<List<Region>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Region>> observableEmitter) throws Exception {
                SQLiteDatabase db = assetsDbManager.getDatabase("job.db");
                // The parent id is a bound argument, so "0" picks the top-level rows.
                Cursor cursor = db.rawQuery("select * from t_cpdaily_jobfind_region where region_pid=?",
                        new String[]{pid});
                List<Region> regionList = new ArrayList<>();
                // Each row becomes a new Region object, so Region instances are never shared
                // between loads.
                while (cursor.moveToNext()) {
                    String regionId = cursor.getString(cursor.getColumnIndex("region_id"));
                    String regionPid = cursor.getString(cursor.getColumnIndex("region_pid"));
                    String regionName = cursor.getString(cursor.getColumnIndex("region_name"));
                    regionList.add(new Region(regionId, regionName, regionPid));
                }
                cursor.close();

                // Emits the whole list once, which may be empty, and then completes.
                observableEmitter.onNext(regionList);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Region>>() {
                    @Override
                    public void onNextDo(List<Region> regions) {
                        // Results are dropped if mBaseView is null by the time they arrive.
                        if (mBaseView != null) {
                            mBaseView.showCities(rv, regions);
                        }
                    }
                });
    }
}
