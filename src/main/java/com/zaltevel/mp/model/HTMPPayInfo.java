/*
 * Plain holder pairing a payment amount with its order number.
 */
package com.zaltevel.mp.model;

public class HTMPPayInfo {

	public int amount;
	public String orderNo;

}
