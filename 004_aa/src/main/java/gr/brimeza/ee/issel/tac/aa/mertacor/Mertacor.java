/*
 * Runs a sponsored-search advertiser agent: messageReceived routes each incoming message to a
 * handler that copies game settings into Parameters or stores daily per-query figures in the
 * registry and the ten-day windows. The sales and query reports together leave each query's
 * revenue minus click cost in its window slot, and daily conversion totals become kNN points. On
 * each simulation status both RL learners are updated from the windows, then per-query bids (alpha
 * times estimated value per click, or fixed bids in training mode) and a campaign spend limit go
 * to the publisher. At simulation end the learners and kNN save their results.
 */
package gr.brimeza.ee.issel.tac.aa.mertacor;

import edu.umich.eecs.tac.props.Ad;
import edu.umich.eecs.tac.props.AdvertiserInfo;
import edu.umich.eecs.tac.props.BankStatus;
import edu.umich.eecs.tac.props.BidBundle;
import edu.umich.eecs.tac.props.Product;
import edu.umich.eecs.tac.props.PublisherInfo;
import edu.umich.eecs.tac.props.Query;
import edu.umich.eecs.tac.props.QueryReport;
import edu.umich.eecs.tac.props.QueryType;
import edu.umich.eecs.tac.props.RetailCatalog;
import edu.umich.eecs.tac.props.SalesReport;
import edu.umich.eecs.tac.props.SlotInfo;

import gr.brimeza.ee.issel.tac.aa.estimators.GTValuePerClickEstimator;
import gr.brimeza.ee.issel.tac.aa.knn.Point;
import gr.brimeza.ee.issel.tac.aa.knn.kNN;
import gr.brimeza.ee.issel.tac.aa.rl.RL;
import gr.brimeza.ee.issel.tac.aa.rl.RLLimit;
import gr.brimeza.ee.issel.tac.aa.util.Parameters;
import gr.brimeza.ee.issel.tac.aa.util.Registry;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import se.sics.isl.transport.Transportable;
import se.sics.tasim.aw.Agent;
import se.sics.tasim.aw.Message;
import se.sics.tasim.props.SimulationStatus;
import se.sics.tasim.props.StartInfo;

public class Mertacor extends Agent {
	
	private StartInfo startInfo;
	protected SlotInfo slotInfo;
	protected RetailCatalog retailCatalog;
	protected AdvertiserInfo advertiserInfo;
	protected PublisherInfo publisherInfo;
	/**
	 * Every received report is queued here and kept until simulationFinished clears the queues.
	 */
	protected Queue<SalesReport> salesReports;
	protected Queue<QueryReport> queryReports;
	/**
	 * Insertion-ordered set built from the retail catalog; its size sets Parameters.numOfAuctions
	 * and its order sets the order of bid entries.
	 */
	protected Set<Query> querySpace; 
        protected String publisherID;
	private Registry registry;
	private GTValuePerClickEstimator vpcEstimator;
        protected double alpha;
        /**
         * Per query, ten slots indexed by day modulo 10; each slot holds that day's revenue minus
         * click cost.
         */
        protected double[][] tenDayWindow;
        /**
         * Per day slot, the sum of tenDayWindow over all queries, which is what rllimit learns
         * from.
         */
        protected double[] tenDayWindowLimit;
        protected RL rl;
        protected RLLimit rllimit;
        protected kNN kNN;
        /**
         * Ring buffer of the last five daily conversion totals, indexed by day modulo 5; -1 marks
         * a slot not yet filled.
         */
        protected double[] newPoint;
        
        
	/**
	 * Four rows of per-auction values that printSSE averages.
	 */
	protected double[][] sse; //sum squaredErrors
        
	/**
	 * Arrays sized by query count use Parameters.numOfAuctions as it stands at construction,
	 * before handleRetailCatalog sets it from the catalog.
	 */
	public Mertacor() {
		salesReports = new LinkedList<SalesReport>();
		queryReports = new LinkedList<QueryReport>();
		querySpace = new LinkedHashSet<Query>();
                
                registry = new Registry();
                rllimit = new RLLimit();
                rl = new RL();
                kNN = new kNN();
                vpcEstimator = new GTValuePerClickEstimator(registry,kNN);
		sse = new double[4][Parameters.numOfAuctions];
                alpha = Parameters.ALPHA_DEF;
                tenDayWindow = new double[Parameters.numOfAuctions][10];
                tenDayWindowLimit = new double[10];
                newPoint = new double[5];
                for (int i = 0; i < newPoint.length; i++) {
                    newPoint[i] = -1;
                }
	}
	
