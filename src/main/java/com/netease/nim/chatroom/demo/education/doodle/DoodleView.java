/*
 * Keeps two lists under one lock, strokes. The first holds the drawable MyPath objects and history
 * holds the START/MOVE/END transactions that made them, which sendSyncData sends on. Received
 * batches pass through onTransaction, which hands sync and flip steps to their handlers and queues
 * drawing steps for apply, and each local touch becomes one transaction for the same apply. init
 * sets the session and peer that the send methods use and registers this view as the session's
 * observer; end unregisters it and clears the board.
 */
package com.netease.nim.chatroom.demo.education.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.netease.nim.chatroom.demo.education.doodle.action.MyPath;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's whiteboard. It draws the strokes it receives (live, or replayed from a recording
 * through TransactionCenter) and, when enabled, draws the user's own strokes the same way, as
 * transactions: START where the pen goes down, MOVE along the way, END where it comes up. A shared
 * document page (setImageView) lies under the strokes. Over the session channel it answers a
 * request for the whole board, clears for a board that follows, and hands page turns to its
 * FlipListener.
 */
public class DoodleView extends SurfaceView implements TransactionObserver {

    /**
     * LOCAL and BOTH let touches draw, while REMOTE refuses touch input. Received strokes are
     * drawn in every mode.
     */
    public enum Mode {
        LOCAL, REMOTE, BOTH
    }

    public interface FlipListener {
        void onFlipPage(Transaction transaction);
    }

    /**
     * Told when replayed strokes start and finish drawing.
     */
    public interface OnTransactionLoadListener {
        void onTransactionDraw();

        void onTransactionDrawFinish();
    }

    private final boolean isReplay;
    /**
     * strokes doubles as the lock for history and current. Every read or change of the three takes
     * it, and onDraw holds it while drawing.
     */
    private final List<MyPath> strokes = new ArrayList<>();
    /**
     * The raw transactions since the last clear, in arrival order, for sendSyncData.
     */
    private final List<Transaction> history = new ArrayList<>();
    /**
     * The stroke still being drawn, between its START and its END; MOVE and END with no current
     * stroke draw nothing.
     */
    private MyPath current;
    private String sessionId;
    private String toAccount;
    private FlipListener flipListener;
    private OnTransactionLoadListener onTransactionLoadListener;
    private Bitmap image;
    private int paintType;
    private Mode mode = Mode.BOTH;
    private int paintColor;
    /**
     * paintSize and paintType apply to every stroke started afterwards, received ones included.
     * The color comes from each transaction.
     */
    private float paintSize = 3;
    private float offsetX;
    private float offsetY;
    private boolean enable;

    public DoodleView(Context context, boolean isReplay) {
        super(context);
        this.isReplay = isReplay;
        // SurfaceView skips onDraw by default; clearing willNotDraw lets this view's onDraw run.
        setWillNotDraw(false);
    }

    public void init(String sessionId, String toAccount, Mode mode, int bgColor, int paintColor, Context context, FlipListener flipListener) {
        this.sessionId = sessionId;
        this.toAccount = toAccount;
        this.flipListener = flipListener;
        this.mode = mode;
        this.paintColor = paintColor;
        if (bgColor != -1) {
            setBackgroundColor(bgColor);
        }
        // From here on the center delivers this session's batches to onTransaction and
        // onTransactionRePlay.
        TransactionCenter.getInstance().registerObserver(sessionId, this);
    }

    public void setPaintSize(float size) {
        paintSize = size;
    }

    public void setPaintType(int paintType) {
        this.paintType = paintType;
    }

    public void setImageView(Bitmap bitmap) {
        image = bitmap;
        postInvalidate();
    }

    public void setOnTransactionLoadListener(OnTransactionLoadListener listener) {
        onTransactionLoadListener = listener;
    }

    /**
     * Tells the session that the whole board follows, so the others clear theirs first.
     */
    public void sendSyncPrepare() {
        List<Transaction> one = new ArrayList<>(1);
        one.add(new Transaction().makeSyncPrepareTransaction());
        TransactionCenter.getInstance().sendToRemote(sessionId, toAccount, one);
    }

    /**
     * Sends every stroke on the board to account (null: to whom the board was set up for).
     */
    public void sendSyncData(String account) {
        List<Transaction> all;
        synchronized (strokes) {
            // The copy is taken under the lock and sent outside it, so drawing and touch input are
            // not held up by the send. Nothing is sent for an empty board.
            all = new ArrayList<>(history);
        }
        if (!all.isEmpty()) {
            TransactionCenter.getInstance().sendToRemote(sessionId, account != null ? account : toAccount, all);
        }
    }

