package com.netease.nim.chatroom.demo.education.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's whiteboard. It draws the strokes it receives (live, or replayed from a recording
 * through TransactionCenter) and, when enabled, draws the user's own strokes the same way, as
 * transactions: START where the pen goes down, MOVE along the way, END where it comes up.
 */
public class DoodleView extends View implements TransactionObserver {

    public enum Mode {
        LOCAL, REMOTE, BOTH
    }

    public interface FlipListener {
        void onFlipPage(Transaction transaction);
    }

    private static class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Stroke(int color, float size) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    private final boolean isReplay;
    private final List<Stroke> strokes = new ArrayList<>();
    private Stroke current;
    private String sessionId;
    private Mode mode = Mode.BOTH;
    private int paintColor;
    private float paintSize = 3;
    private float offsetX;
    private float offsetY;
    private boolean enable;

    public DoodleView(Context context, boolean isReplay) {
        super(context);
        this.isReplay = isReplay;
    }

    public void init(String sessionId, String toAccount, Mode mode, int bgColor, int paintColor, Context context, FlipListener flipListener) {
        this.sessionId = sessionId;
        this.mode = mode;
        this.paintColor = paintColor;
        if (bgColor != -1) {
            setBackgroundColor(bgColor);
        }
        TransactionCenter.getInstance().registerObserver(sessionId, this);
    }

    public void setPaintSize(float size) {
        paintSize = size;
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
        strokes.clear();
        current = null;
        invalidate();
    }

    @Override
    public void onTransaction(String account, List<Transaction> transactionList) {
        apply(transactionList);
    }

    @Override
    public void onTransactionRePlay(String account, List<Transaction> transactionList, boolean hasRePlay) {
        if (hasRePlay) {
            clearAll();
        }
        apply(transactionList);
    }

    private void apply(List<Transaction> transactions) {
        for (Transaction t : transactions) {
            switch (t.getStep()) {
                case Transaction.ActionStep.START:
                    current = new Stroke(t.getRgb(), paintSize);
                    current.path.moveTo(t.getX(), t.getY());
                    strokes.add(current);
                    break;
                case Transaction.ActionStep.MOVE:
                case Transaction.ActionStep.END:
                    if (current != null) {
                        current.path.lineTo(t.getX(), t.getY());
                    }
                    if (t.getStep() == Transaction.ActionStep.END) {
                        current = null;
                    }
                    break;
                case Transaction.ActionStep.CLEAR:
                    clearAll();
                    break;
            }
        }
        invalidate();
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
        Transaction t = new Transaction().make(step, event.getRawX() - offsetX, event.getRawY() - offsetY, paintColor);
        List<Transaction> one = new ArrayList<>(1);
        one.add(t);
        apply(one);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }
}