	/**
	 * kNN's point list exists only after this runs, so sales reports that add points depend on it.
	 */
	protected void simulationSetup(){
		
                System.out.println("Alpha = "+alpha);
               
		vpcEstimator.initialize();
                rl.initialize();
                rllimit.initialize();
                kNN.initialize();
	}
	
	/**
	 * Dispatches on the content's runtime type; each type goes to exactly one handler, and any
	 * other content is only logged.
	 */
	protected void messageReceived(Message message) {
		Transportable content = message.getContent();
		if (content instanceof QueryReport) {
			handleQueryReport((QueryReport) content);
		} else if (content instanceof SalesReport) {
			handleSalesReport((SalesReport) content);
		} else if (content instanceof SimulationStatus) {
			handleSimulationStatus((SimulationStatus) content);
		} else if (content instanceof PublisherInfo) {
			handlePublisherInfo((PublisherInfo) content);
		} else if (content instanceof SlotInfo) {
			handleSlotInfo((SlotInfo) content);
		} else if (content instanceof RetailCatalog) {
			handleRetailCatalog((RetailCatalog) content);
		} else if (content instanceof AdvertiserInfo) {
			handleAdvertiserInfo((AdvertiserInfo) content);
		} else if (content instanceof StartInfo) {
			handleStartInfo((StartInfo) content);
		} else if (content instanceof BankStatus) {
			handleBankStatus((BankStatus) content);
		} else {
			System.err.println("Unhandled message!");
		}
	}

	protected void handleStartInfo(StartInfo startInfo) {
		this.startInfo = startInfo;
		Parameters.simulationID = this.startInfo.getSimulationID();
		Parameters.D = this.startInfo.getNumberOfDays();
	}

	protected void handleRetailCatalog(RetailCatalog retailCatalog) {
		this.retailCatalog = retailCatalog;
		// build query space
		// level 0 query
		if(retailCatalog.size() > 0)
			querySpace.add(new Query(null, null) );

		// The level-0 query is added only for a non-empty catalog, and the set drops manufacturer
		// or component queries that several products share.
		for(Product product : retailCatalog) {
			// Overwritten for each product, so it ends as the last product's sales profit.
			Parameters.USP = retailCatalog.getSalesProfit(product);
			// add level 1 and level 2 queries
			querySpace.add(new Query(product.getManufacturer(), null));
			querySpace.add(new Query(null, product.getComponent()));
			querySpace.add(new Query(product.getManufacturer(), product.getComponent()));
		}
		Parameters.numOfAuctions = querySpace.size();
		vpcEstimator.setQuerySpace(querySpace);
	}

	protected void handleSlotInfo(SlotInfo slotInfo) {
		// get slot information every game it stays the same
		this.slotInfo = slotInfo;
		Parameters.PSB = slotInfo.getPromotedSlotBonus();
		Parameters.promoSlots = slotInfo.getPromotedSlots();
		Parameters.regSlots = slotInfo.getRegularSlots();
		
	}

	protected void handlePublisherInfo(PublisherInfo publisherInfo) {
		// get publisher info every game it stays the same
		this.publisherInfo = publisherInfo;
                Parameters.xi = publisherInfo.getSquashingParameter();
		// update the bid function coeffs
		Parameters.bidF0Min = Parameters.pRegF0Min / Math.pow(Parameters.eF0Max, Parameters.xi);
		Parameters.bidF0Max = Parameters.pRegF0Max / Math.pow(Parameters.eF0Min, Parameters.xi);
		Parameters.bidF1Min = Parameters.pRegF1Min / Math.pow(Parameters.eF1Max, Parameters.xi);
		Parameters.bidF1Max = Parameters.pRegF1Max / Math.pow(Parameters.eF1Min, Parameters.xi);
		Parameters.bidF2Min = Parameters.pRegF2Min / Math.pow(Parameters.eF2Max, Parameters.xi);
		Parameters.bidF2Max = Parameters.pRegF2Max / Math.pow(Parameters.eF2Min, Parameters.xi);
                
		
	}

