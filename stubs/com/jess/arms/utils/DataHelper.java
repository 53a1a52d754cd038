// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.utils.DataHelper: the cache directory.
package com.jess.arms.utils;

import android.content.Context;

import java.io.File;

public final class DataHelper {
    private DataHelper() {
    }

    /** The external cache directory, else the internal one. */
    public static File getCacheFile(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? makeDirs(dir) : context.getCacheDir();
    }

    public static File makeDirs(File file) {
        if (!file.exists()) file.mkdirs();
        return file;
    }
}
