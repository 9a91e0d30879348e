package com.netease.nim.chatroom.demo.education.doodle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes whiteboard transactions to the board observing their session, such as the strokes
 * replayed from a recording (onReceivePlayBack).
 */
public class TransactionCenter {
    private final Map<String, TransactionObserver> observers = new HashMap<>();

    public static TransactionCenter getInstance() {
        return InstanceHolder.instance;
    }

    public void registerObserver(String sessionId, TransactionObserver observer) {
        observers.put(sessionId, observer);
    }

    public void unregisterObserver(String sessionId) {
        observers.remove(sessionId);
    }

    public void onReceivePlayBack(String sessionId, String account, List<Transaction> transactions, boolean hasRePlay) {
        TransactionObserver observer = observers.get(sessionId);
        if (observer != null) {
            observer.onTransactionRePlay(account, transactions, hasRePlay);
        }
    }

    static class InstanceHolder {
        final static TransactionCenter instance = new TransactionCenter();
    }
}
