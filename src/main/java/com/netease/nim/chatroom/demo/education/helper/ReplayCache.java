/*
 * Parses recorded whiteboard replay files into transactions grouped by an integer stamp, then
 * replays them up to a playback position. parseReplayFile reads each file as a run of packets,
 * each made of a little-endian length, a little-endian time and a ';'-separated text body. It
 * appends the decoded transactions to transactionMap, keyed by the time divided by 1000. The
 * replay methods gather every list keyed below a stamp and pass it to TransactionCenter with the
 * stored session id and account. One shared instance keeps the map, the last position and a file
 * counter across calls, so a playback's files are parsed in order starting with file 1.
 */
package com.netease.nim.chatroom.demo.education.helper;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nim.chatroom.demo.education.doodle.DoodleView;
import com.netease.nim.chatroom.demo.education.doodle.Transaction;
import com.netease.nim.chatroom.demo.education.doodle.TransactionCenter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReplayCache {
    private Map<String, Map<Integer, List<Transaction>>> cache = new HashMap<>();
    /**
     * Transactions from several packets with the same stamp share one list, in read order.
     */
    private ConcurrentHashMap<Integer, List<Transaction>> transactionMap = new ConcurrentHashMap<>();
    private int lastFileDuration = 0;
    /**
     * Stamp reached by the last getTransactionByStampByTime call, which decides forward or
     * backward replay; clear() does not reset it.
     */
    private int stampLast = 0;
    private String account;
    private String sessionId;
    private int parseTimes;

    public static ReplayCache getInstance() {
        return InstanceHolder.instance;
    }

    public Map<Integer, List<Transaction>> getTransactionMap(String key) {
        return cache.get(key);
    }

    public Map<Integer, List<Transaction>> getTransactionMap() {
        return transactionMap;
    }

    public void clear() {
        cache.clear();
        transactionMap.clear();
    }

    /**
     * mParseTimes is the 1-based number of this file in the playback, and firstFileDuration is
     * added to the stamps of every later file. An empty account or a missing file returns with no
     * listener callback, and a failed open is only logged.
     */
    public void parseReplayFile(String toAccount, String filePath, int mParseTimes, int playbackCounts, int firstFileDuration, final OnParseListener onParseListener) {
        if (TextUtils.isEmpty(toAccount)) {
            return;
        }
        try {
            File file = new File(filePath);
            // The reset comes before the existence check, so file 1 restarts the count even when
            // it does not exist.
            if (mParseTimes <= 1) {
                parseTimes = 0;
            }
            if (file.exists()) {
                // Only the first file of a playback empties both maps before its packets are read.
                if (mParseTimes <= 1) {
                    clear();
                }
                InputStream is = new FileInputStream(file);
                BufferedInputStream bis = new BufferedInputStream(is);
                parseTransaction(bis, mParseTimes, playbackCounts, firstFileDuration, onParseListener);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads packets until the stream ends. Each packet is 4 length bytes, 4 time bytes, then the
     * length minus 8 bytes of body; onStartParse fires once per file.
     */
    private void parseTransaction(BufferedInputStream bis, int mTimes, int playbackCounts, int firstFileDuration, final OnParseListener parseListener) {
        // Counts files across calls. onEndParse fires only when this reaches playbackCounts, then
        // the count resets, as it does at a playback's first file. A smaller total never ends the
        // parse.
        parseTimes++;
        try {
            Log.e("ql", "解析第" + mTimes + "个文件，duration：" + firstFileDuration+",gzCount:"+playbackCounts+"解析次数："+parseTimes);
            parseListener.onStartParse();
            byte[] pr = new byte[4];
            byte[] pl = new byte[4];
            while (bis.read(pr) != -1) {
                int packetLen = readSwappedInteger(pr, 0);
                if (bis.read(pl) != -1) {
                    int stamp;
                    // Example: a raw time of 2500 gives stamp 2 in file 1, while in file 2 with
                    // firstFileDuration 60 it gives 62.
                    if (mTimes > 1 && firstFileDuration > 0) {
                        stamp = readSwappedInteger(pl, 0) / 1000 + firstFileDuration;
                    } else {
                        stamp = readSwappedInteger(pl, 0) / 1000;
                    }
                    Log.e("ql","时间戳："+stamp);
                    int bodyLen = packetLen - 8;
                    // The length includes the 8 header bytes, so a length of 8 means an empty body
                    // and anything below is rejected. A body longer than the bytes the stream
                    // reports available also fails the file through onParseError, and packets
                    // already stored stay in the map.
                    if (bodyLen < 0 || bodyLen > bis.available()) {
                        throw new IOException("invalid packet length: " + packetLen);
                    }
                    byte[] str = new byte[bodyLen];
                    if (bis.read(str) != -1) {
                        // An empty body unpacks to null and is skipped, so no map entry is created
                        // for it.
                        List<Transaction> transactions = unpack(new String(str));
                        if (transactions == null) {
                            continue;
                        }
                        List<Transaction> temp = transactionMap.get(stamp);
                        if (temp != null && !temp.isEmpty()) {
                            temp.addAll(transactions);
                            transactionMap.remove(stamp);
                            transactionMap.put(stamp, temp);
                        } else {
                            transactionMap.put(stamp, transactions);
                        }
                    }
                }
            }
            // An exception skips this check, so a failing last file never triggers onEndParse.
            if (parseTimes == playbackCounts) {
                parseListener.onEndParse();
                parseTimes = 0;
            }
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
            parseListener.onParseError();
        } finally {
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads one packet per call with the same layout, applies no file offset to the stamp, and
     * recurses for the next packet, so stack depth grows with the packet count. The stream is
     * closed at the first read that returns -1.
     */
    private void parseTransaction2(BufferedInputStream bis) {
        try {
            byte[] pr = new byte[4];
            byte[] pl = new byte[4];
            if (bis.read(pr) != -1) {
                int packetLen = readSwappedInteger(pr, 0);
                Log.e("ql", "packetLength:" + packetLen);
                if (bis.read(pl) != -1) {
                    int stamp = readSwappedInteger(pl, 0) / 1000;
                    int bodyLen = packetLen - 8;
                    if (bodyLen < 0 || bodyLen > bis.available()) {
                        bis.close();
                        throw new IOException("invalid packet length: " + packetLen);
                    }
                    byte[] str = new byte[bodyLen];
                    if (bis.read(str) != -1) {
                        List<Transaction> transactions = unpack(new String(str));
                        List<Transaction> temp = transactionMap.get(stamp);
                        if (temp != null && !temp.isEmpty()) {
                            temp.addAll(transactions);
                            transactionMap.remove(stamp);
                            transactionMap.put(stamp, temp);
                        } else {
                            transactionMap.put(stamp, transactions);
                        }
                        parseTransaction2(bis);
                    } else {
                        bis.close();
                    }
                } else {
                    bis.close();
                }
            } else {
                bis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects keys 0 up to stamp minus 1: stamp 3 collects keys 0, 1 and 2, and stamp 0 sends an
     * empty list. It sends with flag false and leaves stampLast unchanged.
     */
    public List<Transaction> getTransactionByStamp(int stamp) {
        List<Transaction> mList = new ArrayList<>();
        if (transactionMap != null) {
            for (int i = 0; i < stamp; i++) {
                List<Transaction> temp = transactionMap.get(i);
                if (temp != null)
                    mList.addAll(temp);
            }
            TransactionCenter.getInstance().onReceivePlayBack(sessionId, account, mList, false);
        }

        return mList;
    }

    /**
     * 回放到当前时间戳：前进时只补发新增的数据，后退时清空画布后重放
     *
     * @param stamp  当前的时间戳
     * @param canvas 画布
     */
    public void getTransactionByStampByTime(int stamp, DoodleView canvas) {
        long start = System.currentTimeMillis();
        List<Transaction> mList = new ArrayList<>();

        // Moving forward sends only keys from stampLast to stamp minus 1, so going from 10 to 15
        // sends keys 10 to 14 with flag false. A stamp not above stampLast, even an equal one,
        // clears the canvas and resends keys 0 to stamp minus 1 with flag true.
        if (stamp > stampLast) {
            if (transactionMap != null) {
                for (int i = stampLast; i < stamp; i++) {
                    List<Transaction> temp = transactionMap.get(i);
                    if (temp != null)
                        mList.addAll(temp);
                }
            }
            TransactionCenter.getInstance().onReceivePlayBack(sessionId, account, mList, false);
        } else {
            if (transactionMap != null) {
                canvas.clearAll();
                mList.clear();
                for (int j = 0; j < stamp; j++) {
                    List<Transaction> temp = transactionMap.get(j);
                    if (temp != null)
                        mList.addAll(temp);
                }
            }
            TransactionCenter.getInstance().onReceivePlayBack(sessionId, account, mList, true);
        }

        stampLast = stamp;
        long end = System.currentTimeMillis();
        Log.e("ql", "耗时：" + (end - start) + "s");
    }

    /**
     * Pieces that Transaction.unpack rejects are dropped. String.split discards trailing empty
     * pieces, so a body ending in ';' adds nothing extra.
     */
    private List<Transaction> unpack(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            List<Transaction> list = new ArrayList<>();
            String[] ss = data.split(";");
            for (String str : ss) {
                Transaction transaction = Transaction.unpack(str);
                if (transaction != null) {
                    list.add(transaction);
                }
            }
            return list;
        }
    }

    /**
     * 按小端序读取int
     */
    private int readSwappedInteger(byte[] order, int offset) {
        // The byte at offset is least significant, so bytes 0x10, 0x00, 0x00, 0x00 give 16. A top
        // byte of 0x80 or above yields a negative int.
        return (0xff & order[offset + 0]) << 0
                | (0xff & order[offset + 1]) << 8
                | (0xff & order[offset + 2]) << 16
                | (0xff & order[offset + 3]) << 24;
    }

    /**
     * Both values are passed unchanged to TransactionCenter on every replay and stay null until
     * this is called.
     */
    public void setSessionIdAndToAcount(String sessionId, String account) {
        this.sessionId = sessionId;
        this.account = account;
    }

    /**
     * Class initialisation creates the single instance on the first getInstance call, and the JVM
     * makes that step thread-safe.
     */
    static class InstanceHolder {
        final static ReplayCache instance = new ReplayCache();
    }

    /**
     * 解析文件监听
     */
    public interface OnParseListener {
        void onStartParse();

        /**
         * Fires only after the file that brings the count to playbackCounts.
         */
        void onEndParse();

        /**
         * Fires on a rejected packet length or a read failure inside parseTransaction.
         */
        void onParseError();
    }
}
