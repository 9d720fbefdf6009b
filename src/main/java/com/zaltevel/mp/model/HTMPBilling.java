/*
 * Mutable holder for one billing entry: amount, name, pay code and description, all set by the
 * constructor.
 */
package com.zaltevel.mp.model;

public class HTMPBilling {

	public int amount;
	public String name;
	public String payCode;
	public String description;

	public HTMPBilling(int _amount, String _name, String _payCode, String _description) {
		this.amount = _amount;
		this.name = _name;
		this.payCode = _payCode;
		this.description = _description;
	}

}
