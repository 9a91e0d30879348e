package com.belnevia.wisedu;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * What a device gives the app and this JVM host doesn't: Retrofit's device platform. Retrofit picks its platform by
 * the VM's name: on a device (Dalvik) its callbacks run on the main looper, on this JVM on OkHttp's threads; the
 * screens' enqueued calls need the device's. (The device's proxy setting, through which the fixed hosts of the school
 * lists reach the backend stand-in, is the test run's: see surefire's system properties in pom.xml.)
 */
public final class HostAsDevice {
    private static Object jvmPlatform;

    private HostAsDevice() {
    }

    public static void enter() {
        retrofitPlatform(true);
    }

    public static void leave() {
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
