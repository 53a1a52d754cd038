/*
 * Wraps a native reverb effect through synchronized static methods, so one reverb state is shared
 * by the whole process. init must run before convert or setLevel do anything.
 */
package com.pridelix.StreamPusher.audio.filter;

public class AudioReverb
{
    private static boolean isActive = false;

    /**
     * 混响效果
     *
     * @param src    输入的源数据
     * @param size   src的长度
     * @param dryWet 干湿比
     * @param dst    混响后的输出数据
     * @return 混响后数据长度
     */
    public synchronized static int convert(byte[] src, int size, int dryWet, byte[] dst)
    {
        // Returns 0 while inactive, without calling into native code or writing dst.
        if (!isActive)
            return 0;
        return reverbConvert(src, size, dryWet, dst);
    }

    /**
     * 释放混响
     */
    public synchronized static void release()
    {
        if (isActive)
            reverbRelease();
        isActive = false;
    }

    /**
     * 设置混响分级
     *
     * @param level 设置混响的分级
     */
    public synchronized static void setLevel(int level)
    {
        // A level set before init or after release is dropped, not stored for later.
        if (isActive)
            reverbSetLevel(level);
    }

    /**
     * 初始化混响
     *
     * @param srcInfo 源数据的参数
     */
    public synchronized static void init(AudioFormat srcInfo)
    {
        // Repeated init calls keep the first sample rate and channel mask until release runs.
        if (!isActive)
            reverbInit(srcInfo.sampleRate, srcInfo.channelMask);
        isActive = true;
    }

    public static synchronized boolean isActive()
    {
        return isActive;
    }

    private static final native int reverbConvert(byte[] src, int size, int dry_wet, byte[] dst);

    private static final native void reverbInit(int sampleRate, int channelMask);

    private static final native void reverbRelease();

    private static final native void reverbSetLevel(int level);
}
