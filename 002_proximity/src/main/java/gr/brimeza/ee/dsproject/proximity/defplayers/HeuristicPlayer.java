/*
 * A player that picks its next move greedily. getNextMove scans every empty tile (player id 0)
 * column by column, scores each one with getEvaluation, and returns the best tile's x and y plus
 * the given random number. getEvaluation rewards own neighbors and occupied neighbors whose score
 * is below the random number, and it adds a mobility term that shrinks as empty neighbors grow.
 */
package gr.brimeza.ee.dsproject.proximity.defplayers;

import gr.brimeza.ee.dsproject.proximity.board.Board;
import gr.brimeza.ee.dsproject.proximity.board.ProximityUtilities;
import gr.brimeza.ee.dsproject.proximity.board.Tile;

import java.util.HashMap;

public class HeuristicPlayer implements AbstractPlayer {
	int score;
	int id;
	String name;
	int numOfTiles;
	
	public HeuristicPlayer(Integer pid) {
		id = pid;
		name = "Heuristic";
	}
	@Override
	public String getName() {
		return name;
	}
	@Override
	public int getNumOfTiles() {
		return numOfTiles;
	}
	@Override
	public void setNumOfTiles(int tiles) {
		numOfTiles = tiles;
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
	public int[] getNextMove(Board board, int randomNumber) {
		//create container - filled but never read
		HashMap<Tile, Double> Container = new HashMap<Tile, Double>();
		
		int[] bestMove = new int[3];
		// Starting below zero lets a tile scoring zero or more win; if no tile is empty, the move
		// stays {0,0,0}.
		double bestEval = -1.0;
		for (int i=0; i < ProximityUtilities.NUMBER_OF_COLUMNS; i++) {
			for (int j=0; j < ProximityUtilities.NUMBER_OF_ROWS; j++) {
				if (board.getTile(i, j).getPlayerId() == 0) {
					double evaluation = getEvaluation(board, randomNumber, board.getTile(i, j));
					Container.put(board.getTile(i, j),evaluation);
					// Strict greater-than keeps the earliest tile in column-then-row order on
					// ties.
					if (evaluation > bestEval) {
						bestMove[0]=board.getTile(i, j).getX();
						bestMove[1]=board.getTile(i, j).getY();
						bestMove[2]=randomNumber;
						bestEval = evaluation;
					}
				}
			}
		}
		return bestMove;
	}
	
	double getEvaluation(Board board,int randomNumber, Tile tile) {
		double evaluation = 0.0;
		double scoreParity = randomNumber;
		int greyNeighbors = 0;
		Tile neighbor = new Tile();
		//inspect neighboring cells
		for (ProximityUtilities.Direction dir : ProximityUtilities.Direction.values()) {
			neighbor = ProximityUtilities.getNeighbor(tile.getX(), tile.getY(), board, dir);
			if (neighbor != null) {
				/*
				 * score parity = 0.78*(random number + own neighbors + scores of weaker opponent neighbors)
				 * mobility = 0.33*(6-greyNeighbors)*random
				 */
				if (neighbor.getPlayerId() == id) {
					scoreParity++;
				}
				if (neighbor.getPlayerId() == 0) {
					greyNeighbors ++;					
				} else {
					if (neighbor.getPlayerId() != 0) {
						// This applies to any occupied neighbor, own or not, so greyNeighbors can
						// drop below zero and lift mobility above 6 times randomNumber.
						if (neighbor.getScore() < randomNumber) {
							scoreParity += neighbor.getScore();
							greyNeighbors -= 1;
						}
					}
				}
			}
		}
		evaluation += 0.78*scoreParity;
		// For example, randomNumber 10, two empty neighbors and one own neighbor scoring 15 give
		// 0.78*11 + 0.33*4*10 = 21.78.
		evaluation += 0.33*(6-greyNeighbors)*randomNumber;
		// Capped scores all tie at 100, so the first such tile wins.
		if (evaluation > 100.0) {
			evaluation = 100.0;
		}
		return evaluation;
	}
}
