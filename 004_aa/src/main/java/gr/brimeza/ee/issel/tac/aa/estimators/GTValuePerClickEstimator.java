package gr.brimeza.ee.issel.tac.aa.estimators;

import edu.umich.eecs.tac.props.Query;

import gr.brimeza.ee.issel.tac.aa.knn.kNN;
import gr.brimeza.ee.issel.tac.aa.util.Parameters;
import gr.brimeza.ee.issel.tac.aa.util.Registry;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A class to compute the value per click
 * on the ground truth of a column of
 * keyword and ad type attributes
 */
public class GTValuePerClickEstimator {
    
    /** the traffic Registry */
    protected Registry registry;

    /** yesterday's conversion probability of each query */
    protected Map<Query, Double> yesterdayConvProb;
    
    /** the Id estimator */
    protected IdEstimator idEstimator;
    
    /** the UserDist estimator */
    protected UserDistEstimator userEstimator;

    /** our qspace */
    protected Set<Query> querySpace;
    
    /** the last window's conversions */
    protected int windowConversions;
    
    /**
     * Class Constructor
     *
     * @param registry
     * @param kNN
     */
    public GTValuePerClickEstimator(Registry registry, kNN kNN){
        // The two estimators get this object while it is still being built; setQuerySpace must be
        // called before dailyUpdate, whose loop fails on a null query space.
        this.registry = registry;
        this.yesterdayConvProb = new HashMap<Query, Double>();
        
        this.userEstimator = new UserDistEstimator(this);
        this.idEstimator   = new IdEstimator(this, kNN);
    }

    /**
     * Return the value per click estimate
     * computed from the estimated clicks
     *
     * @param query
     * @return value per click estimate
     */
    public double getValuePerClick(Query query){
        // Each getIdEst call sums the registry again and overwrites IdEstimator.pastConversions,
        // so this debug print repeats that work.
        System.out.print("PerFB: " + this.userEstimator.getFocusedPercentage(query.getType()));
        System.out.print(" - IdEst: " + this.idEstimator.getConversionProb(query, idEstimator.getIdEst()));
        System.out.println(" - ERpC: " + this.getExpRevenueAfterClick(query));
        // YperC_a,t(q) = perFB_a,t(q.type)*idEst_a(q)*ERpC_a(q)
        return this.userEstimator.getFocusedPercentage(query.getType()) *
               this.idEstimator.getConversionProb(query, idEstimator.getIdEst()) *
               this.getExpRevenueAfterClick(query);
    }
    
    
    /**
     * Get the conversion probability of the query
     * id(d_t).f0 used in public avg ad effect estimator
     * @param query
     * @return the estimated conversion probability
     */
    public double getId(Query query){
        return this.idEstimator.getConversionProb(query,
                                                  this.idEstimator.getIdEst());
    }

    /**
     * Get the ERpC_a(q)
     * used in public avg ad effect estimator
     * @param query
     * @return the expected revenue after a click
     */
    public double getERpC(Query query){
        return this.getExpRevenueAfterClick(query);
    }
    
    /*
     * Local expected revenue after click
     */
    private double getExpRevenueAfterClick(Query query){
        double expRevenue = 0;
        
        // no manufacturer given: the specialty bonus applies in 1/3 of cases
        if(query.getManufacturer() == null){
            // Equals USP*(1 + MSB/3). With USP=10 and MSB=0.5 this gives 10*3.5/3 ≈ 11.67.
            expRevenue = Parameters.USP *
                         (3 + Parameters.MSB) / 3.;

        }else if(query.getManufacturer().equalsIgnoreCase(Parameters.manufacturerSpecialty)){
             
            // specialty
            expRevenue = Parameters.USP *
                         (1 + Parameters.MSB);
        }
        else{
            // regular
            expRevenue = Parameters.USP;
        }
        
        return expRevenue;
    }
    
    /**
     * Daily update
     */
    public void dailyUpdate(){
        
        // compute how many conversions were made the past W days in all auctions
        windowConversions = this.getLastConversions();    
        
        // windowConversions must be set first, because getTodayConversionProb reads it. The user
        // estimator runs after the map is refilled, so it reads the values just stored.
        for(Query query: this.querySpace){
            // get the today's Cid^q
            double prConv = getTodayConversionProb(query);
            // store it to our map for use in next update
            this.updateYesterdayConversionProb(query, prConv);
                    
        }
        // update user dist estimator
        this.userEstimator.dailyUpdate();
    }
    
    /*
     * Compute the # of conversions made the last W days in all auctions
     */
    private int getLastConversions(){
        
        // Clamped so no day before 0 is read. With W=5 and currentDate=3 the days read are 2, 1
        // and 0. On day 0 the sum is 0.
        int size = Parameters.W;
        if(Parameters.currentDate < Parameters.W){
            size = Parameters.currentDate;
        }
        
        int convs = 0;
        
        for(int k=0; k < Parameters.numOfAuctions; k++){
            for(int i=1; i <= size; i++){
                convs += this.getRegistry().getConversions(k, Parameters.currentDate - i);
            }
        }
        return convs;
    }

    /**
     * Compute today's ground truth normalized conversion
     * probability (Cid^q)
     * @param query
     * @return today's conversion probability
     */
    protected double getTodayConversionProb(Query query){
        // Uses the observed window conversions, not the kNN-based estimate of getIdEst.
        return this.idEstimator.getConversionProb(query,
               this.idEstimator.getId(this.windowConversions));
    }

    /** Store the conversion probability of the query
     * @param query
     * @param convProb
     */
    public void updateYesterdayConversionProb(Query query, double convProb){
        this.yesterdayConvProb.put(query, convProb);
    }

    /** 
     * Get the stored conversion probability of the query
     * @param query
     * @return yesterday's conversion probability
     */
    public double getYesterdayConversionProb(Query query){
        // Unboxing a missing entry throws NullPointerException, so the query must have been stored
        // by dailyUpdate since the last endOfSimulation.
        return this.yesterdayConvProb.get(query);
    }

    /** 
     * Set the query space (all possible queries in current tac)
     * @param qs
     */
    public void setQuerySpace(Set<Query> qs){
        // Kept by reference, so later changes to the set show up in dailyUpdate.
        this.querySpace = qs;
    }
    
    /** @return the query space */
    public Set<Query> getQuerySpace(){
        return this.querySpace;
    }
    
    /**
     * Get the user specific estimator
     * @return the user specific estimator
     */
    public UserDistEstimator getUserEstimator() {
        return this.userEstimator;
    }

    /**
     * @return the Id estimator
     */
    public IdEstimator getIdEstimator() {
        return this.idEstimator;
    }
    
    /**
     * @return the registry
     */
    public Registry getRegistry() {
        return this.registry;
    }
    
    /**
     * Initialization method before first day
     */
    public void initialize(){
        this.userEstimator.initialize();
    }

    /**
     * Invoked when the simulation is over
     */
    public void endOfSimulation(){
        // After this, getYesterdayConversionProb throws until the next dailyUpdate refills the
        // map.
        this.yesterdayConvProb.clear();
        this.userEstimator.endOfSimulation();
        this.idEstimator.endOfSimulation();
    }
}
