/*
 * File-system helpers that take path strings: they check storage state and create, read,
 * overwrite, list and delete files. They report failure by returning false or null, or by printing
 * the exception, rather than by throwing. writeBytes writes only to a file that already exists, so
 * a caller uses createFile first to make one.
 */
package com.zaltatro.pay.android.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {

	public static boolean isExternalStorageMounted(){
		return  Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	/**
	 * Mode 1 deletes and recreates an existing file, leaving it empty; any other mode leaves an
	 * existing file as it is. Missing parent directories are created. The result shows only
	 * whether an exception occurred, not what delete or createNewFile returned.
	 */
	public static boolean createFile(String absolutePath, int mode) {

		if (TextUtils.isEmpty(absolutePath))
			return false;

		try {
			File file = new File(absolutePath);

			if (file.exists()) {
				if (mode == 1) { // 存在时重建
					file.delete();
					file.createNewFile();
				}
			} else {
				File parent = file.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();

				}
				file.createNewFile();

			}
			return true;

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns null when the file is missing or reading fails. The buffer is sized from the file
	 * length cast to int and is filled by one read call.
	 */
	public static byte[] readBytes(String file) {
		byte[] data = null;
		try {
			File f = new File(file);
			if (f.exists()) {
				data = new byte[(int) f.length()];
				FileInputStream fis = new FileInputStream(f);
				try {
					fis.read(data);
				} finally {
					fis.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Overwrites from the start because append is false. A missing file stays missing, and nothing
	 * is written.
	 */
	public static void writeBytes(String file, byte[] data) {
		try {
			File f = new File(file);
			if (f.exists()) {
				FileOutputStream fos = new FileOutputStream(f, false);
				try {
					fos.write(data);
					fos.flush();
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 删除文件
	public static void deleteRecursively(String dir) {
		if (TextUtils.isEmpty(dir))
			return;
		try {
			File d = new File(dir);
			// Children are deleted first because File.delete removes only empty directories. A
			// plain file skips this block and is deleted directly, and any exception is swallowed.
			if (d.exists() && d.isDirectory()) {
				File[] children = d.listFiles();
				if (children != null) {
					for (int i = 0; i < children.length; i++) {
						deleteRecursively(children[i].getAbsolutePath());
					}
				}
			}
			d.delete();
		} catch (Exception e) {
		}
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param path
	 * @return boolean
	 */
	public static boolean fileExists(String path) {
		if (TextUtils.isEmpty(path))
			return false;
		try {

			return new File(path).exists();

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns null for a missing path or a non-directory, and listFiles itself can also return
	 * null, so callers must check.
	 */
	public static File[] listFiles(String path) {
		File dir = new File(path);
		if (dir.exists() && dir.isDirectory()) {
			return dir.listFiles();
		}

		return null;
	}
}
