/*
 * Stand-in for the TAC AA agentware and game server, which no registry serves: written only from
 * how the Mertacor agent calls it, so that the agent builds and runs in StandInGame.
 */
package edu.umich.eecs.tac.props;

import se.sics.isl.transport.Transportable;

public class PublisherInfo implements Transportable {

    private final double squashingParameter;

    public PublisherInfo(double squashingParameter) {
        this.squashingParameter = squashingParameter;
    }

    public double getSquashingParameter() {
        return squashingParameter;
    }
}
