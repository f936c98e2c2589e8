/*
 * Keeps a copy of the app's assets/pack tree in a directory on external storage and decides
 * whether that copy matches the bundled one. setSDCardPath must be called first, since both other
 * methods build every path from it. hasResource compares the version element of the copied
 * version.xml with the version element of the bundled one. copyResourceFile removes the old
 * version file, copies every other pack file recursively, and writes version.xml last.
 */
package com.sq.Util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The game's resource pack: assets/pack/ is copied to the SD card path, and pack/version.xml tells
 * whether the copy there is current.
 */
public class XmlFile
{
	private static final String PACK_DIR = "pack";
	private static final String VERSION_FILE = "version.xml";
	private static final String VERSION_TAG = "version";

	/**
	 * Set by setSDCardPath and read by both public methods; paths are joined by plain
	 * concatenation, so "/sdcard/game" plus "version.xml" would give "/sdcard/gameversion.xml".
	 */
	private static String sdCardPath;

	/**
	 * path ends in "/".
	 */
	public static void setSDCardPath(String path)
	{
		sdCardPath = path;
	}

	/**
	 * True when the SD card holds the pack with the version that the assets hold.
	 */
	public static boolean hasResource(Context context)
	{
		// If there is no copied version file, there is no copy, or a copy that never finished.
		if (!new File(sdCardPath + VERSION_FILE).exists())
		{
			return false;
		}
		String copied = XmlParserBaseUtil.getSubElementValue(
				XmlParserBaseUtil.getRoot(sdCardPath, VERSION_FILE), VERSION_TAG);
		String current;
		try
		{
			InputStream is = context.getAssets().open(PACK_DIR + "/" + VERSION_FILE);
			try
			{
				current = XmlParserBaseUtil.getSubElementValue(XmlParserBaseUtil.getRoot(is), VERSION_TAG);
			}
			finally
			{
				is.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		// A null bundled value always gives false. Example: bundled "3" and copied "3" give true,
		// and copied "2" gives false.
		return current != null && current.equals(copied);
	}

	/**
	 * Copies the pack; its version file goes last, so a copy that stops half way is not taken as
	 * current. Returns 0 when done, -1 when a file could not be read or written.
	 */
	public static int copyResourceFile(Context context)
	{
		AssetManager assets = context.getAssets();
		File dir = new File(sdCardPath);
		File version = new File(dir, VERSION_FILE);
		try
		{
			// The return value is ignored; when no old file exists there is nothing to delete.
			version.delete();
			copyDir(assets, PACK_DIR, dir);
			copyFile(assets, PACK_DIR + "/" + VERSION_FILE, version);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	private static void copyDir(AssetManager assets, String from, File to) throws IOException
	{
		// mkdirs creates missing parent directories too; an existing directory is reused, and
		// files in it are overwritten.
		if (!to.isDirectory() && !to.mkdirs())
		{
			throw new IOException("cannot create " + to);
		}
		for (String name : assets.list(from))
		{
			String path = from + "/" + name;
			// AssetManager lists a plain file as having no children, so a non-empty listing marks
			// a subdirectory to recurse into.
			String[] children = assets.list(path);
			if (children != null && children.length > 0)
			{
				copyDir(assets, path, new File(to, name));
			}
			else if (!path.equals(PACK_DIR + "/" + VERSION_FILE))
			{
				// Reached for every entry except the top-level pack/version.xml, which
				// copyResourceFile writes itself at the end; a version.xml in a subdirectory has
				// another path and is copied here.
				copyFile(assets, path, new File(to, name));
			}
		}
	}

	private static void copyFile(AssetManager assets, String from, File to) throws IOException
	{
		InputStream in = assets.open(from);
		try
		{
			// FileOutputStream truncates an existing file, so a shorter new asset leaves no old
			// tail behind.
			OutputStream out = new FileOutputStream(to);
			try
			{
				byte[] buffer = new byte[8192];
				int n;
				// read returns -1 at the end of the stream, and that ends the loop.
				while ((n = in.read(buffer)) > 0)
				{
					out.write(buffer, 0, n);
				}
			}
			finally
			{
				// The nested finally blocks close both streams even when a read or a write throws.
				out.close();
			}
		}
		finally
		{
			in.close();
		}
	}
}
