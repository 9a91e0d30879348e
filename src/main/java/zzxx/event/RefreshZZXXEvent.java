package zzxx.event;

public class RefreshZZXXEvent {
}
