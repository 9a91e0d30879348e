// Stand-in for the LiteAV demo's TCVideoPreviewActivity (com.tencent.liteav.demo), which is not served: only its error dialog is used.
package com.tencent.liteav.demo.common.activity.videopreview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class TCVideoPreviewActivity extends Activity {

    /** Shows the "errorMsg" argument; its button closes the activity. */
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String message = getArguments() != null ? getArguments().getString("errorMsg") : null;
            return new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        getActivity().finish();
                    })
                    .create();
        }
    }
}
