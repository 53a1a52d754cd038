/*
 * Runs parseFile for one AudioWriter on its own thread and afterwards sets both done flags, so
 * isRunning turns false even after an early failure.
 */
package com.pridelix.StreamPusher.audio.filter;

final class ParseThread extends Thread
{
    private AudioWriter source;

    ParseThread(AudioWriter audiofilesource, String name)
    {
        super(name);
        source = audiofilesource;
    }

    @Override
    public final void run()
    {
        AudioWriter.parseFile(source);
        source.inputDone = true;
        source.outputDone = true;
    }
}
