/*
 * Stand-in for the TAC AA agentware and game server, which no registry serves: written only from
 * how the Mertacor agent calls it, so that the agent builds and runs in StandInGame.
 */
package se.sics.tasim.props;

import se.sics.isl.transport.Transportable;

public class StartInfo implements Transportable {

    private final int simulationID;
    private final int numberOfDays;

    public StartInfo(int simulationID, int numberOfDays) {
        this.simulationID = simulationID;
        this.numberOfDays = numberOfDays;
    }

    public int getSimulationID() {
        return simulationID;
    }

    public int getNumberOfDays() {
        return numberOfDays;
    }
}
