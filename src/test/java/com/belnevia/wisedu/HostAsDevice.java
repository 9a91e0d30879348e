package com.belnevia.wisedu;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.belnevia.widget.utils.permission.PermissionInit;
import com.belnevia.wisedu.todayschool.alilive.live.util.FastCilckUtil;
import com.module.basis.util.ui.UIUtils;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import sun.misc.Unsafe;

/**
 * What a device gives the app and this JVM host doesn't: Retrofit's device platform. Retrofit picks its platform by
 * the VM's name: on a device (Dalvik) its callbacks run on the main looper, on this JVM on OkHttp's threads; the
 * screens' enqueued calls need the device's. (The device's proxy setting, through which the fixed hosts of the school
 * lists reach the backend stand-in, is the test run's: see surefire's system properties in pom.xml.) And the binding of
 * Paho's MqttService: a device creates the declared service and hands its binder to whoever binds it. And ARouter's
 * route tables, which the APK build's arouter-register step hands LogisticsCenter (ARouter can't scan dex files
 * here). {@link #leave()} ends the app's process: its requests in flight are answered and handled before it ends,
 * and the statics a new process starts without (the default EventBus with its subscribers, ARouter's init, the
 * activities PermissionInit keeps, LitePal's database, the player's download database, the pickers' and the screens'
 * last tap) go with it.
 */
public final class HostAsDevice {
    private static Object jvmPlatform;
    private static ServiceController<MqttService> mqttService;

    private HostAsDevice() {
    }

    public static void enter() {
        retrofitPlatform(true);
        registerRoutes();
        Application app = RuntimeEnvironment.getApplication();
        if (PermissionInit.getApplication() != app) {
            // a test class before this one never left: PermissionInit kept its application, so this process's start
            // (MyApplication.onCreate) skipped handing over its own
            try {
                Field permissionApp = PermissionInit.class.getDeclaredField("sApplication");
                permissionApp.setAccessible(true);
                permissionApp.set(null, null);
                Field activities = PermissionInit.class.getDeclaredField("ACTIVITIES");
                activities.setAccessible(true);
                ((java.util.List<?>) activities.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            PermissionInit.init(app);
        }
        Intent bind = new Intent().setClassName(app, MqttService.class.getName());
        mqttService = Robolectric.buildService(MqttService.class, bind).create();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                mqttService.get().onBind(bind));
    }

    /** The process's windows go with it: an answer that arrives after its end lays out nothing in the next one. */
    private static void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View root : windows.getWindowViews()) {
            windows.removeView(root, true);
        }
    }

    public static void leave() {
        retrofitPlatform(false);
        closeWindows();
        finishRequests();
        if (mqttService != null) {
            closeMqttConnections(mqttService.get());
            mqttService.destroy();
            mqttService = null;
        }
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            for (String arouter : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field init = Class.forName(arouter).getDeclaredField("hasInit");
                init.setAccessible(true);
                init.setBoolean(null, false);
            }
            Field permissionApp = PermissionInit.class.getDeclaredField("sApplication");
            permissionApp.setAccessible(true);
            permissionApp.set(null, null);
            Field activities = PermissionInit.class.getDeclaredField("ACTIVITIES");
            activities.setAccessible(true);
            ((java.util.List<?>) activities.get(null)).clear();
            Field litePal = LitePal.class.getDeclaredField("sHelper");
            litePal.setAccessible(true);
            litePal.set(null, null);
            Field tables = LitePal.class.getDeclaredField("sTables");
            tables.setAccessible(true);
            ((java.util.Set<?>) tables.get(null)).clear();
            for (Field downloads : new Field[]{com.own.aliyunplayer.gesture.database.DatabaseManager.class.getDeclaredField("instance"),
                    com.own.aliyunplayer.gesture.download.AliyunDownloadManager.class.getDeclaredField("instance"),
                    com.own.aliyunplayer.gesture.download.DownloadDataProvider.class.getDeclaredField("singleton")}) {
                downloads.setAccessible(true);
                downloads.set(null, null);
            }
            for (Field lastClick : new Field[]{FastCilckUtil.class.getDeclaredField("lastClickTime"), UIUtils.class.getDeclaredField("mLastClickTime")}) {
                lastClick.setAccessible(true);
                lastClick.setLong(null, 0L);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The process's MQTT connections go with it. The service's onDestroy disconnects only a connected client, and the
     * app connects with automatic reconnect: a client left reconnecting took the broker from the next test's client of
     * the same id and back, without end, and their broadcasts kept that test's main looper busy.
     */
    private static void closeMqttConnections(MqttService service) {
        try {
            Field connections = MqttService.class.getDeclaredField("connections");
            connections.setAccessible(true);
            Field client = Class.forName("org.eclipse.paho.android.service.MqttConnection").getDeclaredField("myClient");
            client.setAccessible(true);
            Field options = MqttAsyncClient.class.getDeclaredField("connOpts");
            options.setAccessible(true);
            Method stopReconnecting = MqttAsyncClient.class.getDeclaredMethod("stopReconnectCycle");
            stopReconnecting.setAccessible(true);
            for (Object connection : ((java.util.Map<?, ?>) connections.get(service)).values()) {
                MqttAsyncClient mqtt = (MqttAsyncClient) client.get(connection);
                if (mqtt == null) continue;
                MqttConnectOptions connectOptions = (MqttConnectOptions) options.get(mqtt);
                if (connectOptions != null) connectOptions.setAutomaticReconnect(false);
                stopReconnecting.invoke(mqtt);
                try {
                    mqtt.disconnectForcibly(0, 0, false);
                } catch (MqttException notConnected) {
                    // already apart from the broker
                }
                try {
                    mqtt.close(true);
                } catch (MqttException closed) {
                    // closed before
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The process's requests in flight are answered and handled in it, as its end comes after them: until no OkHttp
     * call runs (its thread bears the call's URL while it runs, its callback included) and no RxJava worker works,
     * what they post to the main looper is run. Handled after the end, a late answer ran in the next test's app: the
     * user info that Home asks again after 切换身份 kept its school there, and that app's welcome page, finding a school,
     * skipped the school picker.
     */
    private static void finishRequests() {
        for (int quiet = 0, tries = 0; quiet < 2 && tries < 1000; tries++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            quiet = working() ? 0 : quiet + 1;
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static boolean working() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() * 2 + 16];
        for (int i = 0, n = root.enumerate(threads, true); i < n; i++) {
            Thread.State state = threads[i].getState();
            if (threads[i].getName().startsWith("OkHttp http")
                    || threads[i].getName().startsWith("Rx") && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }

    private static void registerRoutes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String root : new String[]{"ARouter$$Root$$app", "ARouter$$Providers$$app", "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes." + root);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
