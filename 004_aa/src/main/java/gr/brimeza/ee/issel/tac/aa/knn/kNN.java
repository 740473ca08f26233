/*
 * Predicts a value from four inputs by averaging the targets of the five stored points nearest to
 * them. initialize loads the points from a log file, the caller adds or removes points during
 * play, and writeResults saves them as comma-separated lines. initialize must run before the other
 * methods, since the point list is null until then.
 */
package gr.brimeza.ee.issel.tac.aa.knn;

import gr.brimeza.ee.issel.tac.aa.util.LogsReader;
import gr.brimeza.ee.issel.tac.aa.util.Parameters;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * K-Nearest-Neighbors class for predicting daily sales from the four previous days.
 *
 */
public class kNN {
    
    private String filename;
    private File outputFile;
    protected LogsReader logReader;
    ArrayList<Point> points;
    /**
     * Number of neighbours averaged; fewer are used when the list holds fewer points.
     */
    private static final int N = 5;
    
    public kNN(){
        filename = "kNN";
        logReader = new LogsReader();
    }
    
    public void initialize(){
        try {
            loadFiles();
        } catch (FileNotFoundException ex) {
            // A missing log file starts the model with no points, so predictions return 0 until
            // points are added.
            points = new ArrayList<Point>();
        }
    }

    protected void loadFiles() throws FileNotFoundException {
        points = logReader.getKNNData(filename);
    }
    
    public int getSize(){
        return points.size();
    }
    
    public void add(Point ap){
        points.add(ap);
    }
    
    public void remove(int index){
        points.remove(index);
    }
    
    public double getPrediction(double a, double b, double c, double d){
        Iterator<Point> iter = points.iterator();
        ArrayList<Point> copy = new ArrayList<Point>();
        while (iter.hasNext()) {
            // Distances are set on copies, so the stored points keep their own distance values
            // between calls.
            Point p = iter.next().copyPoint();
            p.setDist(a, b, c, d);
            copy.add(p);
        }
        Comparator<Point> cp = new PointsComparator();
        Collections.sort(copy, cp);
        double prediction = 0;
        // Averages the targets of at most N nearest points; an empty list yields 0.
        int nearest = Math.min(N, copy.size());
        for (int i = 0; i < nearest; i++) {
            Point p = copy.get(i);
            prediction+=p.getFifth();
        }
        return nearest == 0 ? 0 : prediction/nearest;
    }
    
    public void writeResults(){
        this.outputFile =
                new File(Parameters.DEFAULT_PATH, filename);
        try {
            FileWriter fw = new FileWriter(outputFile, false);
            Iterator<Point> iter = points.iterator();
            while (iter.hasNext()) {
                Point p = iter.next();
                fw.write(p.getFirst()+","+p.getSecond()+","+p.getThird()+","+
                        p.getFourth()+","+p.getFifth()+"\n");
            }
            fw.close();
            } catch (Exception e) { e.printStackTrace(); }
    }
}
