/*
 * Runs one ranged HTTP download on a background thread and writes it into the LoadInfo's open
 * file. load decides the outcome code. The thread then closes the file and, under the Porter lock,
 * marks itself stopped and checks for a cancel before it chooses the callback. end may be called
 * from another thread: it sets the cancel flag, which the read loop polls, and disconnects the
 * live connection to break a blocked read.
 */
package com.sq.sanguo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one LoadInfo on its own thread, resuming at startPos with a Range header. Reports to
 * the listener: start() once connected, loading() as bytes arrive, then exactly one of done(),
 * error(code) or, after end(), exit().
 */
public class Porter
{
	static final int NET_ERROR = 1;
	static final int NOT_FOUND = 2;
	static final int FILE_ERROR = 3;
	static final int STORAGE_ERROR = 4;
	static final int TRANSIENT_ERROR = 5;

	private LoadListener mListener;
	/**
	 * Volatile so that end, on the caller's thread, sees the connection the download thread
	 * opened.
	 */
	private volatile HttpURLConnection mConnection;
	private boolean mCancel = false;
	private boolean mExit = false;

	public void start(final LoadInfo info, LoadListener listener)
	{
		mListener = listener;
		new Thread(new Runnable()
		{
			public void run()
			{
				int code = load(info);
				try
				{
					info.file.close();
				}
				catch (IOException e)
				{
				}
				boolean cancel;
				synchronized (Porter.this)
				{
					mExit = true;
					cancel = mCancel;
				}
				// A cancel wins over the result; otherwise a read broken by end's disconnect could
				// come out as error 5.
				if (cancel)
					mListener.exit();
				else if (code == 0)
					mListener.done();
				else
					mListener.error(code);
			}
		}, "Porter").start();
	}

	/**
	 * True once the download has stopped (done, failed or cancelled).
	 */
	public synchronized boolean isExit()
	{
		return mExit;
	}

	/**
	 * Cancels the download; the listener then gets exit().
	 */
	public void end()
	{
		boolean running;
		synchronized (this)
		{
			mCancel = true;
			running = !mExit;
		}
		// Already stopped: no download thread is left to report, so exit is sent from here.
		if (!running)
		{
			mListener.exit();
			return;
		}
		HttpURLConnection connection = mConnection;
		if (connection != null)
		{
			connection.disconnect();
		}
	}

	private synchronized boolean isCancel()
	{
		return mCancel;
	}

	// 0 when the whole file is in place, else an error code.
	private int load(LoadInfo info)
	{
		long pos = info.startPos;
		long size;
		InputStream in;
		HttpURLConnection connection;
		try
		{
			connection = (HttpURLConnection) new URL(info.url).openConnection();
			mConnection = connection;
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// Example: startPos 1000 with endPos -1 gives "bytes=1000-", and endPos 4999 gives
			// "bytes=1000-4999", with both ends included.
			connection.setRequestProperty("Range", "bytes=" + pos + "-" + (info.endPos >= 0 ? info.endPos : ""));
			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_NOT_FOUND || status == HttpURLConnection.HTTP_GONE)
				return NOT_FOUND;
			if (status == HttpURLConnection.HTTP_PARTIAL)
			{
				// Content-Range: bytes first-last/whole
				String range = connection.getHeaderField("Content-Range");
				String whole = range == null ? "*" : range.substring(range.indexOf('/') + 1).trim();
				long length = connection.getContentLength();
				size = !whole.equals("*") ? Long.parseLong(whole) : length < 0 ? -1 : pos + length;
			}
			else if (status == HttpURLConnection.HTTP_OK)
			{
				// The server sends the whole file: start over.
				pos = 0;
				size = connection.getContentLength();
			}
			else
				return NET_ERROR;
			in = connection.getInputStream();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return NET_ERROR;
		}
		catch (RuntimeException e)
		{
			// a malformed url or Content-Range
			e.printStackTrace();
			return NET_ERROR;
		}

		try
		{
			File dir = new File(info.filePath).getAbsoluteFile().getParentFile();
			// The space check is skipped when the size is unknown. Example: size 5000 at pos 1000
			// needs 4000 free bytes.
			if (size > 0 && dir.getUsableSpace() < size - pos)
				return STORAGE_ERROR;
			try
			{
				// Cutting the file to pos drops anything past the resume point, and on a 200
				// answer, where pos became 0, it drops everything.
				info.file.setLength(pos);
				info.file.seek(pos);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return FILE_ERROR;
			}
			mListener.start();
			byte[] buffer = new byte[8192];
			// Polled once per buffer; a read that is already blocked is broken by end's disconnect
			// instead.
			while (!isCancel())
			{
				int n;
				try
				{
					n = in.read(buffer);
				}
				catch (IOException e)
				{
					e.printStackTrace();
					return TRANSIENT_ERROR;
				}
				if (n < 0)
					break;
				try
				{
					info.file.write(buffer, 0, n);
				}
				catch (IOException e)
				{
					e.printStackTrace();
					// A write failure counts as a storage error only when fewer free bytes remain
					// than this buffer held.
					return dir.getUsableSpace() < n ? STORAGE_ERROR : FILE_ERROR;
				}
				pos += n;
				mListener.loading(pos, size);
			}
			// If a known size was not reached, the stream ended early; with size -1, the end of
			// the stream counts as done.
			return size >= 0 && pos < size ? TRANSIENT_ERROR : 0;
		}
		finally
		{
			try
			{
				in.close();
			}
			catch (IOException e)
			{
			}
			connection.disconnect();
		}
	}
}
