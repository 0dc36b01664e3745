/*
 * Callback contract for fetch clients: a hook before fetching, then the result text with its
 * request code.
 */
package com.tordatra.driver;

public interface FetchFromServerUser {
    void onPreFetch();
    void onFetchCompletion(String result, int item_request_code);
}
