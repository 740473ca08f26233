/*
 * Stand-in for the TAC AA agentware and game server, which no registry serves: written only from
 * how the Mertacor agent calls it, so that the agent builds and runs in StandInGame.
 */
package edu.umich.eecs.tac.props;

/**
 * An ad: generic, or for one product.
 */
public class Ad {

    private final Product product;

    public Ad() {
        this(null);
    }

    public Ad(Product product) {
        this.product = product;
    }
}
