/*
 * Chooses a move by scoring each candidate with a count of the same-colour runs it would form,
 * then hands the highest-scoring one to CrushUtilities for encoding. getNextMove gets an index
 * from getIndexOfBestMove, which scores moves through evaluateMove and countNples. countNples
 * finds the cell the tile moves into from the direction code and sums the counts of the
 * directional helpers below for that cell. The board is only read, so every check compares the
 * moving tile's colour against neighbours of its destination.
 */
package gr.brimeza.ee.dsproject.crush.defplayers;

import gr.brimeza.ee.dsproject.crush.board.Board;
import gr.brimeza.ee.dsproject.crush.board.CrushUtilities;
import gr.brimeza.ee.dsproject.crush.board.Tile;

import java.util.ArrayList;
import java.util.Collections;

public class HeuristicPlayer implements AbstractPlayer{
	
	int score, id;
	String name;
	
	/**
	 * pid is unboxed, so a null argument throws NullPointerException.
	 */
	public HeuristicPlayer(Integer pid) {
		id = pid;
		score = 0;
	}

	@Override
	public String getName() {
		return "Heuristic";
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setScore(int score) {
		this.score = score;
	}

	@Override
	public int getScore() {
		return score;
	}
	
	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int[] getNextMove(ArrayList<int[]> availableMoves, Board board) {
		int[] move = availableMoves.get(getIndexOfBestMove(availableMoves, board));
		return CrushUtilities.calculateNextMove(move);		// transform the selected nextMove in code format
	}

	/**
	 * Scores are stored in list order, so evaluation i belongs to move i. indexOf returns the
	 * first position holding the maximum, so ties go to the earliest move. An empty list makes
	 * Collections.max throw NoSuchElementException.
	 */
	int getIndexOfBestMove(ArrayList<int[]> availableMoves, Board board) {
		
		ArrayList<Float> evaluations = new ArrayList<Float>();
		for (int i=0; i<availableMoves.size(); i++)
		{
			evaluations.add(evaluateMove(availableMoves.get(i), board));
		}
		return evaluations.indexOf(Collections.max(evaluations));
	}
	
	/**
	 * The score equals the count from countNples, widened to float.
	 */
	float evaluateMove(int[] move, Board board) {
		float score = 0;
		score += countNples(move, board);
		return score;
	}
	
	int countNples(int[] move, Board board) {
		int count = 0;
		
		// move holds x, y and a direction code.
		Tile tile = board.giveTileAt(move[0], move[1]);
		int dir = move[2];
		// Direction 3 lands on y+1. No downward run is counted, because looking down from there
		// would reach the starting cell, which still holds this colour on the unchanged board.
		if(dir == 3)
		{
			int count1 = countNplesUp(tile.getX() , tile.getY()+1, tile.getColor() , board);
			int count2 = countNplesLeft(tile.getX() , tile.getY()+1, tile.getColor() , board);
			int count3 = countNplesRight(tile.getX() , tile.getY()+1, tile.getColor() , board);
			int count4 = countNplesMiddleUp(tile.getX() , tile.getY()+1, tile.getColor() , board);
			count = count1+count2+count3+count4;
			// A zero count is printed with its four parts, the position and the direction.
			if ( count == 0 ) {
				System.out.println(count1 + " " + count2 +" " + count3 + " "+ count4+ " Up "+ tile.getX() + " " + tile.getY() + " " +move[2]);
			}
		}
		// Direction 1 lands on y-1, so the upward run is skipped.
		if(dir == 1) {
			int count1 = countNplesDown(tile.getX() , tile.getY()-1, tile.getColor() , board);
			int count2 = countNplesLeft(tile.getX() , tile.getY()-1 , tile.getColor() , board);
			int count3 = countNplesRight(tile.getX() , tile.getY()-1 , tile.getColor() , board);
			int count4 = countNplesMiddleDown(tile.getX() , tile.getY()-1, tile.getColor() , board);
			count = count1+count2+count3+count4;
			
			if ( count == 0 ) {
				System.out.println(count1 + " " + count2 +" " + count3 + " "+ count4+ " Down "+ tile.getX() + " " + tile.getY() + " " +move[2]);
			}
		}
		// Direction 0 lands on x-1, so the rightward run is skipped.
		if(dir == 0)
		{
			int count1 = countNplesUp(tile.getX()-1 , tile.getY() , tile.getColor() , board);
			int count2 = countNplesLeft(tile.getX()-1 , tile.getY() , tile.getColor() , board);
			int count3 = countNplesDown(tile.getX()-1 , tile.getY() , tile.getColor() , board);
			int count4 = countNplesMiddleLeft(tile.getX()-1 , tile.getY() , tile.getColor() , board);
			count = count1+count2+count3+count4;
			if ( count == 0 ) {
				System.out.println(count1 + " " + count2 +" " + count3 + " "+ count4+ " Left "+ tile.getX() + " " + tile.getY() + " " +move[2]);
			}
		}
		// Direction 2 lands on x+1, so the leftward run is skipped.
		if(dir == 2)
		{
			int count1 = countNplesUp(tile.getX()+1 , tile.getY() , tile.getColor() , board);
			int count2 = countNplesDown(tile.getX()+1 , tile.getY() , tile.getColor() , board);
			int count3 = countNplesRight(tile.getX()+1 , tile.getY() , tile.getColor() , board);
			int count4 = countNplesMiddleRight(tile.getX()+1 , tile.getY() , tile.getColor() , board);
			count = count1+count2+count3+count4;
			if ( count == 0 ) {
				System.out.println(count1 + " " + count2 +" " + count3 + " "+ count4+ " Right "+ tile.getX() + " " + tile.getY() + " " +move[2]);
			}
		}
		// Any other direction code returns 0. Parts can overlap. For example, two matches to the
		// left and one to the right give Left 3 plus MiddleUp 3, so the count is 6.
		return count;

	}
	
	
	/**
	 * Returns 0 unless two cells below match. Otherwise it returns 3, 4 or 5, counting the cell
	 * itself. The y>=k guards keep y-k at 0 or above: y=3 can reach 4 but never tests y-4.
	 */
	int countNplesDown(int xx, int yy, int ccolor, Board board)
	{
		int count = 0;
		int x=xx, y=yy;
		int color=ccolor;
		if ( y>= 2 && (color == board.giveTileAt(x, y-1).getColor() )  && ( color == board.giveTileAt(x, y-2).getColor() ) )
		{
			count += 3;
			if (y >= 3 && (color == board.giveTileAt(x, y-3).getColor()) )
			{
				count++;
				if (y >= 4 && (color == board.giveTileAt(x, y-4).getColor()) )
				{
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * Same scheme leftward, with the x>=k guards keeping column x-k at 0 or above.
	 */
	int countNplesLeft(int xx, int yy, int ccolor, Board board)
	{
		int count = 0;
		int x=xx, y=yy;
		int color=ccolor;
		if ( x>= 2 && (color == board.giveTileAt(x-1, y).getColor() )  && ( color == board.giveTileAt(x-2, y).getColor() ) )
		{
			count += 3;
			if (x >= 3 && (color == board.giveTileAt(x-3, y).getColor()) )
			{
				count++;
				if (x >= 4 && (color == board.giveTileAt(x-4, y).getColor()) )
				{
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * The guards keep y+2, y+3 and y+4 at or below row NUMBER_OF_ROWS/2 - 1, so rows past that are
	 * never counted.
	 */
	int countNplesUp(int xx, int yy, int ccolor, Board board)
	{
		int count = 0;
		int x=xx, y=yy;
		int color=ccolor;
		if (y<=(CrushUtilities.NUMBER_OF_ROWS /2 -3) && color == board.giveTileAt(x, y+1).getColor() && color == board.giveTileAt(x, y+2).getColor() )
		{
			count += 3;
			if (y <= (CrushUtilities.NUMBER_OF_ROWS /2 -4) &&  (color == board.giveTileAt(x, y+3).getColor()))
			{
				count++;
				if (y <= (CrushUtilities.NUMBER_OF_ROWS /2 -5) && (color == board.giveTileAt(x, y+4).getColor()))
				{
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * The fixed guards x<=7, 6 and 5 keep x+2, x+3 and x+4 at most 9, whatever board.getCols()
	 * returns.
	 */
	int countNplesRight(int xx, int yy, int ccolor, Board board)
	{
		int count = 0;
		int x=xx, y=yy;
		int color=ccolor;
		if ( x<=7 && (color == board.giveTileAt(x+1, y).getColor() )  && ( color == board.giveTileAt(x+2, y).getColor() ) )
		{
			count += 3;
			if (x <= 6 && (color == board.giveTileAt(x+3, y).getColor()) )
			{
				count++;
				if (x <=5  && (color == board.giveTileAt(x+4, y).getColor()) )
				{
					count++;
				}
			}
		}
		return count;
		
	}
	
	/**
	 * Returns 3 when both horizontal neighbours match. x must lie in 1..cols-2 and y at most
	 * rows/2 - 1.
	 */
	int countNplesMiddleUp(int xx, int yy, int ccolor, Board board)
	{
		int count = 0;
		int x=xx, y=yy;
		int color=ccolor;
		if ( ( x >= 1 ) && ( x <= (board.getCols()-2) ) && ( y <= ( board.getRows() / 2 - 1 )  ) && ( color == board.giveTileAt(x-1,y).getColor() ) && ( color == board.giveTileAt(x+1,y).getColor() ) )
		{
			count = 3;
		}
		return count;
	}
	
	/**
	 * Same middle test, but with no row bound.
	 */
	int countNplesMiddleDown(int xx, int yy, int ccolor, Board board)
	{
		int count = 0;
		int x=xx, y=yy;
		int color=ccolor;
		if ( ( x >= 1 ) && ( x <= (board.getCols()-2) ) && ( color == board.giveTileAt(x-1,y).getColor() ) && ( color == board.giveTileAt(x+1,y).getColor() ) )
		{
			count = 3;
		}
		return count;
	}
	
	/**
	 * Vertical middle test. It needs rows y-1 and y+1 to match, with y from 1 to rows/2 - 2, so
	 * y+1 stays within the first rows/2 rows.
	 */
	int countNplesMiddleLeft(int xx, int yy, int ccolor, Board board)
	{
		int count = 0;
		int x=xx, y=yy;
		int color=ccolor;
		if ( ( y >= 1 ) && ( y <= ( board.getRows() / 2 - 2 )  ) && ( color == board.giveTileAt(x,y-1).getColor() ) && ( color == board.giveTileAt(x,y+1).getColor() ) )
		{
			count = 3;
		}
		return count;
	}
	
	/**
	 * Identical test to countNplesMiddleLeft, applied to moves to the right.
	 */
	int countNplesMiddleRight(int xx, int yy, int ccolor, Board board)
	{
		int count = 0;
		int x=xx, y=yy;
		int color=ccolor;
		if ( ( y >= 1 ) && ( y <= ( board.getRows() / 2 - 2 )  ) && ( color == board.giveTileAt(x,y-1).getColor() ) && ( color == board.giveTileAt(x,y+1).getColor() ) )
		{
			count = 3;
		}
		return count;
	}
}
