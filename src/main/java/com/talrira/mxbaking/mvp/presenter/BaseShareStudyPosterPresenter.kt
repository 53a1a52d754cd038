/*
 * Fetches a day's study poster info over the network and renders a view into a PNG file in a
 * directory on external storage. processViewCache derives the file name from destPath. If that
 * file already exists, it returns the path at once. Otherwise it hands off to
 * getBitmapFromViewCache, which draws and encodes the view on a background coroutine. The action
 * code is shared by both paths. Action 2 adds a toast on success, and on failure when drawing.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonsdk.utils.FileOperateUtils
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.StudyPosterInfo
import com.talrira.log.R
import com.talrira.commonsdk.utils.hashedFileName
import com.talrira.mxbaking.contract.BaseShareStudyPosterDataSource
import com.talrira.mxbaking.contract.BaseShareStudyPosterView
import com.talrira.share.api.ShareApi
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseShareStudyPosterPresenter : MxBasePresenter<BaseShareStudyPosterDataSource, BaseShareStudyPosterView>{

    constructor(model: BaseShareStudyPosterDataSource, rootView: BaseShareStudyPosterView) : super(model, rootView)

    /**
     * If NET.getService or getTodayGrow yields null, no request is made and callback is never
     * invoked.
     */
    fun getTodayGrowInfo(date: Long, callback: (success: Boolean, data: StudyPosterInfo?) -> Unit) {
        addDisposable(NET.getService(ShareApi::class.java)?.run {
            getTodayGrow(date)?.run {
                // Only the data field is forwarded. It is null whenever the response model itself
                // is null, so callers must check data even when success is true.
                requestResp { success, modelRsp: CommonDataModel<StudyPosterInfo?>?, t ->
                    callback(success, modelRsp?.data)
                }
            }
        })
    }

    /**
     * On a cache hit the callback receives (path, null) for every action, so callers cannot count
     * on a bitmap. When isScrollable is true, view must be a ViewGroup.
     */
    fun processViewCache(view: View, destPath: String, action: Int = 0, isScrollable: Boolean = false, block: ((String?,Bitmap?)->Unit)? =null) {
        val imageDir = File(Environment.getExternalStorageDirectory(), FileOperateUtils.DIR_NAME)
        // mkdir creates only this last directory level, not any missing parents.
        if (!imageDir.exists()) { //创建目录
            imageDir.mkdir()
        }

        // The same destPath always maps to the same name, so a repeat request for that path is
        // served from disk without redrawing.
        val sharePicName = hashedFileName(destPath)
        val imageFile = File(imageDir, sharePicName)
        // On a hit the callback runs synchronously on the calling thread. The drawing path reports
        // on Main instead.
        if (imageFile.exists()) {
            if (action == 2) {
                ToastUtils.show(R.string.group_chat_save_succ)
            }
            block?.invoke(imageFile.absolutePath,null)
            return
        }

        getBitmapFromViewCache(view, action, imageFile, isScrollable, block)
    }

    private fun getBitmapFromViewCache(view: View, action: Int, file: File?, longPic: Boolean, callback: ((String?, Bitmap?) -> Unit)?) {
        // The drawing and PNG encoding run on the IO dispatcher, and only the toasts and the
        // callback switch back to Main.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val bitmap =
                    if (longPic) { //长图
                        // A view that is not a ViewGroup throws ClassCastException here. The catch
                        // below reports that as (null, null).
                        ViewUtils.createBitmapFromGroup((view as ViewGroup))
                    } else {
                        ViewUtils.createViewBitmap(view, false)
                    }

                // With a null file the bitmap is drawn but not written, and the callback gets a
                // null path. processViewCache always passes a non-null file.
                file?.run {
                    val fos = FileOutputStream(file)
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.close()
                }

                withContext(Dispatchers.Main) {
                    if (action == 2) {
                        ToastUtils.show(R.string.group_chat_save_succ)
                    }
                    // action 1 hands back only the file path, without the bitmap
                    callback?.invoke(file?.absolutePath, if (action == 1) null else bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Only action 2 shows a failure toast. Actions 0 and 1 fail silently apart from
                // the callback.
                if (action == 2) {
                    withContext(Dispatchers.Main) {
                        ToastUtils.show(R.string.courseware_image_download_fail)
                    }
                }
                // On failure the callback runs on Main, as in the success
                // case.
                withContext(Dispatchers.Main) { callback?.invoke(null, null) }
            }
        }
    }

}
