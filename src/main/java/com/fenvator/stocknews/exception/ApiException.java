/*
 * Describes an API failure as a category and a code, and is built only through the static
 * factories. fromException sorts a caught exception into the network-unavailable, network or
 * unknown category, and httpError records an HTTP status. In debug builds the constructor passes
 * the underlying exception to writeErrorLog, which appends it to an error log on external storage.
 */
package com.fenvator.stocknews.exception;

import android.os.Environment;

import com.fenvator.common.utils.BuildUtils;
import com.fenvator.common.utils.StringUtils;
import com.fenvator.stocknews.storage.StoragePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;

public class ApiException extends Exception {
	public static final int NETWORK_UNAVAILABLE = 1;
	public static final int NETWORK_ERROR = 2;
	public static final int HTTP_ERROR = 3;
	public static final int UNKNOWN_ERROR = 4;
	private static final long serialVersionUID = 1L;
	private int type;
	/**
	 * Holds the HTTP status for HTTP_ERROR and 0 for the other categories.
	 */
	private int code;

	private ApiException(int type, int code, Exception e) {
		this.type = type;
		this.code = code;
		if (BuildUtils.isDebug()) {
			writeErrorLog(e);
		}
	}

	public int getType() {
		return type;
	}

	public int getCode() {
		return code;
	}

	public static void writeErrorLog(Exception e) {
		if (e == null)
			return;
		e.printStackTrace();
		FileWriter filerWriter = null;
		PrintWriter printWriter = null;
		String path = "";
		try {
			// When external storage is not mounted, path stays empty and the method returns
			// without writing anything.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String baseDir = StoragePaths.DirPaths.logDir;
				File sdCardDir = new File(baseDir);
				if (!sdCardDir.exists()) {
					sdCardDir.mkdirs();
				}
				// logDir is joined to the file name with no separator added.
				path = baseDir + "error.log";
			}
			if (StringUtils.isEmpty(path)) {
				return;
			}
			File logFile = new File(path);
			if (!logFile.exists()) {
				logFile.createNewFile();
			}

			// true opens the file in append mode, so each error is added below a divider line that
			// carries the local date.
			filerWriter = new FileWriter(logFile, true);
			printWriter = new PrintWriter(filerWriter);

			printWriter.println("--------------------"
					+ new Date().toLocaleString() + "---------------------");
			e.printStackTrace(printWriter);
			printWriter.close();
			filerWriter.close();
		} catch (Exception ex) {
			// Failures while writing the log are ignored
		} finally {
			// Closes the writers again in case an exception skipped the closes above.
			if (printWriter != null) {
				printWriter.close();
			}
			if (filerWriter != null) {
				try {
					filerWriter.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

	public static ApiException httpError(int code, String body) {
		// The message with status and body goes only to the log; the returned exception carries
		// just the type and code.
		return new ApiException(HTTP_ERROR, code, new Exception(
				"error http responsecode:" + code + " body: " + body));
	}

	public static ApiException unknownError(Exception e) {
		return new ApiException(UNKNOWN_ERROR, 0, e);
	}

	public static ApiException networkError(Exception e) {
		return new ApiException(NETWORK_ERROR, 0, e);
	}

	public static ApiException fromException(Exception e) {
		// ConnectException is a subclass of SocketException, so it is tested first to be reported
		// as NETWORK_UNAVAILABLE rather than NETWORK_ERROR.
		if (e instanceof UnknownHostException
				|| e instanceof ConnectException) {
			return new ApiException(NETWORK_UNAVAILABLE, 0, e);
		} else if (e instanceof SocketException) {
			return networkError(e);
		} else {
			return unknownError(e);
		}
	}
}
