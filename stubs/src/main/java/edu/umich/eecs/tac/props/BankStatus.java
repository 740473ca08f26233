/*
 * Stand-in for the TAC AA agentware and game server, which no registry serves: written only from
 * how the Mertacor agent calls it, so that the agent builds and runs in StandInGame.
 */
package edu.umich.eecs.tac.props;

import se.sics.isl.transport.Transportable;

/**
 * The agent's account; the agent reads nothing of it.
 */
public class BankStatus implements Transportable {
}
