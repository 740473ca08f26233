package gr.brimeza.ee.dsproject.proximity.board;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JPanel;

public class Board extends JPanel {

	protected int rows;
	protected int cols;
	private int width;
	private int height;
	private ArrayList<ArrayList<Tile>> fullBoard;


	private int[] scores;
	private int graphicsWidth;// offsets for graphics
	private int graphicsHeight;
	private int centerWidth;
	private int centerHeight;
	private HashMap<Integer, Integer> poolForPlayerA;
	private HashMap<Integer, Integer> poolForPlayerB;
	// last moves of each player
	private int[] lastMoveOfA;//{x,y,value}
	private int[] lastMoveOfB;
	// 1 for A 2 for B
	private int playerPlaying;
	private int[] numbersToBePlayed;
	private static int[] nextTenNumbersToBePlayed;

	/**
	 *	painting the Board 
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		// drawing whole frame grey
		g2.setColor(Color.GRAY);
		g2.fillRect(0, 0, width, height);

		g2.setColor(Color.BLACK);
		Stroke drawingStroke = new BasicStroke(2, BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_BEVEL, 0);
		g2.setStroke(drawingStroke);

		// draw my board
		for (int j = 0; j < ProximityUtilities.NUMBER_OF_COLUMNS; j++) { // cols
			for (int i = 0; i < ProximityUtilities.NUMBER_OF_ROWS; i++) { // rows

				g2.setColor(Color.BLACK);
				g2.setFont(new Font("default", Font.BOLD, 15));

				int[][] pointCorners = new int[6][2];
				Polygon hex = new Polygon();

				// even rows
				if (i % 2 == 0) {
					for (int k = 0; k < 6; k++) {
						// Centres sit 2*centerWidth apart across and centerHeight*7/4 apart down.
						// With 30 pixels, tile (1,2) centres at (260,155). The radius
						// centerWidth/cos(30°), about 34.6, makes flat sides meet exactly between
						// neighbours.
						pointCorners[k] = hexCorner(graphicsWidth + 2
								* centerWidth * j, graphicsHeight + centerHeight
								* i * 7 / 4, centerWidth / Math.cos(Math.PI / 6), k);
						hex.addPoint(pointCorners[k][0], pointCorners[k][1]);

						// draw hexagon edges
						if (k > 0) {
							g2.drawLine(pointCorners[k - 1][0],
									pointCorners[k - 1][1], pointCorners[k][0],
									pointCorners[k][1]);
						}
						if (k == 5) {
							g2.drawLine(pointCorners[0][0], pointCorners[0][1],
									pointCorners[5][0], pointCorners[5][1]);
						}
					}

					// fill color
					if (getTile(j, i).getColor() == 0) {
						g2.setColor(Color.GRAY);
					}
					if (getTile(j, i).getColor() == 1) {
						g2.setColor(Color.BLUE);
					}
					if (getTile(j, i).getColor() == 2) {
						g2.setColor(Color.RED);
					}

					g2.fillPolygon(hex);
					g2.setColor(Color.BLACK);

					// write score
					if (getTile(j, i).getScore() != 0) {
						g2.drawString(
								"" + getTile(j, i).getScore(),
								graphicsWidth + 2 * centerWidth * j
										- centerWidth / 4,
								graphicsHeight + centerHeight * i * 7 / 4
										+ centerHeight / 6);
					}
					// odd rows
				} else {
					for (int k = 0; k < 6; k++) {
						// Odd rows add centerWidth to x, which is the half-hex offset that
						// getNeighborsCoordinates assumes.
						pointCorners[k] = hexCorner(graphicsWidth + 2
								* centerWidth * j + centerWidth, graphicsHeight
								+ centerHeight * i * 7 / 4, centerWidth
								/ Math.cos(Math.PI / 6), k);
						hex.addPoint(pointCorners[k][0], pointCorners[k][1]);
						g2.drawOval(pointCorners[k][0], pointCorners[k][1], 1,
								1);

						// draw hexagon edges
						if (k > 0) {
							g2.drawLine(pointCorners[k - 1][0],
									pointCorners[k - 1][1], pointCorners[k][0],
									pointCorners[k][1]);
						}
						if (k == 5) {
							g2.drawLine(pointCorners[0][0], pointCorners[0][1],
									pointCorners[5][0], pointCorners[5][1]);
						}
					}

					// fill color
					if (getTile(j, i).getColor() == 0) {
						g2.setColor(Color.GRAY);
					}
					if (getTile(j, i).getColor() == 1) {
						g2.setColor(Color.BLUE);
					}
					if (getTile(j, i).getColor() == 2) {
						g2.setColor(Color.RED);
					}

					g2.fillPolygon(hex);

					g2.setColor(Color.BLACK);

					// write score
					if (getTile(j, i).getScore() != 0) {
						g2.drawString(
								"" + getTile(j, i).getScore(),
								graphicsWidth + 2 * centerWidth * j
										+ centerWidth - centerWidth / 4,
								graphicsHeight + centerHeight * i * 7 / 4
										+ centerHeight / 6);

					}
				}
			}

		}
		//draw info on the side
		g2.setFont(new Font("default", Font.BOLD, 16));

		// writing player A info on board
		g2.setColor(Color.BLUE);
		g2.drawString("Player A", 10, 500);
		// scores[1] and scores[3] hold total scores; scores[0] and scores[2] hold tile counts, as
		// set in getPlayersScore.
		g2.drawString("Score: " + scores[1], 10, 520);
		g2.drawString("No Tiles: " + scores[0], 10, 540);
		// writing player B info on board
		g2.setColor(Color.RED);
		g2.drawString("Player B", 1000, 500);
		g2.drawString("Score: " + scores[3], 1000, 520);
		g2.drawString("No Tiles: " + scores[2], 1000, 540);

		// writing Player A pool
		g2.setFont(new Font("default", Font.BOLD, 13));
		g2.setColor(Color.BLUE);
		// Pools are keyed 1 to 20. If a pool map loses a key, get returns null and the label shows
		// "null".
		for (int i = 1; i < 21; i++) {
			g2.drawString(i + ":" + poolForPlayerA.get(i), 50,
					30 + 14 * i);
		}
		// writing Player B pool
		g2.setFont(new Font("default", Font.BOLD, 13));
		g2.setColor(Color.RED);
		for (int i = 1; i < 21; i++) {
			g2.drawString(i + ":" + poolForPlayerB.get(i), 1000,
					30 + 14 * i);
		}
	}

	/**
	 * will not be a resizeable board 
	 */
	@Override
	public Dimension getPreferredSize() {
		return new Dimension(width, height);
	}

