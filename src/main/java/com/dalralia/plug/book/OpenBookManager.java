/*
 * Opens local books in the calling app's reader screens, choosing a comic reader or a text reader.
 * The path-based openBook first looks the file up through ProviderManager; rows typed as cartoons
 * go to openCartoon, which decodes the saved read position into a paint and a page number, and
 * every other file goes to the text reader with a type derived from its extension by getBookType.
 */
package com.dalralia.plug.book;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.dalralia.plug.tools.Tools;

import java.io.File;

/**
 * Description: 负责读类型的书籍(不包括书城封装接口)
 */
public class OpenBookManager {
	
	/**
	 * Type codes; BOOKTYPE_CARTOON is compared with the type ProviderManager reads from the book
	 * list.
	 */
	public static final int BOOKTYPE_UNKNOWN = -1;
	public static final int BOOKTYPE_TXT = 1;
	public static final int BOOKTYPE_UMD = 2;
	public static final int BOOKTYPE_CHM = 3;
	public static final int BOOKTYPE_HTM = 4;
	public static final int BOOKTYPE_OEB = 5;
	public static final int BOOKTYPE_IMG = 6;
	public static final int BOOKTYPE_PDB = 7;
	public static final int BOOKTYPE_EBK2 = 8;
	public static final int BOOKTYPE_EBK3_F = 9;
	public static final int BOOKTYPE_EBK3_O = 10;
	public static final int BOOKTYPE_NONE = 11;
	public static final int BOOKTYPE_PDF = 12;
	public static final int BOOKTYPE_NET = 13;
	public static final int BOOKTYPE_CARTOON = 0x1111; // 漫画
	/**
	 * A cartoon read position is the start marker, two numbers joined by the separator, then the
	 * end marker; see getReadPaint.
	 */
	private final static String POSITION_START = "$##";
	private final static String POSITION_END = "##$";
	private static final String POSITION_SEPARATOR = "-";

	/**
	 *
	 * 方法描述：打开书籍(非漫画)
	 */
	public static void openBook(Context context) {
		// Builds the path of log.txt at the external storage root and opens it as a TXT book.
		String log_path=Environment.getExternalStorageDirectory() + File.separator + "log.txt";
		int booktype=OpenBookManager.BOOKTYPE_TXT;
		openBook(context, log_path, booktype);
	}
	
	public static String bookPath = "/storage/emulated/0/iReader/books/《萤火虫小巷[精品]》.epub";

	/**
	 *
	 * 方法描述：打开书籍(漫画ok)
	 */
	public static void openBook(Context context, String filePath) {
		BookBean book = ProviderManager.getBookBean(context, filePath);
		// A null result (no row, or a network book that ProviderManager discards) falls through to
		// the extension-based path.
		if (book != null && isCartoonType(book.mType)) {
			openCartoon(context, book);
		} else {
			int bookType = getBookType(filePath);
			openBook(context, filePath, bookType);
		}
	}
	
