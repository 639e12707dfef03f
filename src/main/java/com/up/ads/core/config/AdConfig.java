/*
 * Reads the SDK settings from a JSON asset and hands them out. Flags and URLs stay on this
 * singleton, ipForeign goes to UPAdsSdk, icon ads and the debug level go to AdInfoRepository, and
 * reward and interstitial units go to AdManager, which builds and loads their adapters. load reads
 * the file on the AdExecutor worker and runs apply on the main thread. Only an apply that
 * completes sets loaded and runs the waiting ConfigLoadListeners, once each. A missing or
 * malformed file is logged and leaves loaded false.
 */
package com.up.ads.core.config;

import android.content.Context;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.info.AdFormat;
import com.up.ads.adapter.info.AdInfo;
import com.up.ads.common.helper.AdExecutor;
import com.up.ads.core.data.AdInfoRepository;
import com.up.ads.core.manager.AdManager;
import com.up.ads.tool.LogHelper;
import com.up.ads.wrapper.icon.IconAdInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The SDK's config, read from the asset upads_config.json. Units and icon ads are filled from JSON
 * keys that equal their field names.
 */
public class AdConfig {
    private static final String CONFIG_FILE = "upads_config.json";
    private static AdConfig instance;

    /**
     * Set true at the end of apply, after AdManager has its units.
     */
    public boolean loaded = false;
    public boolean childRestricted = false;
    public boolean headerBiddingEnabled = false;
    public String auctionUrl;
    public String eventUrl;

    /**
     * Cleared each time apply finishes, so a listener added after that waits for a further load.
     */
    private final ArrayList<ConfigLoadListener> listeners = new ArrayList<>();

    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    /**
     * Each listener is called once, on the main thread, when the next load finishes.
     */
    public void addListener(ConfigLoadListener listener) {
        listeners.add(listener);
    }

    /**
     * Reads the file on the worker, then applies it on the main thread.
     */
    public void load(final Context context) {
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asset read and JSON parse happen on the worker thread; a failure in either
                    // ends here with a log and nothing applied.
                    final JSONObject json = new JSONObject(readAsset(context));
                    // apply runs on the main thread, where adapters are created and listeners are
                    // called.
                    AdExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                apply(json);
                            } catch (Throwable t) {
                                LogHelper.w("AdConfig 配置有错: " + t);
                            }
                        }
                    });
                } catch (Throwable t) {
                    LogHelper.w("AdConfig 读取配置失败: " + t);
                }
            }
        });
    }

    private void apply(JSONObject json) throws Exception {
        // The opt methods give false, 0 or an empty string for missing keys, so an absent key
        // resets a setting instead of keeping the old value; an empty eventUrl means EventReporter
        // sends nothing.
        childRestricted = json.optBoolean("childRestricted");
        headerBiddingEnabled = json.optBoolean("headerBiddingEnabled");
        auctionUrl = json.optString("auctionUrl");
        eventUrl = json.optString("eventUrl");
        UPAdsSdk.sIsIpForeign = json.optBoolean("ipForeign");

        AdInfoRepository repository = AdInfoRepository.getInstance();
        repository.setDebugLevel(json.optInt("debugLevel"));
        ArrayList<IconAdInfo> iconAds = new ArrayList<>();
        JSONArray icons = json.optJSONArray("icon");
        // A missing or non-array key gives null, which reads as no entries.
        for (int i = 0; icons != null && i < icons.length(); i++) {
            IconAdInfo iconAdInfo = new IconAdInfo();
            fill(iconAdInfo, icons.getJSONObject(i));
            iconAds.add(iconAdInfo);
        }
        // Replaces the list wholesale, so icons from an earlier load are dropped.
        repository.setAdInfoList(iconAds);

        ArrayList<AdInfo> units = new ArrayList<>();
        // Reward units are added first, so AdManager's insertion order puts them before
        // interstitials; within a format the JSON order is kept.
        readUnits(json.optJSONArray("rewardvideo"), AdFormat.REWARDVIDEO, units);
        readUnits(json.optJSONArray("interstitial"), AdFormat.INTERSTITIAL, units);
        // Adapters are created and start loading before loaded turns true, so a listener already
        // finds them in place.
        AdManager.getInstance().setAdInfos(units);

        loaded = true;
        // Copied and cleared before the calls, so a listener added during onConfigLoaded lands in
        // the emptied list and waits for the next load.
        ArrayList<ConfigLoadListener> waiting = new ArrayList<>(listeners);
        listeners.clear();
        for (ConfigLoadListener listener : waiting) {
            listener.onConfigLoaded();
        }
    }

    private static void readUnits(JSONArray array, AdFormat format, ArrayList<AdInfo> units) throws Exception {
        for (int i = 0; array != null && i < array.length(); i++) {
            // Each unit's format comes from the array it was read from.
            AdInfo adInfo = new AdInfo(format);
            fill(adInfo, array.getJSONObject(i));
            units.add(adInfo);
        }
    }

    // Keys that name no public field are ignored.
    private static void fill(Object target, JSONObject json) throws Exception {
        // getFields lists public fields, inherited ones too, so JSON keys can set fields declared
        // in a parent class.
        for (Field field : target.getClass().getFields()) {
            if (!json.has(field.getName())) {
                continue;
            }
            Class<?> type = field.getType();
            // Only String, int, long and boolean fields are set, and a key for a field of any
            // other type is skipped; a value the getter cannot convert throws and aborts apply.
            if (type == String.class) {
                field.set(target, json.getString(field.getName()));
            } else if (type == int.class) {
                field.setInt(target, json.getInt(field.getName()));
            } else if (type == long.class) {
                field.setLong(target, json.getLong(field.getName()));
            } else if (type == boolean.class) {
                field.setBoolean(target, json.getBoolean(field.getName()));
            }
        }
    }

    private static String readAsset(Context context) throws Exception {
        InputStream in = context.getAssets().open(CONFIG_FILE);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded only after the whole file is in memory, so a multi-byte character split
            // across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            // Closes the asset stream even when reading fails.
            in.close();
        }
    }
}
