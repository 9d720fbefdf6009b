/*
 * Single entry point that picks a carrier-specific payment channel and forwards payment and
 * lifecycle calls to it. init builds a label of the carriers listed in the SDK infos, detects the
 * device carrier through HTMPUtils unless one is already set, and creates the channel for the
 * first matching entry. doPay depends on that state: if the carrier is Unknow, it asks the user to
 * choose one, reruns init, waits, and calls itself again. Otherwise it shows a failure toast or
 * hands the request to the channel on the main looper. init must run before doPay or the lifecycle
 * methods have any effect.
 */
package com.zaltevel.mp.api;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zaltevel.mp.channel.HTMPBaseChannel;
import com.zaltevel.mp.channel.HTMP_CHA;
import com.zaltevel.mp.channel.HTMP_CHL;
import com.zaltevel.mp.channel.HTMP_CHU;
import com.zaltevel.mp.common.HTMPConsts;
import com.zaltevel.mp.common.HTMPConsts.HTMPChannelType;
import com.zaltevel.mp.common.HTMPLog;
import com.zaltevel.mp.common.HTMPUtils;
import com.zaltevel.mp.listener.HTMPPayListener;
import com.zaltevel.mp.model.HTMPPayInfo;
import com.zaltevel.mp.model.HTMPSDKInfo;

import java.util.ArrayList;
import java.util.List;

public class HTMobilePayment {

    /**
     * Created lazily on the first getInstance call and then returned by every later call.
     */
    private static HTMobilePayment mInstance = null;
    
    private Context             mContext = null;
    private List<HTMPSDKInfo>     mSDKInfos = null;
    /**
     * Starts as None, meaning not yet detected. init fills it from the device only while it is
     * None, and the carrier dialog in doPay overwrites it with the user's choice.
     */
    private HTMPChannelType       mChannelType = HTMPChannelType.None;
    private HTMPBaseChannel         mChannel = null;
    /**
     * Carrier labels of the configured entries joined by 、; it stays null until init receives a
     * non-empty list.
     */
    private String              mSupportCarrier = null; // 支持的运营商信息
    private HTMPPayInfo              mPayInfo = null;
    private HTMPPayListener      mPayListener = null;
    
