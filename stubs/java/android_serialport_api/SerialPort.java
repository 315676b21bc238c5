package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for android-serialport-api's SerialPort (JNI in the real library): no line settings (baud rate and flags are ignored),
 * the device is opened as a file. If the system property "serialport.dir" names a folder, the
 * device /dev/X is read from that folder's X.in (what the peer sends: a plain file or a FIFO) and
 * written to its X.out (what was sent, appended), so a test or a person can feed and read it.
 * Without the property the device path itself is opened both ways. A missing device throws.
 */
public class SerialPort {
	private FileInputStream mFileInputStream;
	private FileOutputStream mFileOutputStream;

	public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
		String dir = System.getProperty("serialport.dir");
		mFileInputStream = new FileInputStream(dir == null ? device : new File(dir, device.getName() + ".in"));
		mFileOutputStream = new FileOutputStream(dir == null ? device : new File(dir, device.getName() + ".out"), true);
	}

	public InputStream getInputStream() {
		return mFileInputStream;
	}

	public OutputStream getOutputStream() {
		return mFileOutputStream;
	}

	public void close() {
		try {
			mFileInputStream.close();
			mFileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
