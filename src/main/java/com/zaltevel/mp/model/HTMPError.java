package com.zaltevel.mp.model;

/**
 * Codes are strings, so compare them with equals, not ==.
 */
public class HTMPError {

	public String code;
	public String message;

	public HTMPError(String _code, String _message) {
		this.code = _code;
		this.message = _message;
	}

	/**
	 * Each factory call returns a new instance, so a caller may edit code or message freely.
	 */
	public static HTMPError getPayFailedError() {
		HTMPError error = new HTMPError("-3", "支付失败");
		return error;
	}

	public static HTMPError getPayCancelError() {
		HTMPError error = new HTMPError("-2", "支付取消");
		return error;
	}

	/**
	 * Code "-4" marks a caller-supplied message, which may be null.
	 */
	public static HTMPError getCustomError(String message) {
		HTMPError error = new HTMPError("-4", message);
		return error;
	}

}
