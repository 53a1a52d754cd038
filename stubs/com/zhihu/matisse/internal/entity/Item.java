// Stands in for Matisse (com.zhihu.android:matisse) Item as this app's picker result: one picked image or video.
package com.zhihu.matisse.internal.entity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Matisse's Item comes from a MediaStore cursor row and has no path, thumb, width or height; this
 * one is built from a content uri by from, which may copy the file into the cache and write a
 * thumbnail.
 */
public class Item {
    public final Uri uri;
    public final String mimeType;
    public long size;
    public long duration;
    public int width;
    public int height;
    /** A readable file of the item (a copy in the cache when the provider gives no file). */
    public String path;
    /** For a video, a JPEG of its first frame. */
    public String thumb;

    private Item(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType == null ? "" : mimeType;
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isImage() {
        return mimeType.startsWith("image/");
    }

    public boolean isGif() {
        return mimeType.equals("image/gif");
    }

    public boolean isVideo() {
        return mimeType.startsWith("video/");
    }

    public static Item from(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        Item item = new Item(uri, resolver.getType(uri));
        String name = null;
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int i = c.getColumnIndex(OpenableColumns.SIZE);
                if (i >= 0) item.size = c.getLong(i);
                i = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (i >= 0) name = c.getString(i);
                i = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (i >= 0) item.path = c.getString(i);
            }
        } catch (RuntimeException ignored) {
            // a provider without these columns
        }
        if ("file".equals(uri.getScheme())) item.path = uri.getPath();
        // With no readable DATA path, the bytes are copied to cacheDir/matisse, e.g. photo.jpg
        // becomes <millis>_photo.jpg; if that fails, path stays null, size may stay 0 and width
        // and height stay 0.
        if (item.path == null || !new File(item.path).canRead()) item.path = copyToCache(context, uri, name);
        if (item.path == null) return item;
        File file = new File(item.path);
        if (item.size <= 0) item.size = file.length();
        if (item.isVideo()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(item.path);
                item.width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                item.height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                item.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                Bitmap frame = retriever.getFrameAtTime(0);
                if (frame != null) {
                    File thumb = new File(context.getCacheDir(), "matisse/" + file.getName() + ".jpg");
                    thumb.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(thumb)) {
                        frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    }
                    item.thumb = thumb.getPath();
                }
            } catch (Exception ignored) {
                // not a readable video: no dimensions
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.path, options);
            item.width = Math.max(options.outWidth, 0);
            item.height = Math.max(options.outHeight, 0);
        }
        return item;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String copyToCache(Context context, Uri uri, String name) {
        if (name == null) name = uri.getLastPathSegment() == null ? "picked" : uri.getLastPathSegment();
        File target = new File(context.getCacheDir(), "matisse/" + System.currentTimeMillis() + "_" + new File(name).getName());
        target.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            return target.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
