/*
 * Loads saved data from files under Parameters.DEFAULT_PATH into arrays: per-day proportions, KNN
 * points, the two q-value tables and particle counts. Every getter opens its file through
 * openInputFile, reads it line by line into a freshly sized array or list, then closes it. All
 * getters share one Scanner field, so reads on one instance must run one at a time.
 * FileNotFoundException is passed up to the caller, which lets RL and RLLimit fall back to default
 * q values when no file exists.
 */
package gr.brimeza.ee.issel.tac.aa.util;

import gr.brimeza.ee.issel.tac.aa.knn.Point;
import gr.brimeza.ee.issel.tac.aa.rl.RL;
import gr.brimeza.ee.issel.tac.aa.rl.RLLimit;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Scanner;

public class LogsReader {
	
	// Scanner for reading files
	private Scanner input;
	
	// File to be opened
	private File inputFile;
	
	public LogsReader() {
	}
	
	/**
	 * Open the selected input file for reading.
	 * 
	 * @param fileName
	 * 		the name of the file
	 * @throws FileNotFoundException
	 */
	private void openInputFile(String fileName) throws FileNotFoundException {	
		// Closing any scanner still open from an earlier read keeps at most one file handle per
		// reader.
		closeInputFile();
		inputFile = new File(Parameters.DEFAULT_PATH, fileName);
		input = new Scanner(inputFile);
	}
	
	/**
	 * Close the input file.
	 */
	private void closeInputFile() {
		if (input != null) {
			input.close();
		}
	}
	
	public double[] getRecData(String fileName) throws FileNotFoundException {
		
		double[] proportions = new double[Parameters.D];
		
		openInputFile(fileName);
		
		while(input.hasNextLine()) {
			String nextLine = input.nextLine();
			// The split expects lines such as "3>> 0.25", the shape LogsWriter writes; an index of
			// Parameters.D or more throws ArrayIndexOutOfBoundsException.
			String[] line = nextLine.split(">>\\s*");
			
			/* Populate the arrays/matrices */
			proportions[Integer.parseInt(line[0])] = Double.parseDouble(line[1]);
		}
		
		closeInputFile();
		
		return proportions;
		
	}

	public ArrayList<Point> getKNNData(String fileName) throws FileNotFoundException {
		
		ArrayList<Point> data = new ArrayList<Point>();
		openInputFile(fileName);
		
		while(input.hasNextLine()) {
			String nextLine = input.nextLine();
			// A line with more than Point.NUM_POINTS comma-separated values overflows ps; a line
			// with fewer leaves the remaining entries at zero.
			String[] line = nextLine.split("\\,");
			
			/* Populate the array */
			double[] ps = new double[Point.NUM_POINTS];
			for (int i = 0; i < line.length; i++) {
				ps[i] = Double.parseDouble(line[i]);
			}
			Point p = new Point(ps);
			data.add(p);
		}
		
		closeInputFile();
		
		return data;
		
	}
	
	public double[][] getRLLimitData(String fileName) throws FileNotFoundException {
		openInputFile(fileName);
		
		double[][] qValues = new double[RLLimit.NUM_VPC][RLLimit.NUM_ACTIONS];
		openInputFile(fileName);
		
		int counter = 0;
		int k = -1; 
		
		while(input.hasNextLine()) {
			String nextLine = input.nextLine();
			// Values are read row by row, NUM_ACTIONS per VPC row, matching the write order in
			// RLLimit.writeResults. For example, counter 7 gives l = 0 and raises k to 1, so the
			// value lands in row 1, column 0. Past 147 lines, k % NUM_VPC wraps around and
			// overwrites earlier rows.
			int l = counter % RLLimit.NUM_ACTIONS;
			if(counter % RLLimit.NUM_ACTIONS == 0) {
				k++;	
			}
			
			
			qValues[k % RLLimit.NUM_VPC][l] = Double.parseDouble(nextLine);
			counter++;
		}

		closeInputFile();
		
		return qValues;
	}


	public double[][][] getRLData(String fileName) throws FileNotFoundException {
		
		double[][][] qValues = new double[Parameters.numOfAuctions][RL.NUM_VPC][RL.NUM_ACTIONS];
		
		openInputFile(fileName);
		
		int counter = 0;
		int i = -1, j = -1, k = -1;
		
		while(input.hasNextLine()) {
			String nextLine = input.nextLine();
			// Here k advances every 7 lines and picks the VPC row, and j advances every 147 lines
			// and picks the auction, in RL.writeResults order. Counter 150 gives l = 3, k = 21
			// (row 0) and j = 1, so it fills auction 1, row 0, column 3.
			int l = counter % RL.NUM_ACTIONS;
			if(counter % RL.NUM_ACTIONS == 0) {
				k++;	
			}
			if(counter % (RL.NUM_VPC*RL.NUM_ACTIONS) == 0){
				j++;
			}
			
			qValues[j % Parameters.numOfAuctions][k % RL.NUM_VPC][l] = Double.parseDouble(nextLine);
			counter++;
		}
	
		closeInputFile();
		
		return qValues;
	}
	
	public int[][] getParticleData(String fileName) throws FileNotFoundException {
		
		int[][] particles = new int[Parameters.PARTICLES_PER_FILTER][Parameters.numOfUserStates];
		
		openInputFile(fileName);
		
		int counter = 0;
		while(input.hasNextLine()) {
			String nextLine= input.nextLine();
			// Each line gives five ">>"-separated counts for columns 0 to 4. Column 5 is set to
			// zero, and a file with more than PARTICLES_PER_FILTER lines overflows.
			String[] line = nextLine.split(">>\\s*");
			particles[counter][0] = Integer.parseInt(line[0]);
			particles[counter][1] = Integer.parseInt(line[1]);
			particles[counter][2] = Integer.parseInt(line[2]);
			particles[counter][3] = Integer.parseInt(line[3]);
			particles[counter][4] = Integer.parseInt(line[4]);
			particles[counter++][5] = 0;
		}
	
		closeInputFile();
		
		return particles;
	}
	
}
