package zzxx.event;

/**
 * EventBus event: the user's membership or grade changed, so the learning tab reloads.
 */
public class RefreshZZXXEvent {
}
