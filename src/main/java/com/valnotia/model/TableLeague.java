/*
 * Gson target for one league's standings: a league name and a nested Table whose "standing" array
 * holds the TableItem rows; any level missing from the JSON reads as null.
 */
package com.valnotia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TableLeague {
    @SerializedName("league")
    private String league;
    @SerializedName("table")
    private Table table;

    public String getLeague() {
        return league;
    }

    public Table getTable() {
        return table;
    }

    public static class Table {
        @SerializedName("standing")
        private List<TableItem> standing;

        public List<TableItem> getStanding() {
            return standing;
        }
    }
}
