/*
 * Tests two screens under Robolectric with native graphics: the capture screen's photo path and
 * the multi-select popup window. Before each test the host-as-device mode is entered and the app
 * started, and it is left again afterwards. The capture test grants the camera permission, listens
 * for local broadcasts and opens the screen. It then feeds the screen a blank PNG and a generated
 * QR PNG through pick, which taps 相册, answers the picker's request and drains the main looper. The
 * popup test lays out the window's content at a fixed size, taps rows, then 确定 and 取消.
 */
package com.module.basis.ui;

import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import com.belnevia.wisedu.ShownTexts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnevia.wisedu.R;
import com.belnevia.widget.zxing.CustomCaptureActivity;
import com.belnevia.widget.zxing.ScanUtils;
import com.bigkoo.pickerview.multiselect.MultiEntity;
import com.bigkoo.pickerview.multiselect.MultiSelectPopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The foundation's screens that nothing in this version reaches, each started after the app's start as its holder would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    /**
     * Entering comes before Launcher.start, so the app is started inside the entered mode; endApp
     * undoes the entry after each test.
     */
    @Before
    public void setUp() throws Exception {
        // (a class of native graphics runs in a sandbox of its own: the backend stand-in is the one another class started, if any)
        HostAsDevice.enter();
        Launcher.start();
    }

    /** The app's process ends with the test. */
    @After
    public void endApp() {
        // JUnit runs @After methods even when the test fails, so the mode entered in setUp is
        // always left.
        HostAsDevice.leave();
    }

    /** The scan screen's 相册: a photo picked there is read for a code, which the screen hands back and broadcasts. */
    @Test
    public void scanScreenReachedByNothingReadsACodeFromAPickedPhoto() throws Exception {
        // The permission is granted before the screen is built, so its setup already runs with the
        // camera permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Collects the "result" extra of each "QRCodeImpl" local broadcast; the last assertion
        // expects exactly one entry, so the failed read of the blank image must broadcast nothing.
        List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getStringExtra("result"));
            }
        }, new IntentFilter("QRCodeImpl"));
        // With IS_KEEP set to false, the test expects the screen to finish once a code is read.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CustomCaptureActivity.class)
                .putExtra(CustomCaptureActivity.IS_KEEP, false);
        // setup() drives the screen through create, start, resume and visible before any view is
        // read.
        ActivityController<CustomCaptureActivity> controller = Robolectric.buildActivity(CustomCaptureActivity.class, open).setup();
        CustomCaptureActivity screen = controller.get();
        assertEquals(View.GONE, screen.findViewById(R.id.tv_net_status).getVisibility());

        // A 200×200 bitmap of transparent pixels carries no code, so reading it fails: the screen
        // shows the toast and stays open.
        File blank = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.png");
        write(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888), blank);
        pick(screen, blank);
        assertEquals("识别二维码失败", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // A 300-pixel QR image of the URL: after it is picked, the screen finishes with RESULT_OK,
        // returns the text under SCAN_RESULT and broadcasts it once.
        File code = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        write(ScanUtils.createQRCode("https://127.0.0.1/class/71", 300), code);
        pick(screen, code);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("https://127.0.0.1/class/71", shadowOf(screen).getResultIntent().getStringExtra("SCAN_RESULT"));
        assertEquals("[https://127.0.0.1/class/71]", broadcasts.toString());
        // Finishes the lifecycle so the screen is torn down before endApp runs.
        controller.pause().stop().destroy();
    }

    /** 相册 tapped, the photo picker hands back the picked file. */
    private static void pick(CustomCaptureActivity screen, File file) {
        // The tap on 相册 must start an activity for result; the shadow hands back that pending
        // request.
        Launcher.tap(screen.getWindow().getDecorView(), "相册");
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The result reuses the request's own intent so the shadow can match it to its request
        // code; the picked path travels as a one-element list under select_result.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(file.getPath()))));
        // Running the main looper's queued work lets the toast, the finish and the broadcast
        // happen before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The try-with-resources closes the stream, so the PNG is fully written before the screen
     * reads the file.
     */
    private static void write(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Nothing constructs the multi-select window: shown over a screen, its rows toggle and 确定 hands the choice to its click. */
    @Test
    public void multiSelectReachedByNothingTogglesRowsAndTheConfirmClickReadsTheChoice() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> chosen = new ArrayList<>();
        List<MultiEntity> rows = Arrays.asList(new MultiEntity("七年级一班", false), new MultiEntity("七年级二班", true), new MultiEntity("八年级一班", false));
        // A one-element array lets the click lambda reach the popup while it is still being
        // constructed; the click only runs later, after popup[0] is set.
        MultiSelectPopupWindow[] popup = new MultiSelectPopupWindow[1];
        popup[0] = new MultiSelectPopupWindow(host, rows, v -> chosen.add(popup[0].getMultiSelect()));
        popup[0].show(host.getWindow().getDecorView());
        assertTrue(popup[0].isShowing());

        View content = popup[0].getContentView();
        // The content is measured at 1080 wide and at most 1920 tall, then laid out, so its rows
        // have sizes and positions before they are tapped.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        // Rows start as false, true, false. The taps clear index 1, then set index 2, then set
        // index 0. 确定 therefore yields [2, 0]: the choice lists indexes in the order they were
        // turned on, not in row order.
        Launcher.tap(content, "七年级二班");
        Launcher.tap(content, "八年级一班");
        Launcher.tap(content, "七年级一班");
        Launcher.tap(content, "确定");
        assertEquals("[[2, 0]]", chosen.toString());

        // 取消 closes the window.
        Launcher.tap(content, "取消");
        assertFalse(popup[0].isShowing());
    }
}