    /**
     * The screen position of the board, taken off touch coordinates given in screen space.
     */
    public void setPaintOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public void setEnableView(boolean enable) {
        this.enable = enable;
    }

    public void onResume() {
        invalidate();
    }

    public void end() {
        if (sessionId != null) {
            TransactionCenter.getInstance().unregisterObserver(sessionId);
        }
        clearAll();
    }

    public void clearAll() {
        synchronized (strokes) {
            strokes.clear();
            history.clear();
            current = null;
        }
        postInvalidate();
    }

    @Override
    public void onTransaction(String account, List<Transaction> transactionList) {
        // Drawing steps are gathered and applied in batches, but each sync step first flushes the
        // steps before it, so order is kept. A clear from SYNC_PREPARE removes only the earlier
        // strokes, and SYNC_REQUEST sends a board that includes them.
        List<Transaction> drawing = new ArrayList<>();
        for (Transaction t : transactionList) {
            switch (t.getStep()) {
                case Transaction.ActionStep.SYNC_REQUEST:
                    apply(drawing);
                    drawing.clear();
                    sendSyncData(account);
                    break;
                case Transaction.ActionStep.SYNC_PREPARE:
                    apply(drawing);
                    drawing.clear();
                    clearAll();
                    break;
                // A flip goes to the listener at once, ahead of any drawing steps queued before it
                // in the same batch. With no listener the flip is dropped.
                case Transaction.ActionStep.FLIP:
                    if (flipListener != null) {
                        flipListener.onFlipPage(t);
                    }
                    break;
                default:
                    drawing.add(t);
                    break;
            }
        }
        apply(drawing);
    }

    @Override
    public void onTransactionRePlay(String account, List<Transaction> transactionList, boolean hasRePlay) {
        OnTransactionLoadListener listener = onTransactionLoadListener;
        if (listener != null) {
            listener.onTransactionDraw();
        }
        if (hasRePlay) {
            // hasRePlay wipes the board before the replayed batch is drawn, so the replay does not
            // land on top of the present strokes.
            clearAll();
        }
        onTransaction(account, transactionList);
        if (listener != null) {
            listener.onTransactionDrawFinish();
        }
    }

    private void apply(List<Transaction> transactions) {
        synchronized (strokes) {
            for (Transaction t : transactions) {
                switch (t.getStep()) {
                    case Transaction.ActionStep.START:
                        // Begins a new MyPath from SupportActionType, using this view's paintType
                        // and paintSize with the transaction's color, and makes it the current
                        // stroke.
                        current = SupportActionType.getInstance().newAction(paintType, t.getX(), t.getY(), t.getRgb(), paintSize);
                        strokes.add(current);
                        history.add(t);
                        break;
                    case Transaction.ActionStep.MOVE:
                    case Transaction.ActionStep.END:
                        if (current != null) {
                            current.onMove(t.getX(), t.getY());
                        }
                        if (t.getStep() == Transaction.ActionStep.END) {
                            current = null;
                        }
                        // MOVE and END are recorded even when no stroke is open, so a sync passes
                        // them on as they came.
                        history.add(t);
                        break;
                    case Transaction.ActionStep.CLEAR:
                        // CLEAR wipes strokes and history, and the steps after it in the same list
                        // are still applied.
                        strokes.clear();
                        history.clear();
                        current = null;
                        break;
                }
            }
        }
        // postInvalidate may be called from any thread, so the redraw is requested the same way
        // wherever apply is called from.
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable || isReplay || mode == Mode.REMOTE) {
            return false;
        }
        byte step;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                step = Transaction.ActionStep.START;
                break;
            case MotionEvent.ACTION_MOVE:
                step = Transaction.ActionStep.MOVE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                step = Transaction.ActionStep.END;
                break;
            default:
                return false;
        }
        // getRawX and getRawY are screen coordinates, and subtracting the offset from
        // setPaintOffset gives a point on the board: raw x 300 with offsetX 40 gives 260.
        Transaction t = new Transaction().make(step, event.getRawX() - offsetX, event.getRawY() - offsetY, paintColor);
        List<Transaction> one = new ArrayList<>(1);
        one.add(t);
        apply(one);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null) {
            // The page image is stretched over the whole view without keeping its aspect ratio.
            // The strokes are then drawn on top in the order they started.
            canvas.drawBitmap(image, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        synchronized (strokes) {
            for (MyPath stroke : strokes) {
                stroke.onDraw(canvas);
            }
        }
    }
}
