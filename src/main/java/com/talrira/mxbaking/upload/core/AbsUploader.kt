/*
 * Uploads local files to OSS through the Alibaba Cloud OSS SDK, using short-lived STS parameters
 * that a subclass fetches either blocking (createParamCall) or reactively (createParamObservable).
 * A valid fetch is stored in paramModel, which supplies the endpoint, bucket, object prefix and
 * the token that the credential provider hands to the SDK. The OSSClient is built once from those
 * parameters and then reused. upload either starts a PutObjectRequest at once or first fetches
 * parameters and starts it on completion, and progress, success, cancellation and failure go to
 * the task's own callbacks. Running tasks are tracked by file path, and named uploads also by
 * name, so that cancel and release can stop them.
 */
package com.talrira.mxbaking.upload.core

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.subscribeWithResult
import com.talrira.mxbaking.upload.core.entity.OssParamModel
import com.talrira.mxbaking.upload.core.entity.OssUploadTask
import com.talrira.mxbaking.upload.core.listener.ParamException
import com.talrira.mxbaking.upload.core.listener.UploadLogAdapter
import callback.PushStreamCallback
import com.talrira.mxbaking.upload.core.listener.UploadLifecycleListener
import com.talrira.mxbaking.upload.core.listener.UploadStateListener
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils
import retrofit2.Call
import java.io.File

/**
 *
 * 图片上传
 *
 */
abstract class AbsUploader(mUploadType: Int) {
    /**
     * Running SDK tasks keyed by local file path; a second upload of the same path replaces the
     * earlier entry, and release then no longer cancels that earlier task.
     */
    private val tasks = HashMap<String, OSSAsyncTask<*>>()

    /**
     * Current STS parameters, replaced by each valid fetch and by the credential provider; nothing
     * in this class clears it.
     */
    var paramModel: OssParamModel? = null

    /**
     * Most recent SDK task started by doUpload for any task; the first upload overload returns it.
     */
    private var uploadTask: OSSAsyncTask<*>? = null

    /**
     * Tasks started by name, so cancel(name) can find them.
     */
    private val namedTasks = HashMap<String, OssUploadTask>()

    /**
     * Built at most once, from paramModel's endpoint; it stays null until parameters exist and is
     * not rebuilt when they change.
     */
    private var ossClient: OSSClient? = null

    /**
     * Receives fetch errors and, from init and the deferred upload, completion; release sets it to
     * null, after which these reports are dropped.
     */
    private var listener: UploadLifecycleListener? = null

    /**
     * Runs on every construction and writes the same values into the single ClientConfiguration
     * that all instances share through the companion object.
     */
    init {
        configuration.apply {
            connectionTimeout = 60 * 1000 // 连接超时
            socketTimeout = 60 * 1000 // socket超时
            maxConcurrentRequest = 5 // 最大并发请求数
            maxErrorRetry = 2 // 失败后最大重试次数
        }
    }

    companion object {
        var tag = "AbsUploader"
            private set

        /**
         * Shared by every OSSClient this class builds, so any change here affects all uploaders.
         */
        private val configuration = ClientConfiguration()
    }

    /**
     * With fetchParam false this only enables SDK logging and stores the listener; parameters are
     * then fetched lazily by the first upload or by restart.
     */
    fun init(lifecycleListener: UploadLifecycleListener?, fetchParam: Boolean = false) {
        OSSLog.enableLog()
        listener = lifecycleListener
        if (fetchParam)
            fetchInitParam(object : UploadStateListener {
                override fun onError(e: Throwable) {
                    listener?.onError(e)
                }

                override fun onComplete() {
                    listener?.onFinish()
                }
            })
    }

    @JvmOverloads
    fun initParamAndOssClient(async:Boolean = true) {
        if (paramModel == null) {
            try {
                if (async) {
                    // Asynchronous path: fetchInitParam stores the model and calls back into this
                    // method, which then takes the else branch and builds the client.
                    fetchInitParam(object : UploadStateListener {
                        override fun onError(e: Throwable) {
                            listener?.onError(e)
                        }

                        override fun onComplete() {

                        }
                    })
                } else {
                    // Blocking network call on the calling thread, so this path must not run on
                    // the Android main thread; an invalid response leaves paramModel unchanged,
                    // and if none was stored the model is null and no client is built.
                    val model = fetchParamModel()
                    if (ossClient == null && model != null) {
                        // The client is built on an IO coroutine, so this method returns before
                        // ossClient is set.
                        GlobalScope.launch(Dispatchers.IO) { // new coroutine in GlobalScope
                            ossClient = OSSClient(
                                AppConfig.application,
                                model.endpoint,
                                createCredentialProvider(),
                                configuration
                            )
                        }
                    }
                }

            } catch (e: Exception) {
                // Only exceptions thrown synchronously land here; the asynchronous fetch reports
                // its errors through the listener callback instead.
                e.printStackTrace()
                listener?.onError(e)
                Logger.t(tag).d("exception is : ====== " + e)
            }
        } else {
            // Parameters are already present, so the client is built synchronously, and only if
            // none exists yet.
            if (ossClient == null) {
                ossClient = OSSClient(
                    AppConfig.application,
                    paramModel!!.endpoint,
                    createCredentialProvider(),
                    configuration
                )
            }
        }
    }

