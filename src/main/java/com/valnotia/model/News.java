/*
 * Article record with a title, a url and a publish time, all kept as text. Connection.requestNews
 * fills it through the setters from an RSS item, so the serialized names apply only when Gson
 * reads or writes it.
 */
package com.valnotia.model;

import com.google.gson.annotations.SerializedName;

public class News {
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("publishTime")
    private String publishTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
