package com.belnevia.wisedu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevia.wisedu.todayschool.view.activity.FirstEnterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.MqttBroker;

/**
 * Starts the app as its host does: the backend stand-in first, then the launcher activity the manifest declares (the
 * first-launch gate, FirstEnterActivity, whose prompt is agreed to and whose permissions are granted as a device's user
 * does) with the manifest's Application (MyApplication), the welcome page it moves on to, and the screen that one moves
 * on to. Prints that screen's view tree and saves it as target/appstart.png.
 * Not part of the test run (its name doesn't end in Test); run it with:
 *   mvn -q test -Dtest=AppStart
 * Another screen size: -Dappstart.qualifiers=w411dp-h891dp-xxhdpi (Robolectric device qualifiers).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer.start();
        MqttBroker.start();
        HostAsDevice.enter();
        String qualifiers = System.getProperty("appstart.qualifiers");
        if (qualifiers != null) RuntimeEnvironment.setQualifiers(qualifiers);
        // the launcher the manifest declares (the first-launch gate): its prompt agreed, the permissions granted
        Activity welcome = Launcher.start();
        System.out.println("=== the launcher (" + FirstEnterActivity.class.getName() + ") moved on to " + welcome.getClass().getName());
        // the splash waits 1.5 s, then shows the served ad (a school is kept) or moves on (none is kept)
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Intent next = Launcher.next();
        Activity shown = welcome;
        ActivityController<? extends Activity> c = null;
        if (next != null) {
            System.out.println("=== " + welcome.getClass().getName() + " moved on to " + next.getComponent().getClassName());
            c = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            shown = c.get();
            for (int i = 0; i < 100; i++) {   // its lists and pictures come from the stand-in
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("=== " + shown.getClass().getName() + " in " + shown.getApplication().getClass().getName());
        dump(root, "");
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (OutputStream out = new FileOutputStream("target/appstart.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/appstart.png");
        if (c != null) c.pause().stop().destroy();
        HostAsDevice.leave();
    }

    private static void dump(View v, String indent) {
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // a generated id
            }
        }
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(" (hidden)");
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
