/*
 * Stand-in for the TAC AA agentware and game server, which no registry serves: written only from
 * how the Mertacor agent calls it, so that the agent builds and runs in StandInGame.
 */
package edu.umich.eecs.tac.props;

public class Product {

    private final String manufacturer;
    private final String component;

    public Product(String manufacturer, String component) {
        this.manufacturer = manufacturer;
        this.component = component;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getComponent() {
        return component;
    }
}
