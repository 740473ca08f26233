package gr.brimeza.ee.dsproject.proximity.board;

/**
 * One hexagon of the board: where it is, its color, its score and the id of the player who owns
 * it (0 for none).
 */
public class Tile {

	/**
	 * id, x and y have no setters and stay as built; color, score and owner change during play.
	 */
	private int id;
	private int x;
	private int y;
	private int color;
	private int score;
	private int playerId;

	/**
	 * Every field stays 0 here, so the tile has no owner.
	 */
	public Tile() {
	}

	public Tile(int id, int x, int y, int color, int score, int playerId) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.color = color;
		this.score = score;
		this.playerId = playerId;
	}

	public int getId() {
		return id;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}
}
