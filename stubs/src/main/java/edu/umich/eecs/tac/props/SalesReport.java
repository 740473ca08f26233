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
 * Conversions and revenue of one day, per query.
 */
public class SalesReport implements Transportable, Iterable<Query> {

    private final Map<Query, Integer> conversions = new LinkedHashMap<Query, Integer>();
    private final Map<Query, Double> revenue = new LinkedHashMap<Query, Double>();

    public void addQuery(Query query, int conversions, double revenue) {
        this.conversions.put(query, conversions);
        this.revenue.put(query, revenue);
    }

    public int getConversions(Query query) {
        return conversions.get(query);
    }

    public double getRevenue(Query query) {
        return revenue.get(query);
    }

    @Override
    public Iterator<Query> iterator() {
        return conversions.keySet().iterator();
    }
}
