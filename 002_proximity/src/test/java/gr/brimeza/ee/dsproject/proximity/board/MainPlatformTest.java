/*
 * Starts the whole window with MainPlatform.main and drives its buttons on the Swing event thread
 * to play two complete games: Heuristic against itself, then a fresh board, then a swap against a
 * player that never answers in time. After each click the test polls for the "Results..." dialog
 * rather than assuming the game is over when the click returns. After disposing the dialog, it
 * polls again until Generate Board is enabled. MainPlatform's static fields (teamClasses,
 * waitingTime, names, scores) carry state from the first game into the second.
 */
package gr.brimeza.ee.dsproject.proximity.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.brimeza.ee.dsproject.crush.SliderListener;
import gr.brimeza.ee.dsproject.proximity.defplayers.HeuristicPlayer;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Plays games through the window as MainPlatform builds it (needs a display, e.g. Xvfb).
 */
public class MainPlatformTest {

    /** A player that never answers within the waiting time. */
    public static class LatePlayer extends HeuristicPlayer {

        /**
         * The name "Late" is what ends up in MainPlatform.names and in the name of the second
         * result file.
         */
        public LatePlayer(Integer pid) {
            super(pid);
            setName("Late");
        }

        @Override
        public int[] getNextMove(Board board, int randomNumber) {
            try {
                // This sleeps ten times the waiting time, which is 200 ms once the test sets the
                // waiting time to 20, so every move overruns the limit. An interrupt is swallowed.
                Thread.sleep(10L * MainPlatform.waitingTime);
            } catch (InterruptedException e) {
            }
            return new int[] {0, 0, randomNumber};
        }
    }

    /**
     * The timeout also bounds the polling loops, which have no limit of their own.
     */
    @Test(timeout = 120000)
    public void playsSwapsAndRegeneratesFromTheWindow() throws Exception {
        MainPlatform.main(new String[0]);
        // The slider and the button are touched inside invokeAndWait so that Swing components are
        // changed on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            MainPlatform.gameSpeed.setValue(0);
            MainPlatform.startGame.doClick();
        });
        JDialog results = waitForResults();
        // the slider's value was read as the pause between moves
        assertEquals(0, ProximityUtilities.TIME_STEP);
        assertTrue(Arrays.stream(MainPlatform.gameSpeed.getChangeListeners()).anyMatch(l -> l instanceof SliderListener));
        assertFinishedGame();
        // The file is named "Red-Blue" and lies in the working directory. It holds the names line,
        // then one score pair per game of the session.
        assertEquals(Arrays.asList("Heuristic-Heuristic", scorePair(0)), Files.readAllLines(Paths.get("Heuristic-Heuristic.txt")));
        close(results);
        // Once a game ends, only Generate Board is enabled and Start stays disabled.
        assertTrue(MainPlatform.generateBoard.isEnabled());
        assertFalse(MainPlatform.startGame.isEnabled());

        Board played = MainPlatform.board;
        SwingUtilities.invokeAndWait(() -> MainPlatform.generateBoard.doClick());
        assertTrue(MainPlatform.startGame.isEnabled());
        assertTrue(MainPlatform.swapAndRestartGame.isEnabled());
        // Generate Board must swap in a new Board object whose tiles are empty again.
        assertTrue(played != MainPlatform.board);
        assertEquals(0, MainPlatform.board.getTile(0, 0).getPlayerId());

        // Red is a player that always times out; after the swap it plays Blue
        MainPlatform.teamClasses = new String[] {HeuristicPlayer.class.getName(), LatePlayer.class.getName()};
        MainPlatform.waitingTime = 20;
        SwingUtilities.invokeAndWait(() -> {
            MainPlatform.teamOne.addItem("Late");
            MainPlatform.teamTwo.addItem("Late");
            // Red is set to Late and Blue to Heuristic. The swap must reverse this before the game
            // starts, giving Heuristic as Red and Late as Blue.
            MainPlatform.teamOne.setSelectedIndex(1);
            MainPlatform.teamTwo.setSelectedIndex(0);
            MainPlatform.swapAndRestartGame.doClick();
        });
        assertEquals(0, MainPlatform.teamOne.getSelectedIndex());
        assertEquals(1, MainPlatform.teamTwo.getSelectedIndex());
        results = waitForResults();
        assertArrayEquals(new String[] {"Heuristic", "Late"}, MainPlatform.names);
        // scores isn't cleared between games, so it and the new file hold both games' pairs under
        // the second game's names.
        assertEquals(2, MainPlatform.scores.size());
        // The board must still end full and both pools spent, even though Blue never answers in
        // time.
        assertFinishedGame();
        assertEquals(Arrays.asList("Heuristic-Late", scorePair(0), scorePair(1)), Files.readAllLines(Paths.get("Heuristic-Late.txt")));
        close(results);
    }

    /** Every move landed on an empty tile, the totals are the tiles' sums and both pools are spent. */
    private static void assertFinishedGame() {
        // Sums are indexed by player id. Slot 0 is never reached, because an empty tile fails the
        // ownership check first.
        int[] sums = new int[3];
        for (int x = 0; x < ProximityUtilities.NUMBER_OF_COLUMNS; x++) {
            for (int y = 0; y < ProximityUtilities.NUMBER_OF_ROWS; y++) {
                Tile tile = MainPlatform.board.getTile(x, y);
                assertTrue(tile.getPlayerId() == 1 || tile.getPlayerId() == 2);
                sums[tile.getPlayerId()] += tile.getScore();
            }
        }
        // These checks tie playerA to id 1 (Red) and playerB to id 2 (Blue).
        assertEquals(sums[1], MainPlatform.playerA.getScore());
        assertEquals(sums[2], MainPlatform.playerB.getScore());
        for (int number = 1; number <= 20; number++) {
            assertEquals(0, (int) MainPlatform.board.getPoolForPlayerA().get(number));
            assertEquals(0, (int) MainPlatform.board.getPoolForPlayerB().get(number));
        }
    }

    private static String scorePair(int game) {
        int[] pair = MainPlatform.scores.get(game);
        return pair[0] + "-" + pair[1];
    }

    private static JDialog waitForResults() throws InterruptedException {
        while (true) {
            // Scans every window every 50 ms for a showing dialog with the exact title
            // "Results...".
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()
                        && "Results...".equals(((JDialog) window).getTitle())) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(50);
        }
    }

    /** Closes the winner dialog and waits until the game has re-enabled Generate Board. */
    private static void close(JDialog results) throws Exception {
        // The dialog is disposed on the event thread. The loop that follows waits for the game to
        // enable Generate Board again.
        SwingUtilities.invokeAndWait(results::dispose);
        while (!MainPlatform.generateBoard.isEnabled()) {
            Thread.sleep(50);
        }
    }
}
