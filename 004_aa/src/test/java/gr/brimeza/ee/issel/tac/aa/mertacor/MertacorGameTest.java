/*
 * Plays the Mertacor agents through StandInGame and checks the daily bids, the Parameters values
 * the agent holds afterwards, and the History files that carry learning between games: kNN points,
 * the two q-value files and the focus propensity logs. A third test feeds a catalog and reports by
 * hand and reads the agent's ten-day window and registry. After every test, resetParameters
 * restores the static flags the tests and games change and copies the propensity logs back from
 * the History folder, so each test starts from the same files.
 */
package gr.brimeza.ee.issel.tac.aa.mertacor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.umich.eecs.tac.props.BidBundle;
import edu.umich.eecs.tac.props.Product;
import edu.umich.eecs.tac.props.Query;
import edu.umich.eecs.tac.props.QueryReport;
import edu.umich.eecs.tac.props.RetailCatalog;
import edu.umich.eecs.tac.props.SalesReport;

import gr.brimeza.ee.issel.tac.aa.util.Parameters;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

import se.sics.tasim.aw.StandInGame;

/**
 * Games of the agent in the stand-in game, in the working directory target/run, which holds a copy
 * of the shipped History files.
 */
public class MertacorGameTest {

    /**
     * All History files are resolved under Parameters.DEFAULT_PATH, which the test and the agent
     * share.
     */
    private static Path history(String name) {
        return Paths.get(Parameters.DEFAULT_PATH, name);
    }