	protected void handleAdvertiserInfo(AdvertiserInfo advertiserInfo) {
		// get advertiser info every game it stays the same
		this.advertiserInfo = advertiserInfo;
		Parameters.advertiserID = advertiserInfo.getAdvertiserId();
		Parameters.CSB = advertiserInfo.getComponentBonus();
		Parameters.componentSpecialty = advertiserInfo.getComponentSpecialty();
		Parameters.manufacturerSpecialty = advertiserInfo.getManufacturerSpecialty();
		Parameters.MSB = advertiserInfo.getManufacturerBonus();
		Parameters.distributionCapacity = advertiserInfo.getDistributionCapacity();
		Parameters.lambda = advertiserInfo.getDistributionCapacityDiscounter();
		Parameters.W = advertiserInfo.getDistributionWindow();
		Parameters.publisherID = advertiserInfo.getPublisherId();
		
		Parameters.TE = advertiserInfo.getTargetEffect();
		Parameters.piF0 = advertiserInfo.getFocusEffects(QueryType.FOCUS_LEVEL_ZERO);
		Parameters.piF1 = advertiserInfo.getFocusEffects(QueryType.FOCUS_LEVEL_ONE);
		Parameters.piF2 = advertiserInfo.getFocusEffects(QueryType.FOCUS_LEVEL_TWO);
	}

	protected void handleBankStatus(BankStatus bankStatus) {
	}

	protected void handleSalesReport(SalesReport salesReport) {
		salesReports.add(salesReport);
		// Report figures are stored under currentDate - 1, while sendBidAndAds records bids under
		// currentDate itself.
		int dateIndex = Parameters.currentDate - 1;
                int totalConvs = 0;
		for (Query query : salesReport) {
			int queryIndex = Parameters.query2Index(query.getManufacturer(), query.getComponent());
			double revenue = salesReport.getRevenue(query);
			this.registry.setRevenue(queryIndex, dateIndex, revenue);
                        // Assigning rather than adding resets the slot left from ten days earlier;
                        // handleQueryReport then subtracts costs, so the slot holds profit only
                        // when this handler runs first for the day. A NaN revenue counts as 0.
                        if (Double.isNaN(revenue)) {
                            this.tenDayWindow[queryIndex][dateIndex%10] = 0;
                        } else{
                            this.tenDayWindow[queryIndex][dateIndex%10] = revenue;
                        }
			int convs = salesReport.getConversions(query);
                        totalConvs += convs;
			this.registry.setConversions(queryIndex, dateIndex, convs);
		}
                
                System.out.println(Parameters.currentDate+" "+totalConvs);
                
                // KNN
                if (dateIndex>=0) {
                    // Day d's conversion total replaces the total from day d - 5.
                    newPoint[dateIndex%5] = totalConvs;
                }
                
                
                // From the fifth day on, all five slots hold real totals: the four earlier days
                // become features and the current day the target. Example: dateIndex 7 reads slots
                // 3, 4, 0, 1, 2, i.e. days 3 through 7 in order.
                if (dateIndex >= 4) {
                    double a = newPoint[(dateIndex-4)%5];
                    double b = newPoint[(dateIndex-3)%5];
                    double c = newPoint[(dateIndex-2)%5];
                    double d = newPoint[(dateIndex-1)%5];
                    double e = newPoint[(dateIndex-0)%5];
                    
                    
                    Point p = new Point(a, b, c, d, e);
                    // Keeps at most 600 points by dropping the oldest, at index 0, before
                    // appending the new one.
                    if (kNN.getSize()>=600) {
                        kNN.remove(0);
                        kNN.add(p);
                    } else{
                        kNN.add(p);
                    }
                }
                
	}

