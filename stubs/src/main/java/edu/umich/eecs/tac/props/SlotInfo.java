/*
 * Stand-in for the TAC AA agentware and game server, which no registry serves: written only from
 * how the Mertacor agent calls it, so that the agent builds and runs in StandInGame.
 */
package edu.umich.eecs.tac.props;

import se.sics.isl.transport.Transportable;

public class SlotInfo implements Transportable {

    private final int promotedSlots;
    private final int regularSlots;
    private final double promotedSlotBonus;

    public SlotInfo(int promotedSlots, int regularSlots, double promotedSlotBonus) {
        this.promotedSlots = promotedSlots;
        this.regularSlots = regularSlots;
        this.promotedSlotBonus = promotedSlotBonus;
    }

    public int getPromotedSlots() {
        return promotedSlots;
    }

    public int getRegularSlots() {
        return regularSlots;
    }

    public double getPromotedSlotBonus() {
        return promotedSlotBonus;
    }
}
