/*
 * Turns JSON text into model objects with Gson: an array of Day, or lists of Schedule, Integer,
 * News or Fixture. Each method builds its own Gson instance, so the methods share no state and can
 * be called in any order.
 */
package com.valnotia.helper;

import com.valnotia.model.Day;
import com.valnotia.model.Fixture;
import com.valnotia.model.News;
import com.valnotia.model.Schedule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Converter {

    public static ArrayList<Day> convertJsonToDays(String resources) {
        Gson gson = new Gson();
        // Unlike the list methods, this one has no null or empty check before parsing. The array
        // is copied into a new ArrayList so callers can add or remove items.
        Day[] dates = gson.fromJson(resources, Day[].class);

        return new ArrayList<>(Arrays.asList(dates));
    }

    public static List<Schedule> convertJsonToScheduleList(String json) {
        Gson gson = new Gson();
        List<Schedule> scheduleList = null;
        // Null or empty input returns null rather than an empty list, and the other list methods
        // use the same guard, so callers must check for null. equalsIgnoreCase("") matches only
        // the empty string, so whitespace-only text still reaches Gson.
        if (json != null && !json.equalsIgnoreCase("")) {
            scheduleList = gson.fromJson(json, new TypeToken<List<Schedule>>() {
            }.getType());
        }
        return scheduleList;
    }

    public static List<Integer> convertJsonToListInteger(String json) {
        Gson gson = new Gson();
        List<Integer> scheduleIdList = null;
        if (json != null && !json.equalsIgnoreCase("")) {
            scheduleIdList = gson.fromJson(json, new TypeToken<List<Integer>>() {
            }.getType());
        }
        return scheduleIdList;
    }

    public static List<News> convertJsonToNewsList(String json) {
        Gson gson = new Gson();
        List<News> newsList = null;
        if (json != null && !json.equalsIgnoreCase("")) {
            newsList = gson.fromJson(json, new TypeToken<List<News>>() {
            }.getType());
        }
        return newsList;
    }

    public static List<Fixture> convertJsonToFixtureList(String json) {
        Gson gson = new Gson();
        List<Fixture> fixtureList = null;
        if (json != null && !json.equalsIgnoreCase("")) {
            // Lenient mode lets the reader accept relaxed JSON, such as unquoted names or
            // single-quoted strings, that the other methods reject.
            JsonReader reader = new JsonReader(new StringReader(json));
            reader.setLenient(true);
            fixtureList = gson.fromJson(reader, new TypeToken<List<Fixture>>() {
            }.getType());
        }
        return fixtureList;
    }
}
