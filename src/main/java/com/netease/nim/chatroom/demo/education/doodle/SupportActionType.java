package com.netease.nim.chatroom.demo.education.doodle;

import com.netease.nim.chatroom.demo.education.doodle.action.MyPath;

import java.util.HashMap;
import java.util.Map;

/**
 * The drawing class registered for each ActionTypeEnum value.
 */
public class SupportActionType {
    private final Map<Integer, Class<? extends MyPath>> types = new HashMap<>();

    public static SupportActionType getInstance() {
        return InstanceHolder.instance;
    }

    public void addSupportActionType(int type, Class<? extends MyPath> clazz) {
        types.put(type, clazz);
    }

    /**
     * A new drawing of the type's class starting at (x, y); a plain MyPath for a type not
     * registered.
     */
    public MyPath newAction(int type, float x, float y, int color, float size) {
        Class<? extends MyPath> clazz = types.get(type);
        if (clazz != null) {
            try {
                return clazz.getConstructor(float.class, float.class, int.class, float.class).newInstance(x, y, color, size);
            } catch (Exception e) {
                throw new IllegalStateException(clazz.getName() + " has no (x, y, color, size) constructor", e);
            }
        }
        return new MyPath(x, y, color, size);
    }

    static class InstanceHolder {
        final static SupportActionType instance = new SupportActionType();
    }
}
