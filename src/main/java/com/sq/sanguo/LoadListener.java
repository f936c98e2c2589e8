/*
 * The callback interface through which Porter reports a download's progress and its single
 * outcome.
 */
package com.sq.sanguo;

/**
 * What a Porter reports, from its own thread. Error codes: 1 network, 2 not found, 3 file,
 * 4 storage, 5 transient (the connection broke off; worth retrying).
 */
public interface LoadListener
{
	/**
	 * pos counts from byte 0; size is the whole length, -1 when the server does not tell it.
	 */
	void loading(long pos, long size);

	/**
	 * code is one of the five values listed above, the same as Porter's constants.
	 */
	void error(int code);

	void start();

	void done();

	void exit();
}
