package com.taltevan.motion.runcore;

import com.belnevia.wisedu.HostAsDevice;
import com.belnevia.wisedu.Launcher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.taltevan.motion.runcore.model.HYMotion;
import com.taltevan.motion.runcore.model.HYMotionKM;
import com.taltevan.motion.runcore.model.HYMotionMin;
import com.taltevan.motion.runcore.model.HYMotionStateEnum;
import com.taltevan.motion.runcore.service.HYMotionService;
import com.taltevan.runcore.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HYMotionManagerTest {
    /**
     * Filled by the media-info provider and drained by prompts(), which polls it between sleeps,
     * so every access goes through the list's lock or a synchronized block.
     */
    private final List<DataSource> played = Collections.synchronizedList(new ArrayList<DataSource>());
    private Application app;
    private HYMotionManager manager;
    /**
     * Latitude of the last simulated fix; each runFor moves it north while the longitude stays at
     * 120.
     */
    private double lat = 0.1;

    /** The app started (the running core is reached by nothing in this version: started as its own holder would). */
    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        HostAsDevice.enter();
        Launcher.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Each prepared source is recorded; MediaInfo(1, 0) gives a 1 ms clip with no preparation
        // delay, so queued prompts move on at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1, 0);
        });
        // getInstance hands back the same manager in every test, so the context is set again each
        // time.
        manager = HYMotionManager.getInstance();
        manager.setContext(app);
    }

    @After
    public void tearDown() throws Exception {
        // stopMotion is only called for a run that is not already STOP; clearRun follows in both
        // cases.
        if (manager.getMotionState() != HYMotionStateEnum.STOP) {
            manager.stopMotion();
        }
        manager.clearRun();
        // The sandbox keeps the manager between tests, a new process would not: its voice prompts' thread goes with
        // the test (a prompt still playing when the test's shadows are reset would end that thread).
        java.lang.reflect.Field player = HYMotionManager.class.getDeclaredField("playerManger");
        player.setAccessible(true);
        player.set(manager, null);
        HostAsDevice.leave();   // the app's process ends
    }

    /** Lets the run timer tick for the given seconds, then the GPS reports a fix the given metres further north. */
    private void runFor(int seconds, double metres) {
        // idleFor moves the clock forward and runs the main-looper tasks that fall due, so the run
        // timer ticks before the fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Dividing by 110574 gives a first latitude step. Each pass measures that step with
        // Location.distanceBetween and scales it by metres over the measured length. The loop is
        // skipped for 0 m, because a zero measured length would divide by zero.
        double next = lat + metres / 110574.0;
        float[] d = new float[1];
        for (int i = 0; i < 3 && metres > 0; i++) {
            Location.distanceBetween(lat, 120, next, 120, d);
            next = lat + (next - lat) * metres / d[0];
        }
        lat = next;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(120);
        fix.setAccuracy(5);
        // Both timestamps are taken from the current clocks so the fix counts as fresh.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Runs the location callbacks that the simulated fix posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The raw clip names of the voice prompts played since the last call. */
    private List<String> prompts(int expected) throws Exception {
        // Waits at most 100 × 20 ms = 2 s for the expected count, then returns whatever arrived,
        // so a shortfall fails the assertion instead of hanging.
        for (int i = 0; i < 100 && played.size() < expected; i++) {
            Thread.sleep(20);
        }
        List<String> names = new ArrayList<>();
        synchronized (played) {
            for (DataSource source : played) {
                for (Field f : R.raw.class.getFields()) {
                    // A source matches a clip when it equals the android.resource URI built from
                    // that R.raw field's id; names keep play order, and clearing the list
                    // afterwards leaves only newer prompts for the next call.
                    if (source.equals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + f.getInt(null)))) {
                        names.add(f.getName());
                    }
                }
            }
            played.clear();
        }
        return names;
    }

    @Test
    public void reachedByNothing_runIsStartedPausedResumedAndEndedRecordingMinutesAndKilometres() {
        HYMotion run = manager.startNewMotion();
        assertEquals(HYMotionStateEnum.RUNNING, manager.getMotionState());
        // Running time adds up as 1 + 25×30 + 1 + 30 = 782 s. The 120 s and 500 m while paused
        // must not count, which leaves 2600 m.
        runFor(1, 0);
        for (int i = 0; i < 25; i++) {
            runFor(30, 100);
        }
        manager.changeRunStat(HYMotionStateEnum.MANUAL_PAUSE);
        runFor(120, 500);
        manager.changeRunStat(HYMotionStateEnum.RUNNING);
        runFor(1, 0);
        runFor(30, 100);

        assertEquals(782000, run.motion_duration, 1000);
        assertEquals(2600, run.motion_distance, 1);
        // 782 s runs into a thirteenth minute.
        assertEquals(13, manager.getMotionMinsCount(run.motion_id));
        List<HYMotionKM> kms = manager.getMotionKMs(run.motion_id);
        assertEquals(2, kms.size());
        assertEquals(1, kms.get(0).km_num);
        assertEquals(2, kms.get(1).km_num);
        // Kilometre 2 falls between the 10th and 20th 100 m fixes, which is ten 30 s steps, or 300
        // s.
        assertEquals(300000, kms.get(1).km_duration, 30000);
        // Twenty-nine fixes are simulated and twenty-eight stored points are expected.
        assertEquals(28, manager.getMotionPointsCount(run.motion_id));

        manager.stopMotion();
        HYMotion done = manager.getLastFinishedMotion();
        assertEquals(HYMotionStateEnum.STOP, manager.getMotionState());
        assertEquals(run.motion_id, done.motion_id);
        assertEquals(1, done.motion_manual_stoped);
        assertEquals(2600, done.motion_distance, 1);
        assertTrue(done.motion_max_speed >= done.motion_ava_speed && done.motion_min_speed <= done.motion_ava_speed);
        assertEquals(null, manager.getUnfinishedMotion());
    }

    @Test
    public void reachedByNothing_kilometresPassedInOneFixAreFilledInByShareOfTheTime() {
        HYMotion run = manager.startNewMotion();
        runFor(1, 0);
        // Together with the first second, 750 s cover 2500 m. The first kilometre gets 1000/2500
        // of that time, 300 s, and the first two together get 600 s.
        runFor(749, 2500);
        List<HYMotionKM> kms = manager.getMotionKMs(run.motion_id);
        assertEquals(2, kms.size());
        assertEquals(300000, kms.get(0).km_duration, 3000);
        assertEquals(600000, kms.get(1).km_sum_duration, 6000);

        // The run reaches 3200 m, which completes kilometre 3; its running total must extend
        // kilometre 2's total by its own duration.
        runFor(300, 700);
        kms = manager.getMotionKMs(run.motion_id);
        assertEquals(3, kms.size());
        assertEquals(3, kms.get(2).km_num);
        assertEquals(kms.get(1).km_sum_duration + kms.get(2).km_duration, kms.get(2).km_sum_duration);
    }

    @Test
    public void reachedByNothing_runResumedAfterTheProcessEndsCountsNoDistanceTwiceInItsMinutes() throws Exception {
        HYMotion run = manager.startNewMotion();
        runFor(1, 0);
        runFor(30, 100);
        runFor(30, 100);
        // The process ends (a new one starts without the current run) and the system restarts the sticky service.
        Field current = HYMotionManager.class.getDeclaredField("mMotion");
        current.setAccessible(true);
        // Clearing the field leaves the manager without a current run, as a fresh process would
        // be; startCommand(0, 1) then brings the service back up.
        current.set(manager, null);
        Robolectric.buildService(HYMotionService.class).create().startCommand(0, 1);
        runFor(30, 100);
        // Clock time comes to 1 + 4×30 = 121 s, which gives two minute records; their distances
        // together must not exceed the resumed run's distance.
        runFor(30, 0);

        HYMotion resumed = manager.getCurrMotion();
        assertEquals(run.motion_id, resumed.motion_id);
        List<HYMotionMin> mins = manager.getMotionMins(run.motion_id);
        assertEquals(2, mins.size());
        assertTrue(mins.get(0).min_distance + mins.get(1).min_distance <= resumed.motion_distance);
    }

    @Test
    public void reachedByNothing_stateChangesPlayTheirPromptsOnlyWhenLeavingTheRightState() throws Exception {
        // With no run started, asking for RUNNING leaves the state at STOP.
        manager.changeRunStat(HYMotionStateEnum.RUNNING);
        assertEquals(HYMotionStateEnum.STOP, manager.getMotionState());

        manager.startNewMotion();
        assertEquals(Arrays.asList("sport_start"), prompts(1));
        app.sendBroadcast(new Intent("runcore.intent.widget.ACTION_STOP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HYMotionStateEnum.MANUAL_PAUSE, manager.getMotionState());
        assertEquals(Arrays.asList("sport_pause"), prompts(1));
        // Requesting MANUAL_PAUSE while already paused is expected to add no clip, because the
        // next prompts(1) must hold sport_continue alone.
        manager.changeRunStat(HYMotionStateEnum.MANUAL_PAUSE);
        app.sendBroadcast(new Intent("runcore.intent.widget.ACTION_RESUME"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HYMotionStateEnum.RUNNING, manager.getMotionState());
        assertEquals(Arrays.asList("sport_continue"), prompts(1));
        manager.stopMotion();
        assertEquals(Arrays.asList("relax"), prompts(1));
    }

    @Test
    public void reachedByNothing_minuteAndKilometrePromptsReadOutTimeDistanceAndCalories() throws Exception {
        manager.startNewMotion();
        runFor(1, 0);
        runFor(29, 265);
        // Drains the start prompt, so the next call sees only the one-minute readout.
        prompts(1);
        // The clock passes 61 s with 265 m covered, which triggers the minute readout.
        runFor(31, 0);
        assertEquals(Arrays.asList("girl_used_time", "girl_num_1", "girl_minute", "girl_distance", "girl_num_0", "girl_point",
                "girl_num_2", "girl_num_6", "girl_kilometer", "girl_calorie", "girl_num_10", "girl_num_6"), prompts(12));
        // This fix brings the distance to 1065 m at 101 s, so the kilometre readout follows.
        runFor(40, 800);
        assertEquals(Arrays.asList("girl_distance", "girl_num_1", "girl_kilometer", "girl_used_time", "girl_num_1", "girl_minute",
                "girl_num_4", "girl_num_10", "girl_num_1", "girl_second", "girl_calorie", "girl_num_6", "girl_num_10", "girl_num_2"),
                prompts(14));
    }
}
