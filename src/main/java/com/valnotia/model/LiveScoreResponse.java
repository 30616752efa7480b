/*
 * Gson model for the live-score response, pairing a numeric code with the "data" payload as a
 * LiveScoreData object.
 */
package com.valnotia.model;

import com.google.gson.annotations.SerializedName;

public class LiveScoreResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private LiveScoreData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LiveScoreData getData() {
        return data;
    }

    public void setData(LiveScoreData data) {
        this.data = data;
    }
}
