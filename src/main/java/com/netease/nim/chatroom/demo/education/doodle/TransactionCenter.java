/*
 * Keeps three maps keyed by session id: the board's TransactionObserver, its OnlineStatusObserver,
 * and the RTS receive callback that registerObserver installs. Outgoing batches go through
 * Transaction.pack and sendToRemote. Incoming bytes go from that callback to onReceive, which
 * drops our own and misaddressed messages, unpacks each piece and hands the rest to the session's
 * board. A session gets channel data only after registerObserver, and unregisterObserver removes
 * the SDK callback as well as the board.
 */
package com.netease.nim.chatroom.demo.education.doodle;

import com.netease.nim.chatroom.demo.NimCache;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes whiteboard transactions to the board observing their session: those that come over the
 * session's RTS data channel, and the strokes replayed from a recording (onReceivePlayBack). It
 * sends a board's transactions over the channel (sendToRemote) and tells the session's online
 * status observer when the channel goes down or comes back.
 */
public class TransactionCenter {
    /**
     * One board per session; a second registerObserver for the same id replaces the first, while
     * the channel callback stays the one already installed.
     */
    private final Map<String, TransactionObserver> observers = new HashMap<>();
    private final Map<String, OnlineStatusObserver> onlineStatusObservers = new HashMap<>();
    /**
     * The SDK callback of each session, kept so that unregisterObserver can pass the same instance
     * back when it stops observing.
     */
    private final Map<String, Observer<RTSTunData>> receivers = new HashMap<>();

    public static TransactionCenter getInstance() {
        return InstanceHolder.instance;
    }

    public void registerObserver(final String sessionId, TransactionObserver observer) {
        observers.put(sessionId, observer);
        // Only the first registration for a session subscribes to the channel, so registering
        // again does not add a second callback. The callback looks up the board when data arrives,
        // so it reaches the newest one.
        if (!receivers.containsKey(sessionId)) {
            Observer<RTSTunData> receiver = new Observer<RTSTunData>() {
                @Override
                public void onEvent(RTSTunData data) {
                    onReceive(sessionId, data);
                }
            };
            receivers.put(sessionId, receiver);
            RTSManager2.getInstance().observeReceiveData(sessionId, receiver, true);
        }
    }

    public void unregisterObserver(String sessionId) {
        observers.remove(sessionId);
        Observer<RTSTunData> receiver = receivers.remove(sessionId);
        if (receiver != null) {
            // Passing false with the stored instance stops the SDK from calling it; an id never
            // registered finds no receiver, and only its map entry, if any, is removed.
            RTSManager2.getInstance().observeReceiveData(sessionId, receiver, false);
        }
    }

    public void registerOnlineStatusObserver(String sessionId, OnlineStatusObserver observer) {
        onlineStatusObservers.put(sessionId, observer);
    }

    public void onNetWorkChange(String sessionId, boolean isSuccess) {
        OnlineStatusObserver observer = onlineStatusObservers.get(sessionId);
        if (observer != null) {
            observer.onNetWorkChange(isSuccess);
        }
    }

    /**
     * Sends the batch to toAccount (null: the whole session) as "sender\ntransactions".
     */
    public void sendToRemote(String sessionId, String toAccount, List<Transaction> transactions) {
        // Example: account "a1" sending START at (10, 20) with rgb 255 gives
        // "a1\n1:10.0:20.0:255"; onReceive relies on the first newline to split the sender from
        // the batch.
        byte[] data = (NimCache.getAccount() + "\n" + Transaction.pack(transactions)).getBytes(StandardCharsets.UTF_8);
        RTSManager2.getInstance().sendData(new RTSTunData(sessionId, toAccount, data, data.length));
    }

    /**
     * Takes what another account sent to the whole session or to this one.
     */
    private void onReceive(String sessionId, RTSTunData data) {
        String me = NimCache.getAccount();
        String text = new String(data.getData(), 0, data.getLength(), StandardCharsets.UTF_8);
        // A payload with no newline has no sender and is dropped whole.
        int cut = text.indexOf('\n');
        if (cut < 0) {
            return;
        }
        String from = text.substring(0, cut);
        // Drops echoes of our own sends, and anything addressed to one other account; a null
        // account on the data means it went to the whole session.
        if (from.equals(String.valueOf(me)) || (data.getAccount() != null && !data.getAccount().equals(me))) {
            return;
        }
        List<Transaction> transactions = new ArrayList<>();
        // Each ';' piece is unpacked alone, so a malformed or unknown piece is skipped and the
        // rest still arrive; e.g. "1:1:2:3;x;3:4:5:6" yields two transactions.
        for (String piece : text.substring(cut + 1).split(";")) {
            Transaction transaction = Transaction.unpack(piece);
            if (transaction != null) {
                transactions.add(transaction);
            }
        }
        TransactionObserver observer = observers.get(sessionId);
        // A batch in which every piece failed, or one for a session with no board, reaches no one.
        if (observer != null && !transactions.isEmpty()) {
            observer.onTransaction(from, transactions);
        }
    }

    /**
     * Replayed strokes skip the sender filter and the parsing; they go straight to the session's
     * board, with hasRePlay passed through.
     */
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
