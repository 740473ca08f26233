/*
 * Stand-in for the TAC AA game server, which no registry serves: a plain game that runs one agent
 * from its start. It does not simulate the users or the auction: every query gets the same clicks
 * and conversions each day, each click costs the agent's own bid for the query, and each
 * conversion earns one sales profit.
 */
package se.sics.tasim.aw;

import edu.umich.eecs.tac.props.AdvertiserInfo;
import edu.umich.eecs.tac.props.BidBundle;
import edu.umich.eecs.tac.props.Product;
import edu.umich.eecs.tac.props.PublisherInfo;
import edu.umich.eecs.tac.props.Query;
import edu.umich.eecs.tac.props.QueryReport;
import edu.umich.eecs.tac.props.RetailCatalog;
import edu.umich.eecs.tac.props.SalesReport;
import edu.umich.eecs.tac.props.SlotInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import se.sics.isl.transport.Transportable;
import se.sics.tasim.props.SimulationStatus;
import se.sics.tasim.props.StartInfo;

public class StandInGame {

    static final String PUBLISHER = "publisher";
    static final String[] MANUFACTURERS = {"pg", "lioneer", "flat"};
    static final String[] COMPONENTS = {"audio", "tv", "dvd"};
    static final double SALES_PROFIT = 10;

    private final Agent agent;
    private final int days;
    private final int clicks;
    private final int conversions;
    private int currentDate;
    /** The bundles the agent sent, by the day they were sent on */
    private final Map<Integer, BidBundle> bundles = new LinkedHashMap<Integer, BidBundle>();

    private StandInGame(Agent agent, int days, int clicks, int conversions) {
        this.agent = agent;
        this.days = days;
        this.clicks = clicks;
        this.conversions = conversions;
    }

    /**
     * Arguments: the agent's class name, then optionally the number of days (60), and the clicks
     * (10) and conversions (2) of every query on every day.
     */
    public static void main(String[] args) throws Exception {
        Agent agent = (Agent) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        int days = args.length > 1 ? Integer.parseInt(args[1]) : 60;
        int clicks = args.length > 2 ? Integer.parseInt(args[2]) : 10;
        int conversions = args.length > 3 ? Integer.parseInt(args[3]) : 2;
        play(agent, days, clicks, conversions);
    }

    /**
     * Plays a whole game with the agent and returns the bundles it sent, by day.
     */
    public static Map<Integer, BidBundle> play(Agent agent, int days, int clicks, int conversions) {
        StandInGame game = new StandInGame(agent, days, clicks, conversions);
        game.run();
        return game.bundles;
    }

    private void run() {
        agent.game = this;
        agent.simulationSetup();
        deliver(new StartInfo(1, days));

        RetailCatalog catalog = new RetailCatalog();
        List<Query> queries = new ArrayList<Query>();
        queries.add(new Query(null, null));
        for (String manufacturer : MANUFACTURERS) {
            queries.add(new Query(manufacturer, null));
        }
        for (String component : COMPONENTS) {
            queries.add(new Query(null, component));
        }
        for (String manufacturer : MANUFACTURERS) {
            for (String component : COMPONENTS) {
                catalog.addProduct(new Product(manufacturer, component), SALES_PROFIT);
                queries.add(new Query(manufacturer, component));
            }
        }
        deliver(catalog);
        deliver(new SlotInfo(1, 5, 0.5));
        deliver(new PublisherInfo(0.5));
        deliver(new AdvertiserInfo("advertiser1", PUBLISHER, MANUFACTURERS[0], COMPONENTS[1],
                0.5, 0.5, 400, 0.995, 5, 0.5, new double[] {0.1, 0.2, 0.3}));

        for (currentDate = 0; currentDate < days; currentDate++) {
            // The reports of a day reach the agent two days later.
            if (currentDate >= 2) {
                BidBundle bundle = bundles.get(currentDate - 2);
                SalesReport salesReport = new SalesReport();
                QueryReport queryReport = new QueryReport();
                for (Query query : queries) {
                    salesReport.addQuery(query, conversions, conversions * SALES_PROFIT);
                    boolean clicked = clicks > 0 && bundle != null;
                    queryReport.addQuery(query, clicks, clicks,
                            clicked ? bundle.getBid(query) : Double.NaN, clicked ? 1 : Double.NaN);
                }
                deliver(salesReport);
                deliver(queryReport);
            }
            deliver(new SimulationStatus(currentDate));
        }
        agent.simulationFinished();
    }

    private void deliver(Transportable content) {
        agent.messageReceived(new Message(content));
    }

    /**
     * What the agent sends; the game prints each bid bundle and keeps it.
     */
    void receive(String receiver, Transportable content) {
        if (content instanceof BidBundle) {
            BidBundle bundle = (BidBundle) content;
            bundles.put(currentDate, bundle);
            StringBuilder line = new StringBuilder("Day " + currentDate + " bundle to " + receiver + ":");
            for (Query query : bundle) {
                line.append(' ').append(query).append('=').append(String.format("%.4f", bundle.getBid(query)));
            }
            line.append(" campaign limit ").append(bundle.getCampaignDailySpendLimit());
            System.out.println(line);
        }
    }
}
