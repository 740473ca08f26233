package gr.brimeza.ee.dsproject.proximity.defplayers;

import gr.brimeza.ee.dsproject.proximity.board.Board;

/**
 * The window test expects getScore to equal the sum of the scores on this player's tiles.
 */
public interface AbstractPlayer {

	void setId(int id);
	int getId();
	void setName(String name);
	String getName();
	void setScore(int score);
	int getScore();
	void setNumOfTiles(int tiles);
	int getNumOfTiles();
	/**
	 * Gets the board and the number to be placed, and returns the chosen move {x, y, number}.
	 */
	int[] getNextMove(Board board, int randomNumber);

}
