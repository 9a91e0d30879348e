package com.belnevia.wisedu.consult.video;

import cn.jzvd.JZMediaSystem;

/**
 * 资讯视频的播放内核。ijkplayer 的原生内核不可得，这里经 jzvd 的系统 MediaPlayer 内核播放。
 */
public class JZMediaIjkplayer extends JZMediaSystem {
}
