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
 * The products on sale, each with the profit of one sale.
 */
public class RetailCatalog implements Transportable, Iterable<Product> {

    private final Map<Product, Double> salesProfits = new LinkedHashMap<Product, Double>();

    public void addProduct(Product product, double salesProfit) {
        salesProfits.put(product, salesProfit);
    }

    public double getSalesProfit(Product product) {
        return salesProfits.get(product);
    }

    public int size() {
        return salesProfits.size();
    }

    @Override
    public Iterator<Product> iterator() {
        return salesProfits.keySet().iterator();
    }
}
