package gr.brimeza.ee.dsproject.proximity.board;

import gr.brimeza.ee.dsproject.proximity.defplayers.AbstractPlayer;

/**
 * The Stopper is a class which will help us define time limits
 * for the players. This class extends Thread.
 */
public class Stopper extends Thread {

    /**
     * moves stays null until getNextMove returns, which the caller reads as a timeout.
     */
    int[] moves = null;
    AbstractPlayer player;
    Board board;
    int randomNumberForPlayer;

    /**
     * Instantiates a new stopper.
     */
    public Stopper() {
        player = null;
        board = null;
        randomNumberForPlayer = 0;
    }

    /**
     * Instantiates a new stopper.
     * 
     * @param moves
     *            the moves
     * @param player
     *            the player
     * @param board
     *            the board
     * @param randomNumberForPlayer
     *            the random number for player
     */
    public Stopper(int[] moves, AbstractPlayer player, Board board, int randomNumberForPlayer) {
        // The moves argument is not stored. The result is available only through the moves field
        // once run finishes.
        this.player = player;
        this.board = board;
        this.randomNumberForPlayer = randomNumberForPlayer;
    }

    /**
     * Run.
     */
    @Override
    public void run() {
        moves = player.getNextMove(board, randomNumberForPlayer);
    }
}
