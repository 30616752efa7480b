/*
 * Checks Connection against the files that AppTest serves. requestNews must read both items of the
 * news feed, with trimmed title, link and date, and must return null for an unknown feed.
 * getRequest must return a served file's text unchanged, null for an unknown path, and the timeout
 * marker when a socket accepts a connection but never answers.
 */
package com.valnotia.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valnotia.jola.AppTest;
import com.valnotia.model.News;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class ConnectionTest extends AppTest {

    @Test
    public void requestNewsReadsEachItemOrGivesNullWhenTheFeedCantBeHad() throws Exception {
        List<News> news = Connection.requestNews("http://www.goal.com/id-ID/feeds/news?fmt=rss&ICID=HP");
        assertEquals(2, news.size());
        assertEquals("Chelsea Kokoh di Puncak Klasemen", news.get(0).getTitle());
        assertEquals("http://goal.example/id/berita/1", news.get(0).getUrl());
        assertEquals("Sat, 17 Dec 2016 08:30:00 +0700", news.get(0).getPublishTime());
        assertEquals("Barcelona Tetap Percaya pada Luis Enrique", news.get(1).getTitle());

        assertNull(Connection.requestNews("http://www.goal.com/no-such-feed"));
    }

    @Test
    public void getRequestGivesTheBodyATimeoutOrNull() throws Exception {
        String results = "api.example/jolaserverv2/index.php/footballdataapi/api_get_results";
        assertEquals(new String(Files.readAllBytes(data.resolve(results)), StandardCharsets.UTF_8),
                Connection.getRequest("http://" + results));
        assertNull(Connection.getRequest("http://api.example/no-such-path"));
        // The socket queues connections in its backlog but never accepts or replies, so get
        // connects and then waits out the read timeout.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            assertEquals("request_timeout", Connection.getRequest("http://127.0.0.1:" + silent.getLocalPort() + "/"));
        }
    }
}
