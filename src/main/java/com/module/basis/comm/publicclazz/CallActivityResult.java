package com.module.basis.comm.publicclazz;

import android.content.Intent;

/**
 * 一次性的 onActivityResult 回调，挂在 BaseActivity 上
 */
public interface CallActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
