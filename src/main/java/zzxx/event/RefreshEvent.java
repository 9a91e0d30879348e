package zzxx.event;

public class RefreshEvent {
}
