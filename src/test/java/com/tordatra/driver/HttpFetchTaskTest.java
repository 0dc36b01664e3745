/*
 * Runs HttpFetchTask against the local server and returns whatever the task hands to the callback.
 */
package com.tordatra.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.data.FetchCallback;
import app.data.HttpFetchTask;
import app.data.ServerConfig;

import org.junit.Test;

public class HttpFetchTaskTest extends AppTestBase {

    private String fetch(String path, int requestId) {
        // The array starts with a marker, so a callback that never fires shows as "not delivered"
        // rather than null.
        String[] result = {"not delivered"};
        new HttpFetchTask(new FetchCallback() {
            @Override
            public void onFetchStarted() {}

            @Override
            public void onFetchResult(String response, int id) {
                result[0] = response;
            }
        }, requestId).execute("http://" + ServerConfig.serverAddress + path);
        idle();
        return result[0];
    }

    @Test
    public void request100AnswersOkWithoutBodyAndFailuresGiveNull() {
        // Request id 0 returns the body as read, including the trailing newline. Id 100 returns
        // "OK" instead of the body on success and null for a missing path.
        assertEquals("[\"12A\",\"45B\"]\n", fetch("/routes", 0));
        assertEquals("OK", fetch("/routes", 100));
        assertNull(fetch("/nothing", 100));
    }
}
