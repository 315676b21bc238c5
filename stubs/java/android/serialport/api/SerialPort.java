package android.serialport.api;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the device SDK's android.serialport.api.SerialPort (JNI on the device): the same
 * file-backed port as the android_serialport_api stand-in (see there how a test or a person feeds
 * and reads /dev/X through the system property "serialport.dir").
 */
public class SerialPort extends android_serialport_api.SerialPort {

	public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
		super(device, baudrate, flags);
	}
}
