// Stands in for XUpdate (com.github.xuexiangjys:XUpdate): global set-up and the entry point of an update check.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.proxy.IUpdateDownloader;
import com.xuexiang.xupdate.proxy.IUpdateParser;

public class XUpdate {
    private static final XUpdate sInstance = new XUpdate();
    private Context mContext;
    IUpdateParser mParser;
    IUpdateDownloader mDownloader;
    boolean mIsShowUpdatePrompter;

    public static XUpdate get() {
        return sInstance;
    }

    public XUpdate init(Application application) {
        mContext = application.getApplicationContext();
        return this;
    }

    /** The parser used by every check that sets none of its own. */
    public XUpdate setIUpdateParser(IUpdateParser parser) {
        mParser = parser;
        return this;
    }

    /** The downloader used by every check that sets none of its own. */
    public XUpdate setIUpdateDownLoader(IUpdateDownloader downloader) {
        mDownloader = downloader;
        return this;
    }

    public static Context getContext() {
        return sInstance.mContext;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        if (sInstance.mContext == null) sInstance.mContext = context.getApplicationContext();
        return new UpdateManager.Builder(context);
    }
}
