/*
 * Gson target for the live-score reply: a message text and the LiveScoreApp entries, each null
 * when its key is absent.
 */
package com.valnotia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveScoreData {
    @SerializedName("message")
    private String message;
    @SerializedName("apps")
    private List<LiveScoreApp> apps;

    public String getMessage() {
        return message;
    }

    public List<LiveScoreApp> getApps() {
        return apps;
    }
}
