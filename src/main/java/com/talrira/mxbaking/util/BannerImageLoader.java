/*
 * Loads banner images through Glide, handling only ColumnBanner entries and requesting a resized
 * URL from ImageLoader2.
 */
package com.talrira.mxbaking.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrira.commonservice.entity.ColumnBanner;
import com.talrira.commonsdk.image.ImageLoader2;
import com.talrira.log.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 自定义图片加载器
 */

public class BannerImageLoader extends ImageLoader {
    /**
     * Width and height stay 0 with the no-argument constructor, which turns off the fixed decode
     * size below.
     */
    private int width;
    private int height;

    public BannerImageLoader() {
    }

    public BannerImageLoader(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片
        if (path instanceof ColumnBanner) {
            ColumnBanner imageModel = (ColumnBanner) path;
            String imagePath = imageModel.getUrl();
            // The URL width falls back to the screen width: with width 0 on a display 1080 pixels
            // wide, 1080 is passed.
            imagePath = ImageLoader2.buildProcessUrl(imagePath, width > 0 ? width : imageView.getResources().getDisplayMetrics().widthPixels);
            // Glide's decode size is forced only when both sizes are nonzero; otherwise Glide
            // sizes the image to the view. Any other path type is ignored and the view is left
            // untouched.
            if (width != 0 && height != 0) {
                Glide.with(context).asBitmap().load(imagePath).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .override(width, height).placeholder(R.drawable.bg_rect).error(R.drawable.bg_rect).into(imageView);
            } else {
                Glide.with(context).asBitmap().load(imagePath).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.drawable.bg_rect).error(R.drawable.bg_rect).into(imageView);
            }
        }
    }

}
