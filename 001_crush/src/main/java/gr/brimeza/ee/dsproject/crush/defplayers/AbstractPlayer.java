/*
 * Contract for every player: id, name and score accessors, plus choosing one move from the
 * candidates offered with the board.
 */
package gr.brimeza.ee.dsproject.crush.defplayers;

import gr.brimeza.ee.dsproject.crush.board.Board;

import java.util.ArrayList;

public interface AbstractPlayer {

	void setId(int id);
	int getId();
	void setName(String Name);
	String getName();
	void setScore(int score);
	int getScore();
	int[] getNextMove(ArrayList<int[]> availableMoves, Board board);

}
