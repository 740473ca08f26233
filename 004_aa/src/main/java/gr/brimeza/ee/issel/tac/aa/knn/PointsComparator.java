/*
 * Orders points by ascending distance, so sorting puts the nearest neighbours first; equal
 * distances compare as 0.
 */
package gr.brimeza.ee.issel.tac.aa.knn;

import java.util.Comparator;

public class PointsComparator implements Comparator<Point>{

    @Override
    public int compare(Point o1, Point o2) {
        if (o1.getDist()<o2.getDist()) {
            return -1;
        } else if (o1.getDist()>o2.getDist()) {
            return 1;
        }
        return 0;
    }
    
}
