/*
 * Mixes microphone frames with queued background-music frames and sends the results to two
 * outputs. Music frames enter through getFrameSink and wait in an AudioFrameQueue. Microphone
 * frames and their format enter through getFormatSink, and its frames are mixed and dispatched on
 * getOutput. The mode field picks what the loop output from getMixOutput receives: the plain
 * microphone, the music alone or the mix. No mixing happens until a microphone format has been
 * attached.
 */
package com.pridelix.StreamPusher.audio.filter;

import com.pridelix.StreamPusher.audio.filter.AudioLoopFilter.AudioLoopCallback.AudioDataType;
import com.pridelix.StreamPusher.pool.PooledPacket;
import com.pridelix.StreamPusher.pool.PooledSample;

/**
 * A <code>Filter</code> which mixes audio samples from microphones with samples from music file.
 */
public final class AudioGainFilter
{
    private AudioMixer effect = null;
    private float musicVolume = 0.8F;
    private AudioFormat bgmFormat;
    private AudioFrameQueue bgmReader = null;
    AudioDataType mode = AudioDataType.NONE;
    private AudioSink formatSink = new MixerFormatSink();
    private AudioSink frameSink = new MixerFrameSink();
    private SinkDispatcher outputSink = new SinkDispatcher();
    private AudioLoopFilter.AudioLoopCallback mixOutput = new AudioLoopFilter.AudioLoopCallback(this);
    /**
     * The mix mode is fixed to COMPRESS, and its mapped value chooses the mixer; any value other
     * than 2 or 3 gives a CompressMixer.
     */
    public AudioGainFilter()
    {
        AudioMixer.MixMode mode = AudioMixer.MixMode.COMPRESS;
        switch (AudioMixer.getMixModeMap()[mode.ordinal()])
        {
            case 1: // '\001'
                effect = new AudioMixer.CompressMixer();
                break;

            case 2: // '\002'
                effect = new AudioMixer.SumMixer();
                break;

            case 3: // '\003'
                effect = new AudioMixer.AverageMixer();
                break;

            default:
                effect = new AudioMixer.CompressMixer();
                break;
        }
        bgmReader = new AudioFrameQueue();
    }

    /**
     * Mixes a microphone frame with queued background music and feeds the loop output.
     */
    private PooledSample mixFrame(PooledSample buffer)
    {
        // Until a format arrives, frames pass through unmixed and the loop output gets nothing.
        if (bgmFormat == null)
            return buffer;

        AudioDataType dataType = mode;
        if (dataType == AudioDataType.MIC_ONLY)
            mixOutput.dispatch(buffer);

        // Requests as many music bytes as the microphone frame holds, so both inputs cover the
        // same span of samples.
        PooledSample bgmBuf = bgmReader.dequeue(buffer.size());
        if ((bgmBuf != null) && (musicVolume != 0.0f))
        {
            PooledPacket out = PooledPacket.obtain(buffer.size());
            // Mixes the microphone at gain 1.0 with the music at musicVolume into a new pooled
            // packet of the same length; for example, a volume of 0.5 passes 0.5 as the music
            // gain.
            effect.mixBuffers(buffer.data(),
                    buffer.offset(),
                    1.0f,
                    bgmBuf.data(),
                    bgmBuf.offset(),
                    musicVolume,
                    out.data(),
                    out.offset(),
                    buffer.size());
            out.setSize(buffer.size());
            if (dataType == AudioDataType.BGM_ONLY)
            {
                PooledPacket pooledBuf2 = PooledPacket.obtain(buffer.size());
                // Mixing with a microphone gain of 0.0 yields the music alone, which is sent to
                // the loop output and then recycled here.
                effect.mixBuffers(buffer.data(),
                        buffer.offset(),
                        0.0f,
                        bgmBuf.data(),
                        bgmBuf.offset(),
                        musicVolume,
                        pooledBuf2.data(),
                        pooledBuf2.offset(),
                        buffer.size());
                pooledBuf2.setSize(buffer.size());
                mixOutput.dispatch(pooledBuf2);
                pooledBuf2.recycle();
            } else if (dataType == AudioDataType.MIXED)
                mixOutput.dispatch(out);
            // Both inputs are recycled once mixed, so the caller gets only the new packet.
            buffer.recycle();
            bgmBuf.recycle();
            return out;
        }
        // Music dequeued at volume 0 goes back to the pool unused.
        if (bgmBuf != null)
            bgmBuf.recycle();
        // No music mixed into this frame, so MIXED listeners get the plain microphone frame.
        if (dataType == AudioDataType.MIXED)
            mixOutput.dispatch(buffer);
        return buffer;
    }

    public final AudioSink getFormatSink()
    {
        return formatSink;
    }

    /**
     * 设置背景音乐的音量
     *
     * @param volume 设置背景音乐的音量
     */
    public final void setVolume(float volume)
    {
        // Clamps to the range 0 to 1; for example, 1.5 stores 1.0 and -0.2 stores 0.0.
        if (volume < 0.0F)
        {
            musicVolume = 0.0F;
            return;
        }
        if (volume > 1.0F)
        {
            musicVolume = 1.0F;
            return;
        }
        musicVolume = volume;
    }

    public final AudioSink getFrameSink()
    {
        return frameSink;
    }

    public final SinkDispatcher getOutput()
    {
        return outputSink;
    }

    public final SinkDispatcher getMixOutput()
    {
        return mixOutput;
    }

    /**
     * Both pauseBgm and resetBgm drop all queued music, and mixing resumes only as new music
     * frames arrive.
     */
    public final void pauseBgm()
    {
        bgmReader.clear();
    }

    public final void resetBgm()
    {
        bgmReader.clear();
    }

    /**
     * <code>AudioSink</code> which processes frames of background music.
     */
    final class MixerFrameSink extends AudioSink
    {
        @Override
        public final void onAttach(Object obj)
        {
        }

        @Override
        public final void onClose(boolean dispatch)
        {
            if (dispatch)
                bgmReader.clear();
        }

        @Override
        public final void onFrame(Object obj)
        {
            PooledSample sample = (PooledSample) obj;
            // Null or empty music frames are not queued.
            if ((sample != null) && (sample.size() > 0))
                bgmReader.enqueue(sample, false);
        }
    }

    /**
     * <code>AudioSink</code> which accepts audio frames from microphone.
     */
    final class MixerFormatSink extends AudioSink
    {
        @Override
        public final void onAttach(Object obj)
        {
            AudioFormat fmt = (AudioFormat) obj;
            // A format equal to the current one is ignored, so downstream sinks are notified only
            // on a real change. The first format always passes because matches(null) is false.
            if ((fmt != null) && (!fmt.matches(bgmFormat)))
            {
                bgmFormat = fmt;
                outputSink.publishData(bgmFormat);
                mixOutput.publishData(bgmFormat);
            }
        }

        @Override
        public final void onClose(boolean dispatch)
        {
            if (dispatch)
            {
                // Closing the microphone input closes both outputs.
                outputSink.closeAll(true);
                mixOutput.closeAll(true);
            }
        }

        @Override
        public final void onFrame(Object obj)
        {
            PooledSample buffer = (PooledSample) obj;
            if (buffer == null)
                return;

            if (buffer.size() > 0)
            {
                PooledSample out = mixFrame(buffer);
                if (out != null)
                    outputSink.dispatch(out);
                return;
            }

            // Empty microphone frames are recycled here rather than dispatched.
            buffer.recycle();
        }
    }
}
