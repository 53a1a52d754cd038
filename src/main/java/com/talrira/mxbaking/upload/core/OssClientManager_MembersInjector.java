/*
 * Writes dependencies straight into an OssClientManager's fields, one static method per field: its
 * OssManageModel and its RxErrorHandler. DaggerUploadComponent calls both for each instance it
 * fills.
 */
package com.talrira.mxbaking.upload.core;

import com.talrira.mxbaking.upload.core.model.OssManageModel;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class OssClientManager_MembersInjector {

    public OssClientManager_MembersInjector() {

    }

    public static void injectOssManageModel(OssClientManager instance, OssManageModel ossManageModel) {
        instance.ossManageModel = ossManageModel;
    }

    public static void injectErrorHandler(OssClientManager instance, RxErrorHandler errorHandler) {
        instance.mErrorHandler = errorHandler;
    }
}
