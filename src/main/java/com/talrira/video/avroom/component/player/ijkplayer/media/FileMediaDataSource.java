/*
 * Serves a local file to the ijk player as an IMediaDataSource. The file is opened read-only and
 * its length is cached when the object is built, readAt reads from any position, and close
 * releases the file and makes getSize report zero.
 */
package com.talrira.video.avroom.component.player.ijkplayer.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource {
    private RandomAccessFile mFile;
    private long mFileSize;

    public FileMediaDataSource(File file) throws IOException {
        mFile = new RandomAccessFile(file, "r");
        // The length is read once, so later growth or truncation of the file is not reflected in
        // getSize.
        mFileSize = mFile.length();
    }

    @Override
    public void close() throws IOException {
        mFileSize = 0;
        mFile.close();
        mFile = null;
    }

    @Override
    public long getSize() {
        return mFileSize;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Seeking only when the pointer differs skips the seek for sequential reads: reading 4096
        // bytes at 0 leaves the pointer at 4096, so a following read at 4096 needs no seek.
        if (mFile.getFilePointer() != position)
            mFile.seek(position);
        if (size == 0)
            return 0;
        // Returns -1 at end of file, or fewer bytes than requested.
        return mFile.read(buffer, offset, size);
    }
}
