/*
 * Saves bitmaps as PNG files in the external storage root and deletes single files or whole
 * directory trees. storageDir is set once by the static initializer but is a mutable public field,
 * so reassigning it moves later saves.
 */
package com.talrira.commonsdk.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileOperateUtils {
	public static String DIR_NAME = "DemoApp";
	/** Saved images go to the app's own folder at the storage root (one level, so mkdir makes it). */
	public static String IMAGE_DIR_NAME = DIR_NAME;
	public static File storageDir;
	private static String TAG = "FileOperateUtils";

	static {
		String dirNameMinprocode = DIR_NAME + File.separator + "minprocode";
		storageDir = Environment.getExternalStorageDirectory();
	}

	/**
	 * Writes only when createNewFile makes a new file; an existing name is left untouched, yet its
	 * path is still returned because the last check only tests existence. Null means no file
	 * exists after the attempt.
	 */
	public static String saveBitmap(Bitmap bitmap, String fileName) {
		File file;
		FileOutputStream fout;

		file=new File(storageDir, fileName);
		try {
			if (file.createNewFile()) {
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 0 is ignored by the encoder.
				bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
				byte[] bytes=baos.toByteArray();
				fout=new FileOutputStream(file);
				fout.write(bytes);
				fout.flush();
				fout.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "create bitmap file error" + e);
		}
		if(file.exists()){
			return file.getAbsolutePath();
		}
		return null;
	}

	/**
	 * 递归删除文件夹
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		// Children are deleted before their directory because File.delete fails on a non-empty
		// directory; a null from listFiles skips straight to deleting the directory itself.
		if (fileOrDirectory == null || !fileOrDirectory.exists()) {
			return;
		}
		if (fileOrDirectory.isFile()) {
			fileOrDirectory.delete();
		} else if (fileOrDirectory.isDirectory()) {
			File[] files = fileOrDirectory.listFiles();
			if (files == null || files.length == 0) {
				fileOrDirectory.delete();
				return;
			}

			for (int i = 0; i < files.length; i++)
				deleteRecursive(files[i]);

			fileOrDirectory.delete();
		}
	}

	public static void deleteFile(String filePath) {
		Logger.t(TAG).d("deleteFile filePath is ： =========   " + filePath);
		if(StringUtils.isEmpty(filePath)){
			return;
		}
		// There is no existence check: a missing path is neither a file nor a directory, so
		// nothing happens.
		File fileOrDirectory = new File(filePath);
		if (fileOrDirectory.isFile()) {
			fileOrDirectory.delete();
		} else if (fileOrDirectory.isDirectory()) {
			File[] files = fileOrDirectory.listFiles();
			if (files == null || files.length == 0) {
				fileOrDirectory.delete();
				return;
			}

			for (int i = 0; i < files.length; i++)
				deleteRecursive(files[i]);

			fileOrDirectory.delete();
		}

	}

	public enum FileType{IMG, AUDIO, VIDEO, FILE}
}
