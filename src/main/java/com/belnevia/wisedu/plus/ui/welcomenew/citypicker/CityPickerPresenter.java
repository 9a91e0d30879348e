/*
 * Loads every region whose parent id is not "0" from a bundled SQLite database on an IO thread.
 * Each row becomes a SortModel keyed by the first letter of its pinyin. The sorted list and the
 * set of letters are then delivered to the view on the main thread. getCity drives the work and
 * convertSortModel builds each entry; the letter set lives in a field that is filled during the
 * query and read when the result arrives.
 */
package com.belnevia.wisedu.plus.ui.welcomenew.citypicker;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.campus.activity.chooseSchool.CharacterParser;
import com.belnevia.wisedu.campus.activity.chooseSchool.PinyinComparator;
import com.belnevia.wisedu.campus.activity.chooseSchool.SortModel;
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
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CityPickerPresenter extends BasePresenter<CityPickerContract.View> implements CityPickerContract.Presenter {
    private AssetsDbManager assetsDbManager;
    /**
     * Rebuilt on each getCity call and passed by reference to the view, which later clears and
     * refills it for searches.
     */
    private Set<String> sortTextString;

    public CityPickerPresenter(CityPickerContract.View view) {
        mBaseView = view;
        assetsDbManager = new AssetsDbManager(UIUtils.getContext());
    }

    @Override
    public void getCity() {
        Observable.create(new ObservableOnSubscribe<List<SortModel<Region>>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SortModel<Region>>> emitter) throws Exception {
                List<SortModel<Region>> allList = new ArrayList<>();
                // The whole table is read, and column indices are looked up by name on each row.
                SQLiteDatabase sqLiteDatabase = assetsDbManager.getDatabase("job.db");
                Cursor query = sqLiteDatabase.rawQuery("select * from t_cpdaily_jobfind_region", null);
                sortTextString = new HashSet<>();
                while (query.moveToNext()) {
                    String regionId = query.getString(query.getColumnIndex("region_id"));
                    String regionPid = query.getString(query.getColumnIndex("region_pid"));
                    if (TextUtils.equals(regionPid, "0")) {//省份
                        continue;
                    }
                    String regionName = query.getString(query.getColumnIndex("region_name"));

                    Region region = new Region(regionId, regionName, regionPid);
                    SortModel<Region> regionSortModel = convertSortModel(region);
                    sortTextString.add(regionSortModel.sortLetters);
                    allList.add(regionSortModel);
                }
                query.close();
                // Sorted once here, so the view can show the list in the order it arrives.
                Collections.sort(allList, new PinyinComparator());
                emitter.onNext(allList);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SortModel<Region>>>() {
                    @Override
                    public void onNextDo(List<SortModel<Region>> data) {
                        // mBaseView is checked before use, as the result comes back
                        // asynchronously.
                        if (null != mBaseView) {
                            mBaseView.showCityList(data, sortTextString);
                        }
                    }
                });
    }


    @NonNull
    private SortModel<Region> convertSortModel(Region region) {
        SortModel<Region> regionSortModel = new SortModel<>();
        regionSortModel.data = region;
        // name keeps the original text; only the pinyin is built from the substituted string.
        regionSortModel.name = region.getRegionName();
        String selling;
        // 汉字转换成拼音（多音字“重庆”按 chong 处理）
        selling = CharacterParser.getInstance().getSelling(region.getRegionName().replace("重庆", "从庆"));
        regionSortModel.pinyin = selling;
        // Example: the pinyin beijing gives B, while a pinyin starting with a digit or any other
        // non-letter gets #.
        String sortString = selling.substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortString.matches("[A-Z]")) {
            regionSortModel.sortLetters = sortString;
        } else {
            regionSortModel.sortLetters = "#";
        }
        return regionSortModel;
    }
}
