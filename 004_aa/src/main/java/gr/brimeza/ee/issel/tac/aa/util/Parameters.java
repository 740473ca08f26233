package gr.brimeza.ee.issel.tac.aa.util;

/**
 * These are settings shared by the whole program. The non-final fields can be changed at runtime
 * by any class.
 */
public class Parameters {

	/*
	 * Constant parameters that do not change during a simulation
	 */
	
	//  Root folder to store logs
	public static final String DEFAULT_PATH = "History";
	
	// Fixed-length time window
	public static final int HISTORY = 10;
	
	// Predefined proportion of users per particle
	public static final int USERS_PER_PARTICLE = 10000;
	
	// Fixed number of particles per particle filter
	public static final int PARTICLES_PER_FILTER = 1000;
	
	// For smart exploration-exploit when using q-values
	public static final double ALPHA_DEF = 0.3;
	public static final double ALPHA_SINGLE = 0.2;
	
	// Predefined minimum bid values for every user segment
	public static final double BID_F0_MIN = 1.5;
	public static final double BID_F1_MIN = 1.7;
	public static final double BID_F2_MIN = 1.8;
	
	public static final double BID_F1_BONUS = .1;
	public static final double BID_F2_BONUS = .5;

	
	/*
	 * Dynamic parameters that may change during a simulation
	 */
	
	// minimun bids per user segment
	public static double bidF0Min = 0;
	public static double bidF0Max= 0;
	public static double bidF1Min= 0;
	public static double bidF1Max= 0;
	public static double bidF2Min= 0;
	public static double bidF2Max= 0;
	
	public static int numOfPlayedGames = 0;
	public static boolean trainMode = false;
	/**
	 * D sizes the Registry arrays and getRecData's result, so it must be set before those are
	 * built.
	 */
	public static int D = 60; // Number of days in the simulation
	public static int Du = 10;
	public static double TE = 0.5; // Expected traffic
	public static double PSB = 0.5; // Probability of starting a new Burst
	public static double USP = 10.0; // User start Proportions per particle
	public static double MSB = 0.4; // Multiplier for start of a burst
	public static double CSB = 0.6; // Convertion rate on a burst
	public static double lambda = 0.996; // Forgetting factor
	public static double piF0 = 0.1, piF1 = 0.2, piF2 = 0.3; // Pi values
	public static double CHIGH = 600, CMED = 450, CLOW = 300; // Conversion threshold values
	public static int W = 5; 
	/**
	 * This sizes the RL q table, its selection slots and the Registry. It must match the 16
	 * indices from query2Index and the block count in the saved q file.
	 */
	public static int numOfAuctions = 16; // Number of auctions playing
	/**
	 * getParticleData fills six columns per particle, so this must stay at least 6.
	 */
	public static int numOfUserStates = 6; // Number of user states
	public static int numOfProducts = 9; // Number of different products
	public static int regSlots = 5; // Number of regular ad slots
	public static int promoSlots;
	// Regular to promoted clicking probabilities
	public static double pRegF0Min = 0.1, pRegF0Max = 0.3, pRegF1Min = 0.3,
			pRegF1Max = 0.5, pRegF2Min = .5, pRegF2Max = 0.7;
	public static double xi;
	// Promoted slot bonus values
	public static double eF0Min = 0.2, eF0Max = 0.3, eF1Min = 0.3,
			eF1Max = 0.4, eF2Min = .4, eF2Max = 0.5;
	public static String advertiserID;
	public static String componentSpecialty;
	public static String manufacturerSpecialty;
	public static int distributionCapacity;
	public static int simulationID;
	public static String publisherID = "publisher";
	public static int currentDate = 1;
	public static double pReg, pPro;

	public static double prBurst = 0.1;
	public static double prSuccBurst = 0.2;
	public static int BL = 3;

