/*
 * Stand-in for the TAC AA agentware and game server, which no registry serves: written only from
 * how the Mertacor agent calls it, so that the agent builds and runs in StandInGame.
 */
package edu.umich.eecs.tac.props;

/**
 * How many of manufacturer and component a query names: none, one or both.
 */
public enum QueryType {
    FOCUS_LEVEL_ZERO, FOCUS_LEVEL_ONE, FOCUS_LEVEL_TWO
}
