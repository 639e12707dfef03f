/*
 * Static bridge that cocos2d-x native code calls to start purchases and rewarded videos; results
 * go back through the declared native refresh methods. Two purchase paths exist. buyPearl_30 and
 * buyPearl_80 request runtime permissions, set up the shared reward-video singleton and show it if
 * it is ready. Their reward callback calls the matching native refresh. The other buy methods pass
 * a product code and service id pair to SDKpay.buy. Success calls the native refresh, and failure
 * shows a toast. The monthly gift path subscribes, then reports the claim through getMonthlyGift
 * before refreshMonthlyGift runs. The query methods read status flags held as static fields on
 * SDKpay.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.up.ads.UPRewardVideoAd;
import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;

import org.cocos2dx.lib.Cocos2dxHelper;

import unicomPay.GetCallback;
import unicomPay.PayCallback;
import unicomPay.SDKUtils;
import unicomPay.SDKpay;

public class Native extends Cocos2dxHelper {
    private static final String TAG = "Native";
    /**
     * Shared by buyPearl_30 and buyPearl_80. Each call reassigns it and installs its own listener,
     * so the reward callback that runs is whichever method set the listener last.
     */
    private static UPRewardVideoAd mVideoAd;
    public static native void loginSuccess();
    /**
     * Reports success to the native side straight away, with no other step between the two log
     * calls.
     */
    public static void login(){
        Log.d("@@@@@开始登录@@@@", "111");
           loginSuccess();
           Log.d("@@@@@登录成功@@@@", "666");
    }
    /**

     * 三十颗珍珠
     */
    public static final String PEARL_30 ="002";
    /**
     * Paired with PEARL_30 in the same way as the other code and service id constants, though
     * buyPearl_30 itself does not pass either to SDKpay.
     */
    public static final String PEARL_30_SERVICEID ="180820609631";
    /**
     * 三十颗珍珠刷新回调
     */
    public static native void refreshPearl30();
    /**
     * requestPermissions only asks and does not wait for an answer. The ad setup below runs in the
     * same call whether or not the permissions are granted.
     */
    public static void buyPearl_30(){
            Log.e(TAG,"buyPearl_30");
            //动态获取权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED||ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES,Manifest.permission.READ_PHONE_STATE}, 1);
                }
            }
            // load and setUpVideoAdListener run on every call, before the readiness check, so the
            // listener is in place before show.
            mVideoAd = UPRewardVideoAd.getInstance(getActivity());

            mVideoAd.load(new UPRewardVideoLoadCallback() {
                @Override
                public void onLoadFailed() {
                    Log.e(TAG,"广告加载失败!");
                }

                @Override
                public void onLoadSuccessed() {
                    Log.e(TAG,"广告加载成功!");
                }
            });
            mVideoAd.setUpVideoAdListener(new UPRewardVideoAdListener() {
                @Override
                public void onVideoAdDisplayed() {
                }
                @Override
                public void onVideoAdReward() {
                    // The pearls are granted only from the reward callback. Displaying, clicking,
                    // closing or a no-reward result leave the native side untouched.
                    refreshPearl30();
                    Log.e(TAG,"buyPearl_30_发放奖励!");
                }
                @Override
                public void onVideoAdClicked() {

                }

                @Override
                public void onVideoAdClosed() {

                }

                @Override
                public void onVideoAdDontReward(String reason) {
                }
            });
            // Readiness is checked in the same call, without waiting for onLoadSuccessed. If no ad
            // is ready yet, this call only logs, and the native side must call again to show one.
            if(mVideoAd != null && mVideoAd.isReady()){
                Log.e(TAG,"广告准备好!");
                mVideoAd.show("default");
            }
            else{
                Log.e(TAG,"广告没准备好!");
            }
    }
    /**

     * 八十颗珍珠
     */
    public static final String PEARL_80 ="003";
    public static final String PEARL_80_SERVICEID ="180820609632";
    /**
     * 八十颗珍珠刷新回调
     */
    public static native void refreshPearl80();
    /**
     * Same flow as buyPearl_30, except for the native refresh it calls and the placement name
     * passed to show.
     */
    public static void buyPearl_80(){
                Log.e(TAG,"buyPearl_80");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED||ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES,Manifest.permission.READ_PHONE_STATE}, 1);
            }
        }
        mVideoAd = UPRewardVideoAd.getInstance(getActivity());

        mVideoAd.load(new UPRewardVideoLoadCallback() {
            @Override
            public void onLoadFailed() {
                Log.e(TAG,"广告加载失败!");
            }

            @Override
            public void onLoadSuccessed() {
                Log.e(TAG,"广告加载成功!");
            }
        });
        mVideoAd.setUpVideoAdListener(new UPRewardVideoAdListener() {
            @Override
            public void onVideoAdDisplayed() {
            }
            @Override
            public void onVideoAdReward() {
                refreshPearl80();
                Log.e(TAG,"buyPearl_80_发放奖励!");
            }
            @Override
            public void onVideoAdClicked() {

            }

            @Override
            public void onVideoAdClosed() {

            }

            @Override
            public void onVideoAdDontReward(String reason) {
            }
        });
        if(mVideoAd != null && mVideoAd.isReady()){
            Log.e(TAG,"广告准备好!");
            // Uses a placement name that differs from the one buyPearl_30 passes.
            mVideoAd.show("default02");
        }
        else{
            Log.e(TAG,"广告没准备好!");
        }
    }
    /**
     * 两百颗珍珠
     */
    public static final String PEARL_200 ="017";
    public static final String PEARL_200_SERVICEID ="180830610071";
    /**

     * 两百颗珍珠刷新回调

     *

     */
    public static native void refreshPearl200();
    /**
     * The product code and service id constants are passed as a pair. paySuccess forwards to the
     * native refresh, and payFail only shows a toast without notifying native code.
     */
    public static void buyPearl_200(){
        SDKpay.buy(getActivity(), PEARL_200, PEARL_200_SERVICEID,new PayCallback(){
            public void paySuccess() {
                refreshPearl200();
            }
            public void payFail() {
                SDKUtils.makeToast(getActivity(), "购买失败");
            }
        });
    }
    /**
     * 四百颗珍珠
     */
    public static final String PEARL_400 ="018";
    public static final String PEARL_400_SERVICEID ="180830610072";
    /**
     * 四百颗珍珠刷新回调
     *
     */
    public static native void refreshPearl400();
    /**
     * Same pattern as buyPearl_200 with the 400 code and service id pair.
     */
    public static void buyPearl_400(){
        SDKpay.buy(getActivity(), PEARL_400, PEARL_400_SERVICEID,new PayCallback(){
            public void paySuccess() {
                refreshPearl400();
            }
            public void payFail() {
                SDKUtils.makeToast(getActivity(), "购买失败");
            }
        });
    }
    /**
     * 六百颗珍珠
     */
    public static final String PEARL_600 ="019";
    public static final String PEARL_600_SERVICEID ="180830610073";
    /**
     * 六百颗珍珠刷新回调
     *
     */
    public static native void refreshPearl600();
    /**
     * Same pattern with the 600 pair; only paySuccess reaches native code.
     */
    public static void buyPearl_600(){
        SDKpay.buy(getActivity(), PEARL_600, PEARL_600_SERVICEID,new PayCallback(){
            public void paySuccess() {
                refreshPearl600();
            }
            public void payFail() {
                SDKUtils.makeToast(getActivity(), "购买失败");
            }
        });
    }
    /**
     * 一千颗珍珠
     */
    public static final String PEARL_1000 ="020";
    public static final String PEARL_1000_SERVICEID ="180830610074";
    /**
     * 一千颗珍珠刷新回调
     *
     */
    public static native void refreshPearl1000();
    /**
     * Same pattern with the 1000 pair.
     */
    public static void buyPearl_1000(){
        SDKpay.buy(getActivity(), PEARL_1000, PEARL_1000_SERVICEID,new PayCallback(){
            public void paySuccess() {
                refreshPearl1000();
            }
            public void payFail() {
                SDKUtils.makeToast(getActivity(), "购买失败");
            }
        });
    }
    /**
     * 一千八百颗珍珠
     */
    public static final String PEARL_1800 ="021";
    public static final String PEARL_1800_SERVICEID ="180830610075";
    /**
     * 一千八百颗珍珠刷新回调
     *
     */
    public static native void refreshPearl1800();
    /**
     * Same pattern with the 1800 pair.
     */
    public static void buyPearl_1800(){
        SDKpay.buy(getActivity(), PEARL_1800, PEARL_1800_SERVICEID,new PayCallback(){
            public void paySuccess() {
                refreshPearl1800();
            }
            public void payFail() {
                SDKUtils.makeToast(getActivity(), "购买失败");
            }
        });
    }
    /**
     * 两千五百颗珍珠
     */
    public static final String PEARL_2500 ="022";
    public static final String PEARL_2500_SERVICEID ="180830610076";
    /**
     * 两千五百颗珍珠刷新回调
     *
     */
    public static native void refreshPearl2500();
    /**
     * Same pattern with the 2500 pair.
     */
    public static void buyPearl_2500(){
        SDKpay.buy(getActivity(), PEARL_2500, PEARL_2500_SERVICEID,new PayCallback(){
            public void paySuccess() {
                refreshPearl2500();
            }
            public void payFail() {
                SDKUtils.makeToast(getActivity(), "购买失败");
            }
        });
    }
    /**
     * 三千三百颗珍珠
     */
    public static final String PEARL_3300 ="016";
    public static final String PEARL_3300_SERVICEID ="180830610070";
    /**
     * 三千三百颗珍珠刷新回调
     *
     */
    public static native void refreshPearl3300();
    /**
     * Same pattern with the 3300 pair.
     */
    public static void buyPearl_3300(){
        SDKpay.buy(getActivity(), PEARL_3300, PEARL_3300_SERVICEID,new PayCallback(){
            public void paySuccess() {
                refreshPearl3300();
            }
            public void payFail() {
                SDKUtils.makeToast(getActivity(), "购买失败");
            }
        });
    }
    /**
     * 同花大礼包
     */
    public static final String GIFT_TH ="001";
    public static final String GIFT_TH_SERVICEID ="180820609630";
    /**
     * 同花大礼包刷新回调
     *
     */
    public static native void refreshGiftBagTH();
    /**
     * Gift bags use the same buy-and-refresh pattern as the pearl packs, with their own code and
     * service id pairs.
     */
    public static void buyGift_TH(){
        SDKpay.buy(getActivity(), GIFT_TH, GIFT_TH_SERVICEID,new PayCallback(){
            public void paySuccess() {
                refreshGiftBagTH();
            }
            public void payFail() {
                SDKUtils.makeToast(getActivity(), "购买失败");
            }
        });
    }
    /**
     * 豹子礼包
     */
    public static final String GIFT_BZ ="008";
    public static final String GIFT_BZ_SERVICEID ="180820609637";
    /**
     * 豹子礼包刷新回调
     *
     */
    public static native void refreshGiftBagBZ();
    /**
     * Same pattern with the GIFT_BZ pair.
     */
    public static void buyGift_BZ(){
        SDKpay.buy(getActivity(), GIFT_BZ, GIFT_BZ_SERVICEID,new PayCallback(){
            public void paySuccess() {
                refreshGiftBagBZ();
            }
            public void payFail() {
                SDKUtils.makeToast(getActivity(), "购买失败");
            }
        });
    }
    /**
     * 寻宝礼包
     */
    public static final String GIFT_XB ="014";
    public static final String GIFT_XB_SERVICEID ="180820609643";
    /**
     * 寻宝礼包刷新回调
     *
     */
    public static native void refreshGiftBagXB();
    /**
     * Same pattern with the GIFT_XB pair. The debug log runs right after SDKpay.buy returns, not
     * after a payment result.
     */
    public static void buyGift_XB(){
        SDKpay.buy(getActivity(), GIFT_XB, GIFT_XB_SERVICEID,new PayCallback(){
            public void paySuccess() {
                refreshGiftBagXB();
            }
            public void payFail() {
                SDKUtils.makeToast(getActivity(), "购买失败");
            }
        });
        Log.d("devDebug","购买寻宝");
    }
    /**
     * 每月礼包
     */
    public static final String GIFT_VIP ="023";
    public static final String GIFT_VIP_SERVICEID ="180917610524";
    /**
     * Subscribes through subscribeMonth instead of buy. Exceptions thrown by the call itself are
     * logged rather than passed to native code.
     */
    public static void buyMonthlyGift(){
        try {
            SDKpay.subscribeMonth(getActivity(), GIFT_VIP, GIFT_VIP_SERVICEID, new PayCallback() {
                public void paySuccess() {
                    // On subscription success the gift claim is reported immediately, so the
                    // monthly gift refresh follows from the same purchase.
                    getMonthlyGift();
                    SDKUtils.makeToast(getActivity(), "订购成功");
                }
                public void payFail() {
                    SDKUtils.makeToast(getActivity(), "订购失败");
                }
            });
        } catch (Exception e) {
            Log.e("devError",e.toString());
            e.printStackTrace();
        }
    }
    /**
     * 每月礼包领取刷新回调
     *
     */
    public static native void refreshMonthlyGift();
    /**
     * Reports the claim keyed by the device IMSI and the current month from SDKUtils. Only
     * getSuccessfully triggers refreshMonthlyGift, and getFail shows a toast.
     */
    public static void getMonthlyGift(){
        try {
            SDKpay.uploadGetState(getActivity(),SDKUtils.getIMSI(getActivity()), SDKUtils.getCurrentMonth(), new GetCallback() {
                public void getSuccessfully() {
                    refreshMonthlyGift();
                }
                public void getFail() {
                    SDKUtils.makeToast(getActivity(), "领取礼包失败");
                }
            });
        } catch (Exception e) {
            Log.e("devError",e.toString());
            e.printStackTrace();
        }
    }
    /**
     * 刷新龙珠失败回调
     *
     */
    public static native void refreshPearFail();
    /**
     * Starts the month-status and order-record queries and then sets a delay on SDKpay. Any
     * exception from these three calls is logged and the rest are skipped.
     */
    public static void queryStates(){
        try {
            SDKpay.queryMonthStatus(getActivity(), SDKUtils.getIMSI(getActivity()), SDKUtils.getCurrentMonth());
            SDKpay.queryOrderRecord(getActivity());
            SDKpay.setDelay(getActivity(), 4);
        } catch (Exception e) {
            Log.e("devError",e.toString());
            e.printStackTrace();
        }
    }
    public static boolean queryGetStatus(){
        // Defaults to true, so a failed read of SDKpay.getStatus reports the gift as already
        // claimed.
        boolean getStatus=true;
        try {
            Log.d("devDebug","getStatus"+SDKpay.getStatus);
            getStatus = SDKpay.getStatus;
        } catch (Exception e){
            Log.e("devError",e.toString());
            e.printStackTrace();
        }
        return getStatus;
    }
    public static boolean querySubscribeStatus(){
        // Defaults to false, so a failed read of SDKpay.subscription reports no active
        // subscription.
        boolean subscription=false;
        try {
            Log.d("devDebug","subscription"+SDKpay.subscription);
            subscription=SDKpay.subscription;
        } catch (Exception e){
            Log.e("devError",e.toString());
            e.printStackTrace();
        }
        return subscription;
    }
}
