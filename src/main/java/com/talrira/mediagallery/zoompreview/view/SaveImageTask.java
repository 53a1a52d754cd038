/*
 * Downloads an image with Glide on a background thread, writes it through
 * ImageSaveUtils.saveBitmapToFile, and shows a success or failure toast on the main thread. The
 * context is held weakly, so a pending task does not keep it alive.
 */
package com.talrira.mediagallery.zoompreview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.talrira.commonsdk.utils.ToastUtils;
import com.talrira.mediagallery.R;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 类的描述： 保存图片任务
 */
public class SaveImageTask extends AsyncTask<Void, Void, Integer> {
    /**
     * Result codes passed from doInBackground to onPostExecute.
     */
    public static int RESULT_SUCCESS = 0;
    public static int RESULT_FAILURE = 1;

    private WeakReference<Context>  contextRef;

    private File targetFile;
    private Bitmap cachedBitmap;
    private String  imageUrl;

    public SaveImageTask(Context context, File targetFile,  String imageUrl) {
        this.contextRef = new WeakReference<>(context);
        this.targetFile = targetFile;
        this.imageUrl = imageUrl;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Returns null when the context has been collected; onPostExecute treats that as a
        // failure.
        if (contextRef == null || contextRef.get() == null) return null;
        Context context = contextRef.get();

        // If cachedBitmap already holds a bitmap, the download is skipped.
        Bitmap resultBitmap = cachedBitmap;
        if (resultBitmap == null) {
            try {
                // get() blocks this background thread until Glide decodes the image at its
                // original size. Any error leaves resultBitmap null, and the task reports failure.
                resultBitmap = Glide.with(context)
                        .asBitmap()
                        .load(imageUrl)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(resultBitmap != null && ImageSaveUtils.saveBitmapToFile(context, resultBitmap, targetFile)){
            return RESULT_SUCCESS;
        }else {
            return RESULT_FAILURE;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Maps a null from doInBackground to failure before the int comparison below, which would
        // otherwise unbox null and throw.
        if(result == null)result = RESULT_FAILURE;
        if(result == RESULT_SUCCESS){
            ToastUtils.showSuccessLongById(R.string.group_chat_save_succ);
        }else {
            ToastUtils.showWarningById(R.string.courseware_image_download_fail);
        }
    }
}
