/*
 * Keeps one running workout for the whole process: it starts, resumes, pauses and stops the
 * workout and stores it through MotionDatabase. It turns detector and sensor callbacks into
 * per-minute, per-kilometre and path-point records. The motion detector calls onMotionDurationAdd,
 * onMotionDistanceAdd and onMotionStepRecord, which add to the current HYMotion, write it back,
 * notify the registered RunCallBacks and broadcast widget updates. Step counts are read from
 * SensorHub only after onStepChange has set a baseline. startNewMotion, resumedMotion and
 * stopMotion reset the shared counters and thresholds, and setContext must run first because every
 * database, service and broadcast call uses the stored Application.
 */
package com.taltevan.motion.runcore;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;

import com.taltevan.motion.runcore.model.HYMotion;
import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionMin;
import com.taltevan.motion.runcore.model.HYMotionPathPoint;
import com.taltevan.motion.runcore.model.HYMotionSetting;
import com.taltevan.motion.runcore.model.HYMotionStateEnum;
import com.taltevan.motion.runcore.model.HYMotionTypeEnum;
import com.taltevan.motion.runcore.service.HYMotionService;
import com.taltevan.motion.runcore.utils.MotionUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.MotionDatabase;
import unnamed.MotionDetector;
import unnamed.MotionListener;
import unnamed.PrefsStore;
import unnamed.SensorHub;
import unnamed.SensorListener;

