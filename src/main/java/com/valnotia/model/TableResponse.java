/*
 * Gson model for the league-table response, holding a numeric code and the "data" payload as a
 * list of tables.
 */
package com.valnotia.model;

import com.google.gson.annotations.SerializedName;

public class TableResponse {
    @SerializedName("code")
    private int code;
    /**
     * The JSON "data" array maps to this array, one TableLeague per entry. It stays null when the
     * key is absent.
     */
    @SerializedName("data")
    private TableLeague[] tableLeagues;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public TableLeague[] getTableLeagues() {
        return tableLeagues;
    }

    public void setTableLeagues(TableLeague[] tableLeagues) {
        this.tableLeagues = tableLeagues;
    }
}
