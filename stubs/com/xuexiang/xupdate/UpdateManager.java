// Stands in for XUpdate (com.github.xuexiangjys:XUpdate) UpdateManager: one update check against the update URL
// over OkHttp, parsed by the app's IUpdateParser and shown by its IUpdatePrompter.
package com.xuexiang.xupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateDownloader;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.DownloadService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateManager implements IUpdateProxy {
    private static OkHttpClient sClient;
    private final Builder mBuilder;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder builder) {
        mBuilder = builder;
    }

    @Override
    public Context getContext() {
        return mBuilder.context;
    }

    @Override
    public void startDownload(final UpdateEntity updateEntity, final OnFileDownloadListener listener) {
        IUpdateDownloader downloader = mBuilder.downloader != null ? mBuilder.downloader : XUpdate.get().mDownloader;
        if (downloader != null) {
            downloader.startDownload(updateEntity, listener);
            return;
        }
        DownloadService.bindService(new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((DownloadService.DownloadBinder) service).start(updateEntity, listener);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        });
    }

    public void update() {
        if (_XUpdate.isShowUpdatePrompter()) return;
        if (mBuilder.url == null || mBuilder.url.isEmpty()) {
            _XUpdate.onUpdateError(_XUpdate.CHECK_NET_REQUEST, "no update url");
            return;
        }
        synchronized (UpdateManager.class) {
            if (sClient == null) sClient = new OkHttpClient();
        }
        // The check is a plain GET on the update URL, sent with this stub's own OkHttpClient.
        // XUpdate instead sends the request through the IUpdateHttpService the app sets up.
        sClient.newCall(new Request.Builder().url(mBuilder.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                _XUpdate.onUpdateError(_XUpdate.CHECK_NET_REQUEST, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                response.close();
                if (json == null) {
                    _XUpdate.onUpdateError(_XUpdate.CHECK_NET_REQUEST, "HTTP " + response.code());
                    return;
                }
                mMain.post(() -> parse(json));
            }
        });
    }

    private void parse(String json) {
        IUpdateParser parser = mBuilder.parser != null ? mBuilder.parser : XUpdate.get().mParser;
        // With no parser set, this stub reports an error. XUpdate falls back to its default
        // parser.
        if (parser == null) {
            _XUpdate.onUpdateError(_XUpdate.CHECK_PARSE, "no IUpdateParser");
            return;
        }
        try {
            if (parser.isAsyncParser()) {
                parser.parseJson(json, entity -> mMain.post(() -> onParsed(entity)));
            } else {
                onParsed(parser.parseJson(json));
            }
        } catch (Exception e) {
            _XUpdate.onUpdateError(_XUpdate.CHECK_PARSE, e.getMessage());
        }
    }

    private void onParsed(UpdateEntity entity) {
        if (entity == null || !entity.isHasUpdate()) {
            _XUpdate.onUpdateError(_XUpdate.CHECK_NO_NEW_VERSION);
        } else if (mBuilder.isAutoMode) {
            startDownload(entity, null);
        } else if (mBuilder.prompter != null) {
            mBuilder.prompter.showPrompt(entity, this, new PromptEntity());
        } else {
            // With no prompter set, this stub reports an error. XUpdate shows its default dialog
            // prompter.
            _XUpdate.onUpdateError(_XUpdate.CHECK_PARSE, "no IUpdatePrompter");
        }
    }

    public static class Builder {
        final Context context;
        String url;
        boolean isAutoMode;
        IUpdatePrompter prompter;
        IUpdateParser parser;
        IUpdateDownloader downloader;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            url = updateUrl;
            return this;
        }

        /** Auto mode downloads a found update straight away, without a prompt. */
        public Builder isAutoMode(boolean autoMode) {
            isAutoMode = autoMode;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter updatePrompter) {
            prompter = updatePrompter;
            return this;
        }

        public Builder updateParser(IUpdateParser updateParser) {
            parser = updateParser;
            return this;
        }

        public Builder updateDownLoader(IUpdateDownloader updateDownloader) {
            downloader = updateDownloader;
            return this;
        }

        public void update() {
            new UpdateManager(this).update();
        }
    }
}