public class HYMotionManager
    implements
        MotionListener,
        SensorListener
{

    /**
     * Holder idiom: the single instance is built when getInstance first touches this class, and
     * class initialisation in the JVM runs only once.
     */
    static class InstanceHolder
    {
        static final HYMotionManager instance = new HYMotionManager();
    }

    public static HYMotionManager getInstance()
    {
        return InstanceHolder.instance;
    }

    /**
     * Null until setContext is called; every database, service, broadcast and sensor call below
     * depends on it.
     */
    private Application mContext;

    /**
     * Created on demand with this manager as its listener, and set back to null by stopMotion so
     * the next motion gets a new detector.
     */
    private MotionDetector mMotionDector = null;
    private HYMotion mMotion = null;
    private HYMotionSetting mSettings = null;
    private SportMediaPlayerManger playerManger = null;

    private boolean mIsFemale = false;
    /**
     * Used for calorie and voice-prompt figures; changeUserWeightGender keeps it within 20 to 200.
     */
    private double mWeight = 60; // 60千克



    /**
     * Whole-minute and whole-kilometre numbers that must be reached before the next minute or
     * kilometre record is written; both start at 1 for a fresh motion.
     */
    private int mNextRecordMin = 1;
    private int mNextRecordKM = 1;
    /**
     * Altitudes of the path points received since the last minute record; averaged into that
     * record and then cleared.
     */
    private ArrayList<Double> mMinAltitudes = new ArrayList<Double>(60);

    /**
     * Last minute and kilometre already announced, so many ticks within the same minute or
     * kilometre play the prompt only once.
     */
    private int mPlayedMin = 0;
    private int mPlayedKm = 0;

    /**
     * Step counter reading at the last time motion_step was increased; the difference from this
     * value is what gets added.
     */
    private int lastStepNum = 0;
    /**
     * When true, the next path point is flagged as the first of a segment. Start, resume and a
     * switch to RUNNING set it; writing a point or a manual pause clears it.
     */
    private boolean isNewPath = true;

    private ArrayList<RunCallBack> mCallBacks = new ArrayList<RunCallBack>();

    private long mLastSendInfosUpdate = 0;

    private BroadcastReceiver mReciver = null;

    /**
     * Total run distance at the last minute record, so each minute stores only the distance added
     * since then.
     */
    private double lastMinDistance = 0;

    /**
     * Resets only the thresholds, the altitude buffer and the announcement markers; callers reset
     * the step and distance baselines themselves.
     */
    private void initParameters()
    {
        mNextRecordMin = 1;
        mNextRecordKM = 1;
        mMinAltitudes.clear();
        mPlayedMin = 0;
        mPlayedKm = 0;
    }

    // 私有构造器
    private HYMotionManager()
    {
        initParameters();

    }

    // db-core上下文
    public void setContext(Application context)
    {
        mContext = context;
        // SensorHub is initialised as soon as the context is known, before startNewMotion or
        // resumedMotion call start() on it.
        SensorHub.getInstance().init(mContext, "");
    }

    public HYMotion getUnfinishedMotion()
    {
        return MotionDatabase.getInstance(mContext).getUnfinishedMotion();
    }

    public HYMotion getLastFinishedMotion()
    {
        return MotionDatabase.getInstance(mContext).getLastFinishedMotion();
    }

    public HYMotion getCurrMotion()
    {
        return mMotion;
    }

    public HYMotionStateEnum getMotionState()
    {
        // With no current motion the state is always STOP; otherwise the stored integer code is
        // mapped back to the enum.
        if (mMotion == null)
            return HYMotionStateEnum.STOP;
        else
            return HYMotionStateEnum.stateFromInt(mMotion.motion_state);
    }

    public MotionDetector getMotionDector()
    {
        // Builds the detector on first use; after stopMotion has cleared it, this gives a new
        // instance.
        if (mMotionDector == null)
        {
            synchronized (HYMotionManager.getInstance())
            {
                //考虑下阻塞问题
                mMotionDector = new MotionDetector(mContext);
                mMotionDector.setListener(this);
            }
        }
        return mMotionDector;
    }

    /**
     * 出行
     * 
     * @return
     */
    public HYMotion startNewMotion()
    {
        // 最多也就一个unfinished
        // 清理历史的unfinished 出行
        MotionDatabase.getInstance(mContext).clearUnfinished();

        // 新纪录
        HYMotion newRun = new HYMotion(HYMotionTypeEnum.Motion_RUN_OUT);

        // Any earlier unfinished motion was cleared first, then the new record is stored before it
        // becomes current and is handed to the detector.
        MotionDatabase.getInstance(mContext).insertMotion(newRun);
        mMotion = newRun;

        if (mMotionDector == null)
        {
            //考虑下阻塞问题()
            mMotionDector = new MotionDetector(mContext);
            mMotionDector.setListener(this);
        }
        mMotionDector.setMotion(mMotion);
        // 开启服务
        Intent intent = new Intent(mContext, HYMotionService.class);
        mContext.startService(intent);

        // 开启计步
        SensorHub.getInstance().start();
        // Step tracking is rearmed: no steps are counted until onStepChange has fired three times,
        // and lastChangeTime counts those calls from zero.
        hasFirstStepRecord = false;
        isNewPath = true;
        lastChangeTime = 0;
        lastMinStepNum = 0;
        lastMinDistance = 0;
        lastStepNum = 0;
        // The listener is added only after the counters are reset, so the first step callback
        // starts from a clean count.
        SensorHub.getInstance().addListener(this);

        // 设置
        this.getMotionSettings();

        // getMotionSettings above fills mSettings, so the start prompt depends only on the voice
        // flag.
        if (null != mSettings && mSettings.getEnable_voice())
        {
            if (null == playerManger)
            {
                playerManger = new SportMediaPlayerManger(mContext);
            }
            playerManger.playRunStart();
        }

        // Lets widget actions pause or resume this run; repeat registrations are ignored.
        registerBrocast();

        return mMotion;
    }

    public void resumedMotion(HYMotion motion)
    {
        mMotion = motion;
        if (mMotionDector == null)
        {
            mMotionDector = new MotionDetector(mContext);
            mMotionDector.setListener(this);
        }
        // A null motion clears the current one but returns before the service, sensors or receiver
        // are started.
        if (motion == null)
            return;

        mMotionDector.setMotion(mMotion);
        // Thresholds continue from the saved totals. For example, 185000 ms gives minute 3, so the
        // next minute record is 4, and 2500 m gives km 2, so the next km record is 3.
        mNextRecordMin = (int)(motion.motion_duration / 60000) + 1;
        mNextRecordKM = (int)(motion.motion_distance) / 1000 + 1;
        Intent intent = new Intent(mContext, HYMotionService.class);
        mContext.startService(intent);

        // 开启计步
        SensorHub.getInstance().start();
        hasFirstStepRecord = false;
        isNewPath = true;
        lastChangeTime = 0;
        lastMinStepNum = 0;
        // Starting from the saved distance means the first minute after resuming counts only
        // distance covered since the resume.
        lastMinDistance = motion.motion_distance;

        lastStepNum = 0;
        SensorHub.getInstance().addListener(this);

        registerBrocast();
    }

    /**
     * Finishes the current motion: works out pace extremes from the kilometre records and climbing
     * from the minute records, marks it manually stopped, saves it, and then shuts down the
     * detector, service, step sensing, receiver and baselines.
     */
    public void stopMotion()
    {
        HYMotion motion = getCurrMotion();
        if(motion == null) {
            initParameters();
            return;
        }
        List<HYMotionKM> kms = HYMotionManager.getInstance().getMotionKMs(motion.motion_id);
        int size = kms.size();
        if (size>0) {
            // The first kilometre seeds both extremes, so the loop compares against a real pace
            // and not against values left in the record.
            HYMotionKM km0 = kms.get(0);
            if(km0.km_duration>0) {
                // 计算平均配速
                double speed = 1000000.0/km0.km_duration;
                motion.motion_min_speed = speed;
                motion.motion_max_speed = speed;
            }
        }
        for(HYMotionKM km : kms) {
            // 计算平均配速
            if (km.km_duration>0) {
                double speed = 1000000.0 / km.km_duration;
                // 最快配速
                if (speed > motion.motion_max_speed)
                    motion.motion_max_speed = speed;
                // 最慢配速
                if (speed < motion.motion_min_speed)
                    motion.motion_min_speed = speed;
            }
        }

        // Climbing adds only rises between consecutive minute averages. For example, altitudes 10,
        // 15, 12 and 20 give 5 + 0 + 8 = 13; drops are ignored.
        long climbing = 0;
        List<HYMotionMin> mins = HYMotionManager.getInstance().getMotionMins(motion.motion_id);
        if(mins!=null && mins.size()!=0) {
            HYMotionMin lastMin = null;
            for(HYMotionMin min : mins) {
                if(lastMin!=null)
                    climbing += Math.max(0, min.min_ava_altitude - lastMin.min_ava_altitude);
                lastMin = min;
            }
            motion.motion_climbing = climbing;
        }
        // 平均配速
        if (motion.motion_min_speed>motion.motion_ava_speed)
            motion.motion_min_speed = motion.motion_ava_speed;
        if (motion.motion_max_speed<motion.motion_ava_speed)
            motion.motion_max_speed = motion.motion_ava_speed;

        // 主动结束
        motion.motion_manual_stoped = 1;
        // 状态
        motion.motion_state = HYMotionStateEnum.STOP.getCode();
        // 结束时间
        motion.motion_stoptime = System.currentTimeMillis();

        // The final record is saved before the detector is stopped and the state is torn down.
        MotionDatabase.getInstance(mContext).updateMotion(motion);

        // 停止计时
        getMotionDector().setState(HYMotionStateEnum.STOP);
        // 停止GPS
        mMotionDector = null;

        // 停止服务
        Intent intent = new Intent(mContext, HYMotionService.class);
        mContext.stopService(intent);

        // 计步
        SensorHub.getInstance().stop();
        hasFirstStepRecord = false;
        lastChangeTime = 0;
        isNewPath = true;
        lastMinStepNum = 0;
        lastMinDistance = 0;

        lastStepNum = 0;

        // Resets thresholds and announcement markers so a later start begins counting at minute 1
        // and km 1.
        initParameters();
        unregisterBrocast();
        // Settings are never null here because getMotionSettings falls back to a default object.
        if(getMotionSettings().getEnable_voice()) {
            if(null == playerManger) {
                playerManger = new SportMediaPlayerManger(mContext);
            }
            playerManger.playRunStop();
        }
    }

    /**
     * Forgets the current motion and deletes unfinished records; the service, detector and sensors
     * are left running.
     */
    public void clearRun()
    {
        mMotion = null;
        MotionDatabase.getInstance(mContext).clearUnfinished();
    }

    /**
     * 改变Run状态
     * 
     * @param newState
     */
    public void changeRunStat(HYMotionStateEnum newState)
    {
        HYMotion newRun = getCurrMotion();
        if (null == newRun)
            return;

        // 原来状态
        HYMotionStateEnum lastState = HYMotionStateEnum.stateFromInt(newRun.motion_state);
        newRun.motion_state = newState.getCode();

        // 回调
        for (RunCallBack callback : mCallBacks)
        {
            // Callbacks see the new state before it is written to the database.
            callback.onMotionStateChange(newState);
        }
        // 更新桌面图标
        notifyAppWidgetUpdate();

        MotionDatabase.getInstance(mContext).updateMotion(newRun);
        getMotionDector().setState(newState);

        if (newState == HYMotionStateEnum.MANUAL_PAUSE)
        {
            // 中断行程
            isNewPath = false;
            // Pause is announced only when leaving RUNNING, so repeated pause requests stay
            // silent.
            if (lastState != HYMotionStateEnum.RUNNING)
                return;

            if (getMotionSettings().getEnable_voice())
            {
                if (null == playerManger)
                {
                    playerManger = new SportMediaPlayerManger(mContext);
                }
                playerManger.playRunPause();
            }
        }
        else if (newState == HYMotionStateEnum.RUNNING)
        {
            // Resuming starts a new path segment, so the next recorded point is flagged as a
            // segment start.
            isNewPath = true;
            // Continue is announced only when coming out of a manual or auto pause.
            if (lastState != HYMotionStateEnum.MANUAL_PAUSE && lastState != HYMotionStateEnum.AUTO_PAUSE)
                return;

            if (getMotionSettings().getEnable_voice())
            {
                if (null == playerManger)
                {
                    playerManger = new SportMediaPlayerManger(mContext);
                }
                playerManger.playRunContinue();
            }
        }

    }

    /**
     * 跑步设置
     * 
     * @return
     */
    public HYMotionSetting getMotionSettings()
    {
        // Settings are loaded once and cached. If the stored object is missing, of another type or
        // fails to load, a default HYMotionSetting is used, so this never returns null.
        if (null != mSettings)
            return mSettings;

        try
        {
            // 获取本地设置序列化模型
            Object settingModel = PrefsStore.getObject(mContext, "motion_settings");
            if (null != settingModel && settingModel instanceof HYMotionSetting)
            {
                mSettings = (HYMotionSetting)settingModel;
            }
        }
        catch (Exception e)
        {
            Logger.error(e.getLocalizedMessage());
        }

        if (null == mSettings)
        {
            // 创建默认
            mSettings = new HYMotionSetting();
        }

        return mSettings;
    }

    /**
     * 改变跑步设置
     */
    public void changeMotionSettsing(HYMotionSetting settings)
    {
        // A null argument keeps the current settings but still saves them again when they exist;
        // save errors are logged and ignored.
        if (null != settings)
            mSettings = settings;

        try
        {
            if (null != mSettings)
            {
                PrefsStore.putObject(mContext, "motion_settings", mSettings);
            }
        }
        catch (Exception e)
        {
            Logger.error(e.getLocalizedMessage());
        }

    }

    public void changeUserWeightGender(double w, boolean isFemale)
    {
        // Weight is clamped: 250 becomes 200 and 10 becomes 20.
        mWeight = w;
        if (mWeight < 20)
            mWeight = 20;

        if (mWeight > 200)
            mWeight = 200;

        mIsFemale = isFemale;
    }

    public void registerCallback(RunCallBack callback)
    {
        // Null and duplicate callbacks are ignored, so each listener is notified at most once per
        // event.
        if (null == callback)
            return;

        if (mCallBacks.contains(callback))
            return;

        mCallBacks.add(callback);

    }

    public void unregisterCallback(RunCallBack callback)
    {
        if (null == callback)
            return;

        if (!mCallBacks.contains(callback))
            return;

        mCallBacks.remove(callback);
    }

    public int getMotionPointsCount(long run_id)
    {
        return MotionDatabase.getInstance(mContext).getPointsCount(run_id);
    }

    public List<HYMotionPathPoint> getMotionPoints(long run_id)
    {
        return MotionDatabase.getInstance(mContext).getPoints(run_id);
    }

    public int getMotionKMsCount(long run_id)
    {
        return MotionDatabase.getInstance(mContext).getKmsCount(run_id);
    }

    public List<HYMotionKM> getMotionKMs(long run_id)
    {
        // Returns null whenever no motion is current, whatever run_id is asked for; getMotionMins
        // behaves the same.
        if (getCurrMotion() == null)
            return null;

        return MotionDatabase.getInstance(mContext).getKms(run_id);
    }

    public int getMotionMinsCount(long run_id)
    {
        return MotionDatabase.getInstance(mContext).getMinsCount(run_id);
    }

    /**
     * 每分钟的汇总信息
     * 
     * @param run_id
     * @return
     */
    public List<HYMotionMin> getMotionMins(long run_id)
    {
        if (getCurrMotion() == null)
            return null;

        return MotionDatabase.getInstance(mContext).getMins(run_id);
    }

    /**
     * 通知appwidget更新
     */
    private void notifyAppWidgetUpdate()
    {
        if (mMotion == null)
            return;

        Intent intent = new Intent("RUNCORE_MOTION_NOTIFICATION_STATE");
        // The widget receives a boolean that is true only for RUNNING; both pause states report
        // false.
        intent.putExtra("motion_state", mMotion.motion_state == HYMotionStateEnum.RUNNING.getCode());
        mContext.sendBroadcast(intent);
    }

    /**
     * 通知appwidget更新 这里限制了激活频率不能超过1S
     */
    private void notifyAppWidgetMotionInfosUpdate()
    {
        try
        {
            // At most one info broadcast per second. The timestamp is updated only after a send,
            // and any exception is printed and swallowed so the detector callback goes on.
            if (System.currentTimeMillis() - mLastSendInfosUpdate < 1000)
                return;

            Intent intent = new Intent("RUNCORE_MOTION_NOTIFICATION_UPDATE");
            intent.putExtra("motion_time", MotionUtil.toTimer((int)(mMotion.motion_duration / 1000)));
            intent.putExtra("motion_distance", MotionUtil.toKM(mMotion.motion_distance));
            intent.putExtra("motion_pace", MotionUtil.toSpeed(mMotion.motion_ava_speed));
            mContext.sendBroadcast(intent);
            mLastSendInfosUpdate = System.currentTimeMillis();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void registerBrocast()
    {
        // Only one receiver is registered at a time; unregisterBrocast releases it and clears the
        // field so it can be registered again.
        if (mReciver != null)
            return;

        IntentFilter filter = new IntentFilter();
        filter.addAction("runcore.intent.widget.ACTION_STOP");
        filter.addAction("runcore.intent.widget.ACTION_RESUME");
        mReciver = new BroadcastReceiver()
        {
            public void onReceive(Context context, Intent intent)
            {
                // The widget stop action pauses the run manually; it does not call stopMotion.
                if ("runcore.intent.widget.ACTION_STOP".equals(intent.getAction()))
                {
                    HYMotionManager.getInstance().changeRunStat(HYMotionStateEnum.MANUAL_PAUSE);
                }
                else if ("runcore.intent.widget.ACTION_RESUME".equals(intent.getAction()))
                {
                    HYMotionManager.getInstance().changeRunStat(HYMotionStateEnum.RUNNING);
                }
            }
        };
        mContext.registerReceiver(mReciver, filter);
    }

    public void unregisterBrocast()
    {
        if (mReciver != null)
        {
            mContext.unregisterReceiver(mReciver);
            mReciver = null;
        }
    }

    /**
     * ★ 定时器回调 ★ 用于记录 运行时间 步数 开拓每分钟结果
     */
    @Override
    public final void onMotionDurationAdd(long msDelta)
    {
        HYMotion newRun = getCurrMotion();
        if (null == newRun)
            return;

        // Each timer tick adds elapsed time, and adds steps once a step baseline exists.
        newRun.motion_duration += msDelta;
        if (hasFirstStepRecord) {
            int steps = SensorHub.getInstance().getStepCounter().getStepCount();
            // A counter that goes backwards, e.g. after a sensor restart, adds zero steps instead
            // of a negative count.
            int deltaStep = steps - lastStepNum;
            if(deltaStep<0) deltaStep = 0;
            newRun.motion_step += deltaStep;
            lastStepNum = steps;
        }

        // 更新
        MotionDatabase.getInstance(mContext).updateMotion(newRun);

        // 回调
        for (RunCallBack callback : mCallBacks)
        {
            callback.onRunInfoChange(newRun.motion_duration, newRun.motion_distance, newRun.motion_ava_speed, newRun.motion_calorie);
        }

        // 通知appwidget更新
        notifyAppWidgetMotionInfosUpdate();

        // 每分钟配速
        int duration_min = (int)(newRun.motion_duration / 60000);
        // Add Min Result
        if (duration_min >= mNextRecordMin)
        {
            HYMotionMin min = new HYMotionMin(newRun.motion_id);
            // Distance added since the previous minute record, never negative.
            double thisTimeDistance = newRun.motion_distance - lastMinDistance;
            if (thisTimeDistance < 0) {
                thisTimeDistance = 0;
            }

            lastMinDistance = newRun.motion_distance;

            min.min_distance = thisTimeDistance;

            if (min.min_distance < 0)
            {
                min.min_distance = 0;
            }

            min.min_num = duration_min;
            min.min_time = System.currentTimeMillis();
            // This is the whole-run average speed at this moment, not the speed within the minute.
            min.min_ava_speed = newRun.motion_ava_speed;
            // 平均海拔
            if (mMinAltitudes.size() > 0)
            {
                double sum = 0;
                for (double alt : mMinAltitudes)
                {
                    sum += alt;
                }
                min.min_ava_altitude = sum / mMinAltitudes.size();

            }

            // 步频
            if (hasFirstStepRecord)
            {
                // min_step_num holds the steps taken during this minute, while min_sum_step_num
                // keeps the raw counter reading.
                int stepsNow = SensorHub.getInstance().getStepCounter().getStepCount();
                int deltaSteps = stepsNow - lastMinStepNum;
                if(deltaSteps < 0)
                    deltaSteps = 0;
                min.min_step_num = deltaSteps;
                min.min_sum_step_num = stepsNow;
                lastMinStepNum = stepsNow;
            }

            // 写入表
            MotionDatabase.getInstance(mContext).insertMin(min);

            // 下一分钟
            mNextRecordMin = duration_min + 1;

            // 下一次 清理次数
            mMinAltitudes.clear();
        }

        // 语音件数
        if (getMotionSettings().playMinVoice())
        {
            // Announces every getPer_min minutes. With 5 it plays at 5, 10 and so on; minute 0
            // stays silent because mPlayedMin starts at 0.
            if (mPlayedMin != duration_min)
            {
                if (duration_min % mSettings.getPer_min() == 0)
                {
                    if (null == playerManger)
                    {
                        playerManger = new SportMediaPlayerManger(mContext);
                    }
                    playerManger.playPreMinute(duration_min * 60 * 1000, (long)newRun.motion_distance, 0, mWeight, 1);
                    mPlayedMin = duration_min;
                }
            }
        }

    }

    /**
     * 距离回调 开拓每公里结果
     */
    @Override
    public final void onMotionDistanceAdd(double nmDelta)
    {
        HYMotion newRun = getCurrMotion();
        if (null == newRun)
            return;

        // Distance is assumed to be in metres, consistent with the km and speed calculations
        // below.
        newRun.motion_distance += nmDelta;

        // 速度更新
        if (newRun.motion_duration > 1000)
        {
            // Metres times 1000 divided by milliseconds gives metres per second, e.g. 1500 m in
            // 600000 ms gives 2.5 m/s; skipped during the first second.
            newRun.motion_ava_speed = (newRun.motion_distance * 1000) / newRun.motion_duration;

        }
        // 卡路里更新
        if (newRun.motion_distance > 10)
        {
            // Calories are recomputed from the full distance only after 10 m.
            newRun.motion_calorie = MotionUtil.simpleRunCalcuCalorie(mWeight, newRun.motion_distance);
        }
        if (hasFirstStepRecord) {
            int steps = SensorHub.getInstance().getStepCounter().getStepCount();
            int deltaStep = steps - lastStepNum;
            if(deltaStep<0) deltaStep = 0;
            newRun.motion_step += deltaStep;
            lastStepNum = steps;
        }

        // 更新
        MotionDatabase.getInstance(mContext).updateMotion(newRun);

        // 回调
        for (RunCallBack callback : mCallBacks)
        {
            callback.onRunInfoChange(newRun.motion_duration, newRun.motion_distance, newRun.motion_ava_speed, newRun.motion_calorie);
        }
        // 通知appwidget更新
        notifyAppWidgetMotionInfosUpdate();

        // ★★ Add km Results ★★
        int km = (int)((newRun.motion_distance) / 1000);

        // Writes every whole kilometre passed since the last recorded one, even when a single
        // update crosses several.
        if (km >= mNextRecordKM)
        {
            int fromKmNum = 0;
            long froodTime = 0;
            double nowDistance1 = 0;
            // The last recorded kilometre's number, summed time and distance become the base for
            // backfilling. With none recorded the base is zero, so kilometres are written from the
            // first.
            HYMotionKM fromkm = MotionDatabase.getInstance(mContext).getKm(newRun.motion_id, mNextRecordKM - 1);
            if (null != fromkm)
            {
                fromKmNum = fromkm.km_num;
                froodTime = fromkm.km_sum_duration;
                nowDistance1 = fromkm.km_num * 1000;
            }

            // ★需要补记的公里数
            int addKms = km - fromKmNum;
            // ★上次记录之后的距离
            double addDistance = newRun.motion_distance - nowDistance1;
            // ★上次记录之后的时间
            long addTime = newRun.motion_duration - froodTime;
            // ★按距离比例分配时间，逐公里记录
            for (int i = 1; i <= addKms; i++)
            {
                int thiskm = fromKmNum + i;
                // Since nowDistance1 advances by 1000 each loop, the ratio is always
                // 1000/addDistance. In the example that is 0.4, so each km gets 360000 ms. Above
                // 5000 m of gap the 0.2 floor applies.
                double ratio = (thiskm * 1000 - nowDistance1) / addDistance;
                if (ratio < 0.2)
                {
                    ratio = 0.2;
                }
                long thisTime = (long)(ratio * addTime);

                HYMotionKM ndm = new HYMotionKM(newRun.motion_id);
                ndm.km_num = thiskm;// 次数
                ndm.km_time = System.currentTimeMillis(); // 游标时间
                ndm.km_duration = thisTime; // 公里消耗时间
                ndm.km_sum_duration = froodTime + thisTime; // 消耗总时间

                // 补充点位
                Location lastLoc = getMotionDector().getLastLocation();
                if (lastLoc != null)
                {
                    ndm.km_lat = lastLoc.getLatitude();
                    ndm.km_lon = lastLoc.getLongitude();
                }

                // 写入表
                MotionDatabase.getInstance(mContext).insertKm(ndm);

                // 下一公里
                froodTime = ndm.km_sum_duration;
                nowDistance1 += 1000;
            }

            // 下一公里
            mNextRecordKM = km + 1;
        }

        // 语音件数
        if (getMotionSettings().playKMVoice())
        {
            if (mPlayedKm != km)
            {
                // Announces every getPer_km kilometres, passing the distance as whole kilometres
                // in metres together with the total duration.
                if (km % mSettings.getPer_km() == 0)
                {
                    if (null == playerManger)
                    {
                        playerManger = new SportMediaPlayerManger(mContext);
                    }
                    playerManger.playKilometer(km * 1000, newRun.motion_duration, 0, mWeight, 1);
                    mPlayedKm = km;
                }
            }
        }

    }

    /**
     * 定位有变化
     * 
     * @param location
     */
    @Override
    public final void onMotionStepRecord(Location location)
    {
        // Stores each recorded location as a path point, adds its altitude to the minute buffer
        // and forwards the point to the callbacks.
        HYMotion newRun = getCurrMotion();
        if (null == newRun)
            return;

        if (mMinAltitudes == null)
        {
            mMinAltitudes = new ArrayList<Double>(60);
        }
        // 插入海拔一个
        if (mMinAltitudes != null)
        {
            mMinAltitudes.add(location.getAltitude());
        }

        HYMotionPathPoint pointResult = new HYMotionPathPoint(newRun.motion_id);
        // 经纬度
        pointResult.point_loc_provider = location.getProvider();
        pointResult.point_loc_accuracy = location.getAccuracy();
        pointResult.point_lat = location.getLatitude();
        pointResult.point_lon = location.getLongitude();
        pointResult.point_altitude = location.getAltitude();
        // 速度
        pointResult.point_speed = location.getSpeed();
        // 时间（时间戳）
        pointResult.point_time = location.getTime();
        // 是否为一段路径的第一个点
        pointResult.point_first = isNewPath ?  1: 0;
        // Only the first point after a start, resume or switch to RUNNING is flagged as a segment
        // start.
        if (isNewPath)
            isNewPath = false;

        // 写入表
        MotionDatabase.getInstance(mContext).insertPoint(pointResult);

        // 回调
        for (RunCallBack callback : mCallBacks)
        {
            callback.onLocationInfoChange(pointResult);
        }

    }

    /**
     * Left empty; this manager records positions only through onMotionStepRecord.
     */
    @Override
    public void onGPSLocationChanged(Location location)
    {
    }

    @Override
    public void onStepRate(int rate)
    {

    }

    /**
     * Signal changes are only forwarded to the callbacks and are not stored.
     */
    @Override
    public void onGPSSingalChanged(int singal)
    {
        // 回调
        for (RunCallBack callback : mCallBacks)
        {
            callback.onGPSStrenthChange(singal);
        }

    }

    /**
     * Step-baseline state, reset by startNewMotion, resumedMotion and stopMotion before step
     * sensing starts.
     */
    boolean hasFirstStepRecord = false;
    int lastMinStepNum = 0;
    int lastChangeTime = 0;

    // 连续收到几次计步变化后才开始记录步数
    @Override
    public void onStepChange(int stepNum) {
        // The third change sets the baseline, e.g. readings 100, 101 and 102 give baseline 102.
        // The listener is then removed, and later steps are read from getStepCounter in the timer
        // and distance callbacks.
        lastChangeTime++;
        if(lastChangeTime>2) {
            hasFirstStepRecord = true;
            lastChangeTime = 0;
            lastMinStepNum = stepNum;
            lastStepNum = stepNum;
            SensorHub.getInstance().removeListener(this);
        }
    }
}
