/*
 * Holds one kNN sample: four feature values and a target in a five-slot array, plus its distance
 * from the latest query. setDist computes a Euclidean distance over the first three or four
 * features. copyPoint gives kNN a separate object whose distance it can change, and
 * PointsComparator orders points by that distance.
 */
package gr.brimeza.ee.issel.tac.aa.knn;

/**
 * A class for the features of a specific data point in knn
 *
 */
public class Point {
    
	public static final int NUM_POINTS = 5;
    private double[] points = new double[NUM_POINTS];
    /**
     * Starts at Double.MAX_VALUE, which only the array constructor keeps; the other constructors
     * set it to 0 or to the given distance.
     */
    private double dist = Double.MAX_VALUE;
    
    public Point(double a, double b, double c, double d, double target){
        points[0] = a;
        points[1] = b;
        points[2] = c;
        points[3] = d;
        points[4] = target;
        this.dist = 0;
    }
    
    public Point(double a, double b, double c, double d, double target,
            double adist){
        points[0] = a;
        points[1] = b;
        points[2] = c;
        points[3] = d;
        points[4] = target;
        this.dist = adist;
    }
    
    public Point(double[] apoints){
        // Stores the given array itself, so later changes to that array show through, and getFifth
        // needs it to have at least five entries.
        this.points = apoints;
    }
    
    public double getFirst(){
        return points[0];
    }
    
    public double getSecond(){
        return points[1];
    }
    
    public double getThird(){
        return points[2];
    }
    
    public double getFourth(){
        return points[3];
    }
    
    public double getFifth(){
        return points[4];
    }
    
    public double getDist(){
        return dist;
    }
    
    public void setDist(double a,double b, double c){
        
        this.dist = Math.sqrt(Math.pow(a-this.points[0],2)+
                Math.pow(b-this.points[1],2)+Math.pow(c-this.points[2],2));
        
    }
    
    public void setDist(double a,double b, double c, double d){
        
        // Example: features (1,2,3,4) against the query (4,6,3,4) give sqrt(9+16+0+0) = 5.
        this.dist = Math.sqrt(Math.pow(a-this.points[0],2)+
                Math.pow(b-this.points[1],2)+Math.pow(c-this.points[2],2)+
                Math.pow(d-this.points[3],2));
        
        
    }
    
    
    public Point copyPoint(){
        // Copies the five values into a fresh array inside the new point and carries over the
        // current distance.
        return new Point(this.points[0], this.points[1], this.points[2], this.points[3], this.points[4],this.dist);
    }
}
