/*
 * Lets a caller learn when a fetch starts and receive its text result, tagged with a request id.
 */
package app.data;

public interface FetchCallback {
    void onFetchStarted();
    void onFetchResult(String response, int requestId);
}
