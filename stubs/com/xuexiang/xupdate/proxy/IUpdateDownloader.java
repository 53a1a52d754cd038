// Stands in for XUpdate (com.github.xuexiangjys:XUpdate) IUpdateDownloader: downloads the update file.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

public interface IUpdateDownloader {
    void startDownload(UpdateEntity updateEntity, OnFileDownloadListener downloadListener);

    void backgroundDownload();

    void cancelDownload();
}
