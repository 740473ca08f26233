package gr.brimeza.ee.issel.tac.aa.estimators;

import edu.umich.eecs.tac.props.Query;
import edu.umich.eecs.tac.props.QueryType;

import gr.brimeza.ee.issel.tac.aa.knn.kNN;
import gr.brimeza.ee.issel.tac.aa.util.Parameters;

/**
 * Estimator of the capacity-dependent conversion multiplier Id
 * and of the resulting conversion probabilities
 */
public class IdEstimator {
    /** the value @ conversion estimator */
    protected GTValuePerClickEstimator vpcEstimator;

    /** the kNN regressor object */
    protected kNN kNN;
    
    /** caching of the computed past # of conversions */
    protected double pastConversions;
    
    /**
     * Class Constructor
     * @param vpcEstimator
     * @param kNN
     */
    public IdEstimator(GTValuePerClickEstimator vpcEstimator, kNN kNN){
        this.vpcEstimator = vpcEstimator;
        this.kNN = kNN;
    }
    
    /** This function returns the id(d_t) value
     * @param conversions the conversions of the past window
     * @return lambda^max(0, conversions - capacity)
     */
    public double getId(double conversions){
        // Id is 1 at or below capacity. With lambda=0.995, capacity 400 and 410 conversions it
        // gives 0.995^10 ≈ 0.951.
        double constraintEffect = Math.max(0, conversions -
                                           Parameters.distributionCapacity);
        return Math.pow(Parameters.lambda, constraintEffect);
    }
    
    /**
     * @param query
     * @param Id
     * @return the conversion probability
     */
    public double getConversionProb(Query query, double Id){
        double pi = 0;
    
        // the cp distribution depends on the focus level of the query
        if(query.getType() == QueryType.FOCUS_LEVEL_ZERO){
            // Any type other than focus level zero or one falls through to piF2.
            pi = Parameters.piF0;
        }else if(query.getType() == QueryType.FOCUS_LEVEL_ONE){
            pi = Parameters.piF1;
        }
        else{
            pi = Parameters.piF2;
        }
        
        double convProb = 0;
        // add the component specialty bonus
        if(query.getComponent() == null){
            // axis spec has H() applied 1/3 of cases
            // axis not spec has pi*Id*1 applied 2/3 cases
            convProb = (2.0 * pi * Id) / 3. +
                                  Parameters.h(pi * Id,
                                  1 + Parameters.CSB) / 3.;

        }else if(query.getComponent().equalsIgnoreCase(Parameters.componentSpecialty)){
            
            convProb = Parameters.h(pi * Id,
                                    1 + Parameters.CSB);
        }
        else{
            convProb = pi * Id;
        }
        
        return convProb;
    }
    
    /**
     * @return the estimated Id multiplier, computed from the estimated past conversions
     */
    public double getIdEst(){

        // Reset on every call, so the field holds only the last call's estimate.
        this.pastConversions = 0;
        
        // start up code - assume a proportional share of the capacity the first few days
        if(Parameters.currentDate == 0 || Parameters.currentDate == 1 || Parameters.currentDate == 2 || Parameters.currentDate == 3){
            
            // Days 0–3 assume a growing share of capacity. With capacity 400, W=5 and day 2 this
            // gives 3*400/5 = 240.
            this.pastConversions = (Parameters.currentDate+1) *
                    Parameters.distributionCapacity / Parameters.W;
        }else if(Parameters.currentDate < 7){
            // sum the known conversions of the previous days in all auctions
            for(int k = 0; k < Parameters.numOfAuctions; k++){
                // Reads days currentDate-2 down to currentDate-(W-1), which is W-2 days. Yesterday
                // and the oldest window day are left out and replaced by two means below.
                for(int i=1; i < Parameters.W - 1; i++){
                    this.pastConversions += this.vpcEstimator.getRegistry().getConversions(k, Parameters.currentDate-i-1);
                }
            }
                
            // mean conversions of the summed days
            double meanConversions = 0;
            // The divisor is set by the capacity level, not by W.
            if(Parameters.distributionCapacity == Parameters.CLOW){
                meanConversions = this.pastConversions/3.;
            }
            else{
                meanConversions = this.pastConversions/4.;
            }
            
            // add the mean for the two missing days
            this.pastConversions += 2 * meanConversions;
        }else{// and afterwards
            // sum the known conversions of the previous days in all auctions
            for(int k = 0; k < Parameters.numOfAuctions; k++){
                for(int i=1; i < Parameters.W - 1; i++){
                    this.pastConversions += this.vpcEstimator.getRegistry().getConversions(k, Parameters.currentDate-i-1);
                }
            }
            // mean conversions of the summed days
            double meanConversions = 0;
            if(Parameters.distributionCapacity == Parameters.CLOW){
                meanConversions = this.pastConversions/3.;
            }
            else{
                meanConversions = this.pastConversions/4.;
            }

            this.pastConversions += 2 * meanConversions;

            // conversions of the last days
            double p_2 = 0, p_1 = 0, p0 = 0, p1 = 0, p2 = 0, p3 = 0;
            for(int k = 0; k < Parameters.numOfAuctions; k++){ // get conversions from all auctions
                // Reads days currentDate-7 to currentDate-2, summed over all auctions.
                p_2 += this.vpcEstimator.getRegistry().getConversions(k, Parameters.currentDate-7);
                p_1 += this.vpcEstimator.getRegistry().getConversions(k, Parameters.currentDate-6);
                p0 += this.vpcEstimator.getRegistry().getConversions(k, Parameters.currentDate-5);
                p1 += this.vpcEstimator.getRegistry().getConversions(k, Parameters.currentDate-4);
                p2 += this.vpcEstimator.getRegistry().getConversions(k, Parameters.currentDate-3);
                p3 += this.vpcEstimator.getRegistry().getConversions(k, Parameters.currentDate-2);
            }

            double p4 = p_2;
            double p5 = p_1;

            // Each prediction takes four daily totals in oldest-to-newest order.
            double p4p = this.kNN.getPrediction(p0, p1, p2, p3);
            double p5p = this.kNN.getPrediction(p1, p2, p3, p4);

            // average the mean based estimate with the kNN based one
            this.pastConversions += p1 + p2 + p3 + (p4+p4p)/2 + (p5+p5p)/2;
            this.pastConversions /= 2;
        }
        
        // return the conversion multiplier Id(pastConv)
        return getId(this.pastConversions);
    }
    

    /** Called when the simulation is over */
    public void endOfSimulation(){
        // Clears the cached estimate so it does not carry into the next simulation.
        this.pastConversions = 0;
    }
}
