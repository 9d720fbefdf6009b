/*
 * Pairs a string error code with a message; static factories build the payment-failed,
 * payment-cancelled and custom errors.
 */
package com.zaltevel.mp.model;

import com.zaltevel.mp.common.HTMPConsts;

public class HTMPError {

	public String code;
	public String message;

	public HTMPError(String _code, String _message) {
		this.code = _code;
		this.message = _message;
	}

	public static HTMPError getPayFailedError() {
		// The empty-string prefix makes the code the constant's string form, whatever its type.
		return new HTMPError("" + HTMPConsts.PAY_FAILED, "支付失败");
	}

	public static HTMPError getPayCancelError() {
		return new HTMPError("" + HTMPConsts.PAY_CANCEL, "支付取消");
	}

	/**
	 * Code ERROR_CUSTOM marks a caller-supplied message, which may be null.
	 */
	public static HTMPError getCustomError(String message) {
		return new HTMPError("" + HTMPConsts.ERROR_CUSTOM, message);
	}

}