    fun upload(task: OssUploadTask?): OSSAsyncTask<*>? {
        if (paramModel != null) {
            try {
                // On an exception, including ParamException, the listener is told and the method
                // falls through to return the uploadTask field.
                return doUpload(task)
            } catch (e: Exception) {
                listener?.onError(e)
            }
        } else {
            // Without parameters the upload waits for the fetch, so the value returned below is
            // whatever uploadTask holds at that moment, not necessarily this upload's task.
            fetchInitParam(object : UploadStateListener {
                override fun onError(e: Throwable) {
                    listener?.onError(e)
                }

                override fun onComplete() {
                    try {
                        uploadTask = doUpload(task)
                        listener?.onFinish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener?.onError(e)
                    }
                }
            })
        }
        return uploadTask
    }

    /**
     * Uploads one local file under the given name; onRemoteUrl gets the remote url once it is
     * stored.
     */
    fun upload(localPath: String?, name: String, onRemoteUrl: (String) -> Unit): OSSAsyncTask<*>? {
        val task = OssUploadTask(filePath = localPath, remoteName = name)
        // A non-null extra passed to printMessage is handed to onRemoteUrl, and the name is
        // removed from namedTasks so that cancel can no longer find it.
        task.addCallback(object : UploadLogAdapter(false) {
            override fun printMessage(type: String?, msg: String?, extra: String?) {
                namedTasks.remove(name)
                extra?.let(onRemoteUrl)
            }
        })
        // Registered before the upload starts; a repeated name replaces the earlier entry, which
        // cancel can then no longer reach.
        namedTasks[name] = task
        return upload(task)
    }

    fun cancel(name: String) {
        // An unknown name does nothing; while the upload still waits for parameters innerTask is
        // null, so no SDK task is cancelled here.
        namedTasks.remove(name)?.let { task ->
            task.innerTask?.cancel()
            // Dropping the path entry keeps release from cancelling this task a second time.
            task.filePath?.let { tasks.remove(it) }
        }
    }

    /**
     * Fetches the upload parameters again (always when force, else only when there are none yet)
     * and reports to callback when the uploader is ready or failed.
     */
    fun restart(callback: PushStreamCallback, force: Boolean) {
        // Without force, any stored parameters count as ready and no request is made; their
        // expiration is not checked here.
        if (!force && paramModel != null) {
            callback.onSuccess()
            return
        }
        OSSLog.enableLog()
        fetchInitParam(object : UploadStateListener {
            override fun onError(e: Throwable) {
                callback.onError(e)
            }

            // fetchInitParam has already stored the model and built the client by the time this
            // fires.
            override fun onComplete() {
                callback.onSuccess()
            }
        })
    }

    /**
     * Cancels the tasks tracked by path and forgets all bookkeeping; paramModel and ossClient are
     * kept, so uploads can still start afterwards, just without a listener.
     */
    fun release() {
        tasks.values.forEach { it.cancel() }
        tasks.clear()
        namedTasks.clear()
        listener = null
    }

    /**
     * Returns null when the name or parameters are missing or the prefix is empty; for example
     * prefix "img" with name "a.jpg" gives "img/a.jpg", and prefix "img/" gives the same key.
     */
    private fun buildObjectKey(remoteName: String?): String? {//路径拼接
        if (remoteName == null || paramModel == null) return null
        val objectPrefix = paramModel?.objectPrefix
        return if (StringUtils.isNotEmpty(objectPrefix)) {
            val endWithSeparator = objectPrefix?.endsWith(File.separator) ?: false
            // A separator is added only when neither side has one; when both do, as with "img/"
            // and "/a.jpg", both are kept, giving "img//a.jpg".
            if (!endWithSeparator && !remoteName.startsWith(File.separator)) {
                objectPrefix + File.separator + remoteName
            } else {
                objectPrefix + remoteName
            }
        } else {
            null
        }
    }

    private fun createCredentialProvider(): OSSCredentialProvider {
        //现在只认STS鉴权方式
        return object : OSSFederationCredentialProvider() {
            /**
             * The SDK calls this when it needs credentials; it tries a fresh blocking fetch and,
             * if that throws or is invalid, falls back to the stored paramModel, or to null values
             * when none is stored.
             */
            override fun getFederationToken(): OSSFederationToken {
                var token: OssParamModel? = null
                try {
                    token = fetchParamModel()
                } catch (e: Exception) {
                    e.printStackTrace()
                    listener?.onError(e)
                }
                if (token != null) {
                    paramModel = token
                }
                return OSSFederationToken(paramModel?.accessKeyId, paramModel?.accessKeySecret, paramModel?.securityToken, paramModel?.expiration)
            }
        }
    }

