// Stands in for XUpdate (com.github.xuexiangjys:XUpdate) file provider: shares the downloaded APK with the installer.
package com.xuexiang.xupdate.utils;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
