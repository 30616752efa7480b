/*
 * Retrofit service declaring four GET endpoints, with paths resolved against the base URL the
 * Retrofit instance is built with. Results and schedule both parse into FixturesResponse.
 */
package com.valnotia.rest;

import com.valnotia.model.FixturesResponse;
import com.valnotia.model.LiveScoreResponse;
import com.valnotia.model.TableResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {
    @GET("footballdataapi/api_get_results")
    Call<FixturesResponse> getResults();

    @GET("footballdataapi/api_get_fixtures_v2")
    Call<FixturesResponse> getSchedule();

    @GET("datasource/api_get_live_score_apps")
    Call<LiveScoreResponse> getLiveScoreApps();

    @GET("footballdataapi/api_get_all_league_table")
    Call<TableResponse> getAllTables();
}
