package com.talrira.mediagallery.zoompreview.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * 类的描述：  加载者接口
 */
public interface ImageLoader {
    /**
     * 初始化加载者
     */
    void init(Context context);

    /**
     * 初始化生命周期
     */
    void attachFragment(Fragment fragment);

    /**
     * 加载的方法
     */
    void loadImage(Fragment fragment,
                   String url,
                   LoadCallback<Bitmap> callback,
                   ImageView view);
}
