/*
 * Shows live-score entries in a grid. onActivityCreated binds the RecyclerView and pull-to-refresh
 * layout, sends refresh swipes to HomeActivity, and decodes a LiveScoreData object from the
 * arguments. updateContent puts a made-up header item at the front of the entries; it carries the
 * response message and spans the full row width. So adapter position 0 is always that header, and
 * the real entries start at position 1.
 */
package com.valnotia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valnotia.adapter.AdapterLiveScore;
import com.valnotia.helper.Helper;
import com.valnotia.jola.HomeActivity;
import com.valnotia.jola.R;
import com.valnotia.model.LiveScoreApp;
import com.valnotia.model.LiveScoreData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LiveScoreFragment extends Fragment {

    private RecyclerView recyclerView;
    private View view;
    private AdapterLiveScore adapterLiveScore;
    /**
     * Null when the argument string is missing or empty; in that case no layout manager or adapter
     * is set.
     */
    private LiveScoreData data;
    private SwipeRefreshLayout swipeScore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_live_score, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        initEvents();
        initData();
    }

    private void initViews() {
        recyclerView = (RecyclerView) view.findViewById(R.id.home_recycle);
        swipeScore = (SwipeRefreshLayout) view.findViewById(R.id.fragment_score_swipe_refresh);
    }

    private void initEvents() {
        swipeScore.setColorSchemeResources(R.color.accent);
        swipeScore.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // post new refresh data request
                ((HomeActivity) getActivity()).refreshDataData(Helper.PARAM_FRAGMENT_LIVE_SCORE);
            }
        });
    }

    private void initData() {
        // getArguments() must be non-null, so the fragment needs an arguments bundle.
        String json = getArguments().getString(Helper.PARAM_LIVE_SCORE);
        data = convertJsonToData(json);

        // Only null data is rejected; if the apps list is empty, the grid still shows the header
        // row on its own.
        if (data != null) {
            updateContent();
        } else {
            Toast.makeText(getActivity(), "Tidak ada data skor berjalan", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateContent() {
        // The column count comes from Helper and is final, so the anonymous span lookup below can
        // read it.
        final int gridSpan = Helper.getGridSpanCount(getActivity());

        Log.i(Helper.TAG, "grid span : " + gridSpan);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), gridSpan);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with gridSpan 3, position 0 takes all three columns and each later
                // entry takes one, so the entries fill rows of three below the header.
                if (position == 0) {
                    return gridSpan; // header message should take all span
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        List<LiveScoreApp> appsList = data.getApps();

        // Only the name is set, and it holds the response message.
        LiveScoreApp headerItem = new LiveScoreApp(); // item for header (message)
        headerItem.setName(data.getMessage());
        // This inserts into the list returned by getApps, so the decoded data object itself gains
        // the header; calling updateContent twice on the same data would insert a second header.
        appsList.add(0, headerItem);

        adapterLiveScore = new AdapterLiveScore(getActivity(), appsList);
        recyclerView.setAdapter(adapterLiveScore);
    }

    private LiveScoreData convertJsonToData(String json) {
        LiveScoreData data = null;
        Gson gson = new Gson();
        // A null or empty string skips Gson and returns null, which initData reports with a toast.
        if (json != null && !json.equalsIgnoreCase("")) {
            data = gson.fromJson(json, new TypeToken<LiveScoreData>(){}.getType());
        }

        return data;
    }

    /**
     * Public; once a swipe starts a refresh, the spinner keeps showing until this sets refreshing
     * back to false.
     */
    public void stopRefreshAnimation() {
        swipeScore.setRefreshing(false);
    }
}
