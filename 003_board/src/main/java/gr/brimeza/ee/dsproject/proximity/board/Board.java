/*
 * Holds a hexagonal game board of Tile objects, stored as one list per column, along with each
 * player's pool of numbers and their scores, and paints all of it as a Swing panel. The
 * constructor sets the drawing geometry, fills the pools and creates an empty list for each of 12
 * columns. initializeBoard must then fill those lists before paintComponent, getTile or any
 * neighbor lookup is used. Neighbor lookups map a column and row to the six surrounding tiles in a
 * fixed clockwise order, and checkNeighbors uses them to raise a player's adjacent tiles and take
 * over weaker opposing ones. Scores are pushed in from outside through getPlayersScore and are
 * only displayed here.
 */
package gr.brimeza.ee.dsproject.proximity.board;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.JPanel;

public class Board extends JPanel{
	protected int rows, cols;
	private int width, height;
	/**
	 * The outer index is the column and the inner index is the row; getTile(x, y) works only
	 * because initializeBoard appends each column's tiles in increasing row order.
	 */
	private ArrayList <ArrayList<Tile> > fullBoard;
	/**
	 * Indexes 0 and 1 hold player A's tile count and total score, and 2 and 3 hold the same for
	 * player B, as filled by getPlayersScore and drawn by paintComponent.
	 */
	private int[] scores;
	