	/**
	 * Each row holds two probabilities. The trailing comments name the transition each row stands
	 * for.
	 */
	public static double[][] probTable = new double[][] {
	{ 0.99, 0.8 }, 	// NS 			->		NS, IS
	{ 0.01, 0.2 }, 	// IS 			->		IS, F0
	{ 0.05, 0.05 }, // F0 			->		F0, F1
	{ 0.1, 0.2 }, 	// F0, F0 		-> 		F0, F1
	{ 0.6, 0.6 }, 	// F0, F1 		-> 		F0, F1

	{ 0.2, 0.2 }, 	// F1 			-> 		F1, F2
	{ 0.05, 0.05 }, // F1, F0 		-> 		F1, F2
	{ 0.1, 0.1 }, 	// F1, F1 		-> 		F1, F2
	{ 0.7, 0.7 }, 	// F1, F2 		-> 		F1, F2

	{ 0.2, 0.2 }, 	// F2 			-> 		F2, T
	{ 0.1, 0.1 }, 	// F2, F0 		-> 		F2, T
	{ 0.7, 0.7 }, 	// F2, F2 		-> 		F2, T

	{ 0.2, 0.2 }, 	// T  			-> 		T
	{ 0.1, 0.1 }, 	// T, F0 		-> 		T
	{ 0.9, 0.9 }, 	// T, F1 		-> 		T
	{ 0.8, 0.8 }, 	// T, F2 		-> 		T
	{ 0.2, 0.2 }, 	// T, T 		-> 		T
	};

	/* State <-> Index conversion methods */
	
	public static int query2Index(String manufacturer, String component) {
		// A null name is treated as the literal "null", so a missing manufacturer or component
		// maps to indices 9 to 15, the same as the string "null".
		if(manufacturer == null) {
			manufacturer = "null";
		}
		if(component == null) {
			component = "null";
		}
		
		// Full manufacturer and component pairs map to 0 to 8. Component only maps to 9 to 11,
		// manufacturer only to 12 to 14, and neither to 15. Anything unmatched returns -1.
		if(manufacturer.equalsIgnoreCase("pg") && component.equalsIgnoreCase("audio")) {
			return 0; 
		}
		if(manufacturer.equalsIgnoreCase("pg") && component.equalsIgnoreCase("tv")) {
			return 1; 
		}
		if(manufacturer.equalsIgnoreCase("pg") && component.equalsIgnoreCase("dvd")) {
			return 2; 
		}
		if(manufacturer.equalsIgnoreCase("lioneer") && component.equalsIgnoreCase("audio")) {
			return 3; 
		}
		if(manufacturer.equalsIgnoreCase("lioneer") && component.equalsIgnoreCase("tv")) {
			return 4; 
		}
		if(manufacturer.equalsIgnoreCase("lioneer") && component.equalsIgnoreCase("dvd")) {
			return 5; 
		}
		if(manufacturer.equalsIgnoreCase("flat") && component.equalsIgnoreCase("audio")) {
			return 6; 
		}
		if(manufacturer.equalsIgnoreCase("flat") && component.equalsIgnoreCase("tv")) {
			return 7; 
		}
		if(manufacturer.equalsIgnoreCase("flat") && component.equalsIgnoreCase("dvd")) {
			return 8; 
		}
		if(manufacturer.equalsIgnoreCase("null") && component.equalsIgnoreCase("audio")) {
			return 9; 
		}
		if(manufacturer.equalsIgnoreCase("null") && component.equalsIgnoreCase("tv")) {
			return 10; 
		}
		if(manufacturer.equalsIgnoreCase("null") && component.equalsIgnoreCase("dvd")) {
			return 11; 
		}
		if(manufacturer.equalsIgnoreCase("pg") && component.equalsIgnoreCase("null")) {
			return 12; 
		}
		if(manufacturer.equalsIgnoreCase("lioneer") && component.equalsIgnoreCase("null")) {
			return 13; 
		}
		if(manufacturer.equalsIgnoreCase("flat") && component.equalsIgnoreCase("null")) {
			return 14; 
		}
		if(manufacturer.equalsIgnoreCase("null") && component.equalsIgnoreCase("null")) {
			return 15; 
		}
		return -1; 
	}
	
	public static int userState2Index(String us) {
		// us must not be null. NS, IS, F0, F1, F2 and T map to 0 to 5, and anything else maps to
		// -1.
		if (us.equalsIgnoreCase("NS")) {
			return 0;
		}
		if (us.equalsIgnoreCase("IS")) {
			return 1;
		}
		if (us.equalsIgnoreCase("F0")) {
			return 2;
		}
		if (us.equalsIgnoreCase("F1")) {
			return 3;
		}
		if (us.equalsIgnoreCase("F2")) {
			return 4;
		}
		if (us.equalsIgnoreCase("T")) {
			return 5;
		}
		return -1;
	}
	
	/* h - functions of the click prediction */
	
	public static double h(double p, double x) {
		// With x = 1 this returns p unchanged. For example, p = 0.2 and x = 2 gives 0.4 / (0.4 +
		// 0.8) = 0.333.
		return (p * x) / (p * x + 1 - p);
	}

}
