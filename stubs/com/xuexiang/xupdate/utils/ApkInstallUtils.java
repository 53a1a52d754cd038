// Stands in for XUpdate (com.github.xuexiangjys:XUpdate) ApkInstallUtils: opens the system installer for an APK.
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.xuexiang.xupdate.XUpdate;

import java.io.File;

public final class ApkInstallUtils {
    private ApkInstallUtils() {
    }

    public static Intent getInstallAppIntent(File file) {
        Context context = XUpdate.getContext();
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".updateFileProvider", file)
                : Uri.fromFile(file);
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static boolean install(Context context, File file) {
        if (file == null || !file.exists()) return false;
        try {
            context.startActivity(getInstallAppIntent(file));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean install(Context context, String filePath) {
        return install(context, new File(filePath));
    }
}
