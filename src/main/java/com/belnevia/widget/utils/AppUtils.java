/*
 * Helpers that read app configuration from manifest meta-data and from string-array resources
 * named with an "app_" prefix, and that store single serialized objects in the app's private
 * files. Every meta-data getter goes through getMeta, which yields an empty Bundle when the
 * package lookup fails or there is no meta-data, so missing keys give null, false or 0 rather than
 * an exception. getConfigMap builds on getConfigArr, which builds on getResId. The file helpers
 * use Java serialization, read back only an exact class match, and log failures instead of
 * throwing them.
 */
package com.belnevia.widget.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Application Utils
 */
public final class AppUtils {
    public static final String TAG = "AppUtils";

    private AppUtils() {
    }

    public static Bundle getMeta(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                return ai.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
        // Never returns null, so the getters below can chain on the result without a check.
        return Bundle.EMPTY;
    }

    public static String getMetaString(Context cxt, String key) {
        return getMeta(cxt).getString(key);
    }

    public static boolean getMetaBoolean(Context cxt, String key) {
        // A missing key or a value of another type gives false.
        return getMeta(cxt).getBoolean(key);
    }

    public static String getMetaString(Context cxt, String key, String defStr) {
        String str = getMeta(cxt).getString(key);
        // Both a missing key and an empty value fall back to defStr.
        if (TextUtils.isEmpty(str)) {
            return defStr;
        }
        return str;
    }

    public static int getMetaInt(Context context, String key) {
        // A missing key or a value of another type gives 0.
        return getMeta(context).getInt(key);
    }

    public static String[] getConfigArr(Context context, String name) {
        // For name "servers" this looks up the array resource "app_servers"; getIdentifier returns
        // 0 when it is not found, hence the > 0 check.
        int resId = getResId(context, name, "array");
        if (resId > 0) {
            return context.getResources().getStringArray(resId);
        }
        return new String[0];
    }

    public static Map<String, String> getConfigMap(Context context, String name) {
        Map<String, String> valMap = new HashMap<String, String>();
        String[] arr = AppUtils.getConfigArr(context, name);
        for (String item : arr) {
            // Each item is split at its first colon, so "host : a.b:80" gives key "host" and value
            // "a.b:80"; items with no colon or a leading colon are skipped, and a repeated key
            // keeps the last value.
            int div = item.indexOf(':');
            if (div > 0) {
                valMap.put(item.substring(0, div).trim(),
                        item.substring(div + 1).trim());
            }
        }
        return valMap;
    }

    private static int getResId(Context context, String name, String type) {
        StringBuilder retName = new StringBuilder("app_").append(name);
        return context.getResources().getIdentifier(retName.toString(), type,
                context.getPackageName());
    }

    public static void saveObjectToFile(Context context, Object object, String filename) {
        // A null object writes nothing and leaves any existing file as it is.
        if (object == null) return;
        ObjectOutputStream objectOutputStream = null;
        try {

            // Without MODE_APPEND, an existing file of that name is replaced.
            FileOutputStream fos = context.openFileOutput(filename,
                    Context.MODE_PRIVATE);
            objectOutputStream = new ObjectOutputStream(fos);
            objectOutputStream.writeObject(object);
            fos.getFD().sync();
        } catch (Exception e) {
            // Any failure, including an object that is not Serializable, is logged and swallowed,
            // so callers get no signal that the save failed.
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        } finally {
            // Closing the object stream also closes the file stream beneath it.
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, String.valueOf(e.getMessage()), e);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T readObjectFromFile(Context context, String fileName, Class<T> clazz) {
        ObjectInputStream objectInputStream = null;
        FileInputStream fis = null;
        T t = null;
        try {
            fis = context.getApplicationContext().openFileInput(fileName);
            objectInputStream = new ObjectInputStream(fis);
            Object obj = objectInputStream.readObject();
            if (obj != null) {
                // Only an exact class match is accepted: an instance of a subclass of clazz gives
                // null, and the finally block still closes the stream.
                if (obj.getClass() == clazz) {
                    t = (T) obj;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            // A missing file, a read error or an unknown class is logged, and t stays null.
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        } finally {
            // Only one stream is closed: the object stream closes fis with it, and fis is closed
            // directly only when the object stream was never created.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, String.valueOf(e.getMessage()), e);
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.e(TAG, String.valueOf(e.getMessage()), e);
                }
            }
        }
        return t;
    }

    public static void deleteObjectFromFile(Context context, String fileName) {
        // The boolean result is ignored, so a missing file causes no error.
        context.getApplicationContext().deleteFile(fileName);
    }

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True when the installed APK has the debuggable flag set, as debug builds do by
            // default.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
