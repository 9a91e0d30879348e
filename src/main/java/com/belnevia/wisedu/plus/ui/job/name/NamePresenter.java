/*
 * Looks up school or major names in a bundled job.db SQLite database for the name picker. getNames
 * runs the query on an io scheduler, turns the rows into Name objects and delivers the list to the
 * view on the main thread.
 */
package com.belnevia.wisedu.plus.ui.job.name;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.Name;
import com.belnevia.wisedu.plus.utils.AssetsDbManager;
import com.belnevia.wisedu.plus.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

class NamePresenter extends BasePresenter<NameContract.View> implements NameContract.Presenter {
	private AssetsDbManager assetsDbManager;

	/**
	 * Keeps the view and opens access to the bundled databases through AssetsDbManager using the
	 * app context.
	 */
	NamePresenter(@NonNull NameContract.View view) {
		mBaseView = view;
		assetsDbManager = new AssetsDbManager(UIUtils.getContext());
	}


	@Override
	public void getNames(final String name, final int type) {
		LogUtils.d("NamePresenter", "like '%" + name + "%'");
		Observable.create(new ObservableOnSubscribe<List<Name>>() {
			@Override
			public void subscribe(ObservableEmitter<List<Name>> observableEmitter) throws Exception {
				SQLiteDatabase db = assetsDbManager.getDatabase("job.db");
				Cursor cursor;
				// the search text is bound as an argument so quotes in it cannot break the query
				if (type == NameFragment.TYPE_SCHOOL) {
					// Wrapping the text in % matches any name that contains it, so "math" becomes
					// %math% and empty text becomes %%, which matches every non-null name. School
					// results are ordered by the pinying column, while the major query has no
					// ORDER BY.
					cursor = db.rawQuery("select * from t_cpdaily_jobfind_school"
							+ " where name like ?" + " order by pinying asc", new String[]{"%" + name + "%"});
				} else {
					 cursor = db.rawQuery("select * from t_cpdaily_jobfind_major"
							+ " where name like ?", new String[]{"%" + name + "%"});
				}

				List<Name> nameList = new ArrayList<>();
				while (cursor.moveToNext()) {
					// Each row becomes a Name built from its id and name columns; any other
					// columns are ignored.
					String id = cursor.getString(cursor.getColumnIndex("id"));
					String itemName = cursor.getString(cursor.getColumnIndex("name"));
					nameList.add(new Name(id, itemName));
				}
				// The cursor is closed before emitting, so the list is complete and the cursor is
				// released on the io thread.
				cursor.close();
				observableEmitter.onNext(nameList);
				observableEmitter.onComplete();
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<List<Name>>() {
					@Override
					public void onNextDo(List<Name> nameList) {
						// Results are not delivered when mBaseView is null.
						if (mBaseView != null) {
							mBaseView.showNames(nameList);
						}
					}
				});
	}


}
