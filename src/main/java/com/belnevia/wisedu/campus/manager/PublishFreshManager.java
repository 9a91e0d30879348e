/*
 * Queues fresh-post publishing jobs for background threads and keeps the shared record of pending
 * and failed posts. publishFresh builds a PublishFreshTask, whose constructor already adds its
 * item to the list, the map and the DB cache; the task is then queued, and executeTask hands one
 * queued job to the long pool. buildErrorPublishTask rebuilds failed entries for the current user
 * from the DB cache. retrySpecifiedFreshTask requeues a stopped task, and cancelSpecifiedFreshTask
 * drops one everywhere and broadcasts state 4. The list and map are shared with PublishFreshTask,
 * which adds and removes its own entries.
 */
package com.belnevia.wisedu.campus.manager;

import com.module.basis.system.cache.db.CacheFactory;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.module.basis.system.cache.db.DataCacheKeyEnum;
import com.belnevia.wisedu.campus.mvp.model.bean.Circle;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshCustomRes;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.model.AtPeople;
import com.belnevia.wisedu.plus.model.UserComplete;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 后台执行新鲜事发布任务
 * <p>
 * 子线程任务
 */

public class PublishFreshManager {

    private double mLastTime;

    /**
     * Each add in this class is followed at once by executeTask, so a queued job waits only until
     * the next poll.
     */
    private LinkedBlockingQueue<Runnable> mPublishTaskQueue = new LinkedBlockingQueue<>();
    /**
     * Items shown as pending or failed; new tasks insert at index 0, while restored tasks are
     * appended.
     */
    private volatile List<FreshItem> mPublishFreshList = new ArrayList<>(2);//正在重新发布的新鲜事列表
    /**
     * Maps taskId to its task so that retry and cancel can find a job from the id in the UI item
     * or broadcast.
     */
    private volatile Map<String, PublishFreshTask> mPublishFreshTaskMap = new HashMap<>(2);

    private PublishFreshManager(){

    }

    public static PublishFreshManager getInstance() {
        return mPublishFreshManager;
    }

    private static final PublishFreshManager mPublishFreshManager = new PublishFreshManager();


