/*
 * Shared constants: the log tag, the version string, a non-final debug switch read by HTMPLog.d,
 * negative result codes, and the channel type enum returned by HTMPUtils.getCarrierType.
 */
package com.zaltevel.mp.common;

/**
 * 计费SDK的通用常量
 */
public class HTMPConsts {

	/** SDK日志TAG */
	public static final String HTMP_SDK_TAG = "HTMobilePayment";
	/** SDK版本号 */
	public static final String HTMP_SDK_VERSION = "1.1";
	/** 是否Debug状态，Debug状态下会开启详细日志 */
	public static boolean HTMP_SDK_DEBUG = false;

	public static final int PAY_CANCEL = -2;
	public static final int PAY_COMPLETED = -1;

	public static final int PAY_FAILED = -3;
	public static final int ERROR_CUSTOM = -4;

	public enum HTMPChannelType {
		None, // 获取运营商异常
		CHL, // 中国移动
		CHU, // 中国联通
		CHA, // 中国电信
		Unknow; // 未知运营商
	};

}
