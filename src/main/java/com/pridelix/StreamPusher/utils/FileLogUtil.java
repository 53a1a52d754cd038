/*
 * Appends timestamped log lines to rotating text files named yyMMdd-N.txt in a "Log" folder under
 * app storage. On the first write it opens a stream lazily: it resumes the newest file if that
 * file is from today, otherwise it starts index 0 for today. When a line would push the file to
 * singleFileSize, openNewLogFile moves to the next index. Before that it deletes the oldest file
 * if the folder would exceed totalFileSize, and it writes a device header into the new file. log
 * is synchronized and is the only caller of the private helpers, so the stream and name state is
 * guarded by the instance lock.
 */
package com.pridelix.StreamPusher.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogUtil {
	/**
	 * Resolved lazily by createLogDir and then cached for every later open.
	 */
	private String logDir;
	/**
	 * Turned off by the low-disk check in openNewLogFile and stays off until
	 * setIsWriteToFile(true).
	 */
	private boolean writeToFile = true;
	/**
	 * Holds the current file's name, whose "-N" index is parsed to choose the next file's index.
	 */
	private String logFileName;
	private File logFile;
	private FileOutputStream logStream;

	/**
	 * 单个日志文件的大小，默认为10M,最小10M
	 */
	private int singleFileSize = 10 * 1024 * 1024; // 10 M

    /**
     * 日志占用磁盘空间总大小,默认300M,最小值100M
     */
	private int totalFileSize = 30 * singleFileSize; // 300 M
	private SimpleDateFormat dateFormat;
	private StringBuilder logBuilder;

	private Context context;

	public FileLogUtil(Context context) {
		this.context = context;
	}

	public final void setSingleFileSize(int singlefileSize) {
		// Values under 10 MiB are ignored; the limit is compared against current file length plus
		// the new line.
		if (singlefileSize < 10 * 1024 * 1024) {
			return;
		}
		this.singleFileSize = singlefileSize;
	}

	public final void setTotalFileSize(int totalFileSize) {
		if (totalFileSize < 100 * 1024 * 1024)
			return;
		this.totalFileSize = totalFileSize;
	}

	public final void log(String tag, String content) {
		log(tag, content, null);
	}

	/**
	 * Drops the call when writing is off or tag or content is null. The line is built as time,
	 * thread, tag and content separated by tabs and ended with CRLF, with the stack trace appended
	 * when tr is given.
	 */
	public final synchronized void log(String tag, String content, Throwable tr) {
		if (!writeToFile) {
			return;
		}
		if (null == tag || null == content) {
			return;
		}

		// 產生組合字串
		if (null == dateFormat) {
			dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
		}

		if (null == logBuilder) {
			logBuilder = new StringBuilder(0);
		}

		String time = dateFormat.format(new java.sql.Date(System.currentTimeMillis()));
		// Thread.toString includes the thread's name, priority and group, not just its name.
		String mainThreadName = Thread.currentThread().toString();
		logBuilder.setLength(0);
		logBuilder.append(time + "\t");
		logBuilder.append(mainThreadName + "\t");
		logBuilder.append(tag + "\t");
		logBuilder.append(content + "\r\n");

		if (null != tr) {
			logBuilder.append(Log.getStackTraceString(tr));
		}

		String log = logBuilder.toString();

		if (null == logStream) {
			try {
				// The directory is cached, so createLogDir runs only until it first succeeds.
				if (null != logDir || (logDir = createLogDir()) != null) {
					File[] files = AudioEffector.listFilesSorted(logDir);
					// An empty folder gets a fresh index-0 file through openNewLogFile, which also
					// writes the header.
					if (files.length <= 0) {
						logStream = openNewLogFile();
					} else {
						// Takes the newest file's last path segment. E.g. "<today>-2.txt" gives
						// day = today and mark = 2, so that file is reopened; a file from an
						// earlier day gives "<today>-0.txt".
						String[] pathStr = files[files.length - 1].getAbsolutePath().split("/");
						String path = pathStr[pathStr.length - 1];
						String day = null;
						int mark = 0;
						boolean dirCreated = true;
						String today = new SimpleDateFormat("yyMMdd").format(new Date());
						if (null != path) {
							String[] paths = path.split("\\.");
							if (paths.length > 0) {
								String[] tmp = paths[0].split("-");
								if (tmp.length >= 2) {
									day = tmp[0];
									mark = Integer.valueOf(tmp[1]);
								}
							}
						}
						// keep appending to today's latest file
						mark = today.equals(day) ? mark : 0;
						day = today;
						logFileName = day + "-" + mark + ".txt";
						if (null != logFileName) {
							logFile = new File(logDir, logFileName);
							File parentFolder = logFile.getParentFile();
							dirCreated = true;
							if (null != parentFolder && !parentFolder.exists()) {
								dirCreated = parentFolder.mkdirs();
							}
							if (dirCreated) {
								// Append mode keeps existing content, and no header is written
								// when resuming a file.
								logStream = new FileOutputStream(logFile, true);
							}
						}

					}
				}

			} catch (FileNotFoundException e) {
			}
		}

		// E.g. a file of 10,485,700 bytes plus a 100-char line gives 10,485,800 ≥ 10,485,760 (10
		// MiB), so the logger rotates before writing.
		if (null != logFile && log.length() + logFile.length() >= singleFileSize) {

			try {
				// If rotation returns null, logStream becomes null and writeLine drops this line;
				// the next call then goes through the lazy open path again.
				logStream = openNewLogFile();
			} catch (FileNotFoundException e) {
			}

		}
		writeLine(log);
	}

	private FileOutputStream openNewLogFile() throws FileNotFoundException {
		if (null == logDir && (logDir = createLogDir()) == null) {
			return null;
		}

		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		long availableSize = blockSize * availableBlocks;
		// With 100 KiB or less free on the data partition, file logging is switched off rather
		// than opening a file.
		if (availableSize <= 100 * 1024) {
			writeToFile = false;
			return null;
		}

		if (null == logDir && (logDir = createLogDir()) == null) {
			return null;
		}

		long currentSize = AudioEffector.getDirSize(logDir);
		// E.g. a 295 MiB folder plus a 10 MiB file gives 305 ≥ 300 MiB, so the oldest file is
		// deleted. Only one file goes per rotation, and if none can be deleted no new file is
		// opened.
		if (currentSize + singleFileSize >= totalFileSize) {
			File[] files;
			boolean deleted = false;
			if ((logDir != null || (logDir = createLogDir()) != null) && new File(logDir).isDirectory()
					&& (files = AudioEffector.listFilesSorted(logDir)).length > 0) {
				deleted = files[0].delete();
			}

			if (!deleted) {
				return null;
			}
		}

		boolean dirCreated = true;
		String day = null;
		int mark = 0;
		if (null != logFileName) {
			String[] tmp = logFileName.split("\\.");
			if (tmp.length > 0) {
				String[] tmpp = tmp[0].split("-");
				if (tmpp.length >= 2) {
					day = tmpp[0];
					mark = Integer.valueOf(tmpp[1]);
				}
			}
		}

		String today = new SimpleDateFormat("yyMMdd").format(new Date());
		// On the same day the index increases, e.g. "<today>-3.txt" becomes "<today>-4.txt". A new
		// day, or no previous name, restarts at 0.
		mark = today.equals(day) ? mark + 1 : 0;
		day = today;
		logFileName = day + "-" + mark + ".txt";// count starts from 0
		if (null != logFileName) {
			logFile = new File(logDir, logFileName);
			File parentFolder = logFile.getParentFile();
			if (null != parentFolder && !parentFolder.exists()) {
				dirCreated = parentFolder.mkdirs();
			}

			if (!dirCreated) {
				return null;
			}
			logStream = new FileOutputStream(logFile, true);

			if (null != logStream) {
				// The header lists device model, SDK level, Android release and a fixed SDK
				// version line, written once at the top of each new file.
				String phoneModle = "PHONE MODEL:" + Build.MODEL + "\r\n";
				String sdkVersion = "ANDROID SDK:" + Build.VERSION.SDK + "\r\n";
				String andriodVersion = "ANDROID RELEASE:" + Build.VERSION.RELEASE + "\r\n";
				String streamPusherSdkVersion = "STREAMPUSH SDK VERSION:V1.6.9.20170320\r\n";
				writeLine(phoneModle + sdkVersion + andriodVersion + streamPusherSdkVersion);
			}
		} else {
			return null;
		}
		return logStream;
	}

	/**
	 * Flushes after every write so each line reaches the file at once. On IOException it closes
	 * and clears the stream, so the next log call reopens a file instead of writing to a broken
	 * stream.
	 */
	private void writeLine(String log) {
		if (null == logStream) {
			return;
		}
		try {
			logStream.write(log.getBytes());
			logStream.flush();
		} catch (IOException e) {
			if (null != logStream) {
				try {
					logStream.close();
				} catch (IOException e1) {
				}
				logStream = null;
			}
		}
	}

	/**
	 * Returns the "Log" subfolder of the storage directory, creating it if absent, and returns
	 * null only when no storage directory is found.
	 */
	private String createLogDir() {
		File dir = AudioEffector.getStorageDir(context);
		String logLocation = null;
		if (dir != null) {
			File rec = new File(dir, "Log");
			if (!rec.exists()) {
				rec.mkdir();
			}
			logLocation = rec.getAbsolutePath();
		}
		Log.i("ALog", "log location dir : " + logLocation);
		return logLocation;
	}

	public final void setIsWriteToFile(boolean isWrite) {
		writeToFile = isWrite;
	}

}
