/*
 * A plain holder that the caller fills and Porter reads; Porter also closes its file.
 */
package com.sq.sanguo;

import java.io.RandomAccessFile;

/**
 * One download: url into file (at filePath) from byte startPos up to endPos (-1: to the end).
 */
public class LoadInfo
{
	public long startPos;
	public long endPos;
	public String filePath;
	public String url;
	public RandomAccessFile file;
}
