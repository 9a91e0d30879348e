package com.belnevia.wisedu.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.belnevia.wisedu.plus.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {
    private static final String TAG     = "FileUtils";
    private static final int    BYTTE_BUFFER = 1024;


    /**
     * 将文件转为base64字符串
     * 参数为文件的路径
     *
     * @param filePath 文件路径
     * @return base64 string
     */
    public static String getEncodeStr(String filePath) {
        FileInputStream in = null;
        String result = null;
        ByteArrayOutputStream outputStream = null;
        try {
            in = new FileInputStream(filePath);
            outputStream = new ByteArrayOutputStream();
            int byteRead = -1;
            byte[] buffer = new byte[BYTTE_BUFFER];
            // Reads until -1 (end of stream) and copies only byteRead bytes, so the last partial
            // chunk adds no stale buffer bytes.
            while ((byteRead = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, byteRead);
            }
            in.close();
            outputStream.flush();
            outputStream.close();
            // NO_WRAP produces a single string with no line breaks, and decodeStr reads it back
            // with the same flag.
            result = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
        }catch (FileNotFoundException e){
            LogUtils.e(TAG, "FileNotFoundException");
        }catch (IOException e){
            LogUtils.e(TAG, "IOException");
        }catch (IllegalArgumentException e){
            LogUtils.e(TAG, "IllegalArgumentException");
        }finally {
            if (!TextUtils.equals(filePath, filePath)&& !TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists() && file.delete() ) {
                    LogUtils.i(TAG, "{} delete ok" + filePath) ;
                }
            }
            // Closes again here so that streams opened before an exception are still released.
            try {
                if (outputStream != null)
                    outputStream.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                LogUtils.e(TAG, "IOException");
            }
        }
        return result;
    }

    /**
     * 将base64的字符串变为文件
     */
    public static void decodeStr(String base64Str, String filePath) {
        byte[] encodeByte;
        FileOutputStream fos = null;

        try {
            // The file is opened, and so created or truncated, before decoding; an invalid Base64
            // input therefore leaves an empty file at filePath.
            fos = new FileOutputStream(filePath);
            encodeByte = Base64.decode(base64Str, Base64.NO_WRAP);
            fos.write(encodeByte);
            fos.close();
        } catch (IOException e) {
            LogUtils.e(TAG, "IOException");
        } catch (IllegalArgumentException e){
            LogUtils.e(TAG, "IllegalArgumentException");
        }finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "IOException");
            }
        }
    }

    public static String UnicodeToGB(String text) {
        // Matches a literal backslash, "u" and four hex digits. Group 1 is the whole escape and
        // group 2 is the hex digits.
        Pattern p = Pattern
                .compile("(\\\\u(\\p{XDigit}{4}))");
        Matcher m = p.matcher(text);
        String ch;
        while (m.find()) {
            ch = "" + (char) Integer.parseInt(m.group(2), 16);
            // Replaces every copy of this escape in text, while the matcher keeps scanning the
            // original input, so later repeats of the same escape just replace nothing.
            text = text.replace(m.group(1), ch);
        }
        return text;
    }
}
