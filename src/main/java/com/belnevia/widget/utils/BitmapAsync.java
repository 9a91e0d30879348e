/*
 * AsyncTask that loads an image from a Uri while an indeterminate progress dialog is shown, then
 * displays it in an optional ImageView and saves a copy through BitmapUtils. onPreExecute shows
 * the dialog on the UI thread. doInBackground waits briefly for the ImageView to be laid out, then
 * decodes by passing the screen's pixel size to DecodeUtils. onPostExecute dismisses the dialog,
 * sets the bitmap or shows a failure toast, and hands the Uri and result to the FinishListener.
 */
package com.belnevia.widget.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.belnevia.widget.R;

import java.io.File;

public class BitmapAsync extends AsyncTask<Uri, Void, BitmapAsync.Content>
        implements DialogInterface.OnCancelListener {
    private static final String TAG = "DownloadAsync";
    private DisplayMetrics mMetrics;
    private ProgressDialog mProgress;

    private Context mContext;
    private FinishListener mListener;
    private Uri mUri;

    private ImageView mImageView;
    /**
     * The wait loop sleeps 500 ms while time <= MAX_TIME, so it sleeps at most four times, about 2
     * s, before decoding anyway.
     */
    private static final int MAX_TIME = 3;
    private int time = 0;
    public interface FinishListener {
        void onFinish(Uri file, Content content);
    }

    public static class Content {
        public File file;
        public Bitmap bitmap;
    }

    public BitmapAsync(Context context, ImageView imageview, FinishListener listener) {
        mContext = context;
        mImageView = imageview;
        mListener = listener;
        mMetrics = context.getResources().getDisplayMetrics();
    }

    // create a progress dialog
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgress = new ProgressDialog(mContext);
        mProgress.setIndeterminate(true);
        mProgress.setCancelable(false);
        mProgress.setMessage(mContext.getString(R.string.widget_image_loading));
        // setCancelable(false) blocks back-key and outside-touch cancelling; the listener still
        // fires if the dialog's cancel is called in code.
        mProgress.setOnCancelListener(this);
        mProgress.show();
    }

    @Override
    protected Content doInBackground(Uri... uris) {
        // Only the first Uri is used, so execute must be given at least one.
        mUri = uris[0];
        time = 0;

        // A width below 1 means the view has not been laid out yet.
        while (mImageView != null && mImageView.getWidth() < 1 && time <= MAX_TIME) {
            try {
                Thread.sleep(500L);
                Log.v(TAG, "init imageview... " + mImageView);
                time++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Content content =  new Content();
        content.bitmap = DecodeUtils.decode(mContext, mUri, mMetrics.widthPixels, mMetrics.heightPixels);
        if (content.bitmap != null) {
            // file stays null when decoding fails.
            content.file = BitmapUtils.saveBitmap(mContext, content.bitmap);
        }
        return content ;
    }

    @Override
    protected void onPostExecute(final Content content) {
        super.onPostExecute(content);
        // dismiss progress dialog
        if (mProgress.getWindow() != null) {
            mProgress.dismiss();
        }
        // content is not null here, because doInBackground returns a new Content on every path
        // that completes.
        if (content.bitmap != null) {
            setImageURI(content.bitmap);
        }else{
            Toast.makeText(mContext, R.string.widget_image_loaded_failed, Toast.LENGTH_SHORT).show() ;
        }

        // The listener is called on both success and failure; a null content.bitmap marks failure.
        if (mListener != null) {
            mListener.onFinish(mUri, content);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancel(true) may interrupt the background thread; AsyncTask then calls onCancelled
        // instead of onPostExecute, so the listener does not fire.
        cancel(true);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    private void setImageURI(Bitmap bitmap) {
        if (mImageView != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }
}
