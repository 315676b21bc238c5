package com.telnono.smartpos.hsjapos.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class LogWriter {

	/**
	 * Appends the text, after a time stamp line, to miyajpos/log.txt on the external storage.
	 */
	public static synchronized void write(String text) {
		File file = new File(Environment.getExternalStorageDirectory(), "miyajpos/log.txt");
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file, true)) {
			writer.write(new Date() + "\n" + text + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
