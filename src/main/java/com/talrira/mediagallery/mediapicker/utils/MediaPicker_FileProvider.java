package com.talrira.mediagallery.mediapicker.utils;

import androidx.core.content.FileProvider;

/**
 * 在 AndroidManifest 加入 provider 的别名
 */
public class MediaPicker_FileProvider extends FileProvider {
}
