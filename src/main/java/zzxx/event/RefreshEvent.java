package zzxx.event;

/**
 * EventBus event: learning data changed (a video was watched), so pages showing it reload.
 */
public class RefreshEvent {
}
