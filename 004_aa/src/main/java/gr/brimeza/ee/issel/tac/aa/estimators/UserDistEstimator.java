package gr.brimeza.ee.issel.tac.aa.estimators;

import edu.umich.eecs.tac.props.Query;
import edu.umich.eecs.tac.props.QueryType;

import gr.brimeza.ee.issel.tac.aa.util.LogsReader;
import gr.brimeza.ee.issel.tac.aa.util.LogsWriter;
import gr.brimeza.ee.issel.tac.aa.util.Parameters;

import java.io.FileNotFoundException;
import java.util.Arrays;

/**
 * Multiplier estimator
 * for the different FB levels
 *
 */
public class UserDistEstimator {
    
    
    /** initial focus level prop @ day 0 */
    protected static final double DEF_PROP = 0.5;
    /** upper bound of a focused percentage */
    protected static final double DEF_MAX_PROP = 0.97;
    
    /** default logsfile name */
    protected static final String DEF_F0_PROP = "f0Prop.log";
    protected static final String DEF_F1_PROP = "f1Prop.log"; 
    protected static final String DEF_F2_PROP = "f2Prop.log";
    
    /** focus level propensities estimators for each day */
    protected double[] offF0Prop;
    protected double[] offF1Prop;
    protected double[] offF2Prop;
    
    /** the logs reader */
    protected LogsReader logReader = new LogsReader();
    
    /** the logs writer */
    protected LogsWriter logWriter;
    
    
    /** the value @ conversion estimator */
    protected GTValuePerClickEstimator vpcEstimator;
    
    /**
     * Class Constructor
     *
     */
    public UserDistEstimator(GTValuePerClickEstimator vpcEstimator){
        this.vpcEstimator = vpcEstimator;
    }
    
    /**
     * Initialization method before first day
     */
    public void initialize(){
        // read properties values
        if(Parameters.trainMode){
            // if it's the first game o train mode, initialize propensities
           if(Parameters.numOfPlayedGames == 0){
               // Arrays are indexed by currentDate, so days must stay below D. Only day 0 is
               // seeded; other days read 0 until updated.
               this.offF0Prop = new double[Parameters.D];
               this.offF1Prop = new double[Parameters.D];
               this.offF2Prop = new double[Parameters.D];
               // a guess to start with
               this.offF0Prop[0] = DEF_PROP;
               this.offF1Prop[0] = DEF_PROP;
               this.offF2Prop[0] = DEF_PROP;
           }else{ // if games have already been played in train mode
               // A missing file is printed, and all three focus levels start from the first guess.
               try {
                   // read values from files
                   loadFiles();
               } catch (FileNotFoundException e) {
                   e.printStackTrace();
                   initDefaults();
               }
           }
        }else{
            // read values from files
            try {
                loadFiles();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                initDefaults();
            }
        }
    }
    
    /*
     * The first guess for every day, when the propensities can't be read
     */
    protected void initDefaults(){
        this.offF0Prop = new double[Parameters.D];
        this.offF1Prop = new double[Parameters.D];
        this.offF2Prop = new double[Parameters.D];
        Arrays.fill(this.offF0Prop, DEF_PROP);
        Arrays.fill(this.offF1Prop, DEF_PROP);
        Arrays.fill(this.offF2Prop, DEF_PROP);
    }
    
    /*
     * Read the propensities history from the log files
     */
    protected void loadFiles() throws FileNotFoundException{
        // read from files
        this.offF0Prop = this.logReader.getRecData(DEF_F0_PROP);
        // Files load in order. If a later one is missing, initialize replaces all three.
        this.offF1Prop = this.logReader.getRecData(DEF_F1_PROP);
        this.offF2Prop = this.logReader.getRecData(DEF_F2_PROP);
    }
    
    /*
     * Write the properties to files
     */
    protected void writeFiles(){
        // write the calculated data
        this.logWriter = new LogsWriter(DEF_F0_PROP);
        // Same names as loadFiles, so the next game reads back what is written here.
        this.logWriter.writeResults(this.offF0Prop);
        this.logWriter = new LogsWriter(DEF_F1_PROP);
        this.logWriter.writeResults(this.offF1Prop);
        this.logWriter = new LogsWriter(DEF_F2_PROP);
        this.logWriter.writeResults(this.offF2Prop);
    }
    
    /**
     * getPerFB returns the perFB_a,t(q.type)
     * @param queryType
     * @return the focused users percentage of the current day
     */
    public double getFocusedPercentage(QueryType queryType){
        if(queryType == QueryType.FOCUS_LEVEL_ZERO){
            return this.offF0Prop[Parameters.currentDate];
        }else if(queryType == QueryType.FOCUS_LEVEL_ONE){
            return this.offF1Prop[Parameters.currentDate];
        }else{
            return this.offF2Prop[Parameters.currentDate];
        }
    }
    
