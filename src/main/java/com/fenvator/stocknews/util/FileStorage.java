/*
 * Saves and loads single Java-serialized objects in the app's private files directory, keyed by
 * file name. Write errors are printed and swallowed. A load that fails deletes the file, so the
 * next load finds nothing instead of failing again.
 */
package com.fenvator.stocknews.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileStorage {
	
	public static void saveObject(Context context, Serializable obj, String fileName) {

		ObjectOutputStream out = null;

		try {
			// MODE_PRIVATE replaces any existing file of that name.
			out = new ObjectOutputStream(context.openFileOutput(fileName,
					Context.MODE_PRIVATE));
			out.writeObject(obj);
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static Object loadObject(Context context, String fileName) {

		ObjectInputStream in = null;
		Object o = null;
		File f = null;

		try {
			f = context.getFileStreamPath(fileName);
			// A missing file returns null without an exception.
			if (f != null && !f.exists()) {
				return null;
			}
			in = new ObjectInputStream(new FileInputStream(f));
			o = in.readObject();

		} catch (Exception e) {
			e.printStackTrace();
			// 反序列化出错，应该删除该文件
			if (f != null && f.isFile()) {
				f.delete();
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return o;
	}
	
	public static void deleteFile(Context context, String fileName) {
		File f = context.getFileStreamPath(fileName);
		if (f != null && f.exists()) {
			f.delete();
		}
	}
}
