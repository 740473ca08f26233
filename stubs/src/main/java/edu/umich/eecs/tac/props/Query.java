/*
 * Stand-in for the TAC AA agentware and game server, which no registry serves: written only from
 * how the Mertacor agent calls it, so that the agent builds and runs in StandInGame.
 */
package edu.umich.eecs.tac.props;

import java.util.Objects;

/**
 * A search query: a manufacturer, a component, both or none (null for a part not given). Two
 * queries with the same parts are equal.
 */
public class Query {

    private final String manufacturer;
    private final String component;

    public Query(String manufacturer, String component) {
        this.manufacturer = manufacturer;
        this.component = component;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getComponent() {
        return component;
    }

    public QueryType getType() {
        if (manufacturer == null && component == null) {
            return QueryType.FOCUS_LEVEL_ZERO;
        }
        if (manufacturer == null || component == null) {
            return QueryType.FOCUS_LEVEL_ONE;
        }
        return QueryType.FOCUS_LEVEL_TWO;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Query)) {
            return false;
        }
        Query other = (Query) o;
        return Objects.equals(manufacturer, other.manufacturer)
                && Objects.equals(component, other.component);
    }

    @Override
    public int hashCode() {
        return Objects.hash(manufacturer, component);
    }

    @Override
    public String toString() {
        return "(" + manufacturer + "," + component + ")";
    }
}
