package com.netease.nim.chatroom.demo.education.doodle;

/**
 * One step of a whiteboard stroke: where the pen went down, moved or came up, or a clear of the
 * board, with the stroke's colour. On the wire it is "step:x:y:rgb"; a batch joins them with ';'.
 */
public class Transaction {
    public interface ActionStep {
        byte START = 1;
        byte MOVE = 2;
        byte END = 3;
        byte CLEAR = 4;
    }

    private byte step;
    private float x;
    private float y;
    private int rgb;

    public Transaction make(byte step, float x, float y, int rgb) {
        this.step = step;
        this.x = x;
        this.y = y;
        this.rgb = rgb;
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

    /**
     * Null for a piece that is not four fields or has an unknown step.
     */
    public static Transaction unpack(String data) {
        String[] parts = data.trim().split(":");
        if (parts.length != 4) {
            return null;
        }
        try {
            byte step = Byte.parseByte(parts[0]);
            if (step < ActionStep.START || step > ActionStep.CLEAR) {
                return null;
            }
            return new Transaction().make(step, Float.parseFloat(parts[1]), Float.parseFloat(parts[2]),
                    Integer.parseInt(parts[3]));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
