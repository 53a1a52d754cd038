/*
 * Serves two unrelated jobs: static file-system helpers that FileLogUtil uses to locate its log
 * directory, measure it and list it oldest first, and an instance that attaches the platform echo
 * canceller, noise suppressor and gain control to one audio session. Each enable method creates
 * its effect at most once, switches it on and logs the effect's descriptor. Each disable method
 * switches the effect off, releases it and clears the field, so a later enable builds a fresh one.
 * Every effect method returns this so calls can be chained.
 */
package com.pridelix.StreamPusher.utils;

import android.content.Context;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class AudioEffector {
    /**
     * Session id the effects attach to; it is fixed at construction and reused by every create
     * call.
     */
    private int audioSession = 0;
    private AcousticEchoCanceler echoCanceler = null;
    private NoiseSuppressor noiseSuppressor = null;
    private AutomaticGainControl gainControl = null;

    public AudioEffector(int audioSession) {
        this.audioSession = audioSession;
    }

    /**
     * Creates the directory first so StatFs is given an existing path. The result is free blocks
     * times block size, e.g. 1000 blocks × 4096 bytes = 4,096,000 bytes.
     */
    public static synchronized long getAvailableBytes(String path) {
        File rootFile = new File(path);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getAvailableBlocks();
        return blocks * blockSize;
    }

    /**
     * Prefers the app-specific external files directory when external media is mounted or is
     * built-in storage. It falls back to the app's internal data directory when that directory is
     * unavailable, and returns null only for a null context or when neither path exists.
     */
    public static File getStorageDir(Context context) {
        if (null == context) {
            return null;
        }
        String state = null;
        File extFiles = null;
        String path = null;

        state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)
                || !Environment.isExternalStorageRemovable()) {
            extFiles = context.getExternalFilesDir(null);
            if (null != extFiles)
                path = extFiles.getPath();
        }

        if (null == path) {
            path = context.getApplicationInfo().dataDir;
        }

        if (null == path) {
            return null;
        }
        File ret = new File(path);
        return ret;
    }

    /**
     * Sums file lengths recursively through subdirectories; a path that is not a directory yields
     * 0.
     */
    public static long getDirSize(String path) {
        File dir = new File(path);
        long size = 0;
        if (dir.isDirectory()) {
            File[] fileList = dir.listFiles();

            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size += getDirSize(fileList[i].getPath());
                } else {
                    size += fileList[i].length();
                }
            }

            return size;
        } else {
            return size;
        }

    }

    /**
     * Returns null for a non-directory path; otherwise entries are sorted by ascending
     * modification time, so index 0 is the oldest and the last is the newest, which FileLogUtil
     * relies on for deletion and resuming.
     */
    public static File[] listFilesSorted(String path) {
        File dir = new File(path);

        if (!dir.isDirectory()) {
            return null;
        }
        File[] listFiles = dir.listFiles();
        Arrays.sort(listFiles, new FileTimeComparator());
        return listFiles;
    }

    static final class FileTimeComparator implements Comparator {
        public final int compare(Object object, Object object1) {
            // The sign of the long difference is mapped to -1, 0 or 1 instead of being cast to
            // int, so large time gaps cannot overflow into the wrong order.
            long long1 = ((File) object).lastModified() - ((File) object1).lastModified();
            if (long1 > 0) {
                return 1;
            }
            return long1 != 0 ? -1 : 0;
        }

        public final boolean equals(Object obj) {
            return true;
        }
    }


    public AudioEffector enableAEC() {
        // When the device reports no echo canceller this is a logged no-op.
        if (!AcousticEchoCanceler.isAvailable()) {
            Log.e("AudioEffector", "enableAEC isAvailable false");
            return this;
        }

        if (echoCanceler == null) {
            echoCanceler = AcousticEchoCanceler.create(audioSession);
            // create can return null; nothing is stored then, so a later call tries again.
            if (echoCanceler == null) {
                return this;
            }
            Log.i("AudioEffector", "enableAEC " + audioSession);
            echoCanceler.setEnabled(true);
            AudioEffect.Descriptor descriptor = echoCanceler.getDescriptor();
            Log.i("AudioEffector", "AcousticEchoCanceler name: " + descriptor.name + ", implementor: " +
                    descriptor.implementor + ", uuid: " + descriptor.uuid);
        } else {
            Log.e("AudioEffector", "Already enable AEC !");
            return this;
        }
        return this;
    }

    public AudioEffector disableAEC() {
        // Releasing frees the native effect; clearing the field lets enableAEC create a new one.
        if (echoCanceler != null) {
            echoCanceler.setEnabled(false);
            echoCanceler.release();
            echoCanceler = null;
        }
        return this;
    }

    /**
     * Same flow as enableAEC for the noise suppressor; a repeat call while it is active only logs
     * an error.
     */
    public AudioEffector enableANS() {
        if (!NoiseSuppressor.isAvailable()) {
            Log.e("AudioEffector", "enableANS isAvailable false");
            return this;
        }

        if (noiseSuppressor == null) {
            noiseSuppressor = NoiseSuppressor.create(audioSession);
            if (noiseSuppressor == null) {
                return this;
            }
            Log.i("AudioEffector", "enableANS " + audioSession);
            noiseSuppressor.setEnabled(true);
            AudioEffect.Descriptor descriptor = noiseSuppressor.getDescriptor();
            Log.i("AudioEffector", "NoiseSuppressor name: " + descriptor.name + ", implementor: " +
                    descriptor.implementor + ", uuid: " + descriptor.uuid);
        } else {
            Log.e("AudioEffector", "Already enable ANS !");
        }
        return this;
    }

    public AudioEffector disableANS() {
        if (noiseSuppressor != null) {
            noiseSuppressor.setEnabled(false);
            noiseSuppressor.release();
            noiseSuppressor = null;
        }
        return this;
    }

    /**
     * Same flow as enableAEC for automatic gain control; it does nothing when the device lacks the
     * effect or when create returns null.
     */
    public AudioEffector enableAGC() {
        if (!AutomaticGainControl.isAvailable()) {
            Log.e("AudioEffector", "enableAGC isAvailable false");
            return this;
        }

        if (gainControl == null) {
            gainControl = AutomaticGainControl.create(audioSession);
            if (gainControl == null) {
                return this;
            }
            Log.i("AudioEffector", "enableAGC " + audioSession);
            gainControl.setEnabled(true);
            AudioEffect.Descriptor descriptor = gainControl.getDescriptor();
            Log.i("AudioEffector", "AutomaticGainControl name: " + descriptor.name + ", implementor: " +
                    descriptor.implementor + ", uuid: " + descriptor.uuid);
        } else {
            Log.e("AudioEffector", "Already enable AGC !");
        }
        return this;
    }

    public AudioEffector disableAGC() {
        if (gainControl != null) {
            gainControl.setEnabled(false);
            gainControl.release();
            gainControl = null;
        }
        return this;
    }
}
