/*
 * Writes a double array under the History folder as "index>>value" lines, the shape
 * LogsReader.getRecData parses. The constructor makes sure the folder exists, and each
 * writeResults call opens, fills and closes the file, replacing what was there.
 */
package gr.brimeza.ee.issel.tac.aa.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Formatter;
import java.util.FormatterClosedException;
import java.util.NoSuchElementException;

public class LogsWriter {

	// Default storage path for log files
	static final String DEFAULT_PATH = "History";

	// Destination file to be written
	protected String fileName;

	// Formatter for writing on files
	protected Formatter output;
	
	protected DecimalFormat df;
	protected DecimalFormatSymbols dfs;

	public LogsWriter(String fileName) {
		this.fileName = fileName;
		createPath();
		// The pattern always gives ten decimals, so 0.25 is written as "0.2500000000". Forcing '.'
		// as the separator keeps the output readable by Double.parseDouble whatever the default
		// locale.
		df = new DecimalFormat("#####0.0000000000");
		dfs = df.getDecimalFormatSymbols();
		dfs.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(dfs);
	}

	protected void createPath() {	
		// mkdir returns false when the folder already exists, so the message is printed only when
		// the folder is first created.
		boolean directoryCreated = (new File(DEFAULT_PATH)).mkdir();
		
		if (directoryCreated) {	
			System.out.println(DEFAULT_PATH + " folder was successfully created.\n");
		}
	}
	
	protected void openFile() {
		try {
			// Opening a Formatter on a path truncates any existing file. If the file cannot be
			// created, the whole program exits with status 1.
			output = new Formatter(DEFAULT_PATH + "/" + fileName);
		} catch (FileNotFoundException fnfe) {
			System.err.println("Error creating file " + fileName);
			System.exit(1);
		}
	}
	
	public void writeResults(double[] data) {
		openFile();

		int i = 0;

		try {
			for (i = 0; i < data.length; i++) {
				output.format("%d>>%s\n", i, df.format(data[i]));
			}	
		} catch (FormatterClosedException fce) {
			System.err.println("Error writing to file " + fileName);
		} catch (NoSuchElementException nse) {
			System.out.println("Invalid input when writing at "
					+ fileName);
		}
		closeFile();
	}

	
	protected void closeFile() {
		if (output != null) {
			output.close();
		}
	}

}
