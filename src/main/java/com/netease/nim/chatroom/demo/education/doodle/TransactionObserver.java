/*
 * Callback contract that receives lists of Transaction objects for an account, either live or as a
 * replay flagged by hasRePlay.
 */
package com.netease.nim.chatroom.demo.education.doodle;

import java.util.List;

/**
 * @desc 注册回调的接口
 */

public interface TransactionObserver {
    void onTransaction(String account, List<Transaction> transactionList);
    void onTransactionRePlay(String account, List<Transaction> transactionList,boolean hasRePlay);
}
