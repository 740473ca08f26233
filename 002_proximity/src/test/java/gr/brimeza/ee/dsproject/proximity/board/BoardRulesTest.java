/*
 * Unit tests for the Proximity board rules, driving Board, ProximityUtilities and HeuristicPlayer
 * directly. They cover the player's choice of move, neighbor capture in checkNeighbors, the
 * hexagon neighbor layout on even and odd rows, the order of numbers, the copy made by
 * boardAfterMove, and the mean and median of a pool. Each test builds its own board with newBoard
 * and sets tiles by hand with own, so no board is shared between tests. Only the number-order test
 * touches static state, ProximityUtilities.numbersToBePlayed.
 */
package gr.brimeza.ee.dsproject.proximity.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import gr.brimeza.ee.dsproject.proximity.defplayers.HeuristicPlayer;

import java.util.HashMap;

import org.junit.Test;

public class BoardRulesTest {

    /**
     * Every test starts here, and the board is initialized the same way MainPlatform does it,
     * before any tile is read or set.
     */
    private static Board newBoard() {
        Board board = new Board();
        board.initializeBoard();
        return board;
    }

    /**
     * Sets the owner, the color and the score together, with the color equal to the owner's id.
     * Passing id 0 and score 0 returns the tile to the empty state.
     */
    private static void own(Board board, int x, int y, int playerId, int score) {
        board.getTile(x, y).setPlayerId(playerId);
        board.getTile(x, y).setColor(playerId);
        board.getTile(x, y).setScore(score);
    }

    @Test
    public void heuristicPlayerPicksAnEmptyTileWhereItTakesOverAWeakerOpponent() {
        // The player has id 1, so every tile the tests give to id 2 belongs to the opponent.
        HeuristicPlayer player = new HeuristicPlayer(1);
        Board board = newBoard();
        // on an empty board the corner (0,0) would win the first tie
        own(board, 10, 9, 2, 3);
        // Player 2's 3 at (10,9) is weaker than the 10 to be placed, so the expected move is the
        // empty tile (11,9) beside it, returned as {x, y, number}.
        assertArrayEquals(new int[] {11, 9, 10}, player.getNextMove(board, 10));

        // This fills all 12 by 10 tiles with player 2's 20s, which a 10 can't take over.
        for (int x = 0; x < 12; x++) {
            for (int y = 0; y < 10; y++) {
                own(board, x, y, 2, 20);
            }
        }
        // After this, (5,5) is the only empty tile, so it must be the move whatever it gains.
        own(board, 5, 5, 0, 0);
        assertArrayEquals(new int[] {5, 5, 10}, player.getNextMove(board, 10));
    }

    @Test
    public void checkNeighborsRaisesOwnTilesAndTakesOverWeakerOpponents() {
        Board board = newBoard();
        // Player 1 places a 7 at (5,4). Its even-row neighbors are (6,4), (5,5), (4,5), (4,4),
        // (4,3) and (5,3), while (7,4) lies two columns away.
        own(board, 6, 4, 1, 5);
        own(board, 4, 4, 1, 20);
        own(board, 5, 3, 2, 3);
        own(board, 5, 5, 2, 7);
        own(board, 7, 4, 1, 5);
        own(board, 5, 4, 1, 7);

        board.checkNeighbors(1, 5, 4, 7);

        // The own 5 goes up by one to 6. The own 20 stays at 20. The opponent's 3 is weaker than
        // 7, so it changes owner and color but keeps its score. The opponent's 7 equals the placed
        // number and stays with player 2. The 5 at (7,4) isn't a neighbor and doesn't change.
        assertEquals(6, board.getTile(6, 4).getScore());
        assertEquals(20, board.getTile(4, 4).getScore());
        assertEquals(1, board.getTile(5, 3).getPlayerId());
        assertEquals(1, board.getTile(5, 3).getColor());
        assertEquals(3, board.getTile(5, 3).getScore());
        assertEquals(2, board.getTile(5, 5).getPlayerId());
        assertEquals(5, board.getTile(7, 4).getScore());
    }

