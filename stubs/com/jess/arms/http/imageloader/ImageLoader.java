// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.http.imageloader.ImageLoader: loads
// images into views through a strategy, Glide by default.
package com.jess.arms.http.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageLoader {
    public interface Strategy {
        void loadImage(Context context, Object model, ImageView imageView);

        void clear(Context context, ImageView imageView);
    }

    public static final Strategy GLIDE = new Strategy() {
        @Override
        public void loadImage(Context context, Object model, ImageView imageView) {
            Glide.with(context).load(model).into(imageView);
        }

        @Override
        public void clear(Context context, ImageView imageView) {
            Glide.with(context).clear(imageView);
        }
    };

    private final Strategy mStrategy;

    public ImageLoader(Strategy strategy) {
        this.mStrategy = strategy;
    }

    public void loadImage(Context context, Object model, ImageView imageView) {
        mStrategy.loadImage(context, model, imageView);
    }

    public void clear(Context context, ImageView imageView) {
        mStrategy.clear(context, imageView);
    }
}
