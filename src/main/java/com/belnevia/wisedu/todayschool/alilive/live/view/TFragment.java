/*
 * One static main-looper Handler serves all instances. postDelayed wraps each task so that, when
 * its delay elapses, it runs only if onDestroy has not set destroyed and the fragment is still
 * added. The wrapper stays queued either way.
 */
package com.belnevia.wisedu.todayschool.alilive.live.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the live screens: a main-thread handler and posts that are dropped once the
 * fragment is gone.
 */
public abstract class TFragment extends Fragment {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private boolean destroyed;

    protected final Handler getHandler() {
        return handler;
    }

    protected final void postDelayed(final Runnable runnable, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && isAdded()) {
                    runnable.run();
                }
            }
        }, delay);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        // getView() is null outside the view lifecycle, so call this only after onCreateView. A
        // wrong T fails with ClassCastException at the caller.
        return (T) getView().findViewById(resId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }
}
