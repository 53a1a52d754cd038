/*
 * Wraps a native resampler that converts audio between two AudioFormats, with its state held in
 * static fields shared by the whole process.
 */
package com.pridelix.StreamPusher.audio.filter;

public class AudioResampler
{
    private static boolean sameFormat = false;
    private static boolean isActive = false;

    /**
     * 重采样
     *
     * @param src 输入的源数据
     * @param dst 存放重采样后的数据
     * @return 重采样后的数据的长度
     */
    public static int convert(byte[] src, byte[] dst)
    {
        return resamplerConvert(src, dst);
    }

    /**
     * 释放重采样
     */
    public static void release()
    {
        // Native release happens only when init created a native resampler, and both flags are
        // cleared either way.
        if (!sameFormat && isActive)
            resamplerRelease();
        isActive = false;
        sameFormat = false;
    }

    /**
     * 初始化重采样函数
     *
     * @param srcInfo       输入的原格式
     * @param dstInfo       重采样后的格式
     */
    public static void init(AudioFormat srcInfo, AudioFormat dstInfo)
    {
        // When the formats match, no native resampler is created, yet the class still reports
        // itself active.
        sameFormat = srcInfo.matches(dstInfo);
        if (!sameFormat && !isActive)
            resamplerInit(srcInfo.sampleRate, srcInfo.channelMask, srcInfo.sampleFormat, dstInfo.sampleRate, dstInfo.channelMask, dstInfo.sampleFormat);
        isActive = true;
    }

    public static boolean isActive()
    {
        return isActive;
    }

    private static final native int resamplerConvert(byte[] src, byte[] dst);

    private static final native void resamplerInit(int src_rate, int src_layout, int src_format, int dst_rate, int dst_layout, int dst_format);

    private static final native void resamplerRelease();
}
