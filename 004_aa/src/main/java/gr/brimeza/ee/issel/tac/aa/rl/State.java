/*
 * Pairs a chosen action index with the VPC row it was picked in.
 */
package gr.brimeza.ee.issel.tac.aa.rl;

public class State {
	public int indexSelectedAction, indexVPC;
	
	public State() {
	}

	public State(int i, int j) {
		indexSelectedAction = i;
		indexVPC = j;
	}
}
