/*
 * Robolectric tests that drive the plugin API and the book helpers end to end. In setUp, each test
 * starts the backend and host, initialises the plugin with the test application and builds a plain
 * activity. It then calls the API and checks two outputs: the intent the activity's shadow
 * recorded as started, and the callback outcomes appended to the shared events list. An installed
 * plugin is simulated by writing a small file under the app's files directory, and
 * HostAsDevice.enter in setUp is paired with leave in endApp after every test.
 */
package com.dalralia.plug.api;

import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dalralia.plug.book.OpenBookManager;
import com.dalralia.plug.book.ProviderContract.BookList;
import com.dalralia.plug.book.ProviderManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class IreaderPlugApiTest {

    /** The app's process ends with the test. */
    @After
    public void endApp() {
        HostAsDevice.leave();
    }
    private Application app;
    private Activity activity;
    /**
     * Holds callback outcomes in arrival order. Tests take them with remove(0) and finish by
     * asserting the list is empty, so an unexpected extra callback fails the test. JUnit creates a
     * new instance for each test, so the list always starts empty.
     */
    private final List<String> events = new ArrayList<>();

    /** The app started; the plugin's host hands it the application, as its own code's holder would (nothing in this version does). */
    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        HostAsDevice.enter();
        Launcher.start();
        app = RuntimeEnvironment.getApplication();
        // Runs only after the backend, host and launcher have been started, and passes the same
        // application object as both arguments.
        IreaderPlugApi.initPlugin(app, app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void installPluginFile() throws Exception {
        // Once this file exists, isPluginInstalled reports true. The mkdirs call is needed because
        // FileOutputStream fails when the plugins directory is missing.
        File apk = new File(app.getFilesDir(), "plugins/plugin_ireader.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Only the four bytes that open a ZIP archive are written, because these tests never
            // read the package contents.
            out.write(new byte[]{'P', 'K', 3, 4});
        }
    }

    /**
     * Builds a launch callback that logs "not installed" or "code message" into events and returns
     * anim as the launch animation resources.
     */
    private IreaderPlugApi.OnLaunchPluginCallback launch(final int[] anim) {
        return new IreaderPlugApi.OnLaunchPluginCallback() {
            public void onPluginNotInstall() { events.add("not installed"); }
            public void onError(int errorCode, String msg) { events.add(errorCode + " " + msg); }
            public int[] onGetLaunchAnimResIdArr() { return anim; }
        };
    }

    @Test
    public void reachedByNothing_attachedPluginOpensTheReadPageOfABook() throws Exception {
        int[] anim = {android.R.anim.fade_in, android.R.anim.fade_out};
        IreaderPlugApi.jump2ReadPage(activity, 42, launch(anim));
        // With no plugin file, the API reports not installed through the callback and starts no
        // activity.
        assertEquals("not installed", events.remove(0));
        assertNull(shadowOf(activity).getNextStartedActivity());

        installPluginFile();
        assertTrue(IreaderPlugApi.isPluginInstalled());
        IreaderPlugApi.jump2ReadPage(activity, 42, launch(anim));
        // On success, book 42 travels as the bookId query parameter of the intent data, with tab
        // index 0 and the from-outside flag set, and no callback fires.
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zhangyue.iReader.main.MainActivity", read.getComponent().getClassName());
        assertEquals("42", read.getData().getQueryParameter("bookId"));
        assertEquals(0, read.getIntExtra(IreaderPlugApi.KEY_TAB_INDEX, -1));
        assertTrue(read.getBooleanExtra(IreaderPlugApi.KEY_IS_FROM_OUTSIDE, false));
        assertTrue(events.isEmpty());
    }

    @Test
    public void reachedByNothing_launchWithoutAnimationFailsAndUninstallRemovesThePlugin() throws Exception {
        installPluginFile();
        // A one-element animation array is rejected with error 219 and nothing starts, even though
        // the plugin is installed.
        IreaderPlugApi.jump2BookStore(activity, launch(new int[]{android.R.anim.fade_in}));
        assertEquals("219 启动动画为空", events.remove(0));
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(IreaderPlugApi.uninstallPlugin());
        assertFalse(IreaderPlugApi.isPluginInstalled());
        // A second uninstall returns false because the file is already gone.
        assertFalse(IreaderPlugApi.uninstallPlugin());
    }

    @Test
    public void reachedByNothing_installWithoutStoragePermissionReportsTheMissingPermission() {
        // the storage the first launch's prompt granted, taken back in the device's settings
        shadowOf(app).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IreaderPlugApi.installPluginAndCheckUpdate(activity, new IreaderPlugApi.OnPluginInstallListener() {
            public void onInstall(boolean isSuccess) { events.add("install " + isSuccess); }
            public void onHasNoPluginFile() { events.add("no file"); }
            public void onError(int errCode, String msg) { events.add(errCode + " " + msg); }
        }, null);
        // The request code the API used is read back from the shadow and replayed, as the system
        // would deliver the permission result.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        IreaderPlugApi.onRequestPermissionsResult(requestCode, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // One denied result among the two is enough for error 217, and neither an install nor a
        // no-file callback follows.
        assertEquals("217 没有必要的权限", events.remove(0));
        assertTrue(events.isEmpty());
    }

    @Test
    public void reachedByNothing_bookIsOpenedAsCartoonFromTheShelfRowElseByFile() {
        // On opening, row 7's read position p$##3-12##$ is parsed into paint 3 and page 12, as
        // asserted below.
        ContentValues cartoon = new ContentValues();
        cartoon.put(BookList.COLUMN_NAME_BOOK_ID, 7);
        cartoon.put(BookList.COLUMN_NAME_PATH, "/books/seven.zyc");
        cartoon.put(BookList.COLUMN_NAME_DOWN_TOTAL_SIZE, OpenBookManager.BOOKTYPE_CARTOON);
        cartoon.put(BookList.COLUMN_NAME_READ_POSITION, "p$##3-12##$");
        app.getContentResolver().insert(BookList.CONTENT_URI, cartoon);
        ContentValues net = new ContentValues();
        net.put(BookList.COLUMN_NAME_BOOK_ID, 8);
        net.put(BookList.COLUMN_NAME_PATH, "/books/eight.txt");
        net.put(BookList.COLUMN_NAME_TYPE, OpenBookManager.BOOKTYPE_NET);
        app.getContentResolver().insert(BookList.CONTENT_URI, net);

        // Books are looked up by path: the cartoon row opens the cartoon screen with its id as a
        // string extra, and the net-type row opens the text browser with its path.
        OpenBookManager.openBook(activity, "/books/seven.zyc");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zhangyue.iReader.cartoon.ui.ActivityCartoon", opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("cartoonId"));
        assertEquals(3, opened.getIntExtra("paintId", 0));
        assertEquals(12, opened.getIntExtra("pageId", 0));

        assertNull(ProviderManager.getBookBean(activity, 8));
        OpenBookManager.openBook(activity, "/books/eight.txt");
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zhangyue.iReader.read.ui.Activity_BookBrowser_TXT", opened.getComponent().getClassName());
        assertEquals("/books/eight.txt", opened.getStringExtra("FilePath"));

        // Deleting both ids returns 2, the number of rows removed, after which
        // getBookBean(activity) finds no book.
        assertEquals(2, ProviderManager.deleteBookById(activity, new int[]{7, 8}));
        assertNull(ProviderManager.getBookBean(activity));
    }
}
