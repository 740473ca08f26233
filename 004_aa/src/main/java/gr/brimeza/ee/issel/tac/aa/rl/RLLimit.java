package gr.brimeza.ee.issel.tac.aa.rl;

import gr.brimeza.ee.issel.tac.aa.util.LogsReader;
import gr.brimeza.ee.issel.tac.aa.util.Parameters;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.Random;

/**
 * Reinforcement Learning approach for selecting the campaign budget
 * 
 */
public class RLLimit {

	// Constant temperature for the reinforcement learning method
	private static final double tau = 0.5;

	// Learning rate
	private static final double lr = 0.05;

	// Normalizing constant
	private static final double C = 10000;

	private String filename = "qvaluesLimit";
	private File outputFile;

	private Random rand;

	protected LogsReader logReader = new LogsReader();

	public final static int NUM_ACTIONS = 7;
	public final static int NUM_VPC = 21;

	// q values container
	private double[][] q;

	// The last selected state
	private State selectedActions;

	public RLLimit() {
		rand = new Random();
	}

	/**
	 * Works like RL, but keeps one table for the campaign instead of one per auction.
	 * selectedActions starts with both indices at 0, so an update before any selectAction changes
	 * q[0][0].
	 */
	public void initialize() {
		rand.setSeed(System.currentTimeMillis());
		rand.nextDouble();
		rand.nextDouble();
		rand.nextDouble();
		rand.nextDouble();

		selectedActions = new State();

		/* Try to read precalculated q data */
		try {
			loadFiles();
		} catch (FileNotFoundException e) {
			// Else initialize the q values
			q = new double[NUM_VPC][NUM_ACTIONS];
			// With no saved file, every entry starts at 0.5, so all 7 limits begin equally likely.
			for (int i = 0; i < q.length; i++) {
				for (int j = 0; j < q[i].length; j++) {

					q[i][j] = 0.5;

				}
			}
			e.printStackTrace();
		}
	}

	/* Read RL related data (q values) */
	protected void loadFiles() throws FileNotFoundException {
		q = logReader.getRLLimitData(filename);
	}

	/**
	 * Called when the agent received data from the server. Updates the q values
	 * based on the rewards observed for every auction.
	 * 
	 * @param income
	 *            the observed income values
	 */
	public void update(double[] income) {
		// Calculate the reward
		double r = 0;
		for (int i = 0; i < income.length; i++) {
			r += income[i];
		}
		// C is 10000 here, so income totalling 3000 gives r = 0.3.
		r /= C;
		System.out.println("Reward: " + r);
		State s = selectedActions;
		if (s != null) {
			// For example, q = 0.5 and r = 0.3 moves the value to 0.49.
			q[s.indexVPC][s.indexSelectedAction] += lr * (r - q[s.indexVPC][s.indexSelectedAction]);
		}
	}

	/**
	 * Action selection on a daily basis
	 * 
	 * @param x
	 *            a predefined VPC
	 * 
	 * @return the chosen action
	 */
	public double selectAction(double x) {
		double sum = 0;
		int j = getIndexVPC(x);

		// The sum of the exponents in the probability calculation
		for (int i = 0; i < q[j].length; i++) {

			// This is the same softmax as RL with tau 0.5. Equal q values give each action a
			// probability of 1/7.
			sum += Math.exp(q[j][i] / tau);

		}

		/* Generating a random number to calculate the probabilities */
		double r = rand.nextDouble();
		double cum = 0;
		double p = 0;
		int k = 0;

		// Select action
		for (int i = 0; i < q[j].length; i++) {
			p = Math.exp(q[j][i] / tau) / sum;
			// If rounding leaves r past the last bound, k stays 0 and the lowest limit is
			// returned.
			if (r < cum + p && r >= cum) {
				k = i;
				break;
			}
			cum += p;
		}
		// Remember last selected action for update
		selectedActions = new State(k, j);

		// Calculate and return the limit for the chosen action

		int currlimit = 500 + k * 500;
		// k runs from 0 to 6, so the limit runs from 500 to 3500 in steps of 500.
		return currlimit;

	}

	/**
	 * Calculate the row of the q matrix by using the VPC
	 * 
	 * @param x
	 *            VPC
	 * @return index of the row of the q matrix
	 */
	private int getIndexVPC(double x) {
		// Uses the same 0.5-wide buckets as RL.getIndexVPC. Values below 0.5 go to row 0, and 10
		// or more go to row 20.
		if (x < 0.5) {
			return 0;
		} else if (x < 1) {
			return 1;
		} else if (x < 1.5) {
			return 2;
		} else if (x < 2) {
			return 3;
		} else if (x < 2.5) {
			return 4;
		} else if (x < 3) {
			return 5;
		} else if (x < 3.5) {
			return 6;
		} else if (x < 4) {
			return 7;
		} else if (x < 4.5) {
			return 8;
		} else if (x < 5) {
			return 9;
		} else if (x < 5.5) {
			return 10;
		} else if (x < 6) {
			return 11;
		} else if (x < 6.5) {
			return 12;
		} else if (x < 7) {
			return 13;
		} else if (x < 7.5) {
			return 14;
		} else if (x < 8) {
			return 15;
		} else if (x < 8.5) {
			return 16;
		} else if (x < 9) {
			return 17;
		} else if (x < 9.5) {
			return 18;
		} else if (x < 10) {
			return 19;
		} else {
			return 20;
		}
	}

	/**
	 * Write the learned data
	 */
	public void writeResults() {
		// Overwrites the file row by row, 7 values per VPC row, which is the order getRLLimitData
		// expects.
		outputFile = new File(Parameters.DEFAULT_PATH, filename);

		try {
			FileWriter fw = new FileWriter(outputFile, false);

			for (int i = 0; i < q.length; i++) {
				for (int j = 0; j < q[i].length; j++) {

					fw.write(q[i][j] + "\n");
				}
			}
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
