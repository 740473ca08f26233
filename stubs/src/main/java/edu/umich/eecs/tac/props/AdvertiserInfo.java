/*
 * Stand-in for the TAC AA agentware and game server, which no registry serves: written only from
 * how the Mertacor agent calls it, so that the agent builds and runs in StandInGame.
 */
package edu.umich.eecs.tac.props;

import se.sics.isl.transport.Transportable;

/**
 * What an advertiser is told of itself at the start of a game.
 */
public class AdvertiserInfo implements Transportable {

    private final String advertiserId;
    private final String publisherId;
    private final String manufacturerSpecialty;
    private final String componentSpecialty;
    private final double manufacturerBonus;
    private final double componentBonus;
    private final int distributionCapacity;
    private final double distributionCapacityDiscounter;
    private final int distributionWindow;
    private final double targetEffect;
    /** indexed by QueryType */
    private final double[] focusEffects;

    public AdvertiserInfo(String advertiserId, String publisherId, String manufacturerSpecialty,
            String componentSpecialty, double manufacturerBonus, double componentBonus,
            int distributionCapacity, double distributionCapacityDiscounter,
            int distributionWindow, double targetEffect, double[] focusEffects) {
        this.advertiserId = advertiserId;
        this.publisherId = publisherId;
        this.manufacturerSpecialty = manufacturerSpecialty;
        this.componentSpecialty = componentSpecialty;
        this.manufacturerBonus = manufacturerBonus;
        this.componentBonus = componentBonus;
        this.distributionCapacity = distributionCapacity;
        this.distributionCapacityDiscounter = distributionCapacityDiscounter;
        this.distributionWindow = distributionWindow;
        this.targetEffect = targetEffect;
        this.focusEffects = focusEffects;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public String getManufacturerSpecialty() {
        return manufacturerSpecialty;
    }

    public String getComponentSpecialty() {
        return componentSpecialty;
    }

    public double getManufacturerBonus() {
        return manufacturerBonus;
    }

    public double getComponentBonus() {
        return componentBonus;
    }

    public int getDistributionCapacity() {
        return distributionCapacity;
    }

    public double getDistributionCapacityDiscounter() {
        return distributionCapacityDiscounter;
    }

    public int getDistributionWindow() {
        return distributionWindow;
    }

    public double getTargetEffect() {
        return targetEffect;
    }

    public double getFocusEffects(QueryType queryType) {
        return focusEffects[queryType.ordinal()];
    }
}
