/*
 * Inherits all behaviour from WXEntryActivityBase and adds nothing of its own.
 */
package com.zaltevel.ygyswm.m4399.wxapi;

import com.privirix.www.wechat.wxapi.WXEntryActivityBase;

public class WXEntryActivity extends WXEntryActivityBase
{

}
