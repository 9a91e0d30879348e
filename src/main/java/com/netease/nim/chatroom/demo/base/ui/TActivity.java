package com.netease.nim.chatroom.demo.base.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the education room, with a main-thread handler.
 */
public abstract class TActivity extends AppCompatActivity {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    protected final Handler getHandler() {
        return handler;
    }
}
