// Stand-in for the running core's obfuscated voice player: plays a prompt's raw clips one after
// another with MediaPlayer, written from SportMediaPlayerManger.
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class ae implements MediaPlayer.OnCompletionListener {
    private final Context mContext;
    private final List<MediaPlayer> mQueue = new ArrayList<>();
    private MediaPlayer mCurrent;

    public ae(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Plays the clips once, cutting off what is playing. */
    public synchronized void a(List<Integer> resIds) {
        play(resIds, 1);
    }

    /** Plays the clips twice over, cutting off what is playing. */
    public synchronized void b(List<Integer> resIds) {
        play(resIds, 2);
    }

    public synchronized boolean isPlaying() {
        return mCurrent != null;
    }

    private void play(List<Integer> resIds, int times) {
        if (mCurrent != null) {
            mCurrent.release();
        }
        for (MediaPlayer player : mQueue) {
            player.release();
        }
        mQueue.clear();
        for (int i = 0; i < times; i++) {
            for (int resId : resIds) {
                MediaPlayer player = MediaPlayer.create(mContext, resId);
                if (player != null) {
                    player.setOnCompletionListener(this);
                    mQueue.add(player);
                }
            }
        }
        next();
    }

    private void next() {
        mCurrent = mQueue.isEmpty() ? null : mQueue.remove(0);
        if (mCurrent != null) {
            mCurrent.start();
        }
    }

    @Override
    public synchronized void onCompletion(MediaPlayer player) {
        player.release();
        next();
    }
}
