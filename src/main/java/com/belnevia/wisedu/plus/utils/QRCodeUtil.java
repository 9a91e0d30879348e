/*
 * Renders QR codes with ZXing at error-correction level H and UTF-8 text. The one-argument
 * createImage returns a square in-memory bitmap. The longer overload composes a 720×900 poster:
 * class name and school name centred at the top, a dashed divider, a 400-pixel QR code, a warning
 * line and a small logo. It then hands the poster to saveBitmap, which writes a JPEG, may register
 * it with the gallery, and reports progress through OnQrCodeCreateListener before returning the
 * file path.
 */
package com.belnevia.wisedu.plus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.alilive.live.util.ScreenUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

public class QRCodeUtil {

    /**
     * Passed to ZXing as the character set so non-ASCII text such as Chinese is encoded as UTF-8
     * bytes in the code.
     */
    private static final String CHARSET = "UTF-8";

    public static Bitmap createImage(String text) {

        // The side length comes from a density-independent 193 dp, so the pixel size of the result
        // varies by device.
        int QR_WIDTH = ScreenUtil.dip2px(193);

        Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_WIDTH, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);
        // A fresh Paint is opaque black, so this fills the whole square black before the code is
        // drawn over it from the top-left corner.
        canvas.drawRect(0, 0, QR_WIDTH, QR_WIDTH, paint);
        Bitmap bitmapCode = null;

        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        // Level H lets the code survive the most damage or covering of the four ZXing levels, at
        // the cost of denser modules.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.CHARACTER_SET, CHARSET);

        try {
            BitMatrix bitMatrix = new MultiFormatWriter().encode(text,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_WIDTH, hints);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            bitmapCode = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // Each true matrix cell becomes a black pixel and each false cell a white one, copied
            // one pixel at a time.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bitmapCode.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK
                            : Color.WHITE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        paint.setColor(Color.BLACK);
        canvas.drawBitmap(bitmapCode, 0, 0, paint);

        canvas.save();
        canvas.restore();

        return bitmap;
    }

    public static String createImage(String className, String schoolName,
                                   String waring, String text, Activity activity,
                                   int res, boolean isSave, OnQrCodeCreateListener listener) {

        // The listener is called before any drawing, so it must be non-null; the matching finish
        // or fail callback comes from saveBitmap.
        listener.onCreateStart();

        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), res);
        int logoW = ScreenUtil.dip2px(40);
        int logoH = ScreenUtil.dip2px(40);

        // The logo resource is scaled to 40×40 dp regardless of its own size or aspect ratio.
        Bitmap newBmp = Bitmap.createScaledBitmap(bmp, logoW, logoH, true);
        Bitmap bm = Bitmap.createBitmap(720, 900, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();

        paint.setColor(Color.WHITE);
        Canvas canvas = new Canvas(bm);
        canvas.drawRect(0, 0, 720, 900, paint);
        
        Rect bounds = new Rect();
        paint.setColor(activity.getResources().getColor(R.color.black_3333));
        paint.setTextSize(33);
        paint.getTextBounds(className, 0, className.length(), bounds);
        // Subtracting half the text width from 360 centres it on the 720-pixel canvas; a
        // 200-pixel-wide name starts at x = 260.
        canvas.drawText(className, 360 - bounds.width() / 2, 44
                + bounds.height() / 2, paint);

        Rect strBounds2 = new Rect();
        paint.setColor(activity.getResources().getColor(R.color.black_3333));
        paint.setTextSize(38);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.getTextBounds(schoolName, 0, schoolName.length(), strBounds2);
        // The school name's baseline sits below the class name by 20 px plus both text heights, so
        // a taller class name pushes it down.
        canvas.drawText(schoolName, 360 - strBounds2.width() / 2, 44 + 20
                + bounds.height() + strBounds2.height(), paint);

        paint.setTypeface(Typeface.DEFAULT);
        Paint cavasPaint = new Paint();
        cavasPaint.setColor(activity.getResources().getColor(R.color.gray_bg));
        cavasPaint.setStyle(Paint.Style.STROKE);
        cavasPaint.setStrokeWidth(2);
        cavasPaint.setPathEffect(new DashPathEffect(new float[] { 4, 2 }, 0));
        // The dashed divider runs from x = 44 to 676, leaving a 44-pixel margin on each side of
        // the 720-pixel width, 44 px below the school name's baseline.
        canvas.drawLine(44, 64 + strBounds2.height() + bounds.height() + 44,
                676, 64 + strBounds2.height() + bounds.height() + 44,
                cavasPaint);

        Hashtable<EncodeHintType, Object> hint = new Hashtable<>();
        hint.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hint.put(EncodeHintType.CHARACTER_SET, CHARSET);

        int QR_WIDTH = 400;
        int QR_HEIGHT = 400;
        Bitmap mBitmap = null;
        try {
            BitMatrix bitMatrix = new MultiFormatWriter().encode(text,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hint);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            mBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    mBitmap.setPixel(x, y,
                            bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        paint.setColor(Color.BLACK);
        // With the 400-pixel code at x = 160 there are 160 pixels on either side, so it is
        // centred; its top edge is fixed at 192 whatever the heading heights are.
        canvas.drawBitmap(mBitmap, 160, 192, paint);

        //第三段
        Rect strBounds = new Rect();
        paint.setColor(activity.getResources().getColor(R.color.black_6666));
        paint.setTextSize(33);
        paint.getTextBounds(waring, 0, waring.length(), strBounds);
        // The warning's baseline is 44 px below the bottom of the code; for a 400-pixel code that
        // is y = 636.
        canvas.drawText(waring, 360 - strBounds.width() / 2, 192
                + mBitmap.getHeight() + 44, paint);

        int x = 360 - newBmp.getWidth() / 2;
        // The logo goes 110 px (44 × 2.5) below the warning baseline; with a 400-pixel code that
        // is y = 746.
        int y = (int) (192 + mBitmap.getHeight() + 44 + 44 * 2.5);
        canvas.drawBitmap(newBmp, x, y, paint);

        canvas.save();
        canvas.restore();

        // The name is the current time to the second, so two posters made within the same second
        // get the same file name.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String fileName = df.format(new Date()) + ".jpg";

        return saveBitmap(bm, fileName, activity, isSave, listener);
    }

    /**
     * 保存图片
     *
     * @param bitmap   图片
     * @param fileName 文件名
     */
    private static String saveBitmap(Bitmap bitmap, String fileName, Context context,
                                     boolean isSave, OnQrCodeCreateListener listener) {
        // Files go into a fixed folder under the external storage root, which is created on the
        // first call.
        String path = Environment.getExternalStorageDirectory() + "/wxjz／";
        File folderTemp = new File(path);
        if (!folderTemp.exists()) {
            folderTemp.mkdirs();
        }
        try {
            File file = new File(path, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the white background is written as-is
            // because JPEG has no transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // With isSave the file is also inserted into MediaStore, and a scan broadcast for the
            // folder asks the gallery to refresh.
            if (isSave) {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
                // 最后通知图库更新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(folderTemp.getPath()))));
            }

            // On success the listener is told before the absolute path is returned.
            listener.onCreateFinish();

            return file.getAbsolutePath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a failed write the listener receives the exception message and the method falls
            // through to return null.
            listener.onCreateFail(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            listener.onCreateFail(e.getMessage());
        }

        return null;
    }


    /**
     * The create overload calls onCreateStart first, then saveBitmap calls onCreateFinish after a
     * successful write or onCreateFail with the error message.
     */
    public interface OnQrCodeCreateListener {
        void onCreateStart();
        void onCreateFinish();
        void onCreateFail(String msg);
    }


}
