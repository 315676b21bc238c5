/*
 * Reads from and writes to the device file at devicePath; reading and baud-rate setting go through
 * native methods from the "jni" library, loaded when the class is first used. Each read first
 * calls startReadFile under the lock so that it can update the shared state array, then copies
 * that array and passes the private copy to readFile outside the lock. readWithTimeout polls
 * readFile in chunks of at most 10 bytes.
 */
package cn.jaltevex.wtandroidjar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ComIO {
	private String devicePath;
	private int[] state;
	private int[] statecopy;
	private Lock lock;

	static {
		System.loadLibrary("jni");
	}

	public ComIO(String devicePath) {
		this.devicePath = devicePath;
		state = new int[4];
		// Starts as three -1 entries and a 0; after this, only startReadFile is given the array
		// and can change it.
		state[0] = -1;
		state[1] = -1;
		state[2] = -1;
		state[3] = 0;
		statecopy = new int[4];
		lock = new ReentrantLock();
	}

	/**
	 * Each call opens the path again, and flush and close run in the finally block even when write
	 * throws.
	 */
	public void write(byte[] b) throws IOException {
		File f = new File(this.devicePath);
		FileOutputStream out = new FileOutputStream(f);
		try {
			out.write(b);
		} finally {
			out.flush();
			out.close();
		}
	}

	public int read(byte[] buf, int offset, int length) {
		int RealLength = 0;
		int[] statecopy = new int[4];
		lock.lock();
		startReadFile(devicePath, state);
		statecopy[0] = state[0];
		statecopy[1] = state[1];
		statecopy[2] = state[2];
		statecopy[3] = state[3];
		lock.unlock();
		// Passes -1 as the wait argument, where readWithTimeout passes 5, and returns readFile's
		// count unchanged.
		RealLength = readFile(statecopy, buf, offset, length, -1);
		return RealLength;
	}

	public void setBaudRate(int value) {
		tcsetattr(devicePath, value);
	}

	public int readWithTimeout(byte[] buf, int offset, int length,
			long milliseconds) {

		int CurrentLength = 0;// current read length
		int[] statecopy = new int[4];

		lock.lock();
		startReadFile(devicePath, state);

		statecopy[0] = state[0];
		statecopy[1] = state[1];
		statecopy[2] = state[2];
		statecopy[3] = state[3];
		lock.unlock();
		
		long stime = System.currentTimeMillis();
		int off = offset;
		int flags_start = 0;
		int read_size = 0;
		// Wait for the first data until the timeout, then read until a chunk shorter than 10 bytes
		while (true) {
			if (length > 10) {
				read_size = 10;
			} else {
				read_size = length;
			}
			CurrentLength = readFile(statecopy, buf, off, read_size, 5);
			length -= CurrentLength;
			if (flags_start == 0 && (CurrentLength != 0)) {
				flags_start = 1;
			}

			// Before any bytes have arrived, the method gives up and returns 0 once more than
			// milliseconds have passed.
			if (flags_start == 0) {
				if ((System.currentTimeMillis() - stime) > milliseconds) {
					return 0;
				}
			}

			off += CurrentLength;
			if (flags_start == 1) {
				// Once data has started, a chunk shorter than 10 bytes ends the read; for example,
				// chunks of 10, 10 and 3 bytes return 23.
				if (CurrentLength < 10) {
					break;
				}
			}
		}

		return off - offset;
	}

	private native int readFile(int[] state, byte[] buf, int offset,
			int length, long milliseconds);

	private native void startReadFile(String path, int[] state);

	private native int tcsetattr(String path, int baudRate);
}
