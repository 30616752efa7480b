/*
 * Gson target holding the text of an "href" key.
 */
package com.valnotia.model;

import com.google.gson.annotations.SerializedName;

public class FixtureLink {
    @SerializedName("href")
    private String link;

    public String getLink() {
        return link;
    }
}
