package com.belnevia.wisedu;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import backend.BackendServer;
import sun.misc.Unsafe;

/**
 * What a device gives the app and this JVM host doesn't: its proxy setting, through which the fixed hosts of the school
 * lists reach the backend stand-in, and Retrofit's device platform. Retrofit picks its platform by the VM's name: on a
 * device (Dalvik) its callbacks run on the main looper, on this JVM on OkHttp's threads; the screens' enqueued calls
 * need the device's.
 */
public final class HostAsDevice {
    private static Object jvmPlatform;

    private HostAsDevice() {
    }

    public static void enter() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(BackendServer.PORT));
        retrofitPlatform(true);
    }

    public static void leave() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        retrofitPlatform(false);
    }

    private static void retrofitPlatform(boolean android) {
        try {
            Field field = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM");
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            Object base = unsafe.staticFieldBase(field);
            long offset = unsafe.staticFieldOffset(field);
            if (android) {
                if (jvmPlatform == null) jvmPlatform = unsafe.getObject(base, offset);
                Constructor<?> device = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
                device.setAccessible(true);
                unsafe.putObject(base, offset, device.newInstance());
            } else if (jvmPlatform != null) {
                unsafe.putObject(base, offset, jvmPlatform);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
