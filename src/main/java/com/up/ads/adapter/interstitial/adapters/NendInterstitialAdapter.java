/*
 * Adapts nend full-board ads as interstitials. load checks the api key and spot id and builds a
 * new loader for each call. On success it keeps the returned full board, with fullBoardListener
 * attached, before reporting onLoaded. isReady depends only on a kept full board and the nend SDK
 * being installed. show displays the board on the activity given at creation, and the full-board
 * listener forwards click, show and dismiss events to adListener.
 */
package com.up.ads.adapter.interstitial.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.up.ads.UPAdsSdk;
import com.up.ads.core.callback.AdLoadCallback;
import com.up.ads.adapter.info.AdNetwork;
import com.up.ads.tool.LogHelper;
import com.up.ads.util.AdapterSdkInfo;

import net.nend.android.NendAdFullBoard;
import net.nend.android.NendAdFullBoardLoader;

public class NendInterstitialAdapter extends AbstractInterstitialAdapter {
    /**
     * Replaced on every load. Only the full board it delivers is kept.
     */
    private NendAdFullBoardLoader loader;
    /**
     * Set only by a successful load and cleared only by destroy. isReady and show depend on it.
     */
    private NendAdFullBoard fullBoard;
    private Activity activity;
    NendAdFullBoard.FullBoardAdListener fullBoardListener = new NendAdFullBoard.FullBoardAdListener() {
        @Override
        public void onClickAd(NendAdFullBoard nendAdFullBoard) {
            LogHelper.d("Interstitial clicked callback from " + getType());
            if (adListener != null)
                adListener.onAdClicked();
        }

        @Override
        public void onShowAd(NendAdFullBoard nendAdFullBoard) {
            LogHelper.d("Interstitial opened callback from " + getType());
            if (adListener != null)
                adListener.onAdOpened();
        }

        @Override
        public void onDismissAd(NendAdFullBoard nendAdFullBoard) {
            LogHelper.d("Interstitial closed callback from " + getType());
            if (adListener != null)
                adListener.onAdClosed();
        }
    };

    public static NendInterstitialAdapter create(Context c) {
        // Returns null for a context that is not an Activity, because show needs an activity.
        if (!(c instanceof Activity)) return null;
        return new NendInterstitialAdapter(c);
    }

    private NendInterstitialAdapter(Context c) {
        this.activity = (Activity) c;
    }

    @Override
    public String getType() {
        return AdNetwork.NEND.getName();
    }

    @Override
    public void load(final AdLoadCallback callback) {
        if (config == null) {
            return;
        }
        // A slotNumber of 0 counts as unset. Configuration errors return without invoking the
        // callback.
        if (TextUtils.isEmpty(config.appKey) || config.slotNumber == 0) {
            LogHelper.w("NendInterstitialAdapter 配置有错，请检查配置参数");
            return;
        }
        String apiKey = config.appKey;
        int spotId = config.slotNumber;
        // The loader is built with the SDK-wide context, while show uses the activity passed to
        // create.
        loader = new NendAdFullBoardLoader(UPAdsSdk.getContext(), spotId, apiKey);
        super.markLoadStart();
        loader.loadAd(new NendAdFullBoardLoader.Callback() {
            @Override
            public void onSuccess(NendAdFullBoard nendAdFullBoard) {
                LogHelper.d("Interstitial loaded callback from " + getType());
                // The board is stored and given its listener before onLoaded, so the caller can
                // show it at once and its events are forwarded.
                fullBoard = nendAdFullBoard;
                fullBoard.setAdListener(fullBoardListener);
                // The callback parameter is used directly, so each load reports to its own
                // callback, even when loads overlap.
                if (callback != null) {
                    callback.onLoaded(config.getUnitName());
                }
            }

            @Override
            public void onFailure(NendAdFullBoardLoader.FullBoardAdError fullBoardAdError) {
                LogHelper.d("Interstitial failed callback from " + getType());
                if (callback != null) {
                    callback.onLoadFailed(
                            config.getUnitName(),
                            "NendInterstitialAdapter failed with code: " + fullBoardAdError.toString());
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        return fullBoard != null && AdapterSdkInfo.isNendInstalled();
    }


    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

    @Override
    public void show() {
        if (isReady()) {
            // Shown on the activity passed to create.
            fullBoard.show(activity);
        }
    }

    @Override
    public void destroy() {
        // The loader is kept. Only the full board and its listener are released, which makes
        // isReady false until another load succeeds.
        if (fullBoard != null) {
            fullBoard.setAdListener(null);
            fullBoard = null;
        }
    }
}
