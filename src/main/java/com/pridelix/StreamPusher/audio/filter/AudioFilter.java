package com.pridelix.StreamPusher.audio.filter;

import com.pridelix.StreamPusher.pool.PooledSample;

/**
 * A <code>AudioFilter</code> which includes an {@link AudioSink} to accept the audio frames and an {@link SinkDispatcher} to dispatch audio frames.
 * The <code>AudioFilter</code>
 * receives the frame samples coming from <code>AudioSink</code>,
 * applies the filter process and dispatches the result with <code>SinkDispatcher</code>.
 * What you need is to override the abstract methods <code>processFrame</code>,
 * <code>processFormat</code> and <code>reset</code> and give your implementation to process the data
 * based on your requirement.
 *
 */
public abstract class AudioFilter
{
    private AudioSink sink = new FilterInputListener();

    protected SinkDispatcher output = new SinkDispatcher();

    /**
     * Returns the frame to forward, which may be the input itself or a new one; null forwards
     * nothing.
     */
    protected abstract PooledSample processFrame(PooledSample sample);

    protected abstract AudioFormat processFormat(AudioFormat format);

    /**
     * Get the default input {@link AudioSink}, which can be used to connect to other source.
     */
    public final AudioSink getInputListener()
    {
        return sink;
    }

    /**
     * Get the default output {@link SinkDispatcher} with which can publish the processed
     * audio frames.
     */
    public final SinkDispatcher getOutput()
    {
        return output;
    }

    protected abstract void reset();

    /**
     * Input side of the filter: format, frames and close are forwarded through the subclass hooks
     * to output.
     */
    final class FilterInputListener extends AudioSink
    {
        @Override
        public final void onAttach(Object obj)
        {
            AudioFormat format = (AudioFormat) obj;
            // Downstream sees the format returned by processFormat, so a subclass that changes
            // rate or channels reports it here.
            AudioFormat out = processFormat(format);
            output.publishData(out);
        }

        @Override
        public final void onClose(boolean dispatch)
        {
            // Only a close with dispatch set resets the filter and closes downstream with dispatch
            // too, carrying the close along the chain.
            if (dispatch)
            {
                reset();
                output.closeAll(true);
            }
        }

        @Override
        public final void onFrame(Object obj)
        {
            PooledSample temp = (PooledSample) obj;
            if (temp == null)
                return;

            // Empty frames are recycled and not forwarded.
            if (temp.size() > 0)
            {
                // Whatever processFrame returns is forwarded, and the input is not recycled here;
                // handling the input is up to processFrame.
                temp = processFrame(temp);
                if (temp != null)
                {
                    output.dispatch(temp);
                    return;
                }
            } else
            {
                temp.recycle();
            }
        }
    }
}
