/*
 * Lets an uploader read and set a picture item's upload progress, uploading, waiting and retry
 * flags, status code, local cover URI and remote cover URL.
 */
package com.talrira.commonservice.entity;

public interface IUploadPictureView {

    int getUploadProgress();
    void setUploadProgress(int v);

    String getLocalCoverUri();

    void setUploading(boolean isUploading);
    boolean isNeedRetry();
    void setNeedRetry(boolean isNeedRetry);
    void setUploadStatus(int status);
    boolean isWaiting() ;
    void setWaiting(boolean isWaiting);
    void setRemoteCoverUrl(String url);
}