	/**
	 *
	 * 方法描述：打开书籍
	 * @param path 本地地址
	 * @param type 类型
	 */
	public static void openBook(Context context, String path, int type) {
			// The activity is addressed by class name inside the calling package, with the path
			// passed under the FilePath extra.
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(),  
					"com.zhangyue.iReader.read.ui.Activity_BookBrowser_TXT");
			intent.putExtra("FilePath", path);
			intent.setPackage("com.chaozh.iReaderFree");
			context.startActivity(intent);
	}
	
	/**
	 *
	 * 方法描述：打开漫画书籍
	 */
	public final static void openCartoon(Context context, BookBean book) {
		// getReadPaint always returns two entries, so both indices exist; an unparsable position
		// opens at paint 1, page 1.
		int[] paint = getReadPaint(book.mReadPosition);
		openCartoon(context, book.mBookId, paint[0], paint[1]);
	}
	
	public final static void openCartoon(Context context,int boodId, int paintId, int pageId){
		// paintId is raised to 1 before the zero check, so only a zero bookId or pageId shows the
		// toast; e.g. (5, 0, -2) passes the check and opens paint 1, page 1.
		if (paintId < 1) {
			paintId = 1;
		}
		if (boodId == 0 || paintId == 0 || pageId == 0) {
			Tools.showToast(context, "无法打开图书");
			return;
		}
	
		if (pageId < 1) {
			pageId = 1;
		}
		Intent intent = new Intent();
		intent.setClassName(context, "com.zhangyue.iReader.cartoon.ui.ActivityCartoon");
		intent.putExtra("cartoonId", String.valueOf(boodId));
		intent.putExtra("paintId", paintId);
		intent.putExtra("pageId", pageId);
		// Together with SINGLE_TOP, CLEAR_TOP reuses an existing comic activity and hands it the
		// new intent instead of creating another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setPackage("com.chaozh.iReaderFree");
		context.startActivity(intent);
	}
			
	public final static int[] getReadPaint(String position){
		// Returned unchanged when parsing fails at any step, including a null position.
		int[] paint = new int[]{1,1};
		try {
			// Example: "$##3-7##$" gives start index 0+3 and end index 6, substring "3-7", split
			// into 3 and 7, returning {3, 7}. If only the first number parses, the second stays 1.
			String str = position.substring(
					position.indexOf(POSITION_START) + POSITION_START.length(),
					position.indexOf(POSITION_END));
			String[] splitted = str.split(POSITION_SEPARATOR);
			paint[0] = Integer.parseInt(splitted[0]);
			paint[1] = Integer.parseInt(splitted[1]);
		} catch (Exception e) {
			Log.i("Book_Cartoon", "convertOpenPosition(): convert error");
		}
		return paint;
	}
	
	private static final boolean isCartoonType(int type) {
		return (BOOKTYPE_CARTOON == type);
	}
	
	// 获取书籍类型
	public static final int getBookType(String path) {
		File file = new File(path);
		// The extension is the text after the last dot; a name with no dot is compared whole.
		// Unmatched names give BOOKTYPE_NONE, not BOOKTYPE_UNKNOWN. E.g. "a.TXT" lowercases to
		// "txt" and gives 1.
		String szFileNameExt = file.getName();
		int nFind = szFileNameExt.lastIndexOf('.');
		if (-1 != nFind) {
			szFileNameExt = szFileNameExt.substring(nFind + 1);
		}
		String tempExt = szFileNameExt.toLowerCase();
		int nReturn;
		if (tempExt.equalsIgnoreCase("htm")
				|| tempExt.equalsIgnoreCase("html")) {
			nReturn = OpenBookManager.BOOKTYPE_HTM; // Html
		} else if (tempExt.equalsIgnoreCase("chm")) {
			nReturn = OpenBookManager.BOOKTYPE_CHM; // CHM
		}
		else if (tempExt.equalsIgnoreCase("txt")
				|| tempExt.equalsIgnoreCase("text")) {
			nReturn = OpenBookManager.BOOKTYPE_TXT; // Txt
		} 
		else if (tempExt.equalsIgnoreCase("epub")) {
			nReturn = OpenBookManager.BOOKTYPE_OEB; // Oeb
		} else if (tempExt.equalsIgnoreCase("ebk2")) {
			nReturn = OpenBookManager.BOOKTYPE_EBK2; // Ebk2
		}
		else if (tempExt.equalsIgnoreCase("pdf")) {
			nReturn = OpenBookManager.BOOKTYPE_PDF; // PDF
		} else if(tempExt.equalsIgnoreCase("ebk3")){
			// Tests the whole file name, extension included: "book.ebk3" contains "oo" and gives
			// BOOKTYPE_EBK3_O, while names with neither pair fall back to BOOKTYPE_EBK3_F.
			String lName = file.getName().toLowerCase();
			if( lName.indexOf("oo") >= 0 ){
				nReturn = OpenBookManager.BOOKTYPE_EBK3_O;
			}else if( lName.indexOf("ff") >= 0 ){
				nReturn = OpenBookManager.BOOKTYPE_EBK3_F;
			}else{
				nReturn = OpenBookManager.BOOKTYPE_EBK3_F;
			}
		}
		else {
			nReturn = OpenBookManager.BOOKTYPE_NONE;
		}

		return nReturn;
	}
}
