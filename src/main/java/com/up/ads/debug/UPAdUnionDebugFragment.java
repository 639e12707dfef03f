/*
 * Debug screen that lists ad network names for one ad type, each row showing the network's SDK
 * version and whether any of its adapters is ready. newInstance packs the type and two parallel
 * lists, unit names and adapter tokens, into arguments. onCreate turns these into a map from name
 * to token set, and onCreateView builds a vertical RecyclerView whose adapter reads adNames and
 * that map at bind time. Tapping the play area of a ready row shows that adapter and relays its
 * events to the AdUnionClickListener. refresh rebinds every row, so readiness is queried again.
 */
package com.up.ads.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.up.ads.adapter.AdAdapter;
import com.up.ads.adapter.BaseAdListener;
import com.up.ads.core.manager.AdManager;
import com.up.ads.common.helper.AdExecutor;
import com.up.ads.util.AdapterSdkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 测试信息的详细信息界面
 *
 */

public class UPAdUnionDebugFragment extends Fragment {
    /**
     * Row labels, chosen by loadArguments from the ad type.
     */
    private ArrayList<String> adNames;

    /**
     * Maps a unit name to every token listed for it. Tokens are the keys passed to
     * AdManager.getAdapter.
     */
    private HashMap<String, HashSet<String>> adTokenMap;

    private AdListAdapter adapter;

    /**
     * Optional. Every relay in the play listener checks it for null.
     */
    private AdUnionClickListener clickListener;

    public void setClickListener(AdUnionClickListener listener) {
        clickListener = listener;
    }

