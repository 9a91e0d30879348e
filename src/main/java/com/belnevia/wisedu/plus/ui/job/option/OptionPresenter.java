/*
 * Reads option rows from a bundled SQLite database off the main thread and hands them to the view,
 * and sends the chosen resume entry to the job API. getOptions picks the language or certificate
 * table by type and queries rows whose parent column equals pid. It passes the caller's
 * RecyclerView back with the rows, so the view can tell which list to fill. update calls
 * updateSuccess only after the request emits a result.
 */
package com.belnevia.wisedu.plus.ui.job.option;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.Option;
import com.belnevia.wisedu.plus.utils.AssetsDbManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

class OptionPresenter extends BasePresenter<OptionContract.View> implements OptionContract.Presenter {
    private AssetsDbManager assetsDbManager;

    OptionPresenter(@NonNull OptionContract.View view) {
        mBaseView = view;
        // The manager is created once per presenter and reused by every getOptions call.
        assetsDbManager = new AssetsDbManager(UIUtils.getContext());
    }

    @Override
    public void getOptions(final RecyclerView rv, final String pid, final int type) {
        Observable.create(new ObservableOnSubscribe<List<Option>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Option>> emitter) throws Exception {
                // Opens job.db through AssetsDbManager inside subscribe, so the open runs on the
                // io scheduler.
                SQLiteDatabase jobDb = assetsDbManager.getDatabase("job.db");
                List<Option> optionList = new ArrayList<>();
                Cursor cursor = null;
                // For a type other than TYPE_LANG or TYPE_CERT, no query runs, cursor stays null,
                // and an empty list is emitted.
                if (type == OptionFragment.TYPE_LANG) {
                    cursor = jobDb.rawQuery("select * from t_cpdaily_jobfind_resume_language_dict where lang_pid=?", new String[]{pid});
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndex("lang_id"));
                        String pid = cursor.getString(cursor.getColumnIndex("lang_pid"));
                        String name = cursor.getString(cursor.getColumnIndex("lang_name"));
                        optionList.add(new Option(id, pid, name));
                    }
                } else if (type == OptionFragment.TYPE_CERT) {
                    cursor = jobDb.rawQuery("select * from t_cpdaily_jobfind_resume_cert_dict where cert_pid=?", new String[]{pid});
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndex("cert_id"));
                        String pid = cursor.getString(cursor.getColumnIndex("cert_pid"));
                        String name = cursor.getString(cursor.getColumnIndex("cert_name"));
                        optionList.add(new Option(id, pid, name));
                    }
                }
                // The cursor is closed after all rows are read and before the list is emitted.
                if (cursor != null) {
                    cursor.close();
                }
                emitter.onNext(optionList);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<Option>>() {
            @Override
            public void onNextDo(List<Option> regionList) {
                // Skips the callback when mBaseView is null.
                if (mBaseView != null) {
                    mBaseView.showOptions(rv, regionList);
                }
            }
        });
    }

    @Override
    public void update(JsonObject jsonObject) {
        // The request is subscribed through makeRequest, and only a successful onNextDo leads to
        // updateSuccess.
        makeRequest(mBaseJobApi.updateResume(jsonObject), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (mBaseView != null) {
                    mBaseView.updateSuccess();
                }
            }
        });
    }
}
