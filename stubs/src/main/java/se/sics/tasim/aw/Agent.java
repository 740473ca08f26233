/*
 * Stand-in for the TAC AA agentware and game server, which no registry serves: written only from
 * how the Mertacor agent calls it, so that the agent builds and runs in StandInGame.
 */
package se.sics.tasim.aw;

import se.sics.isl.transport.Transportable;

/**
 * An agent, driven by the game it plays in.
 */
public abstract class Agent {

    /** The game this agent plays in; it receives what the agent sends */
    StandInGame game;

    protected abstract void simulationSetup();

    protected abstract void messageReceived(Message message);

    protected abstract void simulationFinished();

    protected void sendMessage(String receiver, Transportable content) {
        game.receive(receiver, content);
    }
}
