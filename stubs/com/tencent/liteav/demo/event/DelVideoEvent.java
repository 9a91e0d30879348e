// Stand-in for the LiteAV demo's DelVideoEvent (com.tencent.liteav.demo), which is not served: posted when a video is deleted.
package com.tencent.liteav.demo.event;

public class DelVideoEvent {
}
