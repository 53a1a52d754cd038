/*
 * Shows a local image file full-screen before it is sent in chat, then returns the user's choice
 * to the caller. onCreate keeps the screen on, lifts the StrictMode thread checks and calls
 * showImage. showImage reads mGroupImageFilePath and writes to mTvOri, so both must already be set
 * by initData and initViews. It decodes a downsampled bitmap fitted to the display and rotated by
 * EXIF. Tapping send returns RESULT_OK with the path and the "ori" checkbox state, while back
 * finishes with no result set.
 */
package com.talrira.mxbaking.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.talrira.commonres.NullActPresenter;
import com.talrira.commonres.ui.MxBaseActivity;
import com.talrira.commonsdk.extend.ArouterKt;
import com.talrira.commonsdk.utils.ToastUtils;
import com.talrira.mxbaking.R;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

@Route(path = "/Main/ChatImageCheckActivity")
public class ChatImageCheckActivity extends MxBaseActivity<NullActPresenter> implements View.OnClickListener {
    private static final String TAG = ChatImageCheckActivity.class.getSimpleName();

    /**
     * Filled from the "path" intent extra when ArouterKt.injectActivity runs in initData. It stays
     * unchanged when the intent has no extras.
     */
    @Autowired(name = "path")
    String mGroupImageFilePath;

    private TextView mBtnSend, mTvOri;
    private CheckRadioView mCBOri;
    private ImageView mIvBack;
    private ImageView mIvImage;


    /**
     * Turns a byte count into a whole number of B, K or M in steps of 1024; division truncates, so
     * 1536 gives "1K" and 3,000,000 gives "2M".
     */
    private String getFileSize(long fileS) {//转换文件大小
        final int capacity = 1024;
        StringBuilder fileSizeString = new StringBuilder();

        if (fileS < capacity) {
            fileSizeString.append(fileS).append("B");
        } else if (fileS < capacity * capacity) {
            fileSizeString.append(fileS/capacity).append("K");
        } else {
            fileSizeString.append(fileS/capacity/capacity).append("M");
        }
        return fileSizeString.toString();
    }

    private void showImage() {
        // A blank path leaves the screen open with no image, while a missing or empty file closes
        // it.
        if (!StringUtils.isNotBlank(mGroupImageFilePath)) {
            return;
        }
        File file = new File(mGroupImageFilePath);
        if(!file.exists() || file.length() <= 0) {
            this.finish();
            return;
        }
        this.mTvOri.setText(this.getString(R.string.zhihu_origin) + "(" + getFileSize(file.length()) + ")");

        Bitmap bmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode fills only outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mGroupImageFilePath, options);
        int imgWidthO = options.outWidth;
        int imgHeightO = options.outHeight;
        int width, height;
        // The target box matches the display on the image's longer side and keeps the aspect
        // ratio: a 4000x3000 image on a 1080-wide display gives 1080x810.
        if (imgWidthO > imgHeightO) {
            width = this.getWindowManager().getDefaultDisplay().getWidth();
            height = width * imgHeightO / imgWidthO;
        } else {
            height = this.getWindowManager().getDefaultDisplay().getHeight();
            width = height * imgWidthO / imgHeightO;
        }

        /**为了得到比较清晰的图片，开始设定为1*/
        int inSampleSize = 1;
        // The loop tests half the source size, so it stops one power of two early and keeps more
        // detail. For 4000x3000 into 1080x810, 1500>810 and 2000>1080 raise it to 2; then 750 is
        // not over 810, so inSampleSize stays 2.
        int imgHeight = imgHeightO/2;
        int imgWidth = imgWidthO/2;

        /**计算缩放比*/
        while (imgHeight / inSampleSize > height
                && imgWidth / inSampleSize > width) {

            inSampleSize *= 2;
        }

        try {
            options.inSampleSize = inSampleSize;
            // The bounds flag must be cleared here, or the decode below returns null with only the
            // bounds filled.
            options.inJustDecodeBounds = false;
            // Maps the sampled size onto the target box; in the example both factors are 1080/2000
            // and 810/1500, that is 0.54.
            float scaleW = (float) width / (imgWidthO / inSampleSize);
            float scaleH = (float) height / (imgHeightO / inSampleSize);
            Matrix matrix = new Matrix();
            matrix.postScale(scaleW, scaleH);
            bmap = BitmapFactory.decodeFile(mGroupImageFilePath, options);
            ExifInterface exif = new ExifInterface(mGroupImageFilePath);
            int digree = 0;
            // Only 90, 180 and 270 degree orientations are handled. Other EXIF values, such as the
            // flip variants, show the image unrotated.
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
                default:
            }
            if (digree != 0) {
                //旋转图片
                matrix.postRotate(digree);
            }
            if (bmap != null) {
                // Applies the scale and any rotation in one filtered pass; a null decode skips
                // this and leaves the screen open with no image.
                bmap = Bitmap.createBitmap(bmap, 0, 0, bmap.getWidth(), bmap.getHeight(), matrix, true);
                mIvImage.setImageBitmap(bmap);
            }
        } catch (IOException e) {
            // An EXIF read error shows a toast and no image.
            ToastUtils.show(R.string.load_image_file_failed);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ArouterKt.injectActivity(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_image_check;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mIvBack.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mTvOri.setOnClickListener(this);
        mCBOri.setOnClickListener(view -> mTvOri.performClick());
    }

    @Override
    protected void initViews() {
        super.initViews();
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mCBOri = (CheckRadioView) findViewById(R.id.original);
        mTvOri = (TextView) findViewById(R.id.tv_original);
        mBtnSend = (TextView) findViewById(R.id.next);
        mIvImage = (ImageView) findViewById(R.id.iv_image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.next:
                Intent intent = new Intent();
                intent.putExtra("path", mGroupImageFilePath);
                // "ori" carries the checkbox state as read at the moment of the tap.
                intent.putExtra("ori", mCBOri.isChecked());
                this.setResult(RESULT_OK, intent);
                this.finish();
                break;
            case R.id.tv_original:
                // The label and the checkbox toggle the same state, because initListener forwards
                // checkbox clicks here.
                mCBOri.setChecked(!mCBOri.isChecked());
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while previewing, and permits everything in the thread policy so
        // showImage's file reads and decodes on the main thread are not flagged.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        showImage();
    }
}
