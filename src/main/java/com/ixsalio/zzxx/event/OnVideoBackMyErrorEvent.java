package com.ixsalio.zzxx.event;

/**
 * Posted when the error list comes back into view after playing a problem's video.
 */
public class OnVideoBackMyErrorEvent {
}
