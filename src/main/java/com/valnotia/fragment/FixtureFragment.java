/*
 * Shows the fixture schedule. onCreateView inflates the layout and keeps it in view.
 * onActivityCreated then binds the pinned-section list and the pull-to-refresh layout, and sends
 * refresh swipes to the hosting HomeActivity. Last, it decodes a JSON fixture list from the
 * fragment arguments and shows it through a sectioned adapter in SCHEDULE mode. Every findViewById
 * call searches the view saved in onCreateView, so that method must run first.
 */
package com.valnotia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valnotia.adapter.AdapterFixtureSection;
import com.valnotia.helper.Helper;
import com.valnotia.jola.HomeActivity;
import com.valnotia.jola.R;
import com.valnotia.model.Fixture;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.List;

public class FixtureFragment extends Fragment {

    private View view;
    private PinnedSectionListView plvFixture;
    /**
     * Null until initData runs, and still null afterwards when the argument string is missing or
     * empty.
     */
    private List<Fixture> fixtureList;
    private SwipeRefreshLayout swipeFixture;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_fixture, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initEvents and updateContent use the fields that initViews fills, so this order must
        // stay.
        initViews();
        initEvents();
        initData();
    }

    private void initViews() {
        plvFixture = (PinnedSectionListView) view.findViewById(R.id.fixture_plv);
        swipeFixture = (SwipeRefreshLayout) view.findViewById(R.id.fragment_fixture_swipe_refresh);

        plvFixture.setShadowVisible(false);
    }

    private void initEvents() {
        swipeFixture.setColorSchemeResources(R.color.accent);
        swipeFixture.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // post new refresh data request
                ((HomeActivity) getActivity()).refreshDataData(Helper.PARAM_FRAGMENT_FIXTURE);
            }
        });
    }

    private void initData() {
        // getArguments() must be non-null, so an arguments bundle has to be set on the fragment
        // before it is attached.
        String fixtureListJson = getArguments().getString(Helper.PARAM_FIXTURE);
        fixtureList = convertJsonToList(fixtureListJson);

        // An empty JSON array "[]" decodes to an empty list, and that takes the toast path just as
        // a missing string does.
        if (fixtureList != null && fixtureList.size() > 0) {
            updateContent();
        } else {
            Toast.makeText(getActivity(), "Tidak ada jadwal pertandingan", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateContent() {
        AdapterFixtureSection adapter = new AdapterFixtureSection(getActivity(), fixtureList, AdapterFixtureSection.SCHEDULE);
        plvFixture.setAdapter(adapter);
    }

    private List<Fixture> convertJsonToList(String json) {
        List<Fixture> list = null;
        Gson gson = new Gson();
        // A null or empty string skips Gson and returns null, which initData treats as no data.
        if (json != null && !json.equalsIgnoreCase("")) {
            list = gson.fromJson(json, new TypeToken<List<Fixture>>(){}.getType());
        }
        return list;
    }

    /**
     * Public; once a swipe starts a refresh, the spinner keeps showing until this sets refreshing
     * back to false.
     */
    public void stopRefreshAnimation() {
        swipeFixture.setRefreshing(false);
    }
}
