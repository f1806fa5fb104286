package com.miberio.hiddencall;

/**
 * One row of the call history, as HistoryFragment reads it from the database. The date is a Unix
 * timestamp in seconds.
 */
public class History{

	private int iId;
	private String sName;
	private String sPhoneNumber;
	private long lDate;


	public History(int iId, String sName, String sPhoneNumber, long lDate){
		//
		this.iId = iId;
		this.sName = sName;
		this.sPhoneNumber = sPhoneNumber;
		this.lDate = lDate;
	}

	public int getId(){
		//
		return iId;
	}

	public String getName(){
		//
		return sName;
	}

	public String getPhoneNumber(){
		//
		return sPhoneNumber;
	}

	public long getDate(){
		//
		return lDate;
	}
}
