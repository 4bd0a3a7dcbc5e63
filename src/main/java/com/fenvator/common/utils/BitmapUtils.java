/*
 * Image helpers for JPEG compression to a size limit with the result written to a file, for
 * EXIF-based rotation, and for PNG encoding to bytes. Both compress methods use the same loop:
 * they re-encode at falling quality into an in-memory buffer and write it to disk only once it
 * fits. getRotationDegrees feeds loadRotatedBitmap, which loads and turns the image only when the
 * EXIF orientation asks for it.
 */
package com.fenvator.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类
 * 
 */
public class BitmapUtils {

	/**
	 * 压缩图片文件到指定大小
	 * 
	 * @param sourceFilePath 源文件文件名
	 * @param destFilePath   要保存的文件名
	 * @param compressSizeKB 压缩的图片大小（KB）
	 * @return 成功为true,失败为false
	 */
	public static boolean compressImageFile(String sourceFilePath, String destFilePath, int compressSizeKB) {
		// Empty paths or a non-positive limit fail before any file is read.
		if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(destFilePath) || compressSizeKB <= 0) {
			return false;
		}

		int quality = 100;

		Bitmap bitmap = null;
		String sourceFileRealPath = UriUtils.getFilePath(sourceFilePath);

		// Decodes at full size; the result is null when the file is missing or is not a decodable
		// image.
		bitmap = BitmapFactory.decodeFile(sourceFileRealPath);
		if (bitmap == null) {
			return false;
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		// The first try is at quality 100, and the loop then steps through 90, 80 and on down to
		// 10, so there are at most ten encodes. For example, a 350 KB first result with a 200 KB
		// limit retries at 90 and stops at the first step that fits.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

		// Integer division, so a 100.9 KB result counts as 100 KB. If quality drops to 0 the
		// image cannot fit, and nothing is written.
		while (outputStream.size() / 1024 > compressSizeKB) {
			// Clears the buffer so each pass measures only the new encoding instead of adding to
			// the last one.
			outputStream.reset();
			quality -= 10;
			if (quality <= 0) {
				return false;
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
		}

		FileOutputStream fileOutputStream = null;
		try {
			// The target file is created or overwritten only after the data fits the limit.
			fileOutputStream = new FileOutputStream(destFilePath);
			outputStream.writeTo(fileOutputStream);

			fileOutputStream.flush();

		} catch (FileNotFoundException e) {

			return false;

		} catch (IOException e) {

			return false;

		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
					// Frees the decoded bitmap, which this method owns, after the file is written.
					bitmap.recycle();
				} catch (IOException e) {
					return false;
				}
			}

		}

		return true;
	}

	/**
	 * 压缩Bitmap到指定大小，并保存到文件
	 * 
	 * @param needSaveBitmap 要转成byte的源bitmap
	 * @param destFilePath   要保存的文件名
	 * @param compressSizeKB 压缩的图片大小（KB）
	 * @return 成功为true，失败为false
	 */
	public static boolean compressBitmapToFile(Bitmap needSaveBitmap, String destFilePath, int compressSizeKB) {
		// The caller's bitmap is encoded but never recycled here; it stays the caller's to free.
		if (needSaveBitmap == null || TextUtils.isEmpty(destFilePath) || compressSizeKB <= 0) {
			return false;
		}

		int quality = 100;

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		needSaveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

		while (outputStream.toByteArray().length / 1024 > compressSizeKB) {
			outputStream.reset();
			quality -= 10;
			if (quality <= 0) {
				return false;
			}
			needSaveBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
		}

		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(destFilePath);
			outputStream.writeTo(fileOutputStream);

			fileOutputStream.flush();

		} catch (FileNotFoundException e) {

			return false;

		} catch (IOException e) {

			return false;

		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					return false;
				}
			}

		}

		return true;
	}

	/**
	 * 获取图片旋转角度<br/>
	 * 需读取文件
	 * 
	 * @param filePath
	 * @return 90,180,270 or 0
	 */
	public static int getRotationDegrees(String filePath) {
		// Flip and transpose orientations, a missing tag and read errors all give 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(UriUtils.getFilePath(filePath));
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_NORMAL:
				degree = 0;
				break;

			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;

			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;

			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
		}
		return degree;
	}

	/**
	 * 加载方向正确的图片，图片无需旋转时返回null
	 * 
	 * @param filePath
	 * @return Bitmap
	 */
	public static Bitmap loadRotatedBitmap(String filePath) {
		Bitmap bitmap = null;
		int degree = getRotationDegrees(filePath);
		// When no rotation is needed this returns null without decoding, so callers load the file
		// themselves.
		if (degree != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree);
			bitmap = BitmapFactory.decodeFile(UriUtils.getFilePath(filePath));
			Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
					true);
			// createBitmap can return the source itself, and recycling it then would free the
			// result.
			if (rotatedBitmap != bitmap) {
				bitmap.recycle();
				bitmap = rotatedBitmap;
			}
		}
		return bitmap;
	}

	/**
	 * 将图片以PNG格式压缩，再转成byte数组
	 * 
	 * @param bitmap  要转变的图片
	 * @param recycle
	 * @return
	 */
	public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		if (recycle) {
			// Recycling comes after encoding, when the bytes are already in the stream.
			bitmap.recycle();
		}
		byte[] pngBytes = byteArrayOutputStream.toByteArray();

		try {
			byteArrayOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pngBytes;

	}

}
