/*
 * Stand-in for the TAC AA agentware and game server, which no registry serves: written only from
 * how the Mertacor agent calls it, so that the agent builds and runs in StandInGame.
 */
package se.sics.isl.transport;

/**
 * What every message content is.
 */
public interface Transportable {
}