    @Test
    public void neighborsOnEvenAndOddRowsAndOffTheEdge() {
        Board board = newBoard();
        // slots: east, south-east, south-west, west, north-west, north-east
        int[][] even = {{6, 4}, {5, 5}, {4, 5}, {4, 4}, {4, 3}, {5, 3}};
        int[][] odd = {{6, 3}, {6, 4}, {5, 4}, {4, 3}, {5, 2}, {6, 2}};
        int[][] corner = {{1, 0}, {0, 1}, {-1, -1}, {-1, -1}, {-1, -1}, {-1, -1}};
        assertArrayEquals(even, board.getNeighborsCoordinates(5, 4));
        assertArrayEquals(odd, board.getNeighborsCoordinates(5, 3));
        assertArrayEquals(corner, board.getNeighborsCoordinates(0, 0));
        // The utility version must return the same arrays as the Board method. getNeighbor with
        // Direction.NW must return the tile object itself, which is the NW slot of the odd list.
        assertArrayEquals(even, ProximityUtilities.getNeighborsCoordinates(5, 4, board));
        assertArrayEquals(odd, ProximityUtilities.getNeighborsCoordinates(5, 3, board));
        assertArrayEquals(corner, ProximityUtilities.getNeighborsCoordinates(0, 0, board));
        assertSame(board.getTile(5, 2), ProximityUtilities.getNeighbor(5, 3, board, ProximityUtilities.Direction.NW));
    }

    @Test
    public void numberOrderGivesEachPlayerThreeOfEachNumberAndIsKeptForTheRun() {
        // Clearing the shared order forces the next Board to build a new one.
        ProximityUtilities.numbersToBePlayed = null;
        int[] order = new Board().getNumbersToBePlayed();
        int[][] counts = new int[2][21];
        // Even positions in the order are counted for one player and odd positions for the other.
        // Each player must hold every number from 1 to 20 three times. A number outside 0 to 20
        // would throw here.
        for (int i = 0; i < order.length; i++) {
            counts[i % 2][order[i]]++;
        }
        for (int number = 1; number <= 20; number++) {
            assertEquals(3, counts[0][number]);
            assertEquals(3, counts[1][number]);
        }
        // A second Board must hand back the very same array, not a fresh draw.
        assertSame(order, new Board().getNumbersToBePlayed());
    }

    @Test
    public void boardAfterMoveChangesOnlyTheCopy() {
        Board board = newBoard();
        own(board, 3, 3, 2, 2);

        // Player 1 places a 9 at (4,3). Its west neighbor (3,3) holds player 2's 2, which is
        // weaker.
        Board after = ProximityUtilities.boardAfterMove(1, board, 4, 3, 9);

        // The copy shows the capture, and player A's pool for 9 drops from 3 to 2. The original
        // board and its pool must be left untouched.
        assertEquals(1, after.getTile(4, 3).getPlayerId());
        assertEquals(9, after.getTile(4, 3).getScore());
        assertEquals(1, after.getTile(3, 3).getPlayerId());
        assertEquals(2, (int) after.getPoolForPlayerA().get(9));
        assertEquals(0, board.getTile(4, 3).getPlayerId());
        assertEquals(2, board.getTile(3, 3).getPlayerId());
        assertEquals(3, (int) board.getPoolForPlayerA().get(9));
    }

    @Test
    public void poolMeanAndMedian() {
        // The pool maps each number to how many of it are left. With three of each from 1 to 20,
        // the mean is 630/60 = 10.5, and the expected median is 10, the lower of the two middle
        // values of the 60.
        HashMap<Integer, Integer> pool = new HashMap<Integer, Integer>();
        for (int i = 1; i <= 20; i++) {
            pool.put(i, 3);
        }
        assertEquals(10.5, ProximityUtilities.calculateMeanNumberForPool(pool), 1e-9);
        assertEquals(10, ProximityUtilities.calculateMedianForPool(pool), 0);

        for (int i = 1; i <= 20; i++) {
            pool.put(i, 0);
        }
        // An empty pool gives a NaN mean, which JUnit counts as equal to NaN, and a median of -1.
        assertEquals(Double.NaN, ProximityUtilities.calculateMeanNumberForPool(pool), 0);
        assertEquals(-1, ProximityUtilities.calculateMedianForPool(pool), 0);

        // Two 1s and one 3 give a mean of 5/3 and a median of 1.
        pool.put(1, 2);
        pool.put(3, 1);
        assertEquals(5 / 3.0, ProximityUtilities.calculateMeanNumberForPool(pool), 1e-9);
        assertEquals(1, ProximityUtilities.calculateMedianForPool(pool), 0);
    }
}
