/*
 * Stand-in for the TAC AA agentware and game server, which no registry serves: written only from
 * how the Mertacor agent calls it, so that the agent builds and runs in StandInGame.
 */
package edu.umich.eecs.tac.props;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import se.sics.isl.transport.Transportable;

/**
 * An advertiser's bids for a day: per query a bid, an ad and a daily limit, and a limit on the
 * whole campaign's daily spend.
 */
public class BidBundle implements Transportable, Iterable<Query> {

    private final Map<Query, Double> bids = new LinkedHashMap<Query, Double>();
    private final Map<Query, Ad> ads = new LinkedHashMap<Query, Ad>();
    private final Map<Query, Double> dailyLimits = new LinkedHashMap<Query, Double>();
    private double campaignDailySpendLimit = Double.NaN;

    public void addQuery(Query query, double bid, Ad ad) {
        bids.put(query, bid);
        ads.put(query, ad);
    }

    public void setDailyLimit(Query query, double dailyLimit) {
        dailyLimits.put(query, dailyLimit);
    }

    public void setCampaignDailySpendLimit(double campaignDailySpendLimit) {
        this.campaignDailySpendLimit = campaignDailySpendLimit;
    }

    public double getBid(Query query) {
        Double bid = bids.get(query);
        return bid == null ? Double.NaN : bid;
    }

    public double getCampaignDailySpendLimit() {
        return campaignDailySpendLimit;
    }

    @Override
    public Iterator<Query> iterator() {
        return bids.keySet().iterator();
    }
}