	/**
	 * Initializes graphics offsets, scores, board columns, pools, last moves
	 * and gets a valid numbersToBePlayed Array
	 */
	public Board() {

		// checking board size
		int numOfRowsFromProp = 0;

		// initialize variables for Graphics drawing
		graphicsWidth = ProximityUtilities.GRAPHIC_WIDTH;
		graphicsHeight = ProximityUtilities.GRAPHIC_HEIGHT;
		centerWidth = 30;
		centerHeight = 30;

		// initialize scores
		scores = new int[4];
		scores[0] = 0;
		scores[1] = 0;
		scores[2] = 0;
		scores[3] = 0;

		// set Height and Width of board
		this.cols = ProximityUtilities.NUMBER_OF_COLUMNS;
		// numOfRowsFromProp is always 0 here, so rows is always 10.
		if (numOfRowsFromProp == 0) {
			this.rows = ProximityUtilities.NUMBER_OF_ROWS;
		} else
			this.rows = numOfRowsFromProp;

		this.height = ProximityUtilities.WINDOW_HEIGHT;
		this.width = ProximityUtilities.WINDOW_WIDTH;

		this.fullBoard = new ArrayList<>();

		// one empty list of tiles per column
		for (int i = 0; i < cols; i++) {
			fullBoard.add(new ArrayList<Tile>());
		}

		// to know who is playing now
		this.playerPlaying = 0;

		// initialize pools
		poolForPlayerA = new HashMap<>();
		poolForPlayerB = new HashMap<>();
		for (int i = 1; i < 21; i++) {
			poolForPlayerA.put(i, 3);
			poolForPlayerB.put(i, 3);
		}

		// last moves {x,y,value} start as -1
		this.lastMoveOfA = new int[3];
		lastMoveOfA[0] = -1;
		lastMoveOfA[1] = -1;
		lastMoveOfA[2] = -1;

		this.lastMoveOfB = new int[3];
		lastMoveOfB[0] = -1;
		lastMoveOfB[1] = -1;
		lastMoveOfB[2] = -1;

		// set order of numbers
		if (ProximityUtilities.numbersToBePlayed == null) {
			createOrderOfNumbers();
		} else {
			this.numbersToBePlayed = ProximityUtilities.numbersToBePlayed;
		}

	}