    /**
     * The three JSON strings come from the web side; pictures is a JSON array of strings. An empty
     * pictures or customRes becomes null. Any parse error, or a circle that parses to null
     * (creteFreshItem reads circle.id), lands in the catch and returns null instead of a task id.
     * On success the id is returned so the caller can match the task_id in later broadcasts.
     */
    public String publishFreshByWeb(String content, String circle, String pictures, String customRes) {
        try {
            String taskId = UUID.randomUUID().toString();
            Circle circle1 = JSON.parseObject(circle, Circle.class);
            List<String> strings = TextUtils.isEmpty(pictures)? null: JSON.parseArray(pictures,String.class);
            FreshCustomRes res = TextUtils.isEmpty(customRes) ? null: JSON.parseObject(customRes, FreshCustomRes.class);
            publishFresh(content, circle1, strings, res, taskId, null, null, 1, 0, "");
            return taskId;
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) LogUtil.i(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Constructing the task registers it in the list, map and cache before it is queued, so the
     * item is visible even before a thread picks it up.
     */
    public synchronized void publishFresh(String content, Circle circle, List<String> images, FreshCustomRes freshCustomRes, String taskId, String smallVideoUrl, List<AtPeople> atUsers, int videoSource, int coinNum, String mediaid) {
        mPublishTaskQueue.add(new PublishFreshTask(content, circle, images, freshCustomRes, taskId, smallVideoUrl, atUsers, videoSource, coinNum, mediaid));
        executeTask();

        if (LogUtil.DEBUG_MODE)
            LogUtil.i("发布新鲜事，开始执行");
    }


    /**
     * Only one job is polled per call; since each add is paired with one call, every queued job
     * gets handed to the pool.
     */
    private void executeTask(){
        Runnable runnable = mPublishTaskQueue.poll();
        if (runnable != null){
            ThreadManager.getLongPool().execute(runnable);
        }
    }


    /**
     * Returns the live shared list, not a copy.
     */
    public synchronized List<FreshItem> checkPublishFresh() {
        return getInstance().getPublishFreshList();
    }


    /**
     * The list is cleared at once, but it is refilled later on the short pool, so a caller reading
     * it straight after may see it empty. The map is not cleared here.
     */
    public synchronized void buildErrorPublishTask() {
        if (LogUtil.DEBUG_MODE) LogUtil.i("构建失败任务");
        mPublishFreshList.clear();

        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                List<PublishFreshTask> publishFreshTaskList = CacheFactory.readDBCache(DataCacheKeyEnum.publish_fresh,PublishFreshTask.class);
                //查询本地数据库是否有失败并且没有提交成功的新鲜事，如果有，直接加入到新鲜事列表里面并显示
                if (!ListUtils.isEmpty(publishFreshTaskList)) {
                    // Walks the cached tasks from last to first, so the list ends up in the
                    // reverse of the cache read order.
                    for (int i = publishFreshTaskList.size()-1;i>=0;i--) {
                        PublishFreshTask publishFreshTask = publishFreshTaskList.get(i);
                        if (publishFreshTask != null && publishFreshTask.freshItem != null) {
                            UserComplete user = publishFreshTask.freshItem.getUser();
                            // Only posts written by the logged-in user are restored; others stay
                            // in the cache untouched.
                            if (user != null && TextUtils.equals(user.getId(), SystemManager.getInstance().getUserId())) {
                                // Marks the task as not running so retrySpecifiedFreshTask will
                                // requeue it; type 1 and publishState 3 show it as failed,
                                // matching failure state 3 in the broadcasts.
                                publishFreshTask.runFlag = false;
                                publishFreshTask.freshItem.setType(1);
                                publishFreshTask.freshItem.publishState = 3;
                                publishFreshTask.freshItem.isLocalImageFlag = true;
                                // This runs on a pool thread outside the synchronized method, so
                                // it takes the manager lock itself.
                                synchronized (PublishFreshManager.this) {
                                    mPublishFreshList.add(publishFreshTask.freshItem);
                                    mPublishFreshTaskMap.put(publishFreshTask.taskId, publishFreshTask);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public List<FreshItem> getPublishFreshList() {
        return mPublishFreshList;
    }

    public Map<String, PublishFreshTask> getPublishFreshTaskMap() {
        return mPublishFreshTaskMap;
    }


    /**
     * Only a task that is not running is requeued. Resetting the count to 1 gives it up to three
     * more delayed retries (2, 3, 4) before it stops. An unknown id or a running task does
     * nothing.
     */
    public synchronized void retrySpecifiedFreshTask(String freshItemTaskId) {

        if (TextUtils.isEmpty(freshItemTaskId)) return;

        PublishFreshTask publishFreshTask = mPublishFreshTaskMap.get(freshItemTaskId);

        if (publishFreshTask != null) {
            if (!publishFreshTask.runFlag) {
                publishFreshTask.setRetrySize(1);
                mPublishTaskQueue.add(publishFreshTask);
                executeTask();
            }

        }

    }

    /**
     *
     * @param freshItemTaskId
     * 取消某个任务的执行，包括删除缓存中对应的数据
     */
    public synchronized void cancelSpecifiedFreshTask(String freshItemTaskId) {
        if (!TextUtils.isEmpty(freshItemTaskId)) {
            PublishFreshTask cancelFreshTask = mPublishFreshTaskMap.get(freshItemTaskId);

            // Removes the item, the map entry and the DB cache row, then uses the same broadcast
            // action as PublishFreshTask, with publish_state 4 for a cancel.
            if (cancelFreshTask != null) {
                getInstance().getPublishFreshList().remove(cancelFreshTask.freshItem);
                getInstance().getPublishFreshTaskMap().remove(freshItemTaskId);
                CacheFactory.removewDBCache(DataCacheKeyEnum.publish_fresh,freshItemTaskId);

                Intent intent = new Intent("action.refresh.classmate.circle");
                intent.putExtra("task_id", freshItemTaskId);
                intent.putExtra("publish_state", 4);

                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(UIUtils.getContext());
                lbm.sendBroadcast(intent);
            }
        }
    }

}
