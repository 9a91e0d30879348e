/*
 * Stand-in for the zzxx module's widget.ProgressDialog (its copy of the KF5 loading dialog): the
 * learning module's own loading dialog under that name.
 */
package widget;

import android.content.Context;

public class ProgressDialog extends com.ixsalio.zzxx.dialog.ProgressDialog {
    public ProgressDialog(Context context) {
        super(context);
    }
}
