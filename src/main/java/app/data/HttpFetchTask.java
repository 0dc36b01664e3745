/*
 * Runs one HTTP GET off the main thread. onPreExecute tells the listener the fetch has started,
 * doInBackground runs fetch on the first URL, and onPostExecute hands the result and requestId
 * back through deliverResult. The result is the response body, "OK" for request id 100 when the
 * status is 200, or null on an I/O failure.
 */
package app.data;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetchTask extends AsyncTask<String, Void, String> {

    private FetchCallback listener;
    /**
     * Passed back unchanged with the result so one listener can tell its requests apart.
     */
    private int requestId;

    public HttpFetchTask(FetchCallback listener, int requestId) {
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    protected String doInBackground(String... urls) {
        return fetch(urls);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onFetchStarted();
    }

    protected void deliverResult(String result) {
        listener.onFetchResult(result, requestId);
    }

    /**
     * Only urls[0] is used; any extra URLs are ignored.
     */
    protected String fetch(String... urls) {
        try {
            String urlString = urls[0];

            URL url = new URL(urlString);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // A connect or read that takes longer than 30 seconds throws SocketTimeoutException,
            // which the catch below turns into null.
            connection.setConnectTimeout(30000 ); //milliseconds
            connection.setReadTimeout(30000);
            connection.setRequestMethod("GET");
            connection.connect();

            InputStream is;
            // Request id 100 with status 200 returns "OK" without reading the body. Every other
            // case reads the body: id 7 reads it whatever the status, and id 100 with a 404
            // reaches getInputStream, which throws for statuses of 400 and above, so the result
            // becomes null.
            if (requestId != 100 || connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
            } else {
                connection.disconnect();
                return "OK";
            }

            return DeviceUtils.readStream(is);
        } catch (IOException e) {
            // A malformed URL also lands here, because MalformedURLException is an IOException.
            Log.e("Utils", "HTTP failed to fetch data");
        }

        return null;
    }
}
