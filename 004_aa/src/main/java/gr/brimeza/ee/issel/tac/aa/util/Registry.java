/*
 * Stores one value per auction and day for clicks, positions, bids, CPC, revenue, conversions and
 * impressions. Each matrix is numOfAuctions by D, sized from Parameters when the object is built,
 * so changing those values later does not resize an existing registry. Setters replace NaN with a
 * neutral value before storing, and getters return entries as they are, which is zero for any day
 * never set.
 */
package gr.brimeza.ee.issel.tac.aa.util;

public class Registry {
 
	private double[][] clicks;
	private double[][] positions;
	private double[][] bids;
	private double[][] cpc;
	private double[][] revenue;
	private double[][] conversions;
	private double[][] impressions;
	
	public Registry() {
		
		// With the defaults this gives 16 auctions by 60 days per matrix, with day indices 0 to
		// 59.
		clicks = new double[Parameters.numOfAuctions][Parameters.D];
		positions = new double[Parameters.numOfAuctions][Parameters.D];
		bids = new double[Parameters.numOfAuctions][Parameters.D];
		revenue = new double[Parameters.numOfAuctions][Parameters.D];
		cpc = new double[Parameters.numOfAuctions][Parameters.D];
		conversions = new double[Parameters.numOfAuctions][Parameters.D];
		impressions = new double[Parameters.numOfAuctions][Parameters.D];
	
	}
	
	public double getClick(int auctionIndex, int day) {
		// Getters do no index checking; an auction or day out of range throws
		// ArrayIndexOutOfBoundsException.
		return clicks[auctionIndex][day];
	}
	public double getBid(int auctionIndex, int day) {
		return bids[auctionIndex][day];
	}
	public double getRevenue(int auctionIndex, int day) {
		return revenue[auctionIndex][day]; 
	}
	public double getCPC(int auctionIndex, int day) {
		return cpc[auctionIndex][day];
	}
	public double getPosition(int auctionIndex, int day) {
		return positions[auctionIndex][day];
	}
	
	public double getConversions(int auctionIndex, int day) { 
		return conversions[auctionIndex][day];
	}
	
	public double getImpressions(int auctionIndex, int day) { 
		return impressions[auctionIndex][day];
	}
	
	public void setClick(int auctionIndex, int day, double value) { 
		// The assert runs only when assertions are enabled. Without them, a negative index still
		// fails at the array access below.
		assert auctionIndex >= 0 && day >= 0;
		if (Double.isNaN(value)) {
			value = 0;
		}
		clicks[auctionIndex][day] = value;
	}

	public void setBid(int auctionIndex, int day, double value) { 
		assert auctionIndex >= 0 && day >= 0;
		if (Double.isNaN(value)) {
			value = 0;
		}
		bids[auctionIndex][day] = value;
	}
	
	public void setRevenue(int auctionIndex, int day, double value) { 
		assert auctionIndex >= 0 && day >= 0;
		if (Double.isNaN(value)) {
			value = 0;
		}
		revenue[auctionIndex][day] = value;
	}
	
	public void setCPC(int auctionIndex, int day, double value) { 
		assert auctionIndex >= 0 && day >= 0;
		if (Double.isNaN(value)) {
			value = 0;
		}
		cpc[auctionIndex][day] = value;
	}
	
	public void setPosition(int auctionIndex, int day, double value) { 
		assert auctionIndex >= 0 && day >= 0;
		if (Double.isNaN(value)) {
			// A NaN position becomes regSlots + 1, which is 6 with five regular slots: a position
			// past every regular slot.
			value = Parameters.regSlots+1;
		}
		positions[auctionIndex][day] = value;
	}
	
	public void setConversions(int auctionIndex, int day, double value) { 
		assert auctionIndex >= 0 && day >= 0;
		if (Double.isNaN(value)) {
			value = 0;
		}
		conversions[auctionIndex][day] = value;
	}
	
	public void setImpressions(int auctionIndex, int day, double value) { 
		assert auctionIndex >= 0 && day >= 0;
		if (Double.isNaN(value)) {
			value = 0;
		}
		impressions[auctionIndex][day] = value;
	}
	
	

}
