/*
 * Hosts the app's three-section home screen (news, live TV schedule and match data) and switches
 * between them with three menu buttons that tint the chosen button and show its page. Each section
 * loads once on first visit: news through a background task that fetches five feeds, the TV
 * schedule through a background task that fetches JSON, and match data through a chain of four
 * Retrofit calls run one after another. Downloaded lists are kept in fields and serialized with
 * Gson into fragment arguments. The active flag, set in onResume and cleared in onPause, gates
 * whether the rebuilt adapters are attached to their pagers at once or by the next onResume.
 */
package com.valnotia.jola;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotia.adapter.AdapterSchedule;
import com.valnotia.fragment.FixtureFragment;
import com.valnotia.fragment.FragmentAdapter;
import com.valnotia.fragment.LiveScoreFragment;
import com.valnotia.fragment.NewsFragment;
import com.valnotia.fragment.ScoreFragment;
import com.valnotia.fragment.TableFragment;
import com.valnotia.helper.ActionHelper;
import com.valnotia.helper.ApiClient;
import com.valnotia.helper.Connection;
import com.valnotia.helper.Converter;
import com.valnotia.helper.CustomTabServiceController;
import com.valnotia.helper.Helper;
import com.valnotia.model.Day;
import com.valnotia.model.Fixture;
import com.valnotia.model.FixturesResponse;
import com.valnotia.model.LiveScoreData;
import com.valnotia.model.LiveScoreResponse;
import com.valnotia.model.News;
import com.valnotia.model.Schedule;
import com.valnotia.model.TableLeague;
import com.valnotia.model.TableResponse;
import com.valnotia.rest.ApiInterface;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {
    /**
     * Menu buttons and their pages; menuButtonToggle keeps exactly one page visible and one button
     * tinted white.
     */
    private ImageButton imNewsMenuButton, imLiveMenuButton, imDataMenuButton;
    private RelativeLayout rlNewsPage, rlLivePage, rlDataPage;
    private AVLoadingIndicatorView livNews, livLive, livData;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentAdapter adapterNewsFragment;
    /**
     * One fragment per non-empty feed; each is rebuilt on every news load rather than reused.
     */
    private NewsFragment
            newsFragmentOkezone, newsFragmentAntaranews, newsFragmentInilah,
            newsFragmentGoal, newsFragmentSindonews;
    /**
     * Filled by TaskNewsDownloader on a background thread and read on the UI thread in
     * onPostExecute; any of them may be null or empty when a feed returns nothing.
     */
    private ArrayList<News> newsListOkezone, newsListAntaranews, newsListInilah, newsListGoal, newsListSindonews;

    /**
     * Pager page to return to after the news adapter is rebuilt; refreshDataNews captures it
     * before reloading.
     */
    private int currentNewsPosition = 0;
    /**
     * One controller per news item, keyed by that item's position (0 to size-1) in the matching
     * list; onDestroy unbinds every entry in all five maps.
     */
    private HashMap<Integer, CustomTabServiceController>
            mapOkezoneUrl = new HashMap<>(),
            mapSindonewsUrl = new HashMap<>(),
            mapAntaranewsUrl = new HashMap<>(),
            mapInilahUrl = new HashMap<>(),
            mapGoalUrl = new HashMap<>();

    private SwipeRefreshLayout swipeLive;
    /**
     * Flat list mixing day header rows (tipe 1) with schedule rows (tipe 0); it doubles as the
     * adapter's data, so a list position is also an adapter position.
     */
    private ArrayList<Schedule> tvScheduleList;
    private RelativeLayout rlLiveContent;
    private PinnedSectionListView plvLiveTV;
    private TextView tvHeaderTitle;
    private ImageView ivInfo;

    private FragmentAdapter adapterDataFragment;
    private ViewPager vpData;
    private TabLayout tlData;

    /**
     * True only between onResume and onPause; the async callbacks check it before attaching
     * adapters.
     */
    private boolean active = false;

    /**
     * Match-data results; each stays null, or keeps its previous value, when its request in the
     * chain fails.
     */
    private LiveScoreData liveScoreData;
    private List<Fixture>
            fixtureList,
            resultList;
    private TableLeague[] tableLeagueArr;
    /**
     * Data pager page to restore after updateContentData rebuilds the four fragments.
     */
    private int dataFragmentPosition = 0;

    private AdView bannerAds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be looked up before initEvents and menuButtonToggle touch them, and the news
        // button is passed so the news page is the starting section.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initViews();
        initEvents();
        menuButtonToggle(imNewsMenuButton);
        initAds();
    }

    @Override
    protected void onResume() {
        // Lets callbacks that finish while the screen is shown attach their adapters, and attaches
        // those that were built while it was away.
        super.onResume();
        active = true;
        if (adapterNewsFragment != null && viewPager.getAdapter() != adapterNewsFragment) {
            viewPager.setAdapter(adapterNewsFragment);
            initNewsTabs();
        }
        if (adapterDataFragment != null && vpData.getAdapter() != adapterDataFragment) {
            vpData.setAdapter(adapterDataFragment);
            tlData.setupWithViewPager(vpData);
            vpData.setCurrentItem(dataFragmentPosition);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Callbacks that finish after this still build their fragments but leave attaching them to
        // the pagers to onResume.
        active = false;
    }

    private void initAds() {
        // Without a network the banner is hidden and the ads SDK is never initialized; otherwise
        // it is initialized, shown and sent one request.
        boolean connected = Connection.isNetworkConnected(this);
        if (!connected) {
            Toast.makeText(this, getString(R.string.connection_no), Toast.LENGTH_LONG).show();
            bannerAds.setVisibility(View.GONE);
        } else {
            MobileAds.initialize(this);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAds.setVisibility(View.VISIBLE);
            bannerAds.loadAd(adRequest);
        }
    }

    private void initViews() {
        imNewsMenuButton = (ImageButton) findViewById(R.id.home_bt_menu_news);
        imLiveMenuButton = (ImageButton) findViewById(R.id.home_bt_menu_live);
        imDataMenuButton = (ImageButton) findViewById(R.id.home_bt_menu_data);
        rlNewsPage = (RelativeLayout) findViewById(R.id.home_lay_news);
        rlLivePage = (RelativeLayout) findViewById(R.id.home_lay_live);
        rlDataPage = (RelativeLayout) findViewById(R.id.home_lay_data);
        viewPager = (ViewPager) findViewById(R.id.home_news_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.home_news_tabs);
        livNews = (AVLoadingIndicatorView) findViewById(R.id.home_loading_news);
        livLive = (AVLoadingIndicatorView) findViewById(R.id.home_loading_live);
        plvLiveTV = (PinnedSectionListView) findViewById(R.id.home_plv_live_tv);
        livData = (AVLoadingIndicatorView) findViewById(R.id.home_loading_data);
        vpData = (ViewPager) findViewById(R.id.home_data_viewpager);
        tlData = (TabLayout) findViewById(R.id.home_data_tabs);
        swipeLive = (SwipeRefreshLayout) findViewById(R.id.home_live_swipe_refresh);
        rlLiveContent = (RelativeLayout) findViewById(R.id.home_live_content);
        tvHeaderTitle = (TextView) findViewById(R.id.tv_home_live_header);
        bannerAds = (AdView) findViewById(R.id.home_ads_banner);
        ivInfo = (ImageView) findViewById(R.id.iv_home_live_header_info);

        // Turns off the shadow the pinned-section list draws under the pinned header row.
        plvLiveTV.setShadowVisible(false);
    }

    private void initEvents() {
        // One shared listener for all three menu buttons; the clicked view tells menuButtonToggle
        // which section to show.
        View.OnClickListener menuButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuButtonToggle((ImageView) v);
            }
        };

        imNewsMenuButton.setOnClickListener(menuButtonListener);
        imLiveMenuButton.setOnClickListener(menuButtonListener);
        imDataMenuButton.setOnClickListener(menuButtonListener);

        swipeLive.setColorSchemeResources(R.color.accent);
        // Pull-to-refresh on the live page always downloads again, unlike initDataLive, which
        // skips the download once data exists.
        swipeLive.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDataLive();
            }
        });

        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfo();
            }
        });
    }

    /**
     * Resets all three buttons to black and hides all three pages first, so only the chosen
     * section ends up visible and white.
     */
    private void menuButtonToggle(ImageView menuButton) {
        imNewsMenuButton.setColorFilter(ContextCompat.getColor(this, R.color.black));
        imLiveMenuButton.setColorFilter(ContextCompat.getColor(this, R.color.black));
        imDataMenuButton.setColorFilter(ContextCompat.getColor(this, R.color.black));
        rlNewsPage.setVisibility(View.GONE);
        rlLivePage.setVisibility(View.GONE);
        rlDataPage.setVisibility(View.GONE);

        menuButton.setColorFilter(ContextCompat.getColor(this, R.color.white));

        // Each case loads its section's data lazily; the init methods return early when data is
        // already present, so switching tabs does not refetch.
        switch (menuButton.getId()) {
            case R.id.home_bt_menu_news:
                rlNewsPage.setVisibility(View.VISIBLE);
                initDataNews();
                break;
            case R.id.home_bt_menu_live:
                rlLivePage.setVisibility(View.VISIBLE);
                initDataLive();

                break;
            case R.id.home_bt_menu_data:
                rlDataPage.setVisibility(View.VISIBLE);
                initDataData();
                break;
            default:
                Toast.makeText(this, "Unknown Menu Button", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void initDataNews() {
        // With no network only a toast is shown and the loading indicator stays up; the download
        // runs only while the first feed list is still null.
        boolean connected = Connection.isNetworkConnected(this);
        if (!connected) {
            Toast.makeText(this, getString(R.string.connection_no), Toast.LENGTH_LONG).show();
        } else {
            if (newsListOkezone == null)
                new TaskNewsDownloader().execute();
        }
    }

    public void refreshDataNews() {
        // Saved before the reload so initNewsTabs can return the pager to the same page after the
        // adapter is replaced.
        currentNewsPosition = viewPager.getCurrentItem();
        boolean connected = Connection.isNetworkConnected(this);
        if (!connected) {
            ((NewsFragment) adapterNewsFragment.getItem(currentNewsPosition)).stopRefreshAnimation();
            Toast.makeText(this, getString(R.string.connection_no), Toast.LENGTH_LONG).show();
        } else
            new TaskNewsDownloader().execute();
    }

    /**
     * Called from TaskNewsDownloader.onPostExecute once the feeds are in; it builds the pager,
     * links the tabs and binds a custom-tab service for every item.
     */
    private void initNewsContent() {
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);

        initNewsViewPager();
        initNewsTabs();
        initNewsChromeConnection();
    }

    /**
     * Tab order is fixed by the order of the blocks below, not by download order; only non-empty
     * lists get a tab, so there are zero to five pages and page indexes shift when a feed is
     * empty.
     */
    private void initNewsViewPager() {
        adapterNewsFragment = new FragmentAdapter(getSupportFragmentManager());

        Bundle bundle;
        String strExtras;
        Gson gson = new Gson();

        // Each list is sent to its fragment as a JSON string under NewsFragment.SOURCE.
        if (newsListGoal != null && newsListGoal.size() > 0) {
            newsFragmentGoal = new NewsFragment();

            bundle = new Bundle();
            strExtras = gson.toJson(newsListGoal);
            bundle.putString(NewsFragment.SOURCE, strExtras);
            newsFragmentGoal.setArguments(bundle);

            adapterNewsFragment.addFragment(newsFragmentGoal, "GOAL");
        }

        if (newsListOkezone != null && newsListOkezone.size() > 0) {
            newsFragmentOkezone = new NewsFragment();

            bundle = new Bundle();
            strExtras = gson.toJson(newsListOkezone);
            bundle.putString(NewsFragment.SOURCE, strExtras);
            newsFragmentOkezone.setArguments(bundle);

            adapterNewsFragment.addFragment(newsFragmentOkezone, "OKEZONE");
        }

        if (newsListAntaranews != null && newsListAntaranews.size() > 0) {
            newsFragmentAntaranews = new NewsFragment();

            bundle = new Bundle();
            strExtras = gson.toJson(newsListAntaranews);
            bundle.putString(NewsFragment.SOURCE, strExtras);
            newsFragmentAntaranews.setArguments(bundle);

            adapterNewsFragment.addFragment(newsFragmentAntaranews, "ANTARANEWS");
        }

        if (newsListInilah != null && newsListInilah.size() > 0) {
            newsFragmentInilah = new NewsFragment();

            bundle = new Bundle();
            strExtras = gson.toJson(newsListInilah);
            bundle.putString(NewsFragment.SOURCE, strExtras);
            newsFragmentInilah.setArguments(bundle);

            adapterNewsFragment.addFragment(newsFragmentInilah, "INILAH");
        }

        if (newsListSindonews != null && newsListSindonews.size() > 0) {
            newsFragmentSindonews = new NewsFragment();

            bundle = new Bundle();
            strExtras = gson.toJson(newsListSindonews);
            bundle.putString(NewsFragment.SOURCE, strExtras);
            newsFragmentSindonews.setArguments(bundle);

            adapterNewsFragment.addFragment(newsFragmentSindonews, "SINDONEWS");
        }

        // When the activity is paused the adapter is built but left for onResume to attach, so the
        // pager keeps its previous content until then.
        if (active) {
            viewPager.setAdapter(adapterNewsFragment);
        }
    }

    private void initNewsTabs() {
        // Tabs take their titles from the adapter's page titles; setCurrentItem restores the page
        // saved by refreshDataNews, which is 0 on the first load.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentNewsPosition);
    }

    /**
     * Creates and binds one controller per news URL, one loop per feed; entries are stored under
     * the item's index, so a later load writes over the same keys in each map and unbinds the
     * controller it replaces.
     */
    private void initNewsChromeConnection() {
        if (newsListOkezone != null && newsListOkezone.size() > 0) {
            for (int i = 0; i < newsListOkezone.size(); i++) {
                CustomTabServiceController mCustomTabServiceController = new CustomTabServiceController(
                        this, newsListOkezone.get(i).getUrl());
                mCustomTabServiceController.bindCustomTabService();
                CustomTabServiceController replaced = mapOkezoneUrl.put(i, mCustomTabServiceController);
                if (replaced != null)
                    replaced.unbindCustomTabService();
            }
        }

        if (newsListSindonews != null && newsListSindonews.size() > 0) {
            for (int i = 0; i < newsListSindonews.size(); i++) {
                CustomTabServiceController mCustomTabServiceController = new CustomTabServiceController(
                        this, newsListSindonews.get(i).getUrl());
                mCustomTabServiceController.bindCustomTabService();
                CustomTabServiceController replaced = mapSindonewsUrl.put(i, mCustomTabServiceController);
                if (replaced != null)
                    replaced.unbindCustomTabService();
            }
        }

        if (newsListAntaranews != null && newsListAntaranews.size() > 0) {
            for (int i = 0; i < newsListAntaranews.size(); i++) {
                CustomTabServiceController mCustomTabServiceController = new CustomTabServiceController(
                        this, newsListAntaranews.get(i).getUrl());
                mCustomTabServiceController.bindCustomTabService();
                CustomTabServiceController replaced = mapAntaranewsUrl.put(i, mCustomTabServiceController);
                if (replaced != null)
                    replaced.unbindCustomTabService();
            }
        }

        if (newsListInilah != null && newsListInilah.size() > 0) {
            for (int i = 0; i < newsListInilah.size(); i++) {
                CustomTabServiceController mCustomTabServiceController = new CustomTabServiceController(
                        this, newsListInilah.get(i).getUrl());
                mCustomTabServiceController.bindCustomTabService();
                CustomTabServiceController replaced = mapInilahUrl.put(i, mCustomTabServiceController);
                if (replaced != null)
                    replaced.unbindCustomTabService();
            }
        }

        if (newsListGoal != null && newsListGoal.size() > 0) {
            for (int i = 0; i < newsListGoal.size(); i++) {
                CustomTabServiceController mCustomTabServiceController = new CustomTabServiceController(
                        this, newsListGoal.get(i).getUrl());
                mCustomTabServiceController.bindCustomTabService();
                CustomTabServiceController replaced = mapGoalUrl.put(i, mCustomTabServiceController);
                if (replaced != null)
                    replaced.unbindCustomTabService();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds every controller created by initNewsChromeConnection; empty maps are skipped.
        super.onDestroy();

        if (mapOkezoneUrl.size() > 0) {
            for (Map.Entry<Integer, CustomTabServiceController> entryOkezone : mapOkezoneUrl.entrySet()) {
                CustomTabServiceController mCustomTabServiceController = entryOkezone.getValue();
                mCustomTabServiceController.unbindCustomTabService();
            }
        }

        if (mapSindonewsUrl.size() > 0) {
            for (Map.Entry<Integer, CustomTabServiceController> entrySindonews : mapSindonewsUrl.entrySet()) {
                CustomTabServiceController mCustomTabServiceController = entrySindonews.getValue();
                mCustomTabServiceController.unbindCustomTabService();
            }
        }

        if (mapAntaranewsUrl.size() > 0) {
            for (Map.Entry<Integer, CustomTabServiceController> entryAntaranews : mapAntaranewsUrl.entrySet()) {
                CustomTabServiceController mCustomTabServiceController = entryAntaranews.getValue();
                mCustomTabServiceController.unbindCustomTabService();
            }
        }

        if (mapInilahUrl.size() > 0) {
            for (Map.Entry<Integer, CustomTabServiceController> entryInilah : mapInilahUrl.entrySet()) {
                CustomTabServiceController mCustomTabServiceController = entryInilah.getValue();
                mCustomTabServiceController.unbindCustomTabService();
            }
        }

        if (mapGoalUrl.size() > 0) {
            for (Map.Entry<Integer, CustomTabServiceController> entryGoal : mapGoalUrl.entrySet()) {
                CustomTabServiceController mCustomTabServiceController = entryGoal.getValue();
                mCustomTabServiceController.unbindCustomTabService();
            }
        }
    }

    private void initDataLive() {
        // Same lazy pattern as news: the schedule is fetched only while tvScheduleList is null.
        boolean connected = Connection.isNetworkConnected(this);
        if (!connected) {
            Toast.makeText(this, getString(R.string.connection_no), Toast.LENGTH_LONG).show();
        } else {
            if (tvScheduleList == null)
                new TaskLiveDownloader().execute("");
        }
    }

    private void refreshDataLive() {
        boolean connected = Connection.isNetworkConnected(this);
        if (!connected) {
            // The refresh spinner must be stopped here because no task will run to stop it in
            // onPostExecute.
            swipeLive.setRefreshing(false);
            Toast.makeText(this, getString(R.string.connection_no), Toast.LENGTH_LONG).show();
        } else {
            new TaskLiveDownloader().execute("");
        }
    }

    /**
     * Expects a JSON object whose "data" field holds the day list as a string; on a parse error
     * the stack trace is printed, a data error is shown and neither the list nor the screen changes.
     */
    private void convertDataLiveTV(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);

            ArrayList<Day> dayList = Converter.convertJsonToDays(jsonObj.getString("data"));
            // A fresh list on every parse, so refreshing replaces the schedule instead of
            // appending to it.
            tvScheduleList = new ArrayList<>();

            for (int i = 0; i < dayList.size(); i++) {
                Day day = dayList.get(i);
                Schedule schedule = new Schedule();
                schedule.setTipe(1);
                // Header ids are the list size at insertion plus 1000: the first header gets
                // 1000, and if that day has three items the second header gets 1004.
                schedule.setIdschedule(tvScheduleList.size() + 1000);
                schedule.setDate(day.getDate());
                tvScheduleList.add(schedule);

                for (Schedule item : day.getSchedule()) {
                    // Real schedule rows are marked tipe 0 so the adapter can tell them apart
                    // from the day headers.
                    item.setTipe(0);
                    tvScheduleList.add(item);
                }
            }
            updateContentLive();
        } catch (JSONException e) {
            e.printStackTrace();
            Helper.showDataErrorDialog(this);
        }
    }

    private void updateContentLive() {
        // Hides the loading indicator and replaces the adapter with one built on the current list.
        livLive.setVisibility(View.GONE);
        rlLiveContent.setVisibility(View.VISIBLE);

        AdapterSchedule adapter = new AdapterSchedule(this, tvScheduleList);
        plvLiveTV.setAdapter(adapter);

        plvLiveTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes tvScheduleList directly, header rows included,
                // since the adapter was built from the same list.
                shareLiveTv(tvScheduleList.get(position));
            }
        });
    }

    private void shareLiveTv(Schedule item) {
        // Formats the item's date with Helper and builds one share line from the competition,
        // channel, both teams and the time, then hands it to ActionHelper.shareText.
        String time = Helper.convertDateItem(item.getDate()) + " WIB";
        ActionHelper.shareText(this, "Jadwal Siaran Langsung\n", item.getCompetition() + ", " + item.getTelevision() + ", " + item.getHometeam() + " VS " + item.getAwayteam() + ", " + time + ", Ikuti jadwal lainnya di app Jola: http://share.example/app");
    }

    private void initDataData() {
        boolean connected = Connection.isNetworkConnected(this);
        if (!connected) {
            Toast.makeText(this, getString(R.string.connection_no), Toast.LENGTH_LONG).show();
        } else {
            // Runs the four-request chain only while resultList is null.
            if (resultList == null)
                initDataScore();
        }
    }

    public void refreshDataData(int fragmentCode) {
        // Saved before reloading so updateContentData can return the data pager to this page.
        dataFragmentPosition = vpData.getCurrentItem();

        boolean connected = Connection.isNetworkConnected(this);
        if (!connected) {
            // The code names the calling fragment type (Helper's PARAM_FRAGMENT_ codes) so the page
            // at the current position can be cast and its spinner stopped; any other code just
            // shows the toast.
            switch (fragmentCode) {
                case Helper.PARAM_FRAGMENT_LIVE_SCORE:
                    ((LiveScoreFragment) adapterDataFragment
                            .getItem(dataFragmentPosition)).stopRefreshAnimation();
                    break;
                case Helper.PARAM_FRAGMENT_SCORE:
                    ((ScoreFragment) adapterDataFragment
                            .getItem(dataFragmentPosition)).stopRefreshAnimation();
                    break;
                case Helper.PARAM_FRAGMENT_FIXTURE:
                    ((FixtureFragment) adapterDataFragment
                            .getItem(dataFragmentPosition)).stopRefreshAnimation();
                    break;
                case Helper.PARAM_FRAGMENT_TABLE:
                    ((TableFragment) adapterDataFragment
                            .getItem(dataFragmentPosition)).stopRefreshAnimation();
                    break;
            }
            Toast.makeText(this, getString(R.string.connection_no), Toast.LENGTH_LONG).show();
        } else {
            // Reruns the whole chain, so refreshing any one data tab reloads all four data sets.
            initDataScore();
        }
    }

    /**
     * First link of a chain that runs results, then fixtures, then tables, then live score, then
     * updateContentData; each step starts the next in both onResponse and onFailure, so the screen
     * is rebuilt once per chain even when requests fail.
     */
    private void initDataScore() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<FixturesResponse> resultCall = apiService.getResults();
        resultCall.enqueue(new Callback<FixturesResponse>() {
            @Override
            public void onResponse(Call<FixturesResponse> call, Response<FixturesResponse> response) {
                List<Fixture> fixtures = response.body() != null ? response.body().getFixtures() : null;
                Log.i(Helper.TAG, "Number of fixture received: " + (fixtures != null ? fixtures.size() : 0));

                if (fixtures != null) {
                    // Collections.sort is stable, so reversing first puts fixtures that compare
                    // equal in the opposite of the order received.
                    Collections.reverse(fixtures);
                    Collections.sort(fixtures);
                    // resultList is only replaced when fixtures arrive; otherwise it keeps its
                    // earlier value, which is null on the first load.
                    resultList = convertFixtureWithSectionLeague(fixtures);
                }
                getDataFixture();
            }

            @Override
            public void onFailure(Call<FixturesResponse> call, Throwable t) {
                Log.e(Helper.TAG, t.toString());
                // Shows the throwable's text to the user and still moves on to the fixture
                // request.
                Toast.makeText(HomeActivity.this.getApplicationContext(), t.toString(), Toast.LENGTH_SHORT).show();
                getDataFixture();
            }
        });
    }

    // Inserts a section header item whenever the competition changes
    private List<Fixture> convertFixtureWithSectionLeague(List<Fixture> fixtureList) {
        // Headers are compared only with the item that opened the current section, on the
        // competition link ignoring case. Competitions A, A, B give [header A, A, A, header B, B];
        // A, B, A give three headers, so the input must already be grouped by competition for one
        // header per competition.
        List<Fixture> fixtureSectionList = new ArrayList<>();
        Fixture sectionLog = null;

        for (Fixture item : fixtureList) {
            if (sectionLog == null) {
                sectionLog = item;

                // A header is a new Fixture marked tipe 1 that carries only the links of the first
                // item in its group.
                Fixture section = new Fixture();
                section.setTipe(Fixture.SECTION);
                section.setLinks(item.getLinks());
                fixtureSectionList.add(section);

                item.setTipe(Fixture.ITEM);
                fixtureSectionList.add(item);
            } else {
                if (!sectionLog.getLinks().getCompetition().getLink()
                        .equalsIgnoreCase(item.getLinks().getCompetition().getLink())) {
                    sectionLog = item;

                    Fixture section = new Fixture();
                    section.setTipe(Fixture.SECTION);
                    section.setLinks(item.getLinks());
                    fixtureSectionList.add(section);

                    item.setTipe(Fixture.ITEM);
                    fixtureSectionList.add(item);
                } else {
                    item.setTipe(Fixture.ITEM);
                    fixtureSectionList.add(item);
                }
            }
        }

        return fixtureSectionList;
    }

    private void getDataFixture() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<FixturesResponse> scheduleCall = apiService.getSchedule();
        scheduleCall.enqueue(new Callback<FixturesResponse>() {
            @Override
            public void onResponse(Call<FixturesResponse> call, Response<FixturesResponse> response) {
                List<Fixture> fixtures = response.body() != null ? response.body().getFixtures() : null;
                Log.i(Helper.TAG, "Number of schedule received: " + (fixtures != null ? fixtures.size() : 0));

                if (fixtures != null) {
                    // Sorted without the reverse step used for results, so equal fixtures keep the
                    // order received.
                    Collections.sort(fixtures);
                    fixtureList = convertFixtureWithSectionLeague(fixtures);
                }
                // The table request starts whether or not fixtures came back.
                getDataTable();
            }

            @Override
            public void onFailure(Call<FixturesResponse> call, Throwable t) {
                Log.e(Helper.TAG, t.toString());
                Toast.makeText(HomeActivity.this.getApplicationContext(), t.toString(), Toast.LENGTH_SHORT).show();
                getDataTable();
            }
        });
    }

    private void getDataTable() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<TableResponse> call = apiService.getAllTables();
        call.enqueue(new Callback<TableResponse>() {
            @Override
            public void onResponse(Call<TableResponse> call, Response<TableResponse> response) {
                // The tables replace the earlier array only when a body came back; otherwise the
                // chain still goes on to the live score request.
                if (response.body() != null)
                    tableLeagueArr = response.body().getTableLeagues();
                getDataLiveScoreApps();
            }

            @Override
            public void onFailure(Call<TableResponse> call, Throwable t) {
                Log.i(Helper.TAG, t.toString());
                getDataLiveScoreApps();
            }
        });
    }

    private void getDataLiveScoreApps() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<LiveScoreResponse> call = apiService.getLiveScoreApps();
        call.enqueue(new Callback<LiveScoreResponse>() {
            @Override
            public void onResponse(Call<LiveScoreResponse> call, Response<LiveScoreResponse> response) {
                // Last network step: both of its callbacks end the chain by rebuilding the data
                // pager.
                if (response.body() != null)
                    liveScoreData = response.body().getData();
                updateContentData();
            }

            @Override
            public void onFailure(Call<LiveScoreResponse> call, Throwable t) {
                Log.i(Helper.TAG, t.toString());
                updateContentData();
            }
        });
    }

    /**
     * Builds the four data fragments in fixed order (live score, results, fixtures, tables; pages
     * 0 to 3), each receiving its data set as JSON under its own key. A data set that never loaded
     * is serialized as it stands, null included.
     */
    private void updateContentData() {
        // The header title is made bold here, at the end of the data chain, and nowhere else in
        // this activity.
        tvHeaderTitle.setTypeface(Typeface.DEFAULT_BOLD);
        livData.setVisibility(View.GONE);
        vpData.setVisibility(View.VISIBLE);
        tlData.setVisibility(View.VISIBLE);

        Gson gson = new Gson();
        adapterDataFragment = new FragmentAdapter(getSupportFragmentManager());

        LiveScoreFragment liveScoreFragment = new LiveScoreFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString(Helper.PARAM_LIVE_SCORE, gson.toJson(liveScoreData));
        liveScoreFragment.setArguments(bundle4);
        adapterDataFragment.addFragment(liveScoreFragment, "Skor Berjalan");

        ScoreFragment scoreFragment = new ScoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Helper.PARAM_SCORE, gson.toJson(resultList));
        scoreFragment.setArguments(bundle);
        adapterDataFragment.addFragment(scoreFragment, "Skor Akhir");

        FixtureFragment fixtureFragment = new FixtureFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString(Helper.PARAM_FIXTURE, gson.toJson(fixtureList));
        fixtureFragment.setArguments(bundle2);
        adapterDataFragment.addFragment(fixtureFragment, "Jadwal");

        TableFragment tableFragment = new TableFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString(Helper.PARAM_TABLE, gson.toJson(tableLeagueArr));
        tableFragment.setArguments(bundle3);
        adapterDataFragment.addFragment(tableFragment, "Klasemen");

        // Pager, tabs and the restored page are set only while resumed; otherwise onResume sets
        // them.
        if (active) {
            vpData.setAdapter(adapterDataFragment);
            tlData.setupWithViewPager(vpData);
            vpData.setCurrentItem(dataFragmentPosition);
        }
    }

    private void showInfo() {
        // Inflates the about dialog with no parent; its rating button opens this app's store
        // listing, looked up by package name.
        View infoView = getLayoutInflater().inflate(R.layout.dialog_about, null);

        Button btRating = (Button) infoView.findViewById(R.id.bt_dialog_about_rating);
        btRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionHelper.showAppInPlayStore(HomeActivity.this, getPackageName());
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(infoView);
        builder.create().show();
    }

    /**
     * Fetches the TV schedule off the UI thread and reduces the outcome to a state string for
     * onPostExecute, keeping the raw body in response for parsing.
     */
    private class TaskLiveDownloader extends AsyncTask<String, String, String> {
        /**
         * Holds the raw body after doInBackground; the initial "0" is overwritten before
         * onPostExecute reads it.
         */
        private String response = "0";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            response = Connection.getRequest("http://api.example/jolaserverv2/index.php/datasource/get_schedule");

            String reqState;

            // A null result counts as a failure, and a body equal to "request_timeout" (ignoring
            // case) as a timeout; anything else, including an empty body, counts as success.
            if (response == null)
                reqState = "request_failed";
            else if (response.equalsIgnoreCase("request_timeout"))
                reqState = "request_timeout";
            else
                reqState = "request_success";

            return reqState;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The swipe spinner is stopped on every outcome, since it may have been started by a
            // pull-to-refresh.
            swipeLive.setRefreshing(false);
            if (result.equalsIgnoreCase("request_failed")) {
                Helper.showRequestFailedDialog(HomeActivity.this, "Koneksi Error");
            } else if (result.equals("request_timeout")) {
                Helper.showRequestTimeoutDialog(HomeActivity.this);
            } else {
                // Only a success reaches the parser, which fills tvScheduleList and updates the
                // page.
                convertDataLiveTV(response);
            }
        }
    }

    /**
     * Downloads all five feeds one after another on a background thread, writing straight into the
     * list fields, then builds the news UI on the UI thread.
     */
    private class TaskNewsDownloader extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The requests run in sequence, so the news screen waits on the slowest feed and
            // appears only after all five calls return.
            newsListOkezone = Connection.requestNews("http://sindikasi.okezone.com/index.php/rss/14/RSS2.0");
            newsListGoal = Connection.requestNews("http://www.goal.com/id-ID/feeds/news?fmt=rss&ICID=HP");
            newsListSindonews = Connection.requestNews("http://soccer.sindonews.com/rss");
            newsListAntaranews = Connection.requestNews("http://www.antaranews.com/rss/olahraga-sepakbola");
            newsListInilah = Connection.requestNews("http://www.inilah.com/rss/feed/bola");

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (newsListOkezone == null)
                Log.i(Helper.TAG, "Null");

            // The indicator is hidden and the pager rebuilt even if every list is null; in that
            // case the pager gets no pages.
            livNews.hide();
            initNewsContent();
        }
    }
}
