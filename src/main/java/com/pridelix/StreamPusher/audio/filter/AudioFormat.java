/*
 * Describes a PCM stream by sample rate, channel count and a channel mask derived from the channel
 * count, and matches decides whether two formats are the same.
 */
package com.pridelix.StreamPusher.audio.filter;

import android.util.Log;

public final class AudioFormat
{
    public int bytesPerSample;
    public int channelCount;
    public int channelMask;
    public int sampleFormat;
    public int sampleRate;

    public AudioFormat(int sampleRate, int channelCount, int bytesPerSample)
    {
        // channel layout passed to the native filters
        int i = 4;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.sampleFormat = 1;
        this.bytesPerSample = 2;

        // Counts of 1, 2, 4 and 8 map to fixed masks; any other count is logged and given the same
        // mask as 2 channels.
        switch (channelCount)
        {
            case 1:
                break;
            case 2:
                i = 3;
                break;
            case 4:
                i = 7;
                break;
            case 8:
                i = 1599;
                break;
            default:
                Log.e("AFormat", "unsupport channel count : " + channelCount);
                i = 3;
        }

        this.channelMask = i;
    }

    public final boolean matches(AudioFormat other)
    {
        // The channel mask and bytesPerSample are not compared, and a null argument gives false.
        return (other != null)
                && (this.channelCount == other.channelCount)
                && (this.sampleRate == other.sampleRate)
                && (this.sampleFormat == other.sampleFormat);
    }
}
