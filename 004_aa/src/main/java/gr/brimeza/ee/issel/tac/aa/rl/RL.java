package gr.brimeza.ee.issel.tac.aa.rl;

import gr.brimeza.ee.issel.tac.aa.util.LogsReader;
import gr.brimeza.ee.issel.tac.aa.util.Parameters;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.Random;

/**
 * Reinforcement Learning approach for bidding in every auction.
 * 
 */
public class RL {
	
	
	// Constant temperature for the reinforcement learning method
	private static final double tau = 0.5;
	
	// Learning rate
	private static final double lr = 0.05;
	
	// Normalizing constant
	private static final double C = 1000;
	
	private String filename = "qvalues";
	private File outputFile;
	
	private Random rand;

	protected LogsReader logReader = new LogsReader();
	
	public final static int NUM_ACTIONS = 7;
	public final static int NUM_VPC = 21;
	
	// q values container
	private double[][][] q;
	
	// The state selected for every auction
	private State[] selectedActions;
	
	public RL() {
		rand = new Random();
	}

	/**
	 * Must run before selectAction or update. It seeds from the clock, discards four draws,
	 * allocates one selection slot per auction, then loads the q table or builds a fresh one.
	 */
	public void initialize() {
		rand.setSeed(System.currentTimeMillis());
		rand.nextDouble();
		rand.nextDouble();
		rand.nextDouble();
		rand.nextDouble();
		
		selectedActions = new State[Parameters.numOfAuctions];
	
		/* Try to read precalculated q data */
		try {		
			loadFiles();
		} catch (FileNotFoundException e) {
			// Else initialize the q values
			q = new double[Parameters.numOfAuctions][NUM_VPC][NUM_ACTIONS];
			// With no saved file, every q value starts at 0.5, so all 7 actions begin equally
			// likely in every auction and VPC row.
			for (int i = 0; i < q.length; i++) {
				for (int j = 0; j < q[i].length; j++) {
					for (int k = 0; k < q[i][j].length; k++) {
						q[i][j][k] = 0.5;
					}
				}
			}
			e.printStackTrace();
		}
	}
	
	/* Read RL related data (q values) */
	protected void loadFiles() throws FileNotFoundException{
		q = logReader.getRLData(filename);
	}

	/**
	 * Called when the agent received data from the server. Updates the q values based
	 * on the rewards observed for every auction.
	 * 
	 * @param income 
	 * 		the observed income values per auction
	 */
	public void update(double[][] income) {
		// Calculate the reward
		for(int i = 0;i<Parameters.numOfAuctions;i++){
			double r = 0;
			for (int j = 0; j < income[i].length; j++) {
				r += income[i][j];
			}
			// Income is scaled down by C, so an auction day that earns 250 in total gives r =
			// 0.25.
			r /= C;
			System.out.println("Reward: "+r);
			State s = selectedActions[i];
			
			// The slot is null until selectAction has run for this auction, so an auction with no
			// chosen action is left unchanged.
			if (s != null) {
				// This moves the value 5% of the way toward r. For example, q = 0.5 and r = 0.25
				// gives 0.4875.
				q[i][s.indexVPC][s.indexSelectedAction] += lr * (r - q[i][s.indexVPC][s.indexSelectedAction]);
			}
		}
	}

	/**
	 * Action selection on a daily basis
	 * 
	 * @param index
	 * 		the auction index
	 * 
	 * @param x
	 * 		a predefined VPC
	 * 
	 * @return
	 * 		the chosen action
	 */
	public double selectAction(int index, double x) {
		double sum = 0;
		int j = getIndexVPC(x);
		
		// The sum of the exponents in the probability calculation
		for (int i = 0; i < q[index][j].length; i++) {
			// This is a softmax with temperature 0.5. A gap of 0.5 in q makes one action e (about
			// 2.72) times as likely as another.
			sum += Math.exp(q[index][j][i] / tau);
		}
		
		/* Generating a random number to calculate the probabilities */
		double r = rand.nextDouble();
		double cum = 0;
		double p = 0;
		int k = 0;
		
		// Select action
		for (int i = 0; i < q[index][j].length; i++) {
			p = Math.exp(q[index][j][i] / tau) / sum;
			// This picks the action whose probability interval holds r. If rounding leaves r past
			// the last bound, no interval matches and k stays 0.
			if (r < cum + p && r >= cum) {
				// k runs from 0 to 6, so the returned bid runs from 0.255 to 0.345 in steps of
				// 0.015.
				k = i;
				break;
			}
			cum += p;
		}
		// Remember last selected action for update
		selectedActions[index] = new State(k, j);
		
		// Calculate and return the bid for the chosen action
		return 0.255 + k * 0.015;
	}
	/**
	 * Calculate the row of the q matrix by using the VPC
	 * 
	 * @param x
	 * 		VPC
	 * @return
	 * 		index of the row of the q matrix
	 */
	private int getIndexVPC(double x) {
		// Rows are 0.5 wide. For example, 2.3 maps to row 4. Anything below 0.5, including
		// negatives, maps to row 0, and 10 or more maps to row 20, which gives 21 rows.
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
		// Overwrites the file with one value per line, looping over auction, then VPC row, then
		// action. getRLData reads the values back in that same order.
		outputFile = new File(Parameters.DEFAULT_PATH, filename);
		
		try {
			FileWriter fw = new FileWriter(outputFile, false);
			
			for (int i = 0; i < q.length; i++) {
				for (int j = 0; j < q[i].length; j++) {
					for (int k = 0; k < q[i][j].length; k++) {
						fw.write(q[i][j][k] + "\n");
					}
				}		
			}
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
