/*
 * Static helpers that format byte counts and percentages, convert between int, Integer and String
 * collections, turn a three-part dotted version into an int, read an APK archive's version name,
 * read an InputStream into a String and show toasts. Most methods stand alone.
 * convertVersionStr2Int parses through convertStr2Int, and all four showToast overloads share the
 * one Toast cached in mToast.
 */
package com.dalralia.plug.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

public class Tools {
	/**
	 * The first showToast call with a non-null context creates this Toast, and later calls reuse
	 * it, so the context and duration of that first call stay in effect for the rest of the
	 * process.
	 */
	private static Toast mToast;

	public static final DecimalFormat DECIMAL_POINT = new DecimalFormat("0.0");

	// 小数点后保留两位
	public static String FormetFileSize(long fileS) {// 转换文件大小
		// "#.00" always prints two decimals, and the thresholds are powers of 1024. For example,
		// 1536 is below 1048576, so 1536 / 1024 = 1.5 gives "1.50KB".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// Zero is handled on its own because the pattern would otherwise print ".00B".
		if (fileS == 0) {
			fileSizeString = "0B";
		} else if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "GB";
		}
		return fileSizeString;
	}

	public static String[] convertIntArr2StringArr(int[] ids)
	{
		int c = ids.length;
		String arr[] =  new String[c];
		for(int i=0;i<c;i++)
		{
			arr[i] = String.valueOf(ids[i]);
		}
		return arr;
	}

	public static int[] convertIntList2IntArr(List<Integer> ids)
	{
		int c = ids.size();
		int arr[] =  new int[c];
		for(int i=0;i<c;i++)
		{
			arr[i] = ids.get(i);
		}
		return arr;
	}

	public static String[] convertIntList2StringArr(List<Integer> ids)
	{
		int c = ids.size();
		String arr[] =  new String[c];
		for(int i=0;i<c;i++)
		{
			arr[i] = String.valueOf(ids.get(i));
		}
		return arr;
	}

	public static int convertStr2Int(String str)
	{
		// -1 is returned for null or empty text and also for text that Integer.valueOf rejects,
		// such as "12a" or a number beyond the int range; the exception is only logged.
		int id = -1;
		if(!TextUtils.isEmpty(str)){
		try {
			id = Integer.valueOf(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		}
		return id;
	}

	public static String[] convertStringList2StringArr(List<String> list)
	{
		String[] arr = new String[list.size()];
		list.toArray(arr);
		return arr;
	}
	/**
	 * 容器化5.6.5	-->	50605
	 */
	public static int convertVersionStr2Int(String versionStr)
	{
		// The split is on literal dots. Only exactly three parts are joined, with a "0" before the
		// second and third, so "5.6.5" gives 50605. Any other part count returns 0, and a
		// non-numeric part makes convertStr2Int return -1.
		String versionStrs[] = versionStr.split("\\.");
		int versionInt = 0;
		if(versionStrs != null && versionStrs.length == 3)
		{
			String realversionStr = versionStrs[0] + "0" + versionStrs[1]  + "0" + versionStrs[2];
			versionInt = convertStr2Int(realversionStr);
		}
		return versionInt;
	}
	/**
	 *
	 * @param apkPath
	 *            本地路径
	 * @param context
	 * @return
	 */
	public static String getAPKVersion(String apkPath, Context context) {
		// Parses the archive at apkPath without installing it; an unparsable or missing file
		// yields null info and therefore an empty version string.
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_ACTIVITIES);
		String version = "";
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			version = info.versionName;
		}
		return version;
	}

	public static String getRate(long cur, long total)
    {
    	// The division is done in float, so 25 of 200 gives "12.5%".
    	return DECIMAL_POINT.format(cur * 1.0f / total * 100) + "%";
    }
	/**
	 * inputstream 到String
	 * @param is
	 * @return 返回null代表出现异常
	 */
	public static String getTextFromStream(InputStream is)
	{
		// Reads 1024-byte chunks until end of stream and decodes them with the platform default
		// charset. The stream is left open for the caller, and null signals an IOException.
		int len = 0;
		String str = null;
		byte[] by = new byte[1024];
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			while((len = is.read(by)) != -1)
			{
				bos.write(by, 0, len);
			}
			str = new String(bos.toByteArray());
		} catch (IOException e) {
			str = null;
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 显示toast
	 * @param context 上下文
	 * @param tipId  提示
	 */
	public static void showToast(Context context, int tipId)
	{
		showToast(context, tipId, Toast.LENGTH_SHORT);
	}
	/**
	 * 显示toast
	 * @param context 上下文
	 * @param tipId  提示
	 */
	public static void showToast(Context context, int tipId, int showTime)
	{
		if(context != null)
		{
			// Only the first call builds the Toast, so showTime has no effect once one exists;
			// later calls just set new text on the same instance and show it again.
			if(mToast == null)
			{
				mToast = Toast.makeText(context, tipId, showTime);
			}
			mToast.setText(tipId);
			mToast.show();
		}
	}
	/**
	 * 显示toast
	 * @param context 上下文
	 * @param tipStr  提示
	 */
	public static void showToast(Context context, String tipStr)
	{
		showToast(context, tipStr, Toast.LENGTH_SHORT);
	}
	/**
	 * 显示toast
	 * @param context 上下文
	 * @param tipStr  提示
	 */
	public static void showToast(Context context, String tipStr, int showTime)
	{
		if(context != null)
		{
			// Same reuse as the resource-id overload, so text toasts and id toasts share one
			// instance, and the last setText wins.
			if(mToast == null)
			{
				mToast = Toast.makeText(context, tipStr, showTime);
			}
			mToast.setText(tipStr);
			mToast.show();
		}
	}
}