    @After
    public void resetParameters() throws Exception {
        Parameters.trainMode = false;
        Parameters.numOfPlayedGames = 0;
        Parameters.numOfAuctions = 16;
        for (String name : new String[] {"f0Prop.log", "f1Prop.log", "f2Prop.log"}) {
            // The source path is relative to the working directory, two levels above its History
            // folder.
            Files.copy(Paths.get("..", "..", "History", name), history(name), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Test
    public void playsWholeGamesAndLearnsAcrossThem() throws Exception {
        // With these files removed, the first game starts from scratch.
        for (String name : new String[] {"qvalues", "qvaluesLimit", "kNN"}) {
            Files.deleteIfExists(history(name));
        }
        // Sixty bundles are expected.
        assertBidsEveryDay(StandInGame.play(new Mertacor(), 60, 10, 2));
        assertEquals(16, Parameters.numOfAuctions);
        assertEquals(60, Parameters.D);
        assertEquals("pg", Parameters.manufacturerSpecialty);
        assertEquals("tv", Parameters.componentSpecialty);
        assertEquals("publisher", Parameters.publisherID);
        // These are the values the test expects the agent to have stored in Parameters after the
        // game.
        assertEquals(400, Parameters.distributionCapacity);
        // one kNN point for each reported day from the fifth on
        assertEquals(54, Files.readAllLines(history("kNN")).size());

        // q-values that no fresh start has; the next game loads them and keeps those it does not update
        for (String name : new String[] {"qvalues", "qvaluesLimit"}) {
            int lines = Files.readAllLines(history(name)).size();
            // Writing 0.25 over every q-value marks it: a 0.5 after the next game could only come
            // from a fresh start.
            Files.write(history(name), Collections.nCopies(lines, "0.25"));
        }
        assertBidsEveryDay(StandInGame.play(new MertacorSingle(), 60, 10, 2));
        // The second game adds another 54 points, so the file is appended to, not rewritten.
        assertEquals(108, Files.readAllLines(history("kNN")).size());
        for (String name : new String[] {"qvalues", "qvaluesLimit"}) {
            List<String> values = Files.readAllLines(history(name));
            assertTrue(values.contains("0.25"));
            assertFalse(values.contains("0.5"));
        }
    }

    private static void assertBidsEveryDay(Map<Integer, BidBundle> bundles) {
        // There must be one bundle per day, each with all 16 queries and no negative bid. A
        // missing bid reads as NaN and fails the check.
        assertEquals(60, bundles.size());
        for (BidBundle bundle : bundles.values()) {
            Set<Query> queries = new HashSet<Query>();
            for (Query query : bundle) {
                queries.add(query);
                assertTrue(bundle.getBid(query) >= 0);
            }
            assertEquals(16, queries.size());
            double limit = bundle.getCampaignDailySpendLimit();
            // The limit must be a multiple of 500 from 500 to 3500. An unset limit is NaN and
            // fails here.
            assertTrue(limit >= 500 && limit <= 3500 && limit % 500 == 0);
        }
    }

    @Test
    public void trainModeBidsFixedAndLearnsFocusPropensities() throws Exception {
        // In train mode, every bid must equal the agent's fixed bid for that query.
        Parameters.trainMode = true;
        Mertacor agent = new Mertacor();
        Map<Integer, BidBundle> bundles = StandInGame.play(agent, 60, 10, 1);
        for (BidBundle bundle : bundles.values()) {
            for (Query query : bundle) {
                assertEquals(agent.getFixedBid(query), bundle.getBid(query), 0);
            }
        }
        // 1 conversion in 10 clicks of a level-zero query, against a conversion probability of
        // 2/3 * 0.1 + h(0.1, 1.5) / 3
        assertEquals(1, Parameters.numOfPlayedGames);
        // The log holds one line per day in the form "day>>value", with ten decimals.
        assertEquals("0>>0.8750000000", Files.readAllLines(history("f0Prop.log")).get(0));

        // the next game loads the propensities and averages each learned day with them
        List<String> loaded = new ArrayList<String>();
        for (int day = 0; day < 60; day++) {
            // These lines seed the propensity for all 60 days at 0.475.
            loaded.add(day + ">>0.475");
        }
        Files.write(history("f0Prop.log"), loaded);
        StandInGame.play(new Mertacor(), 60, 10, 1);
        List<String> learned = Files.readAllLines(history("f0Prop.log"));
        // Day 0 is learned again, giving (0.875 + 0.475) / 2 = 0.675. Day 59 gets no new value and
        // keeps the loaded 0.475.
        assertEquals("0>>0.6750000000", learned.get(0));
        assertEquals("59>>0.4750000000", learned.get(59));
    }

    @Test
    public void reportsFillTheRegistryAndTheTenDayWindow() {
        Mertacor agent = new Mertacor();
        RetailCatalog catalog = new RetailCatalog();
        catalog.addProduct(new Product("pg", "tv"), 10);
        agent.handleRetailCatalog(catalog);
        // The ("pg","tv") query fills index 1 of the window and the (null,null) query fills index
        // 15.
        Parameters.currentDate = 3;
        Query clicked = new Query("pg", "tv");
        Query unclicked = new Query(null, null);
        SalesReport sales = new SalesReport();
        sales.addQuery(clicked, 2, 100);
        sales.addQuery(unclicked, 0, 30);
        QueryReport report = new QueryReport();
        // Ten clicks at a CPC of 2.0 cost 20, which is taken from the 100 of revenue. The other
        // query has no clicks and NaN for its CPC and position.
        report.addQuery(clicked, 10, 10, 2.0, 1);
        report.addQuery(unclicked, 5, 0, Double.NaN, Double.NaN);

        agent.handleSalesReport(sales);
        agent.handleQueryReport(report);

        // the day reported is the agent's day 2: revenue less the cost of the clicks
        assertEquals(80, agent.tenDayWindow[1][2], 1e-9);
        // a NaN CPC leaves the slot as the sales report left it
        assertEquals(30, agent.tenDayWindow[15][2], 1e-9);
        // The registry records the 2.0 CPC. The NaN CPC is stored as 0, and the missing position
        // as one past the last slot.
        assertEquals(2.0, agent.getRegistry().getCPC(1, 2), 0);
        assertEquals(0, agent.getRegistry().getCPC(15, 2), 0);
        assertEquals(Parameters.regSlots + 1, agent.getRegistry().getPosition(15, 2), 0);
    }
}
