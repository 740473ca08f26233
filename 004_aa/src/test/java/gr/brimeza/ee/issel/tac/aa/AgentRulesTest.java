/*
 * Unit tests for parts of the TAC AA agent: the query index and h function in Parameters, the
 * capacity discount and conversion probability of IdEstimator, the RL update as written to the
 * qvalues file, and the kNN prediction. Several tests change static Parameters fields. The final
 * fields copy those values each time JUnit builds a test instance, and resetParameters restores
 * them after every test so settings don't leak into the next test.
 */
package gr.brimeza.ee.issel.tac.aa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.umich.eecs.tac.props.Query;

import gr.brimeza.ee.issel.tac.aa.estimators.IdEstimator;
import gr.brimeza.ee.issel.tac.aa.knn.Point;
import gr.brimeza.ee.issel.tac.aa.knn.kNN;
import gr.brimeza.ee.issel.tac.aa.rl.RL;
import gr.brimeza.ee.issel.tac.aa.util.Parameters;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

public class AgentRulesTest {

    private final int capacity = Parameters.distributionCapacity;
    private final double lambda = Parameters.lambda;
    private final double csb = Parameters.CSB;
    private final double piF1 = Parameters.piF1;
    private final double piF2 = Parameters.piF2;
    private final String componentSpecialty = Parameters.componentSpecialty;

    @After
    public void resetParameters() {
        Parameters.distributionCapacity = capacity;
        Parameters.lambda = lambda;
        Parameters.CSB = csb;
        Parameters.piF1 = piF1;
        Parameters.piF2 = piF2;
        Parameters.componentSpecialty = componentSpecialty;
    }

    @Test
    public void queriesMapToSixteenIndices() {
        Set<Integer> indices = new HashSet<Integer>();
        // Four manufacturers and four components, null included in each, give 16 pairs. Each pair
        // must map to its own index from 0 to 15. An unknown manufacturer gives -1.
        for (String manufacturer : new String[] {null, "pg", "lioneer", "flat"}) {
            for (String component : new String[] {null, "audio", "tv", "dvd"}) {
                indices.add(Parameters.query2Index(manufacturer, component));
            }
        }
        assertEquals(16, indices.size());
        assertTrue(indices.stream().allMatch(i -> i >= 0 && i < 16));
        assertEquals(-1, Parameters.query2Index("sony", "tv"));
    }

    @Test
    public void capacityAndSpecialtyShapeTheConversionProbability() {
        // Worked values: h(0.2, 1) is 0.2, and h(0.2, 2) is 0.4 / 1.2.
        assertEquals(0.2, Parameters.h(0.2, 1), 1e-12);
        assertEquals(0.4 / 1.2, Parameters.h(0.2, 2), 1e-12);

        Parameters.distributionCapacity = 400;
        Parameters.lambda = 0.995;
        IdEstimator id = new IdEstimator(null, null);
        // At a usage of 400, exactly the capacity, the factor is 1. At 410, ten over, it is 0.995
        // to the power 10.
        assertEquals(1, id.getId(400), 0);
        assertEquals(Math.pow(0.995, 10), id.getId(410), 1e-12);

        Parameters.CSB = 0.5;
        Parameters.piF1 = 0.2;
        Parameters.piF2 = 0.3;
        Parameters.componentSpecialty = "tv";
        // piF2 times the argument 0.5 gives 0.15. For a tv query, which matches the component
        // specialty, it passes through h with 1 + CSB = 1.5. A dvd query keeps the plain 0.15.
        assertEquals(Parameters.h(0.15, 1.5), id.getConversionProb(new Query("pg", "tv"), 0.5), 1e-12);
        assertEquals(0.15, id.getConversionProb(new Query("pg", "dvd"), 0.5), 1e-12);
        // A query with no component mixes two thirds of plain piF1 with one third boosted by h.
        assertEquals(2 * 0.2 / 3 + Parameters.h(0.2, 1.5) / 3, id.getConversionProb(new Query("pg", null), 1), 1e-12);
    }

    @Test
    public void rlMovesTheChosenQValueFivePercentTowardTheReward() throws Exception {
        Path qvalues = Paths.get(Parameters.DEFAULT_PATH, "qvalues");
        int size = Parameters.numOfAuctions * RL.NUM_VPC * RL.NUM_ACTIONS;
        // The file is seeded with 0.5 on every line so that initialize loads known values, one for
        // each auction, VPC row and action.
        Files.write(qvalues, Collections.nCopies(size, "0.5"));
        RL rl = new RL();
        rl.initialize();
        // VPC 0.1 is row 0; the action is the bid coefficient's step
        int action = (int) Math.round((rl.selectAction(0, 0.1) - 0.255) / 0.015);
        // The expected update uses a reward of 0.25 for auction 0, whose income sums to 250.
        // Auction 1's 900 must change nothing.
        double[][] income = new double[Parameters.numOfAuctions][10];
        income[0][3] = 200;
        income[0][7] = 50;
        income[1][0] = 900;
        rl.update(income);
        rl.writeResults();

        List<String> written = Files.readAllLines(qvalues);
        assertEquals(size, written.size());
        for (int line = 0; line < size; line++) {
            // Only the chosen line moves to 0.5 + 0.05 × (0.25 − 0.5) = 0.4875.
            double expected = line == action ? 0.5 + 0.05 * (0.25 - 0.5) : 0.5;
            assertEquals(expected, Double.parseDouble(written.get(line)), 1e-12);
        }
    }

    @Test
    public void knnAveragesTheTargetsOfUpToFiveNearest() throws Exception {
        // Deleting the file makes initialize start from an empty model.
        Files.deleteIfExists(Paths.get(Parameters.DEFAULT_PATH, "kNN"));
        kNN knn = new kNN();
        knn.initialize();
        knn.add(new Point(100, 100, 100, 100, 1000));
        for (int i = 0; i < 5; i++) {
            knn.add(new Point(i, i, i, i, 10 * (i + 1)));
        }
        // From the origin, the five small points are nearest, with mean 30, and the far point is
        // left out. From 90, the far point comes first and the 10 ranks sixth, so the mean is 228.
        assertEquals((10 + 20 + 30 + 40 + 50) / 5.0, knn.getPrediction(0, 0, 0, 0), 1e-12);
        assertEquals((1000 + 50 + 40 + 30 + 20) / 5.0, knn.getPrediction(90, 90, 90, 90), 1e-12);

        knn = new kNN();
        knn.initialize();
        // An empty model predicts 0. With two points, both are averaged to 20.
        assertEquals(0, knn.getPrediction(0, 0, 0, 0), 0);
        knn.add(new Point(0, 0, 0, 0, 10));
        knn.add(new Point(1, 1, 1, 1, 30));
        assertEquals((10 + 30) / 2.0, knn.getPrediction(0, 0, 0, 0), 1e-12);
    }
}
