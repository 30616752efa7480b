/*
 * Shows league standings in an expandable list. onActivityCreated binds views, sends refresh
 * swipes to HomeActivity, and decodes an array of TableLeague from the arguments. updateContent
 * makes one group per league, named after the league. Each group's children begin with a made-up
 * column-heading row, followed by that league's standing rows. The group names and the map of
 * children both go to AdapterTable.
 */
package com.valnotia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.valnotia.adapter.AdapterTable;
import com.valnotia.helper.Helper;
import com.valnotia.jola.HomeActivity;
import com.valnotia.jola.R;
import com.valnotia.model.TableItem;
import com.valnotia.model.TableLeague;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TableFragment extends Fragment {

    private View view;
    private ExpandableListView listView;
    /**
     * Null when the argument string is missing or empty; in that case no adapter is set.
     */
    private TableLeague[] tableLeagueArr;
    private SwipeRefreshLayout swipeRefresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_table, container, false);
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
        listView = (ExpandableListView) view.findViewById(R.id.elv_table);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_table_swipe_refresh);
    }

    private void initEvents() {
        swipeRefresh.setColorSchemeResources(R.color.accent);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // post new refresh data request
                ((HomeActivity) getActivity()).refreshDataData(Helper.PARAM_FRAGMENT_TABLE);
            }
        });
    }

    private void initData() {
        // getArguments() must be non-null, so the fragment needs an arguments bundle.
        String tableJson = getArguments().getString(Helper.PARAM_TABLE);
        tableLeagueArr = convertJsonToList(tableJson);

        if (tableLeagueArr != null && tableLeagueArr.length > 0) {
            updateContent();
        } else {
            Toast.makeText(getActivity(), "Tidak ada data klasemen", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateContent() {
        List<String> headerList = new ArrayList<>();
        // Children are keyed by league name, so two leagues with the same name appear as two
        // groups that both get the later league's child list.
        HashMap<String, List<TableItem>> tableItemList = new HashMap<>();
        for (int i = 0; i < tableLeagueArr.length; i++) {
            headerList.add(tableLeagueArr[i].getLeague());
            List<TableItem> itemList = new ArrayList<>();
            // The column labels are stored in a TableItem so they can sit in the same child list
            // as the standings, always at index 0.
            TableItem tableHead = new TableItem();
            tableHead.setPosition("#");
            tableHead.setTeamName("Nama");
            tableHead.setPlayedGames("GP");
            tableHead.setGoalDifference("GD");
            tableHead.setPoint("P");
            itemList.add(tableHead);
            // Example: a league with 20 standing entries gets 21 children, with the heading at
            // index 0 and the teams at 1 to 20.
            for (TableItem item : tableLeagueArr[i].getTable().getStanding()) {
                itemList.add(item);
            }
            // headerList.get(i) is the league name added at the top of this same iteration,
            // because exactly one name is appended per pass.
            tableItemList.put(headerList.get(i), itemList);
        }

        AdapterTable adapter = new AdapterTable(getActivity(), headerList, tableItemList);
        listView.setAdapter(adapter);
    }

    private TableLeague[] convertJsonToList(String json) {
        TableLeague[] arr = null;
        Gson gson = new Gson();
        if (json != null && !json.equalsIgnoreCase("")) {
            // A null or empty string skips Gson and returns null, which initData reports with a
            // toast.
            arr = gson.fromJson(json, new TypeToken<TableLeague[]>(){}.getType());
        }
        return arr;
    }

    /**
     * Public; once a swipe starts a refresh, the spinner keeps showing until this sets refreshing
     * back to false.
     */
    public void stopRefreshAnimation() {
        swipeRefresh.setRefreshing(false);
    }
}
