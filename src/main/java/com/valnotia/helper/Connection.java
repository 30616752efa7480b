/*
 * Network helpers built on HttpURLConnection. isNetworkConnected asks the ConnectivityManager
 * whether an active network is connected. getRequest and requestNews both fetch through the
 * private get, which returns the body decoded as UTF-8 or throws IOException for any status but
 * 200. getRequest turns that outcome into the body, a timeout marker or null, and requestNews
 * reads the body as RSS into News items.
 */
package com.valnotia.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Xml;

import com.valnotia.model.News;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

public class Connection {

    /**
     * Milliseconds, applied to connecting and again to each read, so a silent server holds a call
     * for ten seconds per phase.
     */
    private static final int TIMEOUT = 10000;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network yields null, which counts as offline here.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getRequest(String url) {
        try {
            return get(url);
        } catch (SocketTimeoutException e) {
            return "request_timeout";
        } catch (IOException e) {
            return null;
        }
    }

    // One News per <item> of an RSS 2.0 feed; null when the feed can't be had or read.
    public static ArrayList<News> requestNews(String url) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // A failure inside get throws here, and the catch below returns null for it just as
            // for a parse error.
            parser.setInput(new StringReader(get(url)));
            ArrayList<News> newsList = new ArrayList<>();
            News news = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String tag = parser.getName();
                // The END_TAG test comes first because getName is null for text events; closing an
                // item clears news, so title, link and pubDate outside any item, such as the
                // channel's own, are ignored.
                if (event == XmlPullParser.END_TAG && tag.equals("item")) {
                    news = null;
                } else if (event != XmlPullParser.START_TAG) {
                    continue;
                } else if (tag.equals("item")) {
                    news = new News();
                    // Added when the item opens, so an item missing some fields is still listed,
                    // with those fields left null.
                    newsList.add(news);
                } else if (news != null && tag.equals("title")) {
                    // nextText consumes up to the element's end tag, so the loop resumes after the
                    // element.
                    news.setTitle(parser.nextText().trim());
                } else if (news != null && tag.equals("link")) {
                    news.setUrl(parser.nextText().trim());
                } else if (news != null && tag.equals("pubDate")) {
                    news.setPublishTime(parser.nextText().trim());
                }
            }
            return newsList;
        } catch (Exception e) {
            return null;
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            // Every status other than 200, including other 2xx codes, becomes an IOException that
            // carries the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode());
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            // The bytes are gathered first and decoded once, so a multibyte character split across
            // two reads stays whole.
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on failure alike, releasing the connection either way.
            connection.disconnect();
        }
    }
}
