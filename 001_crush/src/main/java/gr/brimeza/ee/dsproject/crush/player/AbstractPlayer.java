package gr.brimeza.ee.dsproject.crush.player;

import gr.brimeza.ee.dsproject.crush.board.Board;

import java.util.ArrayList;

/**
 * Implementations supply identity, score and move choice for one player of the board game.
 */
public interface AbstractPlayer {
	
	public void setId(int id);
	
	public int getId();
	
	public void setName(String n);
	
	public String getName();
	
	/**
	 * @param s the player's score in this round
	 */
	public void setScore(int s);
	
	public int getScore();
	
	/**
	 * @param moves is an array list of pairs of ints (int[]{row,col}) that holds the acceptable moves
	 * @param current is the current game board
	 * @return returns the position of the selected move (central of the 3 in row) int[]{row,col}
	 */
	public int[] getNextMove(ArrayList<int[]> moves, Board current);

}
