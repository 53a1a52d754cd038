/*
 * Collects every setting in one Bundle, seeded with the two uris, and copies it into the intent as
 * extras. CropOptions fills its own Bundle, which withOptions merges in; its getters fall back to
 * defaults for keys never set. Each ImageCropper set* method only calls its with* twin and drops
 * the returned this.
 */
package com.talrira.mxbaking.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Opens CusBusinessCropActivity on one image: of(source, destination), an aspect ratio and
 * CropOptions become the intent extras it reads. The crop comes back to the fragment's
 * onActivityResult under REQUEST_CROP with the OutputUri extra.
 */
public class ImageCropper {

    /**
     * The fragment's other request codes must differ from 69 so the crop result can be told apart.
     */
    public static final int REQUEST_CROP = 69;

    private final Bundle mCropOptionsBundle = new Bundle();

    /**
     * Private, so of is the only way to build one.
     */
    private ImageCropper(Uri source, Uri destination) {
        mCropOptionsBundle.putParcelable("com.talrira.mxbaking.InputUri", source);
        mCropOptionsBundle.putParcelable("com.talrira.mxbaking.OutputUri", destination);
    }

    public static ImageCropper of(Uri source, Uri destination) {
        return new ImageCropper(source, destination);
    }

    public ImageCropper withAspectRatio(float x, float y) {
        // Stored as given, e.g. 16 and 9, without dividing; a second call replaces both.
        mCropOptionsBundle.putFloat("com.talrira.mxbaking.AspectRatioX", x);
        mCropOptionsBundle.putFloat("com.talrira.mxbaking.AspectRatioY", y);
        return this;
    }

    public void setAspectRatio(float x, float y) {
        withAspectRatio(x, y);
    }

    public ImageCropper withOptions(CropOptions options) {
        // putAll copies the entries now, so later changes to the same CropOptions don't reach this
        // cropper. Its keys overwrite any of the same name already here.
        mCropOptionsBundle.putAll(options.mOptionBundle);
        return this;
    }

    public void setOptions(CropOptions options) {
        withOptions(options);
    }

    public void start(Context context, Fragment fragment) {
        // The context only supplies the package for the intent's component; the fragment is what
        // starts the activity.
        fragment.startActivityForResult(new Intent(context, CusBusinessCropActivity.class).putExtras(mCropOptionsBundle), REQUEST_CROP);
    }

    /**
     * The screen's settings, kept as its extras. Toolbar colour, widget colour, crop mode and
     * hiding the bottom controls are passed on too, though the screen has no use for them.
     */
    public static class CropOptions {

        private final Bundle mOptionBundle = new Bundle();

        public String getTitle() {
            return mOptionBundle.getString("com.talrira.mxbaking.UcropToolbarTitleText");
        }

        public void setTitle(String title) {
            mOptionBundle.putString("com.talrira.mxbaking.UcropToolbarTitleText", title);
        }

        public int getCompressQuality() {
            // Falls back to the crop screen's default when never set.
            return mOptionBundle.getInt("com.talrira.mxbaking.CompressionQuality", CusBusinessCropActivity.DEFAULT_COMPRESS_QUALITY);
        }

        public void setCompressQuality(int quality) {
            mOptionBundle.putInt("com.talrira.mxbaking.CompressionQuality", quality);
        }

        /**
         * An alias that writes the same key. setFormat, setShowGrid, setMaxWidth and setMaxHeight
         * alias their longer twins the same way.
         */
        public void setQuality(int quality) {
            setCompressQuality(quality);
        }

        public Bitmap.CompressFormat getCompressFormat() {
            String name = mOptionBundle.getString("com.talrira.mxbaking.CompressionFormatName");
            // Kept as the enum name, so the bundle holds a plain String; valueOf throws
            // IllegalArgumentException for a name outside CompressFormat.
            return name == null ? CusBusinessCropActivity.DEFAULT_COMPRESS_FORMAT : Bitmap.CompressFormat.valueOf(name);
        }

        public void setCompressFormat(Bitmap.CompressFormat format) {
            mOptionBundle.putString("com.talrira.mxbaking.CompressionFormatName", format.name());
        }

        public void setFormat(Bitmap.CompressFormat format) {
            setCompressFormat(format);
        }

        /**
         * Write-only: CropOptions has no getter for this key.
         */
        public void setFreeStyle(boolean enabled) {
            mOptionBundle.putBoolean("com.talrira.mxbaking.FreeStyleCrop", enabled);
        }

        public boolean isShowCropGrid() {
            // The grid defaults to shown when never set.
            return mOptionBundle.getBoolean("com.talrira.mxbaking.ShowCropGrid", true);
        }

        public void setShowCropGrid(boolean show) {
            mOptionBundle.putBoolean("com.talrira.mxbaking.ShowCropGrid", show);
        }

        public void setShowGrid(boolean show) {
            setShowCropGrid(show);
        }

        public int getMaxResultWidth() {
            // Bundle.getInt gives 0 when never set, as it does for every int getter here except
            // getCompressQuality.
            return mOptionBundle.getInt("com.talrira.mxbaking.MaxSizeX");
        }

        public void setMaxResultWidth(int width) {
            mOptionBundle.putInt("com.talrira.mxbaking.MaxSizeX", width);
        }

        public void setMaxWidth(int width) {
            setMaxResultWidth(width);
        }

        public int getMaxResultHeight() {
            return mOptionBundle.getInt("com.talrira.mxbaking.MaxSizeY");
        }

        public void setMaxResultHeight(int height) {
            mOptionBundle.putInt("com.talrira.mxbaking.MaxSizeY", height);
        }

        public void setMaxHeight(int height) {
            setMaxResultHeight(height);
        }

        public boolean isHideBottomControls() {
            // Returns false when never set.
            return mOptionBundle.getBoolean("com.talrira.mxbaking.HideBottomControls");
        }

        public void setHideBottomControls(boolean hide) {
            mOptionBundle.putBoolean("com.talrira.mxbaking.HideBottomControls", hide);
        }

        public int getToolbarColor() {
            return mOptionBundle.getInt("com.talrira.mxbaking.ToolbarColor");
        }

        public void setToolbarColor(int color) {
            mOptionBundle.putInt("com.talrira.mxbaking.ToolbarColor", color);
        }

        /**
         * Write-only, like setFreeStyle.
         */
        public void setWidgetColor(int color) {
            mOptionBundle.putInt("com.talrira.mxbaking.UcropColorControlsWidgetActive", color);
        }

        public int getCropMode() {
            return mOptionBundle.getInt("com.talrira.mxbaking.CropMode");
        }

        /**
         * Options.setAspectRatioFixed writes here too, so both share one key.
         */
        public void setCropMode(int cropMode) {
            mOptionBundle.putInt("com.talrira.mxbaking.CropMode", cropMode);
        }
    }

    /** The CropOptions setters under the names NewUserEditProfileFragment calls (aspect-ratio-fixed is the crop mode). */
    public static class Options extends CropOptions {
        public void setToolbarTitle(String title) { setTitle(title); }
        public void setCompressionQuality(int quality) { setCompressQuality(quality); }
        public void setCompressionFormat(Bitmap.CompressFormat format) { setCompressFormat(format); }
        /**
         * Uses the same key as setFreeStyle, so whichever runs last wins.
         */
        public void setFreeStyleCropEnabled(boolean enabled) { setFreeStyle(enabled); }
        /**
         * The int mode goes under the crop mode key, not the aspect ratio keys.
         */
        public void setAspectRatioFixed(int mode) { setCropMode(mode); }
    }
}
