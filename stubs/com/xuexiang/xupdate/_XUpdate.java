// Stands in for XUpdate (com.github.xuexiangjys:XUpdate) _XUpdate: shared state and error reports.
package com.xuexiang.xupdate;

import android.util.Log;

public final class _XUpdate {
    public static final int CHECK_NET_REQUEST = 2000;
    public static final int CHECK_PARSE = 2001;
    public static final int CHECK_NO_NEW_VERSION = 2002;

    private _XUpdate() {
    }

    /** While a prompt is on screen, new checks are skipped. */
    public static void setIsShowUpdatePrompter(boolean isShow) {
        XUpdate.get().mIsShowUpdatePrompter = isShow;
    }

    public static boolean isShowUpdatePrompter() {
        return XUpdate.get().mIsShowUpdatePrompter;
    }

    public static void onUpdateError(int code) {
        onUpdateError(code, null);
    }

    /**
     * This stub only logs the error, unlike XUpdate, which passes it to its
     * OnUpdateFailureListener.
     */
    public static void onUpdateError(int code, String message) {
        Log.w("XUpdate", "update error " + code + (message == null ? "" : ": " + message));
    }
}
