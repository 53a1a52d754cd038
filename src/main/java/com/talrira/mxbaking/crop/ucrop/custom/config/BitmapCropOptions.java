package com.talrira.mxbaking.crop.ucrop.custom.config;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 *
 * Stellt Konfigurations- und Optionen-Attribute für den Zuschnitt eines spezifischen {@link
 * android.graphics.Bitmap} zur Verfügung. Mit der statischen inneren Klasse {@link
 * BitmapCropOptions.Builder} können die Werte gesetzt werden. Die folgenden Methoden bieten jeweils einen Rückgabewert des entsprechenden Typs für die Konfiguration:
 * <ul>
 * <li>{@link BitmapCropOptions#getMaxWidth()}</li>
 * <li>{@link BitmapCropOptions#getMaxHeight()}</li>
 * <li>{@link BitmapCropOptions#getCompressFormat()}</li>
 * <li>{@link BitmapCropOptions#getCompressQuality()}</li>
 *
 * </ul>
 */
public class BitmapCropOptions {

    /**
     * Die zu zuschneidende Bitmap repräsentiert durch {@link android.net.Uri}
     */
    private Uri sourceUri;

    private int maxWidth;
    private int maxHeight;
    private Bitmap.CompressFormat compressFormat;
    private int compressQuality;

    /**
     * Defaults are PNG output, quality 90, and -1 for both maximum sizes, meaning no limit has
     * been set.
     */
    public BitmapCropOptions(Uri sourceUri) {
        this.sourceUri = sourceUri;
        this.compressFormat = Bitmap.CompressFormat.PNG;
        this.maxWidth = -1;
        this.maxHeight = -1;
        this.compressQuality = 90;
    }

    /**
     * The max expected width of the <strong>output</strong> bitmap.
     *
     * @return the max expected width, -1 by default
     */
    public int getMaxWidth() {
        return maxWidth;
    }

    /**
     * The expected height of the <strong>output</strong> bitmap.
     *
     * @return the expected height, -1 by default
     */
    public int getMaxHeight() {
        return maxHeight;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    /**
     * Compression quality hint for the <strong>output</strong> file.
     *
     * @return An integer between 0 (low quality) and 100 (best quality) to reflect quality, 90 by default.
     */
    public int getCompressQuality() {
        return compressQuality;
    }

    /**
     * The builder-pattern for {@link BitmapCropOptions}.
     */
    public static class Builder {
        /**
         * The builder writes straight into one options instance. So build() returns that same
         * object each time, and later setter calls change options that were already returned.
         */
        private BitmapCropOptions options;

        /**
         * Creates a new instance of {@link BitmapCropOptions}.
         *
         * @param sourceUri Uri of source bitmap.
         */
        public Builder(Uri sourceUri) {
            options = new BitmapCropOptions(sourceUri);
        }

        /**
         * Returns the instance with the set properties.
         *
         * @return options
         */
        public BitmapCropOptions build() {
            return options;
        }


        /**
         * Sets the compression format for the <strong>output</strong> image.
         *
         * @param compressFormat A valid png, jpg or jpeg format
         * @return the builder
         */
        public BitmapCropOptions.Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            // The value is stored as given with no null check, so a null format reaches
            // getCompressFormat unchanged.
            options.compressFormat = compressFormat;
            return this;
        }

        /**
         * Sets the compression quality hint for the <strong>output</strong> file.
         *
         * @param quality Quality between 0 (low quality) and 100 (highest quality)
         * @return the builder
         */
        public BitmapCropOptions.Builder setCompressQuality(int quality) {
            // The value is stored without being clamped. Values outside 0 to 100 are passed on as
            // they are.
            options.compressQuality = quality;
            return this;
        }

    }
}
