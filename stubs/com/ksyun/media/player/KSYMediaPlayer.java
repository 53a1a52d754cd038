// Stands in for the KSYun player (com.ksyun.media:libksyplayer-java) KSYMediaPlayer: its decode modes.
package com.ksyun.media.player;

public class KSYMediaPlayer {
    public enum KSYDecodeMode {
        KSY_DECODE_MODE_SOFTWARE, KSY_DECODE_MODE_HARDWARE, KSY_DECODE_MODE_AUTO
    }
}