	protected void handleQueryReport(QueryReport queryReport) {
		queryReports.add(queryReport);
		int dateIndex = Parameters.currentDate - 1;
		for (Query query : queryReport) {
			int queryIndex = Parameters.query2Index(query.getManufacturer(), query.getComponent());
			int clicks = queryReport.getClicks(query);
			this.registry.setClick(queryIndex, dateIndex, clicks);
			double CPC = queryReport.getCPC(query);
			this.registry.setCPC(queryIndex, dateIndex, CPC);
                        // A NaN CPC leaves the slot unchanged; otherwise the day's spend, CPC
                        // times clicks, is subtracted from the revenue written by
                        // handleSalesReport.
                        if (Double.isNaN(CPC) || Double.isNaN(clicks)) {
                            this.tenDayWindow[queryIndex][dateIndex%10] -= 0;
                        } else {
                            this.tenDayWindow[queryIndex][dateIndex%10] -= CPC*clicks;
                        }
			double position = queryReport.getPosition(query);
			this.registry.setPosition(queryIndex, dateIndex, position);
			int impressions = queryReport.getImpressions(query);
			this.registry.setImpressions(queryIndex, dateIndex, impressions);
		}
		
		// Runs only after every query's figures for the day are in the registry.
		vpcEstimator.dailyUpdate();
	}

	protected void handleSimulationStatus(
			SimulationStatus simulationStatus) {
            
                // Learners are updated before currentDate advances, so dateIndex below still names
                // the day whose reports just arrived.
                rl.update(tenDayWindow);
                
                int dateIndex = Parameters.currentDate - 1;
                if (dateIndex>=0) {
                    // Reset first, because the slot still holds the total from ten days earlier.
                    tenDayWindowLimit[dateIndex%10] = 0;
                    for (int i = 0; i < tenDayWindow.length; i++) {
                        tenDayWindowLimit[dateIndex%10] += tenDayWindow[i][dateIndex%10];
                    }
                    rllimit.update(tenDayWindowLimit);
                }
                
                
		Parameters.currentDate = simulationStatus.getCurrentDate();
                System.out.println("Current date>>"+Parameters.currentDate);
		
		// find bids - sent them if not last day
		if(Parameters.currentDate < Parameters.D ) {
			// No bids are sent when the new date is the last day.
			double[] dummy = new double[Parameters.numOfAuctions];
			sendBidAndAds(dummy);
		}
	}
	
	protected void sendBidAndAds(double[] bids){
		BidBundle bidBundle = new BidBundle();
		String publisherAddress = Parameters.publisherID;
		// Bids are recorded in the registry under the date just received, one later than the
		// reports' dateIndex.
		int dateIndex =  Parameters.currentDate ;
		double campaignSpendLimit = Double.NaN;
                double avgVPC = 0;

		// put a bid entry for each query
		for(Query query : querySpace){
			String manufacturer = query.getManufacturer();
			String component = query.getComponent();
			// get bid for query
			int queryIndex  = Parameters.query2Index(manufacturer, component);
			double bid;
			if (Parameters.trainMode) {
				bid =  getFixedBid(query);
			} else {
                                double vpc = vpcEstimator.getValuePerClick(query);
                                avgVPC += vpc;
                                // alpha is overwritten for every query, so after the loop it holds
                                // the last query's value. Example: vpc 2.0 and alpha 0.6 give a
                                // bid of 1.2.
                                this.alpha = rl.selectAction(queryIndex,vpc);
				bid = alpha*vpc;
                                
                                System.out.println("Q:"+query.getManufacturer()+","+query.getComponent()+"   \t"+"a "+this.alpha+"\t"+"Bid:"+bid+"\t"+"VPC: "+vpc);
                                
			}
			// update registry trackedAgentBids table
			registry.setBid(queryIndex, dateIndex, bid);

			// get ad for query
			Ad ad = getAd(query);
			// can be replaced to personalize the ad
			double spendLimit = Double.NaN; //The default spend limit is Double.NaN.
			// can be replaced to implement a dailyLimit per query
			bidBundle.addQuery(query, bid, ad);
			bidBundle.setDailyLimit(query, spendLimit);					
		}
                // Mean VPC over all auctions; in training mode nothing is summed, so rllimit
                // receives 0.
                avgVPC/=Parameters.numOfAuctions;
                campaignSpendLimit = rllimit.selectAction(avgVPC);
                System.out.println("CSP: "+campaignSpendLimit);
		bidBundle.setCampaignDailySpendLimit(campaignSpendLimit);
		// Send bid bundle to publisher
		if (publisherAddress != null) {
			// Nothing is sent until AdvertiserInfo has supplied a publisher ID.
			sendMessage(publisherAddress, bidBundle);
		}
	}
	
