/*
 * App id, key, channel type and billing entries; billingList stays null until assigned.
 */
package com.zaltevel.mp.model;

import com.zaltevel.mp.common.HTMPConsts;

import java.util.List;

public class HTMPSDKInfo {

	public String appId;
	public String appKey;
	public HTMPConsts.HTMPChannelType channelType;

	public List<HTMPBilling> billingList = null;

}
