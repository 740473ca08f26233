/*
 * Shared constants and static helpers for a hexagonal board of NUMBER_OF_COLUMNS by NUMBER_OF_ROWS
 * tiles. Neighbor lookup is built in layers: getNeighborsCoordinates works out the six adjacent
 * positions with an offset rule that depends on whether the row is even or odd, getNeighbors turns
 * those positions into Tile references, and getNeighbor and printNeighbors use that result.
 * boardAfterMove applies a move to a new board built by cloneBoard, so the move can be tried out
 * on fresh Tile objects. The remaining helpers write game scores to a text file and compute the
 * mean and median of a pool that counts how often each number from 1 to 20 occurs.
 */
package gr.brimeza.ee.dsproject.proximity.board;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ProximityUtilities {

    /**
     * Tile Colors
     * The three types of Colors, the Gray is for emty Tiles
     * BLUE and RED constants are given for the players as well.
     */
    public static final int GRAY = 0;
    public static final int BLUE = 1;
    public static final int RED = 2;

    /**
     * Directions of Movement
     * EAST, SOUTHEAST, SOUTHWEST, WEST, NORTHWEST, NORTHEAST
     */
    public static final int EAST = 0;
    public static final int SOUTHEAST = 1;
    public static final int SOUTHWEST = 2;
    public static final int WEST = 3;
    public static final int NORTHWEST = 4;
    public static final int NORTHEAST = 5;
    /**
     * An enum with all the Directions for movement in a hexagonal Grid
     */
    public enum Direction {

        EAST, SE, SW, WEST, NW, NE
    }
    /**
     * Display names indexed by the direction constants EAST to NORTHEAST. Its length, 6, also sets
     * the size of the arrays from getNeighborsCoordinates and getNeighbors, so the constants must
     * keep the values 0 to 5 in this order.
     */
    static String[] directions = new String[]{"East", "SE", "SW", "West", "NW", "NE"};
    /**
     * These equal BLUE and RED, so a player id can be stored directly as a tile color, as
     * boardAfterMove does when it sets both to playerId.
     */
    public static final int BLUE_PLAYER = 1;
    public static final int RED_PLAYER = 2;
    /**
     * The TILE_ID fiels keeps the current TILE_ID we currently created
     */
    static int TILE_ID = 1;
    /**
     * The NODE_ID field keeps the current NODE_ID we used last for a Node
     */
    static int NODE_ID = 1;
    /**
     * WINDOW_WIDTH and WINDOW_HEIGHT define Frame width and height of the GUI
     * Game.
     */
    static final int WINDOW_WIDTH = 1100;
    static final int WINDOW_HEIGHT = 600;
    /**
     * NUMBER_OF_ROWS and NUMBER_OF_COLUMNS define the Board Size of our Game.
     */
    public static final int NUMBER_OF_ROWS = 10;
    public static final int NUMBER_OF_COLUMNS = 12;
    static final boolean BORDERS = true;
    static final int STEP_LIMIT = 1000;
    /**
     * TIME_STEP is the pause in milliseconds between two moves
     */
    static int TIME_STEP = 100;
    /**
     * Width and Height hold the width and height of our Tiles
     */
    static final int WIDTH = 40;
    static final int HEIGHT = 40;
    /**
     * Width and Height of the Graphics shown
     */
    static final int GRAPHIC_WIDTH = 200;
    static final int GRAPHIC_HEIGHT = 50;
    static int[] numbersToBePlayed;

    /**
     * Writes a file named after the first two names, for example names {"A", "B"} gives A-B.txt.
     * Its first line is A-B, and each following line holds one score pair as first-second. names
     * needs at least two entries and each score array at least two values.
     */
    public static void createScoreFile(String[] names, ArrayList<int[]> scores) throws FileNotFoundException {
        PrintStream realSystemOut = System.out;
        String filename = names[0] + "-" + names[1] + ".txt";
        // A FileOutputStream opened this way truncates any existing file, so every call rewrites
        // the whole list instead of appending to it.
        OutputStream output = new FileOutputStream(filename);
        PrintStream printOut = new PrintStream(output);
        System.setOut(printOut);
        System.out.println(names[0] + "-" + names[1]);
        for (int[] singleScore : scores) {
            System.out.println(singleScore[0] + "-" + singleScore[1]);
        }
        // System.out is restored before the file stream is closed, so later prints in the program
        // go to the console and not to a closed stream.
        System.setOut(realSystemOut);
        printOut.close();
    }

    /**
     * Columns run from 0 to 11 and rows from 0 to 9. Like every board access in this code, it
     * takes the column first.
     */
    public static boolean isInsideBoard(int col, int row) {
        if (col > -1 && col < ProximityUtilities.NUMBER_OF_COLUMNS && row > -1 && row < ProximityUtilities.NUMBER_OF_ROWS) {
            return true;
        }
        return false;
    }

    /**
     * Returns six [x, y] pairs indexed by direction constant, with [-1, -1] left for any neighbor
     * off the board. Each pair is read back from the Tile at that position rather than copied from
     * the computed indices. The offsets match a layout where odd rows sit half a tile to the
     * right, so the rows above and below reach one column left on an even row and one column right
     * on an odd row. For example, tile (0, 0) gets only EAST (1, 0) and SOUTHEAST (0, 1), and the
     * other four entries stay -1.
     */
    public static int[][] getNeighborsCoordinates(int i, int j, Board board) {
        int[][] neighbors = new int[directions.length][2];
        for (int k = 0; k < neighbors.length; k++) {
            for (int k2 = 0; k2 < neighbors[0].length; k2++) {
                neighbors[k][k2] = -1;
            }
        }
        /* Left and right neighbors are easy to find */
        if (ProximityUtilities.isInsideBoard(i - 1, j)) {
            neighbors[WEST][0] = board.getTile(i - 1, j).getX();
            neighbors[WEST][1] = board.getTile(i - 1, j).getY();
        }
        if (ProximityUtilities.isInsideBoard(i + 1, j)) {
            neighbors[EAST][0] = board.getTile(i + 1, j).getX();
            neighbors[EAST][1] = board.getTile(i + 1, j).getY();
        }

        if (j % 2 == 0) {
            /* On an even row the upper and lower neighbors are in columns i and i - 1 */
            if (ProximityUtilities.isInsideBoard(i, j - 1)) {
                neighbors[NORTHEAST][0] = board.getTile(i, j - 1).getX();
                neighbors[NORTHEAST][1] = board.getTile(i, j - 1).getY();
            }
            if (ProximityUtilities.isInsideBoard(i, j + 1)) {
                neighbors[SOUTHEAST][0] = board.getTile(i, j + 1).getX();
                neighbors[SOUTHEAST][1] = board.getTile(i, j + 1).getY();
            }
            if (ProximityUtilities.isInsideBoard(i - 1, j - 1)) {
                neighbors[NORTHWEST][0] = board.getTile(i - 1, j - 1).getX();
                neighbors[NORTHWEST][1] = board.getTile(i - 1, j - 1).getY();
            }
            if (ProximityUtilities.isInsideBoard(i - 1, j + 1)) {
                neighbors[SOUTHWEST][0] = board.getTile(i - 1, j + 1).getX();
                neighbors[SOUTHWEST][1] = board.getTile(i - 1, j + 1).getY();
            }
        } else {
            /* On an odd row the upper and lower neighbors are in columns i and i + 1 */
            if (ProximityUtilities.isInsideBoard(i, j - 1)) {
                neighbors[NORTHWEST][0] = board.getTile(i, j - 1).getX();
                neighbors[NORTHWEST][1] = board.getTile(i, j - 1).getY();
            }
            if (ProximityUtilities.isInsideBoard(i, j + 1)) {
                neighbors[SOUTHWEST][0] = board.getTile(i, j + 1).getX();
                neighbors[SOUTHWEST][1] = board.getTile(i, j + 1).getY();
            }
            if (ProximityUtilities.isInsideBoard(i + 1, j - 1)) {
                neighbors[NORTHEAST][0] = board.getTile(i + 1, j - 1).getX();
                neighbors[NORTHEAST][1] = board.getTile(i + 1, j - 1).getY();
            }
            if (ProximityUtilities.isInsideBoard(i + 1, j + 1)) {
                neighbors[SOUTHEAST][0] = board.getTile(i + 1, j + 1).getX();
                neighbors[SOUTHEAST][1] = board.getTile(i + 1, j + 1).getY();
            }
        }
        return neighbors;
    }

    /**
     * Converts the coordinate pairs into Tiles in the same direction order, with null where a pair
     * is -1. Only the x of each pair is tested, because both halves are always written together.
     * coords is indexed with the literals 0 to 5, which line up with EAST to NORTHEAST only
     * because those constants hold these values.
     */
    public static Tile[] getNeighbors(int i, int j, Board board) {
        Tile[] neighbors = new Tile[directions.length];
        /* The coordinates of the neighbors like above */
        int[][] coords = getNeighborsCoordinates(i, j, board);

        if (coords[0][0] != -1) {
            neighbors[EAST] = board.getTile(coords[0][0], coords[0][1]);
        } else {
            neighbors[EAST] = null;
        }

        if (coords[1][0] != -1) {
            neighbors[SOUTHEAST] = board.getTile(coords[1][0], coords[1][1]);
        } else {
            neighbors[SOUTHEAST] = null;
        }

        if (coords[2][0] != -1) {
            neighbors[SOUTHWEST] = board.getTile(coords[2][0], coords[2][1]);
        } else {
            neighbors[SOUTHWEST] = null;
        }

        if (coords[3][0] != -1) {
            neighbors[WEST] = board.getTile(coords[3][0], coords[3][1]);
        } else {
            neighbors[WEST] = null;
        }

        if (coords[4][0] != -1) {
            neighbors[NORTHWEST] = board.getTile(coords[4][0], coords[4][1]);
        } else {
            neighbors[NORTHWEST] = null;
        }

        if (coords[5][0] != -1) {
            neighbors[NORTHEAST] = board.getTile(coords[5][0], coords[5][1]);
        } else {
            neighbors[NORTHEAST] = null;
        }

        return neighbors;
    }

    /**
     * Maps the enum to the matching int constant and returns that single entry of getNeighbors,
     * which is null at the board edge. All six neighbors are computed on every call.
     */
    public static Tile getNeighbor(int x, int y, Board board, Direction direction) {
        int dir = -1;
        if (direction == Direction.EAST) {
            dir = EAST;
        }
        if (direction == Direction.SE) {
            dir = SOUTHEAST;
        }
        if (direction == Direction.SW) {
            dir = SOUTHWEST;
        }
        if (direction == Direction.WEST) {
            dir = WEST;
        }
        if (direction == Direction.NW) {
            dir = NORTHWEST;
        }
        if (direction == Direction.NE) {
            dir = NORTHEAST;
        }

        Tile[] neighbors = getNeighbors(x, y, board);
        return neighbors[dir];
    }

    /**
     * Prints each of the six neighbors on its own line in direction order, with its x, y, score
     * and player id, or prints -1 for a side off the board. The count line always prints 6,
     * because the array is sized by directions, not by how many neighbors exist.
     */
    public static void printNeighbors(int col, int row, Board board) {
        System.out.println("My tile x: " + col + " y: " + row);
        System.out.println("Number of neighbors: " + getNeighbors(col, row, board).length);
        System.out.println("Dir x y score id");
        for (int i = 0; i < getNeighbors(col, row, board).length; i++) {
            if (getNeighbors(col, row, board)[i] != null) {
                System.out.println(directions[i] + " " + getNeighbors(col, row, board)[i].getX() + " " + getNeighbors(col, row, board)[i].getY() + " " + getNeighbors(col, row, board)[i].getScore() + " " + getNeighbors(col, row, board)[i].getPlayerId());
            } else {
                System.out.println(-1);
            }
        }
    }

    /* Makes a copy of the board, so that changes to the copy
     * do not alter the original board.
     */
    public static Board cloneBoard(Board board) {
        Board clone = new Board();
        for (int i = 0; i < ProximityUtilities.NUMBER_OF_COLUMNS; i++) {
            for (int j = 0; j < ProximityUtilities.NUMBER_OF_ROWS; j++) {
                // Each position gets a new Tile built from the source tile's id, x, y, color,
                // score and player id, so setters called on the clone's tiles do not reach the
                // source tiles. The two pools are passed along exactly as the getters return them.
                Tile tile = new Tile(board.getTile(i, j).getId(), board.getTile(i, j).getX(), board.getTile(i, j).getY(), board.getTile(i, j).getColor(), board.getTile(i, j).getScore(), board.getTile(i, j).getPlayerId());
                clone.setTile(tile);
            }
        }
        clone.setPoolForPlayerA(board.getPoolForPlayerA());
        clone.setPoolForPlayerB(board.getPoolForPlayerB());
        return clone;
    }

    /**
     * move holds {column, row, number}. On the copy, the tile is given to playerId with that
     * number, the number is taken out of that player's pool, and checkNeighbors runs from the
     * placed tile. This is the same order the live game loop follows. Finally, the copy is marked
     * as playerId's turn.
     */
    public static Board boardAfterMove(int playerId, Board boardToPlay, int[] move) {
        Board board = cloneBoard(boardToPlay);
        board.getTile(move[0], move[1]).setColor(playerId);
        board.getTile(move[0], move[1]).setPlayerId(playerId);
        board.getTile(move[0], move[1]).setScore(move[2]);
        board.reduceNumberFromPoolForPlayer(move[2], playerId);
        board.checkNeighbors(playerId, move[0], move[1], move[2]);
        /* Set the new board as playing! */
        board.setPlayerPlaying(playerId);
        return board;
    }

    /**
     * Packs x, y and s into the {column, row, number} array form and delegates to the other
     * overload.
     */
    public static Board boardAfterMove(int playerId, Board board, int x, int y, int s) {
        int[] move = new int[]{x, y, s};
        return boardAfterMove(playerId, board, move);
    }

    /**
     * Every key from 1 to 20 must be present in pool, because a missing key unboxes null. The
     * result is the count-weighted mean: counts of 2 for 3 and 1 for 5 give (6 + 5) / 3 ≈ 3.67. If
     * all counts are zero, the division is 0.0 / 0, which is NaN in double arithmetic.
     */
    public static double calculateMeanNumberForPool(HashMap<Integer, Integer> pool) {
        double mean = 0;
        int size = 0;
        for (int i = 1; i < 21; i++) {
            mean += i * pool.get(i);
            size += pool.get(i);
        }
        return mean / size;
    }

    /**
     * Expands the counts into an ascending list, so counts of 2 for 3 and 1 for 5 give [3, 3, 5]
     * and a median of 3. For an even-sized list, the two middle values are averaged with integer
     * division, so [3, 4] gives 3 rather than 3.5, and the double result is always a whole number.
     * An empty pool returns -1.
     */
    public static double calculateMedianForPool(HashMap<Integer, Integer> pool) {
        ArrayList<Integer> values = new ArrayList<Integer>();
        int median = -1;
        for (int i = 1; i < 21; i++) {
            for (int j = 0; j < pool.get(i); j++) {
                values.add(i);
            }
        }
        if (values.isEmpty()) {
            return median;
        }
        if (values.size() % 2 == 0) {
            median = (values.get(values.size() / 2 - 1) + values.get(values.size() / 2)) / 2;
        } else {
            median = values.get(values.size() / 2);
        }
        return median;
    }
}