    /**
     * 获取支付对象
     */
    public static HTMobilePayment getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new HTMobilePayment();
        }
        return mInstance;
    }
    
    /**
     * 初始化
     */
    public void init(Context context, List<HTMPSDKInfo> sdkInfos)
    {
        mContext = context;
        mSDKInfos = sdkInfos;
        // With a null or empty list only the context and list are stored, so the type stays None
        // and a later doPay shows the failure toast.
        if (mSDKInfos != null && mSDKInfos.size() > 0)
        {
            // 统计支持的运营商
            List<String> supportCarriers = new ArrayList<String>();
            for (final HTMPSDKInfo sdkInfo : mSDKInfos)
            {
                if (sdkInfo.channelType == HTMPChannelType.CHL)
                {
                    supportCarriers.add("中国移动");
                }
                else if (sdkInfo.channelType == HTMPChannelType.CHU)
                {
                    supportCarriers.add("中国联通");
                }
                else if (sdkInfo.channelType == HTMPChannelType.CHA)
                {
                    supportCarriers.add("中国电信");
                }
            }
            
            // 合成字符串
            int index = 0;
            // Separators go between items only, e.g. CHL and CHA entries give 中国移动、中国电信. Duplicate
            // entries repeat their label, and entries of other types add nothing.
            mSupportCarrier = "";
            for (String carrier : supportCarriers)
            {
                mSupportCarrier += carrier;
                if (index < (supportCarriers.size() - 1))
                {
                    mSupportCarrier += "、";
                }
                index++;
            }
            
            // Detection is skipped when the type is already set, so a carrier picked in the doPay
            // dialog survives the rerun of init. A None or Unknow result stops init here without a
            // channel, and Unknow makes the next doPay ask the user.
            if (mChannelType == HTMPChannelType.None)
            {
                // 取得支付运营商信息
                mChannelType = HTMPUtils.getCarrierType(context);
                if (mChannelType == HTMPChannelType.None || mChannelType == HTMPChannelType.Unknow)
                {
                    HTMPUtils.doShowToast(mContext, "获取运营商信息失败");
                    HTMPLog.e("获取运营商失败");
                    return;
                }
            }
            // Only the first entry whose type equals the carrier is used. With no match, mChannel
            // keeps its earlier value, which is null on the first call.
            for (final HTMPSDKInfo sdkInfo : mSDKInfos)
            {
                if (mChannelType == sdkInfo.channelType)
                {
                    // 运营商相同，生成对应的支付代理
                    if (mChannelType == HTMPChannelType.CHL)
                    {
                        mChannel = new HTMP_CHL();
                    }
                    else if (mChannelType == HTMPChannelType.CHU)
                    {
                        mChannel = new HTMP_CHU();
                    }
                    else if (mChannelType == HTMPChannelType.CHA)
                    {
                        mChannel = new HTMP_CHA();
                    }
                    
                    if (mChannel != null)
                    {
                        // Channel initialization is posted to the main looper, so it may finish
                        // after init returns. The runnable reads the mChannel field when it runs.
                        HTMPUtils.doRunnableOnMainLooper(mContext, new Runnable() {
                            
                            @Override
                            public void run() {
                                mChannel.init(mContext, sdkInfo);
                            }
                        });
                    }
                    
                    break;
                }
            }
        }
        else
        {
            HTMPLog.e("请填写支付运营商参数信息");
        }
    }
    
    /**
     * 发起支付
     * @param payInfo 包含计费的信息
     * @param listener 计费结果的回调
     */
    public void doPay(final HTMPPayInfo payInfo, final HTMPPayListener listener)
    {
        // Saved in fields so that the delayed retry after the carrier dialog can replay this
        // request.
        mPayInfo = payInfo;
        mPayListener = listener;
        // Unknow means detection ran but could not name the carrier, so the user picks one before
        // payment goes on.
        if (mChannelType == HTMPChannelType.Unknow)
        {
            HTMPUtils.doRunnableOnMainLooper(mContext, new Runnable() {
                
                @Override
                public void run() {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);   
                    //对Dialog进行属性设置
                    alertDialog.setTitle("请选择您的运营商");
                    alertDialog.setIcon(android.R.drawable.ic_dialog_info);
                    
                    String[] carriers = new String[] { "中国移动", "中国联通", "中国电信" }; 
                    alertDialog.setItems(carriers, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss(); 
                            // Positions follow the carriers array: 0, 1 and 2 map to CHL, CHU and
                            // CHA.
                            switch (which) {
                                case 0:
                                    mChannelType = HTMPChannelType.CHL;
                                    break;
                                case 1:
                                    mChannelType = HTMPChannelType.CHU;
                                    break;
                                case 2:
                                    mChannelType = HTMPChannelType.CHA;
                                    break;
                    
                                default:
                                    break;
                            }
                            
                            // With the type now set, init skips detection and builds the channel
                            // for the chosen carrier, if an entry for it exists.
                            init(mContext, mSDKInfos);
                            
                            final ProgressDialog progressDialog = new ProgressDialog(mContext); 
                            progressDialog.setMessage("初始化中···"); 
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            Handler handle = new Handler();
                            // After 2000 ms the progress dialog closes and the saved request is
                            // retried. This gives the channel init posted to the main looper time
                            // to run first. Because the type is no longer Unknow, the retry cannot
                            // open this dialog again.
                            handle.postDelayed(new Runnable() {
                                
                                @Override
                                public void run() {
                                    progressDialog.cancel();
                                    progressDialog.hide();
                                    doPay(mPayInfo, mPayListener);
                                }
                            }, 2000);
                        }
                    });   
                    //设置一个NegativeButton   
                    alertDialog.setNegativeButton("取消", null);
                    //显示出该对话框   
                    alertDialog.show();   
                }
            });
            
        }
        else if (mChannelType == HTMPChannelType.None || mChannel == null)
        {
            // Reached when no carrier was found or no configured entry matches it. The toast names
            // the supported carriers from mSupportCarrier.
            HTMPUtils.doShowToast(mContext, "支付失败\n①.请检查是否正确插入SIM卡\n②.本游戏目前仅支持" + mSupportCarrier + "支付");
        }
        else
        {
            if (mChannel != null)
            {
                HTMPUtils.doRunnableOnMainLooper(mContext, new Runnable() {
                    
                    @Override
                    public void run() {
                        // Forwarded on the main looper, so doPay returns before the channel starts
                        // the payment.
                        mChannel.doPay(payInfo, listener);
                    }
                });
            }
            else
            {
                // 未初始化！
                HTMPLog.e("支付对象未初始化");
            }
        }
    }
    
    /**
     * 支付相应的onResume,onPause,onDestroy
     */
    public void onResume()
    {
        // Each lifecycle method does nothing until init has created a channel.
        if (mChannel != null)
        {
            mChannel.onResume();
        }
    }
    
    public void onPause()
    {
        if (mChannel != null)
        {
            mChannel.onPause();
        }
    }
    
    public void onDestroy()
    {
        if (mChannel != null)
        {
            mChannel.onDestroy();
        }
    }
    
    /**
     * 获取SDK版本
     */
    public static String getSDKVersion() {
        return HTMPConsts.HTMP_SDK_VERSION;
    }
    
    /**
     * 设置是否开启调试模式
     */
    public static void setDebugEnable(boolean enable)
    {
        // Writes a static flag in HTMPConsts, so it can be called before getInstance and applies
        // to the whole process.
        HTMPConsts.HTMP_SDK_DEBUG = enable;
    }
    
    /**
     * 设置是否使用Log
     */
    public static void setLogEnable(boolean enable)
    {
        // Sets HTMPLog's static switch, which covers every HTMPLog call made in the process.
        HTMPLog.mLogEnable = enable;
    }

}
