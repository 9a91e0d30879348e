package com.netease.nim.chatroom.demo.education.doodle;

import java.util.List;

/**
 * One step of a whiteboard stroke: where the pen went down, moved or came up, or a clear of the
 * board, with the stroke's colour; or a control step: a request for the whole board (SYNC_REQUEST),
 * the notice that it follows (SYNC_PREPARE), a turn to a document page (FLIP, page 0 leaves the
 * document). On the wire it is "step:x:y:rgb", a flip "step:docId:page"; a batch joins them with ';'.
 */
public class Transaction {
    public interface ActionStep {
        byte START = 1;
        byte MOVE = 2;
        byte END = 3;
        byte CLEAR = 4;
        byte SYNC_REQUEST = 5;
        byte SYNC_PREPARE = 6;
        byte FLIP = 7;
    }

    private byte step;
    private float x;
    private float y;
    private int rgb;
    private String docId;
    private int currentPageNum;

    public Transaction make(byte step, float x, float y, int rgb) {
        this.step = step;
        this.x = x;
        this.y = y;
        this.rgb = rgb;
        return this;
    }

    public Transaction makeSyncRequestTransaction() {
        return make(ActionStep.SYNC_REQUEST, 0, 0, 0);
    }

    public Transaction makeSyncPrepareTransaction() {
        return make(ActionStep.SYNC_PREPARE, 0, 0, 0);
    }

    public Transaction makeFlipTransaction(String docId, int currentPageNum) {
        make(ActionStep.FLIP, 0, 0, 0);
        this.docId = docId;
        this.currentPageNum = currentPageNum;
        return this;
    }

    public byte getStep() {
        return step;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getRgb() {
        return rgb;
    }

    public String getDocId() {
        return docId;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public static String pack(List<Transaction> transactions) {
        StringBuilder sb = new StringBuilder();
        for (Transaction t : transactions) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            if (t.step == ActionStep.FLIP) {
                sb.append(t.step).append(':').append(t.docId).append(':').append(t.currentPageNum);
            } else {
                sb.append(t.step).append(':').append(t.x).append(':').append(t.y).append(':').append(t.rgb);
            }
        }
        return sb.toString();
    }

    /**
     * Null for a piece that is not four fields (three for a flip) or has an unknown step.
     */
    public static Transaction unpack(String data) {
        String[] parts = data.trim().split(":");
        try {
            if (parts.length == 3 && Byte.parseByte(parts[0]) == ActionStep.FLIP) {
                return new Transaction().makeFlipTransaction(parts[1], Integer.parseInt(parts[2]));
            }
            if (parts.length != 4) {
                return null;
            }
            byte step = Byte.parseByte(parts[0]);
            if (step < ActionStep.START || step > ActionStep.SYNC_PREPARE) {
                return null;
            }
            return new Transaction().make(step, Float.parseFloat(parts[1]), Float.parseFloat(parts[2]),
                    Integer.parseInt(parts[3]));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
