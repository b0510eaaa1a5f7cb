package com.selnedor.crm.s3.log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Log {
	private PrintStream oFilePtr = null;

	public Log(String fileName) {
		try {
			// Opens in append mode; on failure the stream stays null.
			FileOutputStream fileStream = new FileOutputStream(fileName, true);
			oFilePtr = new PrintStream(fileStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			oFilePtr = null;
		}
	}

	public Log(String path, String fileName) {
		Calendar c = new GregorianCalendar();
		c.setTime(new Date());

		// Log files go into a per-day subdirectory named year + month + day, as yyyyMMdd
		String strDate = String.format(Locale.ROOT, "%d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));

		try {
			// mkdir creates only this last level; if that fails, the open below throws and later
			// writes are dropped.
			File filePath = new File(path, strDate.trim());
			if (!filePath.isDirectory()) 
				filePath.mkdir();
			
			FileOutputStream fileStream = new FileOutputStream(new File(filePath, fileName), true);

			oFilePtr = new PrintStream(fileStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			oFilePtr = null;
		}
	}

	public void writeLog(String msg) {
		Date date = new Date();

		// Null after a failed open or close, so writing then does nothing.
		if (oFilePtr != null) {
			oFilePtr.println(date.toLocaleString() + "   " + msg);
		}
	}

	public void close() {
		if (oFilePtr != null) {
			oFilePtr.close();
			// Clearing the stream makes a repeated close harmless.
			oFilePtr = null;
		}
	}

}