	/**
	 * Creates all the tiles and puts them on board(creates List<Tile> fullBoard)
	 */
	void initializeBoard() {
		// Rows are the outer loop, so each column list receives its tiles in increasing y and list
		// index equals y. Each call also advances the shared TILE_ID counter.
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				setTile(ProximityUtilities.TILE_ID++, j, i, 0, 0);
			}
		}
	}

	// player variation tracker
	void setPlayerPlaying(int x) {
		this.playerPlaying = x;
	}

	/**
	 * 
	 * @param id
	 *            ID of Tile
	 * @param x
	 *            x coordinate of Tile to be added
	 * @param y
	 *            y coordinate of Tile to be added
	 * @param color
	 *            initial color of Tile to be added
	 * @param score
	 *            initial score of Tile to be added
	 */
	void setTile(int id, int x, int y, int color, int score) {
		// Appends to column x without looking at y, so calls must come in increasing y for each
		// column or getTile will return the wrong tile.
		fullBoard.get(x).add(new Tile(id, x, y, color, score, 0));
	}

	/**
	 * @param t
	 *            the Tile to be added to the board on a specific place(x , y)
	 *            then x , y and id are part of the fields of t
	 */
	void setTile(Tile t) {
		// Stores a new Tile with the same fields instead of t itself, so later changes to t do not
		// reach the board. Like the other overload, it appends and relies on being called in row
		// order.
		this.fullBoard.get(t.getX()).add(
				new Tile(t.getId(), t.getX(), t.getY(), t.getColor(), t
						.getScore(), t.getPlayerId()));
	}

	/**
	 * @param x
	 *            x coordinate of Tile to be returned
	 * @param y
	 *            y coordinate of Tile to be returned
	 * @return Tile instance at coordinates (x, y)
	 */
	public Tile getTile(int x, int y) {
		// fullBoard is indexed by column first and row second. This only finds the tile at (x,y)
		// when each column's list was filled in row order, which initializeBoard does by adding
		// row 0 for every column before row 1.
		return fullBoard.get(x).get(y);
	}

	/**
	 * @return the ordered numbers Array to be used for this game
	 */
	int[] getNumbersToBePlayed() {
		return (numbersToBePlayed);
	}

	/**
	 * for debug purposes prints the colors of the tiles
	 */
	public void printBoard() {
		System.out.println("---------START OF BOARD-------");

		for (int j = rows - 1; j >= 0; j--) {
			for (int i = 0; i < cols; i++) {
				System.out.print(getTile(i, j).getColor() + " ");
			}
			System.out.println();
		}
		System.out.println("---------END OF BOARD-------");
	}

	/**
	 * sets up the pool for player A
	 * 
	 * @param pool
	 *            HashMap<Integer,Integer> as Array to be initialized for
	 *            player A
	 */
	void setPoolForPlayerA(HashMap<Integer, Integer> pool) {
		// Stores a shallow copy, so later changes to the caller's map do not affect this board.
		// Integer values cannot be changed in place, so this is enough.
		this.poolForPlayerA = (HashMap<Integer, Integer>) pool.clone();
	}

	/**
	 * sets up the pool for player B
	 * 
	 * @param pool
	 *            HashMap<Integer,Integer> as Array to be initialized for
	 *            player B
	 */
	void setPoolForPlayerB(HashMap<Integer, Integer> pool) {
		this.poolForPlayerB = (HashMap<Integer, Integer>) pool.clone();
	}

	/**
	 * set the last move of player A
	 * 
	 * @param x
	 *            x coordinate of last move
	 * @param y
	 *            y coordinate of last move
	 * @param move
	 *            value of last move
	 */
	void setLastMoveOfPlayerA(int x, int y, int move) {
		lastMoveOfA[0] = x;
		lastMoveOfA[1] = y;
		lastMoveOfA[2] = move;
	}

	/**
	 * set the last move of player B
	 * 
	 * @param y
	 *            y coordinate of last move
	 * @param x
	 *            x coordinate of last move
	 * @param move
	 *            value of last move
	 */
	void setLastMoveOfPlayerB(int x, int y, int move) {
		lastMoveOfB[0] = x;
		lastMoveOfB[1] = y;
		lastMoveOfB[2] = move;
	}

	// GRAPHICS SUPPORT METHODS - METHODS TO DRAW BOARD

	/**
	 * return coordinates of corner i 0<=i<=5
	 * 
	 * @param centerX
	 *            x coordinate of center tile
	 * @param centerY
	 *            y coordinate of center tile
	 * @param size
	 *            distance from center to corner
	 * @param i
	 *            index of corner
	 * @return {x,y} of the corner
	 */
	public int[] hexCorner(int centerX, int centerY, double size, int i) {
		// Angles start at 30° and step by 60°, giving a pointy-top hexagon with corners at 30, 90,
		// ..., 330 degrees. Screen y points down, so 90° is the bottom corner.
		int angle_deg = 60 * i + 30;
		double angle_rad = Math.PI / 180 * angle_deg;
		int[] corner = new int[2];
		corner[0] = (int) (centerX + size * Math.cos(angle_rad));
		corner[1] = (int) (centerY + size * Math.sin(angle_rad));
		return corner;
	}

	/**
	 * @param i
	 *            x coordinate of Tile
	 * @param j
	 *            y coordinate of Tile
	 * @return 2D Array {{x,y},...}containing the coordinates of possible
	 *         neighbors of a Tile(x,y) on the board. If coordinates are {-1,-1}
	 *         it means that there is no neighbor at that position
	 */
	int[][] getNeighborsCoordinates(int i, int j) {
		// Slot k is one of six directions: 0 right, 3 left, 1 and 2 the two neighbours in row j+1,
		// 4 and 5 the two in row j-1. Which columns they lie in depends on whether row j is even
		// or odd.
		int[][] neighbors = new int[6][2];

		// set all values to -1(it means no neighbor)
		for (int k = 0; k < neighbors.length; k++) {
			for (int k2 = 0; k2 < neighbors[0].length; k2++) {
				neighbors[k][k2] = -1;
			}
		}

		// same row: 3 is the left neighbor, 0 the right one
		if (isInsideBoard(i - 1, j)) {
			neighbors[3][0] = getTile(i - 1, j).getX();
			neighbors[3][1] = getTile(i - 1, j).getY();
		}
		if (isInsideBoard(i + 1, j)) {
			neighbors[0][0] = getTile(i + 1, j).getX();
			neighbors[0][1] = getTile(i + 1, j).getY();
		}
		// if row is even
		if ((j % 2) == 0) {
			if (isInsideBoard(i, j - 1)) {
				neighbors[5][0] = getTile(i, j - 1).getX();
				neighbors[5][1] = getTile(i, j - 1).getY();
			}
			if (isInsideBoard(i, j + 1)) {
				neighbors[1][0] = getTile(i, j + 1).getX();
				neighbors[1][1] = getTile(i, j + 1).getY();
			}
			if (isInsideBoard(i - 1, j - 1)) {
				neighbors[4][0] = getTile(i - 1, j - 1).getX();
				neighbors[4][1] = getTile(i - 1, j - 1).getY();
			}
			if (isInsideBoard(i - 1, j + 1)) {
				neighbors[2][0] = getTile(i - 1, j + 1).getX();
				neighbors[2][1] = getTile(i - 1, j + 1).getY();
			}
		}
		// if row is odd
		else {
			if (isInsideBoard(i, j - 1)) {
				neighbors[4][0] = getTile(i, j - 1).getX();
				neighbors[4][1] = getTile(i, j - 1).getY();
			}
			if (isInsideBoard(i, j + 1)) {
				neighbors[2][0] = getTile(i, j + 1).getX();
				neighbors[2][1] = getTile(i, j + 1).getY();
			}
			if (isInsideBoard(i + 1, j - 1)) {
				neighbors[5][0] = getTile(i + 1, j - 1).getX();
				neighbors[5][1] = getTile(i + 1, j - 1).getY();
			}
			if (isInsideBoard(i + 1, j + 1)) {
				neighbors[1][0] = getTile(i + 1, j + 1).getX();
				neighbors[1][1] = getTile(i + 1, j + 1).getY();
			}
		}
		return neighbors;
	}

	/**
	 * update or decrease number i from player A pool by 1
	 * 
	 * @param i
	 *            number to be reduced by 1
	 */
	void reduceNumberFromPoolForPlayerA(int i) {
		// Throws on unboxing if i is not a key in the pool. The count is not checked, so it can go
		// below zero.
		int newValue = poolForPlayerA.get(i) - 1;
		poolForPlayerA.put(i, newValue);
	}

	/**
	 * update or decrease number i from player B pool by 1
	 * 
	 * @param i
	 *            number to be reduced by 1
	 */
	void reduceNumberFromPoolForPlayerB(int i) {
		int newValue = poolForPlayerB.get(i) - 1;
		poolForPlayerB.put(i, newValue);
	}

	/**
	 * update or decrease number i from pool for player id(1 for A 2 for B) by 1
	 * 
	 * @param i
	 *            number to be reduced by 1
	 * @param id
	 *            player to reduce number
	 */
	void reduceNumberFromPoolForPlayer(int i, int id) {
		if (id == 1) {
			int newValue = poolForPlayerA.get(i) - 1;
			poolForPlayerA.put(i, newValue);
		} else if (id == 2) {
			int newValue = poolForPlayerB.get(i) - 1;
			poolForPlayerB.put(i, newValue);
		} else {
			System.out.println("ERROR, wrong Player ID");
		}
	}

	/**
	 * @return the pool of Player A
	 */
	HashMap<Integer, Integer> getPoolForPlayerA() {
		return poolForPlayerA;
	}

	/**
	 * @return the pool of Player B
	 */
	HashMap<Integer, Integer> getPoolForPlayerB() {
		return poolForPlayerB;
	}

	// used to get appropriate pool in terms of my player ID

	/**
	 * @return copy of pool of Player A if my id is 1 ,else copy of pool of
	 *         player B if my id is 2
	 */
	public HashMap<Integer, Integer> getMyPool() {
		// Returns a copy, so callers cannot change the board's pool through it. Before
		// setPlayerPlaying gives a 1 or 2, this returns null.
		if (this.playerPlaying == 1) {
			HashMap<Integer, Integer> cloneOfPool = (HashMap<Integer, Integer>) poolForPlayerA
					.clone();
			return cloneOfPool;
		} else if (this.playerPlaying == 2) {
			HashMap<Integer, Integer> cloneOfPool = (HashMap<Integer, Integer>) poolForPlayerB
					.clone();
			return cloneOfPool;
		} else {
			System.out.println("test");
			return null;
		}
	}

	// used to get appropriate pool in terms of my player ID
	/**
	 * @return copy of pool of Player A if opponent id is 1 ,else copy of pool
	 *         of player B if opponent id is 2
	 */
	public HashMap<Integer, Integer> getOpponentsPool() {
		if (this.playerPlaying == 2) {
			HashMap<Integer, Integer> cloneOfPool = (HashMap<Integer, Integer>) poolForPlayerA
					.clone();
			return cloneOfPool;
		} else if (this.playerPlaying == 1) {
			HashMap<Integer, Integer> cloneOfPool = (HashMap<Integer, Integer>) poolForPlayerB
					.clone();
			return cloneOfPool;
		} else
			return null;
	}

	// used to get the appropriate move of the Opponent

	/**
	 * @return appropriate last move of Opponent in terms of his id(1 or 2) with
	 *         0 position as x , 1 position as y and 2 position as value
	 */
	public int[] getOpponentsLastMove() {
		// Returns the board's own array, not a copy, so a caller that changes it changes the
		// stored last move. Until a move is recorded it holds -1 in every slot.
		if (this.playerPlaying == 1)
			return lastMoveOfB;
		else if (this.playerPlaying == 2) {
			return lastMoveOfA;
		} else
			return null;
	}

	// get neighbors based on getNeighborsCoordinates(i,j), null where there
	// is no neighbor
	Tile[] getNeighbors(int i, int j) {

		Tile[] neighbors = new Tile[6];
		int[][] coords;
		coords = getNeighborsCoordinates(i, j);

		// A column of -1 means no neighbour in that direction; the row is also -1, so checking the
		// column alone is enough.
		if (coords[0][0] != -1) {
			neighbors[0] = getTile(coords[0][0], coords[0][1]);
		} else
			neighbors[0] = null;
		if (coords[1][0] != -1) {
			neighbors[1] = getTile(coords[1][0], coords[1][1]);
		} else
			neighbors[1] = null;
		if (coords[2][0] != -1) {
			neighbors[2] = getTile(coords[2][0], coords[2][1]);
		} else
			neighbors[2] = null;
		if (coords[3][0] != -1) {
			neighbors[3] = getTile(coords[3][0], coords[3][1]);
		} else
			neighbors[3] = null;
		if (coords[4][0] != -1) {
			neighbors[4] = getTile(coords[4][0], coords[4][1]);
		} else
			neighbors[4] = null;
		if (coords[5][0] != -1) {
			neighbors[5] = getTile(coords[5][0], coords[5][1]);
		} else
			neighbors[5] = null;
		return neighbors;

	}

	/**
	 * @param col
	 * @param row
	 * 
	 *            prints neighbors [col][row] with x ,y ,score and player id of
	 *            tile. For debugging
	 */
	void printNeighbors(int col, int row) {

		System.out.println(getNeighbors(col, row).length);
		System.out.println("x y score id");
		for (int i = 0; i < getNeighbors(col, row).length; i++) {
			if (getNeighbors(col, row)[i] != null) {
				System.out.println(getNeighbors(col, row)[i].getX() + " "
						+ getNeighbors(col, row)[i].getY() + " "
						+ getNeighbors(col, row)[i].getScore() + " "
						+ getNeighbors(col, row)[i].getPlayerId());
			} else {
				System.out.println(-1);
			}
		}
	}

	/**
	 * @param col
	 *            x coordinate of Tile to check
	 * @param row
	 *            y coordinate of Tile to check
	 * @return true if coordinates are inside board; else return false
	 */
	boolean isInsideBoard(int col, int row) {
		// return true if row and col not out of bounds of rectangle board
		if (col > -1 && col < ProximityUtilities.NUMBER_OF_COLUMNS && row > -1 && row < ProximityUtilities.NUMBER_OF_ROWS) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * check neighbors of Tile at (x,y) with Tile that has value score and playerId
	 * 
	 * @param pId
	 *            player id	(1 or 2)
	 * @param x
	 *            x coordinate of Tile
	 * @param y
	 *            y coordinate of Tile
	 * @param score
	 *            value of Tile
	 */
	void checkNeighbors(int pId, int x, int y, int score) {
		// given x,y ,score,playerId of tile with new change
		for (Tile tile : getNeighbors(x, y)) {
			if (tile != null) {
				// if the same id, score goes up by 1 (at most 20)
				if (tile.getPlayerId() == pId
						&& tile.getScore() < 20) {
					tile.setScore(tile.getScore() + 1);
				}
				// else different id and score is smaller
				if (tile.getPlayerId() != 0 && tile.getPlayerId() != pId
						&& tile.getScore() < score) {
					tile.setPlayerId(pId);
					tile.setColor(pId); // set color from given id, score
										// remains the same
				}
				// else nothing changes
			}
		}
	}

	/**
	 * set total and current score per player
	 * 
	 * @param totalScoreA
	 *            total score of Player A
	 * @param currentScoreA
	 *            current score (no of tiles) of Player A
	 * @param totalScoreB
	 *            total score of Player B
	 * @param currentScoreB
	 *            current score (current no of tiles) of Player B
	 */
	void getPlayersScore(int totalScoreA, int currentScoreA, int totalScoreB,
			int currentScoreB) {
		scores[1] = totalScoreA;
		scores[0] = currentScoreA;
		scores[3] = totalScoreB;
		scores[2] = currentScoreB;
	}

	/**
	 * creates the distribution of numbers to be played between player and sets them
	 * to Array numbersToBePlayed to be available with getNumbersToBePlayed()
	 */
	private void createOrderOfNumbers() {
		this.numbersToBePlayed = new int[120];
		HashMap<Integer, Integer> poolForA;
		HashMap<Integer, Integer> poolForB;
		poolForA = new HashMap<>();
		poolForB = new HashMap<>();

		for (int i = 1; i < 21; i++) {
			poolForA.put(i, 3);
			poolForB.put(i, 3);
		}
		// Slot i belongs to player A when i is even and to B when odd, so 120 slots give each
		// player 60 numbers, exactly 20 values times 3 copies; every draw therefore succeeds and
		// the loop ends with both pools at zero.
		for (int i = 0; i < numbersToBePlayed.length; i++) {
			int randA;
			int randB;
			// When i is even we create numbers to be played by player A
			if (i % 2 == 0) {
				// draw random numbers 1..20 until one is still left in the pool
				randA = 1 + (int) (Math.random() * 20);
				// Retries until a value with copies left is found; late in the run few values
				// remain, so several draws may be needed, but one with a positive count always
				// exists.
				while (poolForA.get(randA) == 0) {
					randA = 1 + (int) (Math.random() * 20);
				}
				numbersToBePlayed[i] = randA;
				poolForA.put(randA, poolForA.get(randA) - 1);
			} else {
				randB = 1 + (int) (Math.random() * 20);
				while (poolForB.get(randB) == 0) {
					randB = 1 + (int) (Math.random() * 20);
				}
				numbersToBePlayed[i] = randB;
				poolForB.put(randB, poolForB.get(randB) - 1);
			}
		}
		// Stored in ProximityUtilities so a later Board built in the same run reuses this order
		// through the constructor instead of drawing a new one.
		ProximityUtilities.numbersToBePlayed = numbersToBePlayed;
	}

	void setNextTenMovesToBePlayed(int step) {
		// the ten numbers to be played starting at the given step
		nextTenNumbersToBePlayed = Arrays.copyOfRange(numbersToBePlayed, step, step+10);
	}

	public static int[] getNextTenNumbersToBePlayed() {
		return nextTenNumbersToBePlayed;
	}
}