    private fun doUpload(task: OssUploadTask?): OSSAsyncTask<*>? {
        // Callers must have parameters; without them this throws before any request is built.
        if (paramModel == null) throw ParamException("uploadAsync param model null!")
        // paramModel is non-null here, so initParamAndOssClient takes its synchronous else branch
        // and the client exists before the request is made.
        if (ossClient == null) initParamAndOssClient()
        // The key is null when the prefix is empty, and the request is still built with it.
        val objectKey = buildObjectKey(task?.remoteName)
        val putObjectRequest = PutObjectRequest(paramModel?.bucketName, objectKey, task?.filePath)
        // SDK progress is forwarded unchanged to the task's callbacks; the request argument is
        // only passed along.
        putObjectRequest.setProgressCallback { request, currentSize, totalSize ->
            notifyProgress(
                task,
                request,
                currentSize,
                totalSize
            )
        }
        // 异步上传时可以设置回调
        val innerTask = ossClient?.asyncPutObject(
            putObjectRequest,
            UploadCallback(task, this)
        )
        // Storing the SDK task on the OssUploadTask is what lets cancel(name) reach it later.
        task?.innerTask = innerTask
        uploadTask = innerTask
        // Recorded only when both the file path and the SDK task are non-null.
        task?.filePath?.let { innerTask?.let { it1 -> tasks.put(it, it1) } }
        return innerTask
    }

    private fun notifyProgress(
        task: OssUploadTask?,
        request: PutObjectRequest,
        currentSize: Long,
        totalSize: Long
    ) {
        Logger.t(tag).d("file path :===" + task?.filePath + "=== remoteName:===" + task?.remoteName + " == currentSize: " + currentSize + " totalSize: " + totalSize)
        task?.callbacks?.forEach {
            it.logProgress(task.filePath, task.remoteName, currentSize, totalSize)
        }
    }

    @Throws(Exception::class)
    private fun fetchParamModel(): OssParamModel? {
        // A Retrofit non-2xx response gives a null body, which the check below treats the same as
        // invalid data; network errors from execute propagate to the caller.
        val body = createParamCall().execute()
        val model = body.body()

        // On invalid data the listener gets onError(null) and the stored model is returned
        // unchanged, so callers cannot tell a fresh model from an older one.
        if (model?.data?.isValid() != true) { //token无效时通知监听器
            listener?.onError(null)
        } else
            paramModel = model.data
        return paramModel
    }

    private fun fetchInitParam(stateListener: UploadStateListener?) {
        // A valid model is stored, then the client is built, then completion is reported; any
        // other outcome passes the delivered throwable to onError.
        createParamObservable().subscribeWithResult(null, false, null) { success, model, throwable ->
                if (success && model?.data?.isValid() == true) {
                    paramModel = model.data
                    // Runs after paramModel is set, so it builds the client synchronously before
                    // onComplete, and a deferred upload can call doUpload right away.
                    initParamAndOssClient()
                    stateListener?.onComplete()
                } else stateListener?.onError(throwable)
        }
    }

    abstract fun createParamCall(): Call<CommonDataModel<OssParamModel>>

    abstract fun createParamObservable(): Observable<CommonDataModel<OssParamModel>>

    /**
     * Bridges SDK completion to the task's callbacks: success sets remoteUrl and calls logMessage,
     * cancellation calls logDebug, and any other failure calls logInfo.
     */
    class UploadCallback(private val task: OssUploadTask?, private val uploader: AbsUploader) :
        OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        override fun onSuccess(
            request: PutObjectRequest,
            result: PutObjectResult
        ) {
            Logger.t(tag).d("UploadSuccess")
            Logger.t(tag).d("eTag: ${result.eTag}")
            Logger.t(tag).d("requestId: ${result.requestId}")
            // The url is built from the uploader's paramModel at completion time, so a refresh by
            // the credential provider in between changes the result.
            task?.remoteUrl = uploader?.paramModel?.getRemotePictureUrl(task?.remoteName)
            task?.callbacks?.forEach { callback ->
                callback.logMessage(task.filePath, task.remoteName, task.remoteUrl)
            }
        }

        override fun onFailure(
            request: PutObjectRequest,
            clientException: ClientException?,
            serviceException: ServiceException?
        ) {
            clientException?.let {
                it.printStackTrace()
                Logger.t(tag)
                    .e("onFailure 本地异常 clientExcepion is : ====== $clientException")
            }
            serviceException?.let {
                Logger.t(tag).e("服务异常 error code:===" + serviceException.errorCode)
                Logger.t(tag).e("服务异常 requestid:====" + serviceException.requestId)
                Logger.t(tag).e("服务异常 hostId:====" + serviceException.hostId)
                Logger.t(tag).e("服务异常 rawMessage:====" + serviceException.rawMessage)
            }

            // Cancellation, as from cancel or release, is reported through logDebug and returns
            // early, so logInfo is not called as well.
            clientException?.let {
                if (it.isCanceledException) {
                    task?.callbacks?.forEach { callback ->
                        callback.logDebug(task.filePath, task.remoteName)
                    }
                    return
                }
            }
            // Reached for every other client or service failure, and also when neither exception
            // is present.
            task?.callbacks?.forEach { callback ->
                callback.logInfo(task.filePath, task.remoteName)
            }
        }
    }

}
