/*
 * Copies a prebuilt SQLite database file from the app's assets into the app's default database
 * directory, then opens it and caches the handle in a map keyed by the asset name. getDatabase
 * returns the cached handle when there is one. Otherwise it copies the file if a SharedPreferences
 * flag for this asset and app version is unset or the target file is missing, sets the flag after
 * a successful copy, and then opens and caches the database. closeDatabase and closeAllDatabase
 * close handles and drop them from the map, so a later getDatabase reopens the file from disk.
 */
package com.belnevia.wisedu.plus.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.module.basis.util.ui.UIUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetsDbManager {
	private String tag = AssetsDbManager.class.getSimpleName();
	//打开过的数据库
	private Map<String,SQLiteDatabase> databases = new HashMap<>();
	
	private Context context = null;


	public AssetsDbManager(Context context){
		this.context = context;
	}


	/**
	 * 获取数据库：已打开则直接返回；否则在需要时从 Assets 复制到默认数据库路径后打开.
	 * 
	 * @param dbName Assets 中的数据库文件名
	 * @return 打开的数据库，失败时为 null
	 */
	public SQLiteDatabase getDatabase(String dbName){
		String fromDbPath = dbName;


		//1.判断Map中是否已存在该数据库
		if (databases.get(fromDbPath) != null) {
			return databases.get(fromDbPath);
		}

		if (context == null) {
			return null;
		}

		//2.获取Android默认数据库路径
		String toPathName = this.context.getDatabasePath(fromDbPath).getPath();
		String toPath = this.context.getDatabasePath(fromDbPath).getParent();


		//3.当前版本未导入过或数据库文件不存在时执行导入,否则直接打开数据库
		File dbFileResult = new File(toPathName);
		SharedPreferences sharedPreferences = context.getSharedPreferences(AssetsDbManager.class.getSimpleName(),Context.MODE_PRIVATE);
		// The key includes the app version, so each version copies the asset once; after an
		// upgrade the new key reads false and the file is copied again over the old one.
		String spKey = dbName + UIUtils.getAppVersion();
		LogUtils.i(tag,"spKey=" + spKey);
		boolean isLodedDb = sharedPreferences.getBoolean(spKey, false);
		// A set flag alone is not enough: if the file was deleted, the copy runs again.
		if (!isLodedDb || !dbFileResult.exists()) {

			File dbFileLocalPath = new File(toPath);//Android默认数据库路径对应的File.
			if (!dbFileLocalPath.exists()) {
				if (!dbFileLocalPath.mkdirs()) {
					Log.i(tag,"Create \"" + toPath + "\" fail!");
					return null;
				}
			}

			//4.导入数据库
			if ( this.copyAssetsToFilesystem(fromDbPath, toPathName) ){

			}else{
				LogUtils.i(tag, String.format("Copy %s to %s fail!", fromDbPath, toPathName));
				return null;
			}
			// The flag is written only after the copy succeeds, so a failed copy is retried on the
			// next call.
			sharedPreferences.edit().putBoolean(spKey,true).apply();
		}
		
		//5.打开数据库
		SQLiteDatabase database = SQLiteDatabase.openDatabase(toPathName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		//6.存入Map中
		if (database != null) {
			this.databases.put(fromDbPath, database);
		}
		return database;
	}




	/**
	 * 将Assets中的数据库文件复制到指定路径下
	 * @param assetsSrc Assets 中的文件名
	 * @param des 目标文件路径
	 * @return boolean
	 */
	private boolean copyAssetsToFilesystem(String assetsSrc, String des){

		InputStream istream = null;
		OutputStream ostream = null;
		BufferedOutputStream nostream = null;

		LogUtils.i(tag, "Copy " + assetsSrc + " to " + des);
		try {
			istream = this.context.getAssets().open(assetsSrc);
			// Passing append=false truncates any existing file, so an older copy is fully replaced
			// and not appended to.
			ostream = new FileOutputStream(des,false);
			nostream = new BufferedOutputStream(ostream);


			byte[] buffer = new byte[1024];
			int byteCount;
			while ( (byteCount=istream.read(buffer)) > 0 ) {
				nostream.write(buffer, 0, byteCount);
			}


			// The explicit flush matters because ostream is closed before the buffered wrapper,
			// and the final buffered bytes would otherwise not reach the file.
			nostream.flush();
			istream.close();
			ostream.close();
			nostream.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();

			// Streams are closed best-effort and false is returned. The preference flag stays
			// unset, so the next getDatabase tries the copy again.
			try {
				if (istream!=null) istream.close();
				if (ostream!=null) ostream.close();
				if (nostream!=null) nostream.close();
			} catch (Exception en) {
				en.printStackTrace();
			}
		}

		return false;
	}


	/**
	 * 关闭指定数据库并将其从 Map中移除
	 * 
	 * @return boolean
	 */
	public boolean closeDatabase(String fromDbPath){
		// Returns false for a name that was never opened through this manager or was already
		// closed.
		if (this.databases.get(fromDbPath) != null) {
			SQLiteDatabase remove = this.databases.get(fromDbPath);
			remove.close();
			this.databases.remove(fromDbPath);
			return true;
		}
		return false;
	}

	/**
	 * 关闭所有数据库
	 */
	public void closeAllDatabase(){
		for (SQLiteDatabase database : this.databases.values()) {
			if (database != null) {
				database.close();
			}
		}
		// Clearing after closing means a later getDatabase for any name reopens the file from
		// disk.
		this.databases.clear();
	}

}
