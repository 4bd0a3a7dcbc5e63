package com.fenvator.common.utils;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtils {

	/** createFile type: an existing file is replaced by an empty one */
	public static final int TYPE_REPLACE = 1;

	/**
	 * An existing path is left as it is, even if it is a file; a failed mkdirs is not reported.
	 */
	public static void ensureDir(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * Creates the file and its folders. With {@link #TYPE_REPLACE} an existing file is emptied
	 * first; otherwise it is kept.
	 */
	public static boolean createFile(String path, int type) {
		File file = new File(path);
		if (file.exists()) {
			if (type != TYPE_REPLACE) {
				return true;
			}
			// If this delete fails, createNewFile below returns false because the file still
			// exists.
			file.delete();
		}
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try {
			return file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean deleteFile(String path) {
		// A null path gives false; a non-empty directory is not deleted and also gives false.
		return path != null && new File(path).delete();
	}

	/**
	 * Deletes everything inside the folder; the folder itself stays.
	 */
	public static void clearDir(String dir) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		// A subfolder is emptied first, because File.delete removes only empty folders.
		for (File f : files) {
			if (f.isDirectory()) {
				clearDir(f.getPath());
			}
			f.delete();
		}
	}

	/**
	 * @return the size in bytes, 0 for a missing file
	 */
	public static long getFileSize(String path) {
		// File.length gives 0 both for a missing file and when the length cannot be read.
		return new File(path).length();
	}

	public static boolean canReadWrite(String dir) {
		File file = new File(dir);
		return file.canRead() && file.canWrite();
	}

	public static boolean canWrite(String dir) {
		return new File(dir).canWrite();
	}
}