    /**
     * Daily update
     */
    public void dailyUpdate(){

        // Outside train mode the propensities loaded from file are never changed.
        if(Parameters.trainMode){
            
            try {
                // no updates @ day 0, as nothing to update
                if(Parameters.currentDate < 1){
                    return;
                }

                double f0 = 0;
                double f1 = 0;
                double f2 = 0;

                double conversions = 0, clicks = 0;
                double focusedPercentage = 0;
                int index = 0;

                for(Query query: this.vpcEstimator.getQuerySpace()){

                    index = Parameters.query2Index(
                            query.getManufacturer(),
                            query.getComponent());

                    // observations for the day
                    conversions = this.vpcEstimator.getRegistry().
                        getConversions(index, Parameters.currentDate-1);
                        // Uses yesterday's clicks and conversions for this query's registry index.
                        clicks = this.vpcEstimator.getRegistry().
                        getClick(index, Parameters.currentDate-1);

                        // ensure clicks is not zero and yesterday's
                        // conversion probability is not zero
                        if(clicks != 0 && this.vpcEstimator.getYesterdayConversionProb(query) != 0){
                        // calc today's percentage of focused users
                        focusedPercentage = conversions/(clicks *
                                this.vpcEstimator.getYesterdayConversionProb(query));

                        // apply bounds
                        if(focusedPercentage < 0){
                            focusedPercentage = 0;
                        }else{
                            // Values of 1 or more are capped at 0.97, while values just under 1
                            // pass unchanged.
                            if(focusedPercentage >= 1){
                                focusedPercentage = DEF_MAX_PROP;
                            }
                        }
                        // store new value per focus level
                        if(query.getType() == QueryType.FOCUS_LEVEL_ZERO){
                            // Assigned rather than summed, so only the last focus-level-zero query
                            // counts.
                            f0 = focusedPercentage;
                        }
                        else{
                            if(query.getType() == QueryType.FOCUS_LEVEL_ONE){
                                f1 += focusedPercentage;
                            }else{
                                f2 += focusedPercentage;
                            }
                        }
                    }
                }
                // get the mean of the above reads
                f1 /= 6;
                f2 /= 9;

                double tempValue = 0;
                // update long history properties
                
                /* if games have already been played in train mode,
                 * average each new positive value with the history
                 * of the previous games.
                 */
                if(Parameters.numOfPlayedGames > 0){
                    // Running mean over games: (f + n*old)/(n+1). With n=3, old 0.4 and f 0.6 this
                    // gives 0.45. Zero results keep the history as it is.
                    if((tempValue = f0) > 0){
                        tempValue += Parameters.numOfPlayedGames *
                        this.offF0Prop[Parameters.currentDate - 1];
                        tempValue /= (Parameters.numOfPlayedGames+1);
                        // The slot written is yesterday's, the day that was observed.
                        this.offF0Prop[Parameters.currentDate - 1] = tempValue;
                    }
                    if((tempValue = f1) > 0){
                        tempValue += Parameters.numOfPlayedGames *
                        this.offF1Prop[Parameters.currentDate - 1];
                        tempValue /= (Parameters.numOfPlayedGames+1);
                        this.offF1Prop[Parameters.currentDate - 1] = tempValue;
                    }
                    if((tempValue = f2) > 0){
                        tempValue += Parameters.numOfPlayedGames *
                        this.offF2Prop[Parameters.currentDate - 1];
                        tempValue /= (Parameters.numOfPlayedGames+1);
                        this.offF2Prop[Parameters.currentDate - 1] = tempValue;
                    }
            }
            else{// if its the first time we run in train mode
                // The first game stores values even when they are zero.
                this.offF0Prop[Parameters.currentDate - 1] = f0;
                this.offF1Prop[Parameters.currentDate - 1] = f1;
                this.offF2Prop[Parameters.currentDate - 1] = f2;
            }

            } catch (Exception e) {
                // Any failure is only printed; focus levels updated before it stay changed.
                e.printStackTrace();
            }

        }
    }
    
    /**
     * Invoked when the simulation is over
     * write the estimations to file
     */
    public void endOfSimulation(){
        if(Parameters.trainMode){
            // Incremented before writing, so the next initialize loads the files instead of
            // seeding defaults.
            Parameters.numOfPlayedGames++;
    
            this.writeFiles();
        }
    }
}
