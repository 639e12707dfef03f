/*
 * Picks one icon ad by weighted random choice from AdInfoRepository, builds its view on
 * AdExecutor, and lets the caller attach that view to a container and later remove it. Calls must
 * come in order: setUpIconAdListener, then loadIconAd (which throws without a listener), then
 * showIconAd once onLoadSuccessed arrives. If AdConfig is not yet loaded, the load waits for a
 * config listener. The picked entry and built view are kept in fields that showIconAd and the
 * click path read. removeIconAd clears both, so each new show needs a new load.
 */
package com.up.ads.wrapper.icon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.up.ads.UPAdsSdk;
import com.up.ads.core.data.AdInfoRepository;
import com.up.ads.core.config.AdConfig;
import com.up.ads.core.config.ConfigLoadListener;
import com.up.ads.tool.LogHelper;
import com.up.ads.constant.AdConstants;
import com.up.ads.tracker.AdTracker;
import com.up.ads.common.helper.AdExecutor;
import com.up.ads.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Random;

public class UPIconAdWrapper {

    /**
     * Must be set before loadIconAd. Every callback site still checks it for null, so clearing it
     * later only silences events.
     */
    private UPIconAdListener mUpIconAdListener;
    /**
     * Set by loadIconAdFromConfig and cleared by removeIconAd. showIconAd, onIconAdClicked and
     * jumpToAppDetail dereference it without a null check.
     */
    private IconAdInfo mIconAdInfo;
    private Context mContext;
    /**
     * Non-null only after the posted build inflates the layout. showIconAd treats null as "nothing
     * to show" and returns.
     */
    private View mAdView;

    public UPIconAdWrapper(Context context) {
        this.mContext = context;
    }

    /**
     * Used only when config is not loaded yet; once AdConfig reports loading, the normal
     * pick-and-build path runs.
     */
    private void createIconConfigListener() {
        AdConfig.getInstance().addListener(new ConfigLoadListener() {
            @Override
            public void onConfigLoaded() {
                loadIconAdFromConfig();
            }
        });
    }

    public void setUpIconAdListener(UPIconAdListener listener) {
        this.mUpIconAdListener = listener;
    }

    public void loadIconAd() {
        if (null == mUpIconAdListener) {
            throw new IllegalArgumentException("listener is null");
        }

        AdConfig config = AdConfig.getInstance();
        if (config.loaded) {
            loadIconAdFromConfig();
        } else {
            createIconConfigListener();
        }
    }

