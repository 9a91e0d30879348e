package com.belnevia.wisedu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A screen as its user sees it: the window laid out again at the display's size (as the device does before it draws;
 * ShownTexts.laidOut lays lists out at 1080 px), what shows on it, and its picture (under GraphicsMode NATIVE).
 */
public final class OnScreen {

    private OnScreen() {
    }

    /** The 今币 bubble (TodayCoinToast) over the screen, or null. */
    public static View coinBubble(Activity screen) {
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            if (window.findViewById(R.id.today_coin_toast) != null) {
                return window.findViewById(R.id.today_coin_toast);
            }
        }
        return null;
    }

    /** Lays the window whose root (decor view) this is out at the display's size. */
    public static void layOut(View root) {
        DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int width = root.getWidth() > 0 ? root.getWidth() : display.widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : display.heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }

    /** The window laid out again at its size, its lists too (ShownTexts.laidOut lays them out 1080 px wide), and drawn, as a frame goes on a device. */
    public static View drawn(Activity screen) {
        View root = screen.getWindow().getDecorView();
        forceLayout(root);
        layOut(root);
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return root;
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            forceLayout(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The view's left edge in its window. */
    public static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    /** The view's top edge in its window. */
    public static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * The view under root (laid out again first) that shows this word or is the icon it describes, shown up its parents,
     * with room, and wholly inside the window; null if there is none.
     */
    public static View word(View root, String word) {
        layOut(root);
        View view = ShownTexts.shown(root, word);
        return view != null && inside(root, view) ? view : null;
    }

    /** The view shows on the laid-out window: visible up its parents, with room, wholly inside the window. */
    public static boolean shows(View root, View view) {
        return view.isShown() && inside(root, view);
    }

    private static boolean inside(View root, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        int left = at[0] - origin[0];
        int top = at[1] - origin[1];
        return view.getWidth() > 0 && view.getHeight() > 0 && left >= 0 && top >= 0
                && left + view.getWidth() <= root.getWidth() && top + view.getHeight() <= root.getHeight();
    }

    /** Lays the window out and saves its picture as target/name.png, to be looked at. */
    public static void picture(View root, String name) throws IOException {
        layOut(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
