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
 * Impressions, clicks, cost per click and mean position of one day, per query. CPC and position
 * are NaN where nobody clicked.
 */
public class QueryReport implements Transportable, Iterable<Query> {

    private final Map<Query, int[]> counts = new LinkedHashMap<Query, int[]>();
    private final Map<Query, double[]> costs = new LinkedHashMap<Query, double[]>();

    public void addQuery(Query query, int impressions, int clicks, double cpc, double position) {
        counts.put(query, new int[] {impressions, clicks});
        costs.put(query, new double[] {cpc, position});
    }

    public int getImpressions(Query query) {
        return counts.get(query)[0];
    }

    public int getClicks(Query query) {
        return counts.get(query)[1];
    }

    public double getCPC(Query query) {
        return costs.get(query)[0];
    }

    public double getPosition(Query query) {
        return costs.get(query)[1];
    }

    @Override
    public Iterator<Query> iterator() {
        return counts.keySet().iterator();
    }
}
