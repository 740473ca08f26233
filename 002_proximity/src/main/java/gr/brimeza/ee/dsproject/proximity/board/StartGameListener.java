/*
 * Runs a whole match when Start is pressed. On the event thread, it disables the three board
 * buttons and replaces the board with a newly initialized one. A worker thread then builds both
 * players by reflection, alternates their moves until 120 tiles are placed, and reports the
 * result. All state is shared through static fields of MainPlatform: the frame, board, players,
 * the move counter limit, names and the score list. Each move runs in a Stopper thread that the
 * worker waits on for at most MainPlatform.waitingTime, and a late or occupied choice is replaced
 * by a random empty tile.
 */
package gr.brimeza.ee.dsproject.proximity.board;

import gr.brimeza.ee.dsproject.proximity.defplayers.AbstractPlayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;

/**
 * Listener for the Start button. It plays a whole game between the
 * two selected teams on a separate thread.
 */
class StartGameListener implements ActionListener {

    /** 
     * Actions we perform when the Start button is pressed 
     */
    @Override
    @SuppressWarnings({"unchecked"})
    public void actionPerformed(ActionEvent evt) {

        // Start, Swap-and-restart and Generate Board stay disabled while the worker thread runs,
        // so a second game cannot be started on top of this one.
        MainPlatform.startGame.setEnabled(false);
        MainPlatform.swapAndRestartGame.setEnabled(false);
        MainPlatform.generateBoard.setEnabled(false);
        MainPlatform.frame.repaint();
        // The old board is removed from the frame before the field is replaced. The new board is
        // added to the frame inside the game loop, before each move.
        MainPlatform.frame.remove(MainPlatform.board);
        MainPlatform.board = new Board();
        MainPlatform.board.initializeBoard();

        // Only class names are read here, and the player objects are created on the worker thread.
        // Team one's class name goes to PlayerOne and team two's to PlayerTwo.
        MainPlatform.PlayerOne = MainPlatform.teamClasses[MainPlatform.teamOne.getSelectedIndex()];
        MainPlatform.PlayerTwo = MainPlatform.teamClasses[MainPlatform.teamTwo.getSelectedIndex()];

        // The game runs off the event thread, so the window keeps handling events while players
        // compute and while the loop sleeps between moves.
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                /* The player working as the user with Blue tiles (player I from zero) */
                MainPlatform.playerA = null;

                try {
                    // Team two's class becomes blue player A with id 1, and team one's class
                    // becomes red player B below with id 2. The class needs a public constructor
                    // that takes an Integer, not an int, because getConstructor matches the
                    // declared parameter types exactly. Any reflection failure is printed and
                    // leaves the player null.
                    Class playerAClass = Class.forName(
                            MainPlatform.PlayerTwo);
                    Class[] partypes = new Class[1];
                    partypes[0] = Integer.class;
                    Constructor playerAArgsConstructor = playerAClass.getConstructor(partypes);
                    Object[] arglist = new Object[1];
                    arglist[0] = new Integer(1);
                    Object playerObject = playerAArgsConstructor.newInstance(arglist);
                    MainPlatform.playerA = (AbstractPlayer) playerObject;

                } catch (ClassNotFoundException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                } catch (InstantiationException ex) {
                    ex.printStackTrace();
                } catch (NoSuchMethodException ex) {
                    ex.printStackTrace();
                } catch (InvocationTargetException ex) {
                    ex.printStackTrace();
                }

                /* The player working as the user with Red tiles (player II from zero) */
                MainPlatform.playerB = null;
                try {
                    Class playerBClass = Class.forName(
                            MainPlatform.PlayerOne);
                    Class[] partypes = new Class[1];
                    partypes[0] = Integer.class;
                    Constructor playerBArgsConstructor = playerBClass.getConstructor(partypes);
                    Object[] arglist = new Object[1];
                    arglist[0] = new Integer(2);
                    Object playerObject = playerBArgsConstructor.newInstance(arglist);
                    MainPlatform.playerB = (AbstractPlayer) playerObject;
                } catch (ClassNotFoundException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                } catch (InstantiationException ex) {
                    ex.printStackTrace();
                } catch (NoSuchMethodException ex) {
                    ex.printStackTrace();
                } catch (InvocationTargetException ex) {
                    ex.printStackTrace();
                }

                // A player that could not be created ends this start: the error is shown and, as
                // after a game, Generate Board is enabled again.
                if (MainPlatform.playerA == null || MainPlatform.playerB == null) {
                    JOptionPane.showMessageDialog(null, "The chosen players could not be loaded", "Error", JOptionPane.ERROR_MESSAGE);
                    MainPlatform.generateBoard.setEnabled(true);
                    return;
                }

                // names is ordered team one then team two, which is red B before blue A. The score
                // pair saved at the end uses the same order.
                MainPlatform.names[0] = MainPlatform.playerB.getName();
                MainPlatform.names[1] = MainPlatform.playerA.getName();

                // limit counts tiles placed by both players together. Each pass of the loop places
                // one tile for A and one for B, so 120 means 60 moves each and a full 12 by 10
                // board.
                MainPlatform.limit = 0;

                /* The game loop */
                while (MainPlatform.limit < 120) {

                    /* A Tile for the move of Blue */
                    MainPlatform.frame.remove(MainPlatform.board);
                    // The board is added again at the top of the content pane, and the frame is
                    // validated, packed and repainted, so the screen shows the current state
                    // before A is asked to move.
                    MainPlatform.frame.getContentPane().add("North", MainPlatform.board);
                    MainPlatform.frame.validate();
                    MainPlatform.frame.pack();
                    MainPlatform.frame.repaint();


                    int[] moveOfA = new int[3];

                    /* Send the next ten moves that we generated to the Board in order to define the 
                     * random number for the player who is about to play */
                    MainPlatform.board.setNextTenMovesToBePlayed(MainPlatform.limit);
                    // The number A must place is read at index limit of the board's list. That
                    // list is therefore indexed by the overall move count, with A on even counts
                    // and B on odd ones.
                    int randomNumberForPlayerA = MainPlatform.board.getNumbersToBePlayed()[MainPlatform.limit];

                    /* So as ProximityUtilities.boardAfterMove could work we set the board of the game 
                     * in "Player As turn to play" */
                    MainPlatform.board.setPlayerPlaying(MainPlatform.playerA.getId());

                    /* Let blue player play */
                    Stopper st = new Stopper(moveOfA, MainPlatform.playerA, MainPlatform.board, randomNumberForPlayerA);
                    // getNextMove runs on the Stopper thread while this thread waits in join for
                    // at most waitingTime milliseconds. The Stopper thread is not interrupted when
                    // the wait ends, and anything it stores later is never read.
                    st.start();
                    long startTime = System.currentTimeMillis();
                    try {
                        st.join(MainPlatform.waitingTime);
                        // This is null when the player has not finished in time, because the
                        // Stopper's moves field starts as null and the array passed to its
                        // constructor is not kept.
                        moveOfA = st.moves;

                        if (moveOfA == null) {
                            long endTime = System.currentTimeMillis();
                            System.out.println(
                                    "$$$$$$$ " + MainPlatform.playerA.getName() + "  Timed Out after " + (endTime - startTime) + " miliseconds  $$$$$$$");
                            System.out.println(MainPlatform.playerA.getName() + " played a Random Move");
                            moveOfA = new int[3];
                            // Picks random columns and rows until it hits an empty tile, one with
                            // player id 0. The loop ends only if some tile is still empty.
                            // Starting from an empty board with one tile filled per move, that
                            // holds while limit is below 120.
                            do {
                                moveOfA[0] = (int) (Math.random() * ProximityUtilities.NUMBER_OF_COLUMNS);
                                moveOfA[1] = (int) (Math.random() * ProximityUtilities.NUMBER_OF_ROWS);
                            } while (MainPlatform.board.getTile(moveOfA[0], moveOfA[1]).getPlayerId() != 0);
                        }

                    } catch (InterruptedException ex) {
                        // If the wait is interrupted, moveOfA keeps its zeroed array, meaning tile
                        // (0, 0), and the loop below moves it elsewhere if that tile is taken.
                        ex.printStackTrace();
                    }
                    /* Fix the move if the player played in an invalid tile */
                    while (MainPlatform.board.getTile(moveOfA[0], moveOfA[1]).getPlayerId() != 0) {
                        moveOfA[0] = (int) (Math.random() * ProximityUtilities.NUMBER_OF_COLUMNS);
                        moveOfA[1] = (int) (Math.random() * ProximityUtilities.NUMBER_OF_ROWS);
                    }

                    /* Apply the received move in the official board*/
                    MainPlatform.board.getTile(moveOfA[0], moveOfA[1]).setColor(MainPlatform.playerA.getId());
                    MainPlatform.board.getTile(moveOfA[0], moveOfA[1]).setPlayerId(ProximityUtilities.BLUE_PLAYER);
                    MainPlatform.board.getTile(moveOfA[0], moveOfA[1]).setScore(randomNumberForPlayerA);
                    MainPlatform.board.reduceNumberFromPoolForPlayer(randomNumberForPlayerA, MainPlatform.playerA.getId());

                    MainPlatform.board.checkNeighbors(MainPlatform.playerA.getId(), moveOfA[0], moveOfA[1], randomNumberForPlayerA);

                    MainPlatform.board.setLastMoveOfPlayerA(moveOfA[0], moveOfA[1], randomNumberForPlayerA);

                    // Totals are recounted over the whole board instead of adding the new number,
                    // so the counts include any ownership or score that checkNeighbors changed on
                    // other tiles.
                    int numOfATiles = 0;
                    int numOfBTiles = 0;
                    int scoreForA = 0;
                    int scoreForB = 0;
                    for (int i = 0; i < ProximityUtilities.NUMBER_OF_COLUMNS; i++) {
                        for (int j = 0; j < ProximityUtilities.NUMBER_OF_ROWS; j++) {
                            if (MainPlatform.board.getTile(i, j).getPlayerId() == MainPlatform.playerA.getId()) {
                                numOfATiles++;
                                scoreForA += MainPlatform.board.getTile(i, j).getScore();
                            }
                            if (MainPlatform.board.getTile(i, j).getPlayerId() == MainPlatform.playerB.getId()) {
                                numOfBTiles++;
                                scoreForB += MainPlatform.board.getTile(i, j).getScore();
                            }
                        }
                    }

                    /* Update both players' score and number of tiles */
                    MainPlatform.playerA.setNumOfTiles(numOfATiles);
                    MainPlatform.playerB.setNumOfTiles(numOfBTiles);
                    MainPlatform.playerA.setScore(scoreForA);
                    MainPlatform.playerB.setScore(scoreForB);
                    // Passes A's score and tile count, then B's, to the board.
                    MainPlatform.board.getPlayersScore(MainPlatform.playerA.getScore(), MainPlatform.playerA.getNumOfTiles(), MainPlatform.playerB.getScore(), MainPlatform.playerB.getNumOfTiles());

                    /* Reflect the changes in the board*/
                    MainPlatform.limit++;
                    MainPlatform.frame.getContentPane().add("North", MainPlatform.board);
                    MainPlatform.frame.validate();
                    MainPlatform.frame.pack();
                    MainPlatform.frame.repaint();

                    /* Slow it down a bit */
                    ProximityUtilities.TIME_STEP = MainPlatform.gameSpeed.getValue();
                    try {
                        Thread.sleep(ProximityUtilities.TIME_STEP);
                    } catch (InterruptedException ex) {
                    }

                    /* A Tile for the move of Red */
                    MainPlatform.frame.remove(MainPlatform.board);
                    MainPlatform.frame.getContentPane().add("North", MainPlatform.board);
                    MainPlatform.frame.validate();
                    MainPlatform.frame.pack();
                    MainPlatform.frame.repaint();

                    int[] moveOfB = new int[3];

                    /* Send the next ten moves that we generated to the Board in order to define the 
                     * random number for the player who is about to play */
                    MainPlatform.board.setNextTenMovesToBePlayed(MainPlatform.limit);
                    int randomNumberForPlayerB = MainPlatform.board.getNumbersToBePlayed()[MainPlatform.limit];

                    /* So as ProximityUtilities.boardAfterMove could work we set the board of the game 
                     * in "Player Bs turn to play" */
                    MainPlatform.board.setPlayerPlaying(MainPlatform.playerB.getId());

                    /* Let red player play */
                    Stopper stB = new Stopper(moveOfB, MainPlatform.playerB, MainPlatform.board, randomNumberForPlayerB);
                    stB.start();
                    startTime = System.currentTimeMillis();
                    try {
                        stB.join(MainPlatform.waitingTime);
                        moveOfB = stB.moves;

                        if (moveOfB == null) {
                            long endTime = System.currentTimeMillis();
                            System.out.println(
                                    "$$$$$$$ " + MainPlatform.playerB.getName() + "  Timed Out after " + (endTime - startTime) + " miliseconds  $$$$$$$");
                            System.out.println(MainPlatform.playerB.getName() + " played a Random Move");
                            moveOfB = new int[3];
                            do {
                                moveOfB[0] = (int) (Math.random() * ProximityUtilities.NUMBER_OF_COLUMNS);
                                moveOfB[1] = (int) (Math.random() * ProximityUtilities.NUMBER_OF_ROWS);
                            } while (MainPlatform.board.getTile(moveOfB[0], moveOfB[1]).getPlayerId() != 0);
                        }

                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    /* Fix the move if the player played in an invalid tile */
                    while (MainPlatform.board.getTile(moveOfB[0], moveOfB[1]).getPlayerId() != 0) {
                        moveOfB[0] = (int) (Math.random() * ProximityUtilities.NUMBER_OF_COLUMNS);
                        moveOfB[1] = (int) (Math.random() * ProximityUtilities.NUMBER_OF_ROWS);
                    }

                    /* Apply the received move in the official board*/
                    MainPlatform.board.getTile(moveOfB[0], moveOfB[1]).setColor(MainPlatform.playerB.getId());
                    MainPlatform.board.getTile(moveOfB[0], moveOfB[1]).setPlayerId(ProximityUtilities.RED_PLAYER);
                    MainPlatform.board.getTile(moveOfB[0], moveOfB[1]).setScore(randomNumberForPlayerB);
                    MainPlatform.board.reduceNumberFromPoolForPlayer(randomNumberForPlayerB, MainPlatform.playerB.getId());

                    MainPlatform.board.checkNeighbors(MainPlatform.playerB.getId(), moveOfB[0], moveOfB[1], randomNumberForPlayerB);

                    MainPlatform.board.setLastMoveOfPlayerB(moveOfB[0], moveOfB[1], randomNumberForPlayerB);

                    numOfATiles = 0;
                    numOfBTiles = 0;
                    scoreForA = 0;
                    scoreForB = 0;
                    for (int i = 0; i < ProximityUtilities.NUMBER_OF_COLUMNS; i++) {
                        for (int j = 0; j < ProximityUtilities.NUMBER_OF_ROWS; j++) {
                            if (MainPlatform.board.getTile(i, j).getPlayerId() == MainPlatform.playerA.getId()) {
                                numOfATiles++;
                                scoreForA += MainPlatform.board.getTile(i, j).getScore();
                            }
                            if (MainPlatform.board.getTile(i, j).getPlayerId() == MainPlatform.playerB.getId()) {
                                numOfBTiles++;
                                scoreForB += MainPlatform.board.getTile(i, j).getScore();
                            }
                        }
                    }

                    /* Update both players' score and number of tiles */
                    MainPlatform.playerA.setNumOfTiles(numOfATiles);
                    MainPlatform.playerB.setNumOfTiles(numOfBTiles);
                    MainPlatform.playerA.setScore(scoreForA);
                    MainPlatform.playerB.setScore(scoreForB);
                    MainPlatform.board.getPlayersScore(MainPlatform.playerA.getScore(), MainPlatform.playerA.getNumOfTiles(), MainPlatform.playerB.getScore(), MainPlatform.playerB.getNumOfTiles());

                    MainPlatform.limit++;
                    MainPlatform.frame.getContentPane().add("North", MainPlatform.board);
                    MainPlatform.frame.validate();
                    MainPlatform.frame.pack();
                    MainPlatform.frame.repaint();
                    // The final move leaves the loop here, so no pause follows it. Without this
                    // break, the loop would still sleep once before its condition ends it.
                    if (MainPlatform.limit == 120) {
                        break;
                    }
                    ProximityUtilities.TIME_STEP = MainPlatform.gameSpeed.getValue();
                    try {
                        Thread.sleep(ProximityUtilities.TIME_STEP);
                    } catch (InterruptedException ex) {
                    }
                }
                /* At this point we know the total score for both players so we can create the .txt file for
                 * further statistics */
                int[] temp = {MainPlatform.playerB.getScore(), MainPlatform.playerA.getScore()};
                MainPlatform.scores.add(temp);
                for (int[] singleScore : MainPlatform.scores) {
                    try {
                        ProximityUtilities.createScoreFile(MainPlatform.names, MainPlatform.scores);
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }

                /* A pop-up dialog for the results */
                if (MainPlatform.playerA.getScore() > MainPlatform.playerB.getScore()) {
                    JOptionPane.showMessageDialog(null, "WINNER IS (Blue Player): " + MainPlatform.playerA.getName() + "   Score of winner: " + MainPlatform.playerA.getScore(), "Results...", JOptionPane.INFORMATION_MESSAGE);
                } else if (MainPlatform.playerA.getScore() == MainPlatform.playerB.getScore()) {
                    JOptionPane.showMessageDialog(null, "DRAW   Score of both players: " + MainPlatform.playerA.getScore(), "Results...", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(null, "WINNER IS (Red Player): " + MainPlatform.playerB.getName() + "   Score of winner: " + MainPlatform.playerB.getScore(), "Results...", JOptionPane.INFORMATION_MESSAGE);
                }
                // Start and Swap stay disabled, and only Generate Board is enabled again before
                // the score display.
                MainPlatform.startGame.setEnabled(false);
                MainPlatform.swapAndRestartGame.setEnabled(false);
                MainPlatform.generateBoard.setEnabled(true);
                MainPlatform.showScore();
            }
        });
        t.start();
    }
}