	/**
	 * Clears per-game state so the next game rebuilds its query space from its own catalog, then
	 * saves the learners' and kNN's results.
	 */
	protected void simulationFinished() {
		salesReports.clear();
		queryReports.clear();
		querySpace.clear();
		vpcEstimator.endOfSimulation();
                rl.writeResults();
                rllimit.writeResults();
                kNN.writeResults();
		printSSE();
	}
	
	
	/**
	 * @return the registry
	 */
	public Registry getRegistry() {
		return registry;
	}
	
	/**
	 * Level-0 queries get a generic ad; a query missing its manufacturer or component is completed
	 * with the agent's own specialty, so the ad names a concrete product.
	 */
	public Ad getAd(Query query) {
		Ad ad = null;
		Product product = null;
		if (query.getManufacturer() == null
				&& query.getComponent() == null) {
			ad = new Ad();
			return ad;
		}
		if (query.getManufacturer() == null) {
			product = new Product(Parameters.manufacturerSpecialty, query
					.getComponent());
		} else if (query.getComponent() == null) {
			product = new Product(query.getManufacturer(),
					Parameters.componentSpecialty);
		} else {
			product = new Product(query.getManufacturer(),
					query.getComponent());
		}
		ad = new Ad(product);	
		return ad;
	}

	public Set<Query> getQuerySpace() {
		return querySpace;
	}

	/**
	 * For each of the four rows, adds columns 1 onward into column 0 and divides by the auction
	 * count, leaving the row mean in column 0 and changing sse in place.
	 */
	protected void printSSE() {
		for (int i = 0; i < 4; i++) {
			System.out.print("AveCTR: ");
			for (int j = 1; j < Parameters.numOfAuctions; j++) {
				sse[i][0] += sse[i][j];
			}
			sse[i][0] /= Parameters.numOfAuctions;
			System.out.println("AvgCtrEstimator[" + i + "] = " + sse[i][0]);
		}
	}
	
	// will calculate and return a bid, according to a predefined (fixed) strategy
	public double getFixedBid (Query query) {
		
		// variables
		double bid = 0.0;
		// Level-0 queries get the base F0 bid; level-1 and level-2 bids get a bonus multiplier
		// when they match the agent's specialty. Example: BID_F1_MIN 0.5 and BID_F1_BONUS 0.2 give
		// 0.6 for the specialty component.
		String component = query.getComponent();
		String manufacturer = query.getManufacturer();
		
		// logic
		// LEVEL ZERO
		if (query.getType() == QueryType.FOCUS_LEVEL_ZERO) {
			bid = Parameters.BID_F0_MIN;
		}	
		// LEVEL ONE
		else if (query.getType() == QueryType.FOCUS_LEVEL_ONE) {  
			if (component != null) { // COMPONENT case!
				if (component.equals(Parameters.componentSpecialty)) { // I specialize
					bid = Parameters.BID_F1_MIN * (1 + Parameters.BID_F1_BONUS);
				} else { // I do not specialize
					bid = Parameters.BID_F1_MIN;
				}
			}
			else if (manufacturer != null) { // MANUFACTURER case!
				if (manufacturer.equals(Parameters.manufacturerSpecialty)) {
					bid = Parameters.BID_F1_MIN * (1 + Parameters.BID_F1_BONUS);
				} else { // other manufacturer
					bid = Parameters.BID_F1_MIN;
				}
			}
			else { // unplanned situation - should be caught as error
				// A level-1 query with neither field set leaves the bid at 0.0.
				System.err.println("Error in getFixedBid, in F1, one should be null");
			}
		} 
		// LEVEL TWO
		else { // query.getType() == QueryType.FOCUS_LEVEL_TWO
			if (component.equals(Parameters.componentSpecialty) && manufacturer.equals(Parameters.manufacturerSpecialty)) { // I am specialized in this query
				bid = Parameters.BID_F2_MIN * (1 + Parameters.BID_F2_BONUS);
			} else if (!component.equals(Parameters.componentSpecialty) && !manufacturer.equals(Parameters.manufacturerSpecialty)) { // totally different query
				bid = Parameters.BID_F2_MIN;
			} else { // one is equal
				// A level-2 query matching only one specialty uses the F2 base with the F1 bonus.
				bid = Parameters.BID_F2_MIN * (1 + Parameters.BID_F1_BONUS);
			}			
		}
		return bid;
	}
	
}