	private int graphicsWidth, graphicsHeight; //start point of drawing
	/**
	 * centerWidth is half the horizontal distance between neighboring hex centers in a row; rows
	 * are spaced 7/4 of centerHeight apart.
	 */
	private int centerWidth, centerHeight;
	/**
	 * Maps each number from 1 to 20 to how many of it the player has left.
	 */
	private HashMap<Integer, Integer> poolForPlayerA;
	private HashMap<Integer, Integer> poolForPlayerB;
	/**
	 * Stays 0 until setPlayerPlaying is called; 1 selects player A's pool in getMyPool and 2
	 * selects player B's.
	 */
	private int playerPlaying;
	
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(Color.GRAY);
		g2.fillRect(0, 0, width, height);
		g2.setColor(Color.BLACK);
		Stroke drawingStroke = new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0);
		g2.setStroke(drawingStroke);
		int k,i,j;
		// Draws a fixed grid of 12 columns by 10 rows, so every one of those tiles must exist or
		// getTile throws.
		for(j=0;j<12;j++){
			for(i=0;i<10;i++){
				g2.setColor(Color.BLACK);
				g2.setFont(new Font("default", Font.BOLD, 15));
				int [][] pointCorners=new int[6][2];
				Polygon hex  = new Polygon();
				// Odd rows are shifted right by centerWidth so they interlock with even rows. For
				// column 3, row 2 the center x is 200 + 2*30*3 = 380 and the center y is 50 +
				// 30*2*7/4 = 155.
				if(i%2==0){
					for(k=0;k<6;k++){
						// A radius of 30 / cos 30° ≈ 34.6 puts each flat side 30 pixels from the
						// center, so hexes 60 pixels apart in a row share an edge.
						pointCorners[k]=hexCorner(graphicsWidth+2*centerWidth*j,graphicsHeight+(((centerHeight*i*7))/4),centerWidth/Math.cos((Math.PI/6)),k);
						hex.addPoint(pointCorners[k][0], pointCorners[k][1]);
						if(k>0)
							g2.drawLine(pointCorners[k-1][0], pointCorners[k-1][1],pointCorners[k][0],pointCorners[k][1]);
						if(k==5)
							g2.drawLine(pointCorners[0][0], pointCorners[0][1],pointCorners[5][0],pointCorners[5][1]);
						}
					// Color codes 0, 1 and 2 map to gray, blue and red; any other code leaves the
					// fill black.
					if(getTile(j, i).getColor()==0)
						g2.setColor(Color.GRAY);
					if(getTile(j, i).getColor()==1)
						g2.setColor(Color.BLUE);
					if(getTile(j, i).getColor()==2)
						g2.setColor(Color.RED);
					
					g2.fillPolygon(hex);
					g2.setColor(Color.BLACK);
					// Zero scores are left blank; the text is nudged left and down from the center
					// so it sits roughly in the middle of the hex.
					if(getTile(j,i).getScore()!=0)
					g2.drawString(""+getTile(j,i).getScore(),graphicsWidth+2*centerWidth*j-centerWidth/4,graphicsHeight+(((centerHeight*i*7))/4)+centerHeight/6);
					
				}	
				else{
					for(k=0;k<6;k++){
						pointCorners[k]=hexCorner(graphicsWidth+2*centerWidth*j+centerWidth,graphicsHeight+(((centerHeight*i*7))/4),centerWidth/Math.cos((Math.PI/6)),k);
						hex.addPoint(pointCorners[k][0], pointCorners[k][1]);
						g2.drawOval(pointCorners[k][0], pointCorners[k][1], 1, 1);
						if(k>0)
							g2.drawLine(pointCorners[k-1][0], pointCorners[k-1][1],pointCorners[k][0],pointCorners[k][1]);
						if(k==5)
							g2.drawLine(pointCorners[0][0], pointCorners[0][1],pointCorners[5][0],pointCorners[5][1]);
						}
					if(getTile(j, i).getColor()==0)
						g2.setColor(Color.GRAY);
					if(getTile(j, i).getColor()==1)
						g2.setColor(Color.BLUE);
					if(getTile(j, i).getColor()==2)
						g2.setColor(Color.RED);
					g2.fillPolygon(hex);
					g2.setColor(Color.BLACK);
					if(getTile(j,i).getScore()!=0)
					g2.drawString(""+getTile(j,i).getScore(),graphicsWidth+2*centerWidth*j+centerWidth-centerWidth/4,graphicsHeight+(((centerHeight*i*7))/4)+centerHeight/6);			
					}
			}
		}
		g2.setFont(new Font("default", Font.BOLD, 16));
		g2.setColor(Color.BLUE);
		g2.drawString("Player A", 10, 500);
		g2.drawString("Score: "+scores[1], 10, 520);
		g2.drawString("No Tiles: "+scores[0], 10, 540);
		g2.setColor(Color.RED);
		g2.drawString("Player B", 1000, 500);
		g2.drawString("Score: "+scores[3], 1000, 520);
		g2.drawString("No Tiles: "+scores[2], 1000, 540);
		g2.setFont(new Font("default", Font.BOLD, 13));
		g2.setColor(Color.BLUE);
		// Lists each pool number from 1 to 20 with its remaining count, one line every 14 pixels.
		for(i=1;i<21;i++)
		{
			g2.drawString(""+i+":"+poolForPlayerA.get(i), 50, 30+14*i);
			
		}
		g2.setFont(new Font("default", Font.BOLD, 13));
		g2.setColor(Color.RED);
		for(i=1;i<21;i++)
		{
			g2.drawString(""+i+":"+poolForPlayerB.get(i), 1000, 30+14*i);
			
		}
	}

	@Override
	public Dimension getPreferredSize() {return new Dimension(width,height);}
	
	public Board() {
		
		// read rows from properties file
		Properties boardProperties = new Properties();
		int numOfRowsFromProp = 0;
		
		// The file is read from the working directory; a missing key hands parseInt a null, which
		// throws NumberFormatException and is caught like a read failure.
		try (FileInputStream boardConfig = new FileInputStream("boardConfig.properties")) {
			boardProperties.load(boardConfig);
			numOfRowsFromProp = Integer.parseInt(boardProperties.getProperty("numOfRows"));
		} catch (IOException | NumberFormatException ex) {
			ex.printStackTrace();
		}
		
		graphicsWidth = 200;
		graphicsHeight = 50;
		centerWidth = 30;
		centerHeight = 30;
		scores=new int[4];
		scores[0]=0;
		scores[1]=0;
		scores[2]=0;
		scores[3]=0;
		cols = 12;
		
		// A missing file, a missing or unreadable numOfRows, or a zero falls back to 10 rows.
		if(numOfRowsFromProp==0 )
			rows = 10;
		else
			rows = numOfRowsFromProp;
		
		height = 600;
		width = 1100;
		
		fullBoard = new ArrayList <ArrayList<Tile>> ();
		
		// Only empty column lists are made here; tiles are added later by initializeBoard.
		for(int i = 0; i < cols; i++)
			fullBoard.add(new ArrayList<Tile>());
		
		playerPlaying = 0;
		
		poolForPlayerA=new HashMap<Integer, Integer>();
		poolForPlayerB=new HashMap<Integer, Integer>();
		// Each player starts with three of every number from 1 to 20.
		for(int i=1;i<21;i++){
			poolForPlayerA.put(i, 3);
			poolForPlayerB.put(i, 3);
		}
	}
	
	/**
	 * Rows form the outer loop so each column list receives its tiles in row order, which keeps
	 * the list index equal to the row. Each tile takes the next value of the shared
	 * ProximityUtilities.TILE_ID counter and starts with color and score 0.
	 */
	void initializeBoard() {
		
		for(int i = 0; i < rows; i++)
			for(int j = 0; j < cols; j++){
				setTile(ProximityUtilities.TILE_ID++, j, i, 0, 0);
			}
		
	}
	
	void setPlayerPlaying(int x){
		
		playerPlaying = x;
	}
	
	/**
	 * The tile is appended, so its position in the column list depends only on call order, not on
	 * y.
	 */
	void setTile(int id, int x, int y, int color, int score){
		fullBoard.get(x).add(new Tile(id, x, y, color, score, 0));
	}
	
	public Tile getTile(int x, int y){
		return fullBoard.get(x).get(y);
	}
	
	public void printBoard() {
		
		System.out.println("---------START OF BOARD-------");
		
		// The highest row is printed first, so the output shows rows in the reverse of their
		// on-screen order.
		for(int j = rows-1; j >= 0; j--){
			for(int i = 0; i < cols; i++){
				System.out.print(getTile(i,j).getColor() + " ");
			}
			System.out.println();
		}
		
		System.out.println("---------END OF BOARD-------");
	}
	public int[] hexCorner(int centerX,int centerY,double size,int i){
		
	    // Corner k sits at 60k + 30 degrees, which gives pointy-topped hexes, and because screen y
	    // grows downward the corners run clockwise. For k = 0 and a radius of 34.6, the corner
	    // lands at (cx + 30, cy + 17) after truncation to int.
	    int angleDeg = 60* i   + 30;
	    double angleRad = (Math.PI / 180) * angleDeg;
	    int[] corner=new int[2];
	    corner[0]=(int) (centerX + size * Math.cos(angleRad));
	    corner[1]=(int) (centerY + size * Math.sin(angleRad));
	    return corner;
	};
	
	/**
	 * Takes column i and row j. Slots hold neighbors clockwise from the right: 0 right, 1 lower
	 * right, 2 lower left, 3 left, 4 upper left, 5 upper right. A slot left at -1 marks a position
	 * outside the board.
	 */
	int[][] getNeighborsCoordinates(int i, int j) {
		
		int[][] neighbors = new int [6][2];
		
		for(int k = 0; k < neighbors.length; k++)
			for(int k2 = 0; k2 < neighbors[0].length; k2++)
				neighbors[k][k2] = -1;
		
		// x - 1 y
		if(isInsideBoard(i-1, j)){
			neighbors[3][0] = getTile(i-1,j).getX();
			neighbors[3][1] = getTile(i-1,j).getY();
		}
		// x + 1 y
		if(isInsideBoard(i+1, j)){
			neighbors[0][0] = getTile(i+1,j).getX();
			neighbors[0][1] = getTile(i+1,j).getY();
		}
		
		// Even rows are not shifted, so their upper and lower neighbors are in columns i-1 and i;
		// odd rows are shifted right, so they use columns i and i+1. For example, (0,0) gets only
		// slot 0 = (1,0) and slot 1 = (0,1).
		if(j % 2 == 0){	//even
			
			// x y - 1
			if(isInsideBoard(i, j-1)){
				neighbors[5][0] = getTile(i,j-1).getX();
				neighbors[5][1] = getTile(i,j-1).getY();
			}
			
			// x y + 1
			if(isInsideBoard(i, j+1)){
				neighbors[1][0] = getTile(i,j+1).getX();
				neighbors[1][1] = getTile(i,j+1).getY();
			}
			
			// x - 1 y - 1
			if(isInsideBoard(i-1, j-1)){
				neighbors[4][0] = getTile(i-1,j-1).getX();
				neighbors[4][1] = getTile(i-1,j-1).getY();
			}

			// x - 1 y +1
			if(isInsideBoard(i-1, j+1)){
				neighbors[2][0] = getTile(i-1,j+1).getX();
				neighbors[2][1] = getTile(i-1,j+1).getY();
			}
		
		} else{	// odd
			
			// x y - 1
			if(isInsideBoard(i, j-1)){
				neighbors[4][0] = getTile(i,j-1).getX();
				neighbors[4][1] = getTile(i,j-1).getY();
			}
			
			// x y + 1
			if(isInsideBoard(i, j+1)){
				neighbors[2][0] = getTile(i,j+1).getX();
				neighbors[2][1] = getTile(i,j+1).getY();
			}
			
			// x + 1 y - 1
			if(isInsideBoard(i+1, j-1)){
				neighbors[5][0] = getTile(i+1,j-1).getX();
				neighbors[5][1] = getTile(i+1,j-1).getY();
			}

			// x + 1 y +1
			if(isInsideBoard(i+1, j+1)){
				neighbors[1][0] = getTile(i+1,j+1).getX();
				neighbors[1][1] = getTile(i+1,j+1).getY();
			}
		}
		
		return neighbors;
	}
	/**
	 * The number must be a key from 1 to 20; any other key makes get return null, and unboxing
	 * that null throws NullPointerException.
	 */
	void reduceNumberFromPoolForPlayerA(int i) {
		int newValue = poolForPlayerA.get(i)-1;
		poolForPlayerA.put(i, newValue);
	}
	
	void reduceNumberFromPoolForPlayerB(int i) {
		int newValue = poolForPlayerB.get(i)-1;
		poolForPlayerB.put(i, newValue);
	}
	
	/**
	 * An id of 1 means player A and 2 means player B; any other id prints a message and changes
	 * neither pool.
	 */
	void reduceNumberFromPoolForPlayer(int i, int id) {
		if (id == 1) {
			int newValue = poolForPlayerA.get(i)-1;
			poolForPlayerA.put(i, newValue);
		}
		else if (id == 2) {
			int newValue = poolForPlayerB.get(i)-1;
			poolForPlayerB.put(i, newValue);
		}
		else
			System.out.println("ERROR, wrong Player ID");
	}
	/**
	 * Returns the live map, so changes made by the caller alter this board's pool.
	 */
	HashMap<Integer, Integer> getPoolForPlayerA() {
		return poolForPlayerA;
	}
	
	HashMap<Integer, Integer> getPoolForPlayerB() {
		return poolForPlayerB;
	}
	
	/**
	 * Returns a shallow copy of the current player's pool, so changes to it leave this board's
	 * counts untouched. Returns null while playerPlaying is neither 1 nor 2.
	 */
	public HashMap<Integer, Integer> getMyPool() {
		
		if(playerPlaying == 1){
			HashMap<Integer, Integer> cloneOfPool = (HashMap<Integer, Integer>) poolForPlayerA.clone();
			return cloneOfPool; 
		}
		else if(playerPlaying == 2){
			HashMap<Integer, Integer> cloneOfPool = (HashMap<Integer, Integer>) poolForPlayerB.clone();
			return cloneOfPool; 
		}
		else
			return null;
	}
	
	/**
	 * Turns the six coordinate slots into tiles, keeping the slot order and putting null wherever
	 * the x entry is -1.
	 */
	Tile[] getNeighbors(int i, int j) {
		
		Tile [] neighbors = new Tile [6];
		int coords[][] = getNeighborsCoordinates(i,j);
		
		if(coords[0][0] != (-1))
			neighbors[0] = getTile(coords[0][0], coords[0][1]);
		else
			neighbors[0] = null;
		
		if(coords[1][0] != (-1))
			neighbors[1] = getTile(coords[1][0], coords[1][1]);
		else
			neighbors[1] = null;
	
		
		if(coords[2][0] != (-1))
			neighbors[2] = getTile(coords[2][0], coords[2][1]);
		else
			neighbors[2] = null;
		
		if(coords[3][0] != (-1))
			neighbors[3] = getTile(coords[3][0], coords[3][1]);
		else
			neighbors[3] = null;
	
		
		if(coords[4][0] != (-1))
			neighbors[4] = getTile(coords[4][0], coords[4][1]);
		else
			neighbors[4] = null;
		
		if(coords[5][0] != (-1))
			neighbors[5] = getTile(coords[5][0], coords[5][1]);
		else
			neighbors[5] = null;
		
	return neighbors;		
	}
	
	void printNeighbors(int col, int row) {
		
		// Always prints 6; each step of the loop below recomputes the neighbors.
		System.out.println(getNeighbors(col,row).length);
		System.out.println("x y score id");
		
		for(int i = 0; i <getNeighbors(col,row).length; i++){
			
			if(getNeighbors(col,row)[i] != null)
				System.out.println(getNeighbors(col,row)[i].getX() + " " + getNeighbors(col,row)[i].getY() + " " + getNeighbors(col,row)[i].getScore() + " " + getNeighbors(col,row)[i].getPlayerId());
			
			else
				System.out.println(-1);
			
		}
	}
	
	/**
	 * Accepts columns 0 to 11 and rows 0 to 9.
	 */
	boolean isInsideBoard (int col, int row) {
		
		if(col > -1 && col < 12 && row > -1 && row < 10)
			return true;
		
		return false;
		
	}
	
	/**
	 * Applies a placement of the given score by player pId at (x, y) to its neighbors; the placed
	 * tile itself is not changed here.
	 */
	void checkNeighbors(int pId, int x, int y, int score) {
		
		for(Tile tile : getNeighbors(x,y))
		{
			if(tile != null)
			{
				//if it is neighbor by my color and less than 20 points, add 1
				if(tile.getPlayerId() == pId && tile.getScore() < 20){
					tile.setScore(tile.getScore() + 1);
				}
				
				//if its neighbor is not empty, null and it is from the opponent with score less than mine
				if(tile.getPlayerId() != 0 && tile.getPlayerId() != pId && tile.getScore() < score) {
					tile.setPlayerId(pId);
					tile.setColor(pId);
				}
			}
		}
	}
	
/**
 * Stores the values rather than returning them, writing into scores in the layout paintComponent
 * reads; they appear at the next paint.
 */
void getPlayersScore(int totalScoreA, int currentScoreA, int totalScoreB, int currentScoreB) {
		
		scores[1] = totalScoreA;
		scores[0] = currentScoreA;
		scores[3] = totalScoreB;
		scores[2] = currentScoreB;
	}
}
