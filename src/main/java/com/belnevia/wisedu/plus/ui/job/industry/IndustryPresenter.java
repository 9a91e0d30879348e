/*
 * Loads industries from the job.db asset database on an IO thread and delivers them to the view on
 * the main thread. getIndustries selects the rows whose industry_pid equals the given id, turns
 * each into a new Industry, and emits the whole list once, together with the RecyclerView it was
 * asked for, so the view can tell which column to fill. Each call starts its own subscription, and
 * nothing is kept to cancel it.
 */
package com.belnevia.wisedu.plus.ui.job.industry;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.Industry;
import com.belnevia.wisedu.plus.utils.AssetsDbManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

class IndustryPresenter extends BasePresenter<IndustryContract.View> implements IndustryContract.Presenter {
    private AssetsDbManager assetsDbManager;

    IndustryPresenter(@NonNull IndustryContract.View view) {
        mBaseView = view;
        // The context comes from UIUtils rather than from the view, so the database manager does
        // not depend on the fragment.
        assetsDbManager = new AssetsDbManager(UIUtils.getContext());
    }

    @Override
    public void getIndustries(final RecyclerView rv, final String pid) {
        Observable.create(new ObservableOnSubscribe<List<Industry>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Industry>> observableEmitter) throws Exception {
                SQLiteDatabase db = assetsDbManager.getDatabase("job.db");
                // pid is bound as a query argument; the top level is queried with "0".
                Cursor cursor = db.rawQuery("select * from t_cpdaily_jobfind_industry_dict where industry_pid=?", new String[]{pid});

                List<Industry> regionList = new ArrayList<>();
                // A parent with no children yields an empty list, which is still delivered.
                while (cursor.moveToNext()) {
                    final String industryId = cursor.getString(cursor.getColumnIndex("industry_id"));
                    final String industryPid = cursor.getString(cursor.getColumnIndex("industry_pid"));
                    final String industryName = cursor.getString(cursor.getColumnIndex("industry_name"));

                    regionList.add(new Industry(industryId, industryName, industryPid));
                }
                // The cursor is closed after the rows are read; the database handle stays open.
                cursor.close();

                observableEmitter.onNext(regionList);
                observableEmitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Industry>>() {
                    @Override
                    public void onNextDo(List<Industry> regions) {
                        // Delivery is skipped when the view reference has been cleared.
                        if (mBaseView != null) {
                            mBaseView.showIndustries(rv, regions);
                        }
                    }
                });
    }
}