    /**
     * When no entry can be picked, onLoadFailed fires at once on the calling thread. Otherwise
     * inflation and binding run later inside the Runnable posted to AdExecutor, and success or
     * failure is reported from there.
     */
    public void loadIconAdFromConfig() {
        mIconAdInfo = getRandomIconAdInfo();
        if (mIconAdInfo == null) {
            if (null != mUpIconAdListener) {
                mUpIconAdListener.onLoadFailed();
            }
        } else {
            AdExecutor.post(new Runnable() {
                @Override
                public void run() {
                    LogHelper.i("UPIconAdWrapper icon_ad loaded, " + mIconAdInfo);

                    try {
                        LayoutInflater inflater = LayoutInflater.from(mContext);
                        // The layout and view ids are resolved at runtime from type and name
                        // constants through AdExecutor.getResourceId, not through generated R
                        // fields.
                        mAdView = inflater.inflate(AdExecutor.getResourceId(mContext, AdConstants.LAYOUT_TYPE, AdConstants.ICON_AD_LAYOUT), null);

                        ImageView iconImage = mAdView.findViewById(AdExecutor.getResourceId(mContext, AdConstants.ID_TYPE, AdConstants.ICON_IMAGE_ID));
                        TextView iconButton = mAdView.findViewById(AdExecutor.getResourceId(mContext, AdConstants.ID_TYPE, AdConstants.ICON_BUTTON_ID));
                        TextView iconTitle = mAdView.findViewById(AdExecutor.getResourceId(mContext, AdConstants.ID_TYPE, AdConstants.ICON_TITLE_ID));

                        String imageUrl = mIconAdInfo.iconUrl;
                        // Below API 21 a URL starting with the HTTPS prefix constant is rewritten
                        // to the HTTP prefix. String.replace swaps every occurrence, not only the
                        // leading one.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            if (imageUrl.startsWith(AdConstants.HTTPS_PREFIX)) {
                                imageUrl = imageUrl.replace(AdConstants.HTTPS_PREFIX, AdConstants.HTTP_PREFIX);
                            }
                        }

                        // The image is decoded as a GIF, and the source data is kept in Glide's
                        // disk cache.
                        Glide.with(mContext).load(imageUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iconImage);

                        iconButton.setText(mIconAdInfo.buttonText);
                        iconTitle.setText(mIconAdInfo.title);

                        iconButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onIconAdClicked();
                            }
                        });

                        // With clickMode 2 the whole view also triggers the click path. Any other
                        // value leaves only the button clickable.
                        if (mIconAdInfo.clickMode == 2) {
                            mAdView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onIconAdClicked();
                                }
                            });
                        }

                        // Success is reported only after every view is bound. Any throwable before
                        // this point, including a missing view id, goes to onLoadFailed instead.
                        if (null != mUpIconAdListener) {
                            mUpIconAdListener.onLoadSuccessed();
                        }
                    } catch (Throwable throwable) {
                        if (null != mUpIconAdListener) {
                            mUpIconAdListener.onLoadFailed();
                        }
                    }
                }
            });
        }
    }

    /**
     * Must run on the main thread and after a successful load. The view is added with FrameLayout
     * params filling the container, whatever type of ViewGroup is passed.
     */
    public void showIconAd(final ViewGroup viewContainer, float startAngle) {
        if (!DeviceUtils.isOnMainThread()) {
            throw new IllegalArgumentException("please call in main thread");
        }

        if (null == mAdView) {
            Log.w(UPAdsSdk.TAG, "icon_ad view is null");
            return;
        }

        LogHelper.i("UPIconAdWrapper showIconAd ... ... ");

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewContainer.addView(mAdView, layoutParams);
        viewContainer.setVisibility(View.VISIBLE);
        // Each impression URL is sent only when non-empty, and again on every call that reaches
        // this point.
        if (!TextUtils.isEmpty(mIconAdInfo.impressionUrl)) {
            AdTracker.track(mIconAdInfo.impressionUrl);
        }
        if (!TextUtils.isEmpty(mIconAdInfo.impressionExtraUrl)) {
            AdTracker.track(mIconAdInfo.impressionExtraUrl);
        }
        if (null != mUpIconAdListener) {
            mUpIconAdListener.onDisplayed();
        }
    }

    public void removeIconAd(ViewGroup viewContainer) {
        if (!DeviceUtils.isOnMainThread()) {
            throw new IllegalArgumentException("please call in main thread");
        }

        viewContainer.setVisibility(View.GONE);
        viewContainer.removeAllViews();
        // showIconAd and the click path read mIconAdInfo, so a new load is needed before the next
        // show; until then showIconAd finds no view.
        mIconAdInfo = null;
        mAdView = null;
    }

    /**
     * The click tracking URL is sent before navigating. Because jumpToAppDetail swallows its own
     * failures, tracking and onClicked happen even when no activity opens.
     */
    private void onIconAdClicked() {
        if (!TextUtils.isEmpty(mIconAdInfo.clickTrackUrl)) {
            AdTracker.track(mIconAdInfo.clickTrackUrl);
        }
        jumpToAppDetail();

        if (null != mUpIconAdListener) {
            mUpIconAdListener.onClicked();
        }
    }

    /**
     * Tries three ACTION_VIEW targets in order (deepLinkUrl, MARKET_PREFIX plus packageName,
     * PLAY_STORE_WEB_PREFIX plus packageName) and starts the first that resolves.
     * FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity.
     */
    private void jumpToAppDetail() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mIconAdInfo.deepLinkUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            } else {
                intent.setData(Uri.parse(AdConstants.MARKET_PREFIX + mIconAdInfo.packageName));
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent);
                } else {
                    intent.setData(Uri.parse(AdConstants.PLAY_STORE_WEB_PREFIX + mIconAdInfo.packageName));
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        mContext.startActivity(intent);
                    } else {
                        Log.w(UPAdsSdk.TAG, "没有Google Play, 也没有浏览器");
                    }
                }
            }
        } catch (Throwable throwable) {
            Log.w(UPAdsSdk.TAG, "Google Play 跳转失败");
        }
    }

    /**
     * Returns null for a null or empty list. Example with weights 3, 1, 0: the total is 4 and j is
     * in 0..3. For j of 0 to 2 the first entry matches at k=3, and for j=3 the second matches at
     * k=4. A zero-weight entry is never picked here.
     */
    private IconAdInfo getRandomIconAdInfo() {
        ArrayList<IconAdInfo> adInfoList = AdInfoRepository.getInstance().getAdInfoList();
        IconAdInfo infoRet = null;
        if (adInfoList != null && !adInfoList.isEmpty()) {
            // weighted random pick; the first entry is the fallback
            try {
                int i = 0;
                for (IconAdInfo adInfo : adInfoList) {
                    i += adInfo.weight;
                }

                int j = 0;

                // Random.nextInt throws when its bound is zero or less, so with a non-positive
                // total j stays 0. With all weights 0 no running total passes j, and the
                // fallback below picks the first entry.
                if (i > 0) {
                    Random random = new Random();
                    j = random.nextInt(i);
                }

                int k = 0;
                for (IconAdInfo next : adInfoList) {
                    k += next.weight;
                    if (j < k) {
                        infoRet = next;
                        break;
                    }
                }
                if (infoRet == null) {
                    infoRet = adInfoList.get(0);
                }
            } catch (Throwable e) {
                // Any throwable during the pick, such as a null element, falls back to the first
                // entry.
                infoRet = adInfoList.get(0);
            }
        }

        return infoRet;
    }

}