    /**
     * adUnitList and adTokenList are read as parallel lists: the token at index i belongs to the
     * unit at index i.
     */
    public static UPAdUnionDebugFragment newInstance(int adType, ArrayList<String> adUnitList, ArrayList<String> adTokenList) {
        UPAdUnionDebugFragment fragment = new UPAdUnionDebugFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ad_type", adType);
        bundle.putStringArrayList("ad_union_list", adUnitList);
        bundle.putStringArrayList("ad_token_list", adTokenList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView creates the adapter that reads adNames.
        loadArguments();
    }

    private void loadArguments() {
        int adType = getArguments().getInt("ad_type");

        // 1 selects reward video names and 2 selects interstitial names. Any other value leaves
        // adNames as it was.
        if (adType == 1) {
            adNames = DebugAdUnits.getRewardVideoAdNames();
        }

        if (adType == 2) {
            adNames = DebugAdUnits.getInterstitialAdNames();
        }

        if (adTokenMap == null) {
            adTokenMap = new HashMap<>();
        }

        ArrayList<String> adUnitList = getArguments().getStringArrayList("ad_union_list");
        ArrayList<String> adTokenList = getArguments().getStringArrayList("ad_token_list");

        // The loop runs over adUnitList's size, so adTokenList needs at least as many entries. For
        // example, units [A, A, B] with tokens [t1, t2, t3] give A mapped to {t1, t2} and B mapped
        // to {t3}. A repeated token under one name is stored once.
        for (int i = 0; i < adUnitList.size(); i++) {
            String adName = adUnitList.get(i);
            HashSet<String> tokenSet = adTokenMap.get(adName);
            if (tokenSet == null) {
                tokenSet = new HashSet<>();
            }
            tokenSet.add(adTokenList.get(i));
            adTokenMap.put(adName, tokenSet);
        }
    }

    /**
     * 刷新当前测试信息
     */
    public void refresh() {
        // Works only after onCreateView has run, because adapter is created there.
        adapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The list view is built in code. Only the row layout comes from resources.
        RecyclerView recyclerView = new RecyclerView(getContext());

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(OrientationHelper.VERTICAL);

        adapter = new AdListAdapter();
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }

    class AdListAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((AdViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        public AdViewHolder newViewHolder(ViewGroup parent, int viewType) {
            // The layout is looked up by name at runtime through AdExecutor.getResourceId, not through a
            // generated R id.
            View itemView = LayoutInflater.from(getContext()).inflate(AdExecutor.getResourceId(getContext(), "layout", "ad_item_debug_ad_union"), parent, false);
            return new AdViewHolder(itemView);
        }

        public void bindHolder(final AdViewHolder holder, int position) {
            // Rows are never reused. The no-token branch does not reset background or text
            // colours, so a reused holder could keep a previous row's look.
            holder.setIsRecyclable(false);
            final String adName = adNames.get(position);

            holder.nameText.setText(adName);
            String version = AdapterSdkInfo.getSdkVersion(getContext(), adName);
            holder.versionText.setText(version);

            boolean ready = false;
            String token = "";

            // There are three cases. If the name has tokens and one adapter is ready, the row
            // turns green and shows play. If it has tokens but none is ready, the row turns grey
            // with a warning icon. If it has no tokens, the row shows the unlink icon and hides
            // play.
            if (adTokenMap.containsKey(adName)) {
                HashSet<String> tokenSet = adTokenMap.get(adName);
                // The loop stops at the first ready adapter, so ready ends true only when one was
                // found, and token then holds it. For example, {t1 not ready, t2 ready} selects
                // t2. HashSet order is unspecified, so if several adapters are ready, any of them
                // may be picked.
                for (String t : tokenSet) {
                    AdAdapter adapter = AdManager.getInstance().getAdapter(t);
                    if (adapter != null && adapter.isReady()) {
                        ready = true;
                    } else {
                        ready = false;
                    }

                    if (ready) {
                        token = t;
                        break;
                    }
                }

                if (ready) {
                    holder.playLayout.setVisibility(View.VISIBLE);
                    holder.adUnionLayout.setBackgroundColor(getResources().getColor(AdExecutor.getResourceId(getContext(), "color", "debug_color_green")));
                    holder.stateIcon.setImageResource(AdExecutor.getResourceId(getContext(), "drawable", "ad_icon_approved"));
                    holder.nameText.setTextColor(getResources().getColor(AdExecutor.getResourceId(getContext(), "color", "debug_text_color_white")));
                    holder.versionText.setTextColor(getResources().getColor(AdExecutor.getResourceId(getContext(), "color", "debug_text_color_light")));

                } else {
                    holder.playLayout.setVisibility(View.GONE);
                    holder.adUnionLayout.setBackgroundColor(getResources().getColor(AdExecutor.getResourceId(getContext(), "color", "debug_color_gray")));
                    holder.stateIcon.setImageResource(AdExecutor.getResourceId(getContext(), "drawable", "ad_icon_warning"));
                    holder.nameText.setTextColor(getResources().getColor(AdExecutor.getResourceId(getContext(), "color", "debug_text_color_dark")));
                    holder.versionText.setTextColor(getResources().getColor(AdExecutor.getResourceId(getContext(), "color", "debug_text_color_gray")));
                }
            } else {
                holder.stateIcon.setImageResource(AdExecutor.getResourceId(getContext(), "drawable", "ad_icon_play_unlink"));
                holder.playLayout.setVisibility(View.GONE);
            }

            // Checked last, so its error icon and hidden play area override whatever the readiness
            // branches set.
            if (!AdapterSdkInfo.isAdapterAvailable(adName)) {
                holder.stateIcon.setImageResource(AdExecutor.getResourceId(getContext(), "drawable", "ad_icon_error"));
                holder.playLayout.setVisibility(View.GONE);
            }

            // Final copies for the click listener. Readiness is as of bind time, not tap time.
            final boolean ready_ = ready;
            final String token_ = token;
            holder.playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ready_) {
                        // Fetches the adapter again by the token captured at bind.
                        final AdAdapter adapter = AdManager.getInstance().getAdapter(token_);
                        // Replaces the adapter's listener, so its events reach clickListener
                        // tagged with this row's name.
                        adapter.setAdListener(new BaseAdListener() {
                            @Override
                            public void onAdOpened() {
                                if (clickListener != null) {
                                    clickListener.onOpen(adName);
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                if (clickListener != null) {
                                    clickListener.onClose(adName);
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                if (clickListener != null) {
                                    clickListener.onClick2(adName);
                                }
                            }

                            @Override
                            public void onAdRewarded() {
                                if (clickListener != null) {
                                    clickListener.onReward(adName);
                                }
                            }

                            @Override
                            public void onAdError(String error) {
                                if (clickListener != null) {
                                    clickListener.onError(adName, error);
                                }
                            }
                        });

                        // show is passed to AdExecutor.executeOnMainThread. A Throwable from show
                        // produces a toast only while the fragment is attached to an activity.
                        AdExecutor.executeOnMainThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    adapter.show();
                                } catch (Throwable t) {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "广告播放时发生错误", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

                    } else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), adName + "广告没有加载好", Toast.LENGTH_SHORT).show();
                        }


                        // A row tapped when it was not ready at bind switches to the not-ready
                        // look without querying the adapter again.
                        holder.playLayout.setVisibility(View.GONE);
                        holder.adUnionLayout.setBackgroundColor(getResources().getColor(AdExecutor.getResourceId(getContext(), "color", "debug_color_gray")));
                        holder.stateIcon.setImageResource(AdExecutor.getResourceId(getContext(), "drawable", "ad_icon_warning"));
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // One row per entry in adNames.
            return adNames.size();
        }

        class AdViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            TextView versionText;
            ImageView stateIcon;
            RelativeLayout adUnionLayout;
            RelativeLayout playLayout;

            public AdViewHolder(View itemView) {
                super(itemView);
                // View ids, like the row layout, are resolved by name through
                // AdExecutor.getResourceId.
                nameText = itemView.findViewById(AdExecutor.getResourceId(getContext(), "id", "ad_name"));
                versionText = itemView.findViewById(AdExecutor.getResourceId(getContext(), "id", "ad_version"));
                stateIcon = itemView.findViewById(AdExecutor.getResourceId(getContext(), "id", "icon_ad_state"));
                adUnionLayout = itemView.findViewById(AdExecutor.getResourceId(getContext(), "id", "ad_union_layout"));
                playLayout = itemView.findViewById(AdExecutor.getResourceId(getContext(), "id", "layout_ad_play"));
            }
        }
    }

    /**
     * Each callback receives the row's ad name. onClick2 carries ad clicks, not taps on the play
     * area.
     */
    public interface AdUnionClickListener {
        void onOpen(String adUnionName);

        void onError(String adUnionDisplayName, String error);

        void onReward(String adUnionDisplayName);

        void onClick2(String adUnionDisplayName);

        void onClose(String adUnionDisplayName);
    }
}
