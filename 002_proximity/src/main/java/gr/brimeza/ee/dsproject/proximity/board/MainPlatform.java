package gr.brimeza.ee.dsproject.proximity.board;

import gr.brimeza.ee.dsproject.crush.SliderListener;
import gr.brimeza.ee.dsproject.proximity.defplayers.AbstractPlayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * The start of the Proximity platform: a window with the board, the two team choices, the speed
 * slider and the Start, Swap and Restart and Generate Board buttons. The fields are the state that
 * StartGameListener reads and writes while a game runs.
 */
public class MainPlatform {

    static JFrame frame;
    static Board board;
    static JButton startGame;
    static JButton swapAndRestartGame;
    static JButton generateBoard;
    /** teamOne chooses the Red player, teamTwo the Blue one */
    static JComboBox<String> teamOne;
    static JComboBox<String> teamTwo;
    /** The player classes, in the order of the team choices */
    static String[] teamClasses = {"gr.brimeza.ee.dsproject.proximity.defplayers.HeuristicPlayer"};
    static String PlayerOne;
    static String PlayerTwo;
    static AbstractPlayer playerA;
    static AbstractPlayer playerB;
    /** {Red name, Blue name} of the last game */
    static String[] names = new String[2];
    static int limit;
    /** Milliseconds a player has to answer a move */
    static int waitingTime = 5000;
    /** The pause in milliseconds between two moves */
    static JSlider gameSpeed;
    /** One {Red, Blue} score pair per game of this session */
    static ArrayList<int[]> scores = new ArrayList<int[]>();

    public static void main(String[] args) {
        frame = new JFrame("Proximity");
        board = new Board();
        board.initializeBoard();
        frame.getContentPane().add("North", board);

        // Team names are matched to teamClasses by index, so both lists must keep the same order
        // and length.
        String[] teamNames = {"Heuristic"};
        teamOne = new JComboBox<String>(teamNames);
        teamTwo = new JComboBox<String>(teamNames);
        // The slider runs from 0 to 1000 and starts at the current TIME_STEP. The window test sets
        // it to 0 and then finds TIME_STEP at 0.
        gameSpeed = new JSlider(0, 1000, ProximityUtilities.TIME_STEP);
        gameSpeed.addChangeListener(new SliderListener());

        startGame = new JButton("Start");
        startGame.addActionListener(new StartGameListener());

        swapAndRestartGame = new JButton("Swap and Restart");
        swapAndRestartGame.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Keep Red's choice before it is overwritten, or both boxes would end up with
                // Blue's.
                int one = teamOne.getSelectedIndex();
                teamOne.setSelectedIndex(teamTwo.getSelectedIndex());
                teamTwo.setSelectedIndex(one);
                // Starts a game with the swapped choices, as the Start button does.
                new StartGameListener().actionPerformed(evt);
            }
        });

        generateBoard = new JButton("Generate Board");
        generateBoard.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // A fresh empty board; Board's constructor keeps this run's order of numbers.
                frame.remove(board);
                board = new Board();
                board.initializeBoard();
                frame.getContentPane().add("North", board);
                // validate lays out the new board and repaint shows it; without them the old
                // picture can stay on screen.
                frame.validate();
                frame.repaint();
                // A finished game leaves Start disabled; a new board makes the start buttons
                // usable again.
                startGame.setEnabled(true);
                swapAndRestartGame.setEnabled(true);
            }
        });

        JPanel controls = new JPanel();
        controls.add(new JLabel("Red:"));
        controls.add(teamOne);
        controls.add(new JLabel("Blue:"));
        controls.add(teamTwo);
        controls.add(new JLabel("Speed:"));
        controls.add(gameSpeed);
        controls.add(startGame);
        controls.add(swapAndRestartGame);
        controls.add(generateBoard);
        frame.getContentPane().add("South", controls);

        // Closing the window ends the whole JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Prints the names and the {Red, Blue} scores of every game of this session.
     */
    static void showScore() {
        // names holds only the last game's players, while scores keeps every game, so earlier
        // pairs print under the last names. With no games only the names line prints.
        System.out.println(names[0] + "-" + names[1]);
        for (int[] score : scores) {
            System.out.println(score[0] + "-" + score[1]);
        }
    }
}
