/*
 * Gson target for one listed app: a display name, an image URL and the package name that
 * ActionHelper uses to find or open it. Only the name can be changed after reading.
 */
package com.valnotia.model;

import com.google.gson.annotations.SerializedName;

public class LiveScoreApp {
    @SerializedName("name")
    private String name;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("packageName")
    private String packageName;

    public LiveScoreApp() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
