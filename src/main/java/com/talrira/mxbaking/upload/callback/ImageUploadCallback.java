/*
 * Receives the stages of an image upload: preparation, integer progress, success and failure, each
 * except progress carrying the WrapperImageModel.
 */
package com.talrira.mxbaking.upload.callback;

import com.talrira.commonservice.entity.WrapperImageModel;

public interface ImageUploadCallback {

    void onPrepared(WrapperImageModel imageModel);

    void onProgress(int progress);

    void onSuccess(WrapperImageModel imageModel);

    void onFailure(WrapperImageModel imageModel);
}
