/*
 * Shows a list of news items. onActivityCreated decodes a JSON array from the SOURCE argument with
 * Gson and copies it into a list. showNews then adds a header and a footer view to the ListView,
 * sets the adapter, and connects pull-to-refresh to HomeActivity.refreshDataNews. The refresh view
 * is set up only inside showNews, so the swipe has no listener until the list is built.
 */
package com.valnotia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnotia.adapter.AdapterNews;
import com.valnotia.jola.HomeActivity;
import com.valnotia.jola.R;
import com.valnotia.model.News;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class NewsFragment extends Fragment {

    /**
     * Argument key under which the news JSON array is passed in.
     */
    public static final String SOURCE = "source";
    private ArrayList<News> newsList;
    private View view;
    private SwipeRefreshLayout swipeNews;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Gson gson = new Gson();
        // getArguments() must be non-null, so the fragment needs an arguments bundle.
        News[] newsArr = gson.fromJson(getArguments().getString(SOURCE), News[].class);

        // Arrays.asList gives a fixed-size view over the array; copying it into an ArrayList makes
        // the list resizable.
        newsList = new ArrayList<>(Arrays.asList(newsArr));

        showNews();
    }

    private void showNews() {
        // Inflated with a null parent, so any layout parameters on the layout's root element are
        // not applied.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.item_header_news, null);
        ListView lvNews = (ListView) view.findViewById(R.id.lv_news);
        // The header and footer are added before setAdapter; on older platform versions, adding
        // them after the adapter is set throws.
        lvNews.addHeaderView(headerView);
        // The footer is a second, separate view inflated from the same layout as the header.
        lvNews.addFooterView(getActivity().getLayoutInflater().inflate(R.layout.item_header_news, null));
        AdapterNews adapter = new AdapterNews(getActivity(), newsList);
        lvNews.setAdapter(adapter);

        initRefreshView();
    }

    private void initRefreshView() {
        swipeNews = (SwipeRefreshLayout) view.findViewById(R.id.fragment_news_swipe_refresh);
        swipeNews.setColorSchemeResources(R.color.accent);
        swipeNews.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // post new refresh data request
                ((HomeActivity) getActivity()).refreshDataNews();
            }
        });
    }

    /**
     * Public; once a swipe starts a refresh, the spinner keeps showing until this sets refreshing
     * back to false.
     */
    public void stopRefreshAnimation() {
        swipeNews.setRefreshing(false);
    }
}
