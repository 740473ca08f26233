/*
 * Stand-in for the TAC AA agentware and game server, which no registry serves: written only from
 * how the Mertacor agent calls it, so that the agent builds and runs in StandInGame.
 */
package se.sics.tasim.props;

import se.sics.isl.transport.Transportable;

/**
 * Sent when a new day starts.
 */
public class SimulationStatus implements Transportable {

    private final int currentDate;

    public SimulationStatus(int currentDate) {
        this.currentDate = currentDate;
    }

    public int getCurrentDate() {
        return currentDate;
    }
}
