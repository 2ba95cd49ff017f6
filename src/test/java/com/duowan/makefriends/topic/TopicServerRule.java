/*
 * JUnit rule that gives each test its own MockWebServer and points the app's topic requests at it.
 */
package com.duowan.makefriends.topic;

import android.content.Context;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.mockwebserver.MockWebServer;

/**
 * A local server for the app's web API: started before each test, with "topic_base" of the
 * "http_setting" preferences pointed at its base path, and shut down after it.
 */
public class TopicServerRule extends ExternalResource {

    private final MockWebServer server = new MockWebServer();
    private final String path;

    public TopicServerRule(String path) {
        this.path = path;
    }

    public MockWebServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("http_setting", Context.MODE_PRIVATE).edit()
                .putString("topic_base", server.url(path).toString()).commit();
    }

    @Override
    protected void after() {
        // after cannot throw checked exceptions, so a failed shutdown is rethrown unchecked.
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
