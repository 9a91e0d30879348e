// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.Player): a replay of a recorded board, with its play state and schedule time.
package com.herewhite.sdk;

import com.herewhite.sdk.domain.PlayerPhase;

public class Player {
    private final AbstractPlayerEventListener listener;
    private PlayerPhase phase = PlayerPhase.pause;
    private long scheduleTime;

    Player(AbstractPlayerEventListener listener) {
        this.listener = listener;
    }

    public void play() {
        setPhase(PlayerPhase.playing);
    }

    public void pause() {
        setPhase(PlayerPhase.pause);
    }

    public void seekToScheduleTime(long time) {
        scheduleTime = time;
        listener.onScheduleTimeChanged(time);
    }

    public void refreshViewSize() {
    }

    private void setPhase(PlayerPhase phase) {
        if (this.phase != phase) {
            this.phase = phase;
            listener.onPhaseChanged(phase);
        }
    }
}
