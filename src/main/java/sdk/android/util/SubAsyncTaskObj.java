/*
 * Performs one HTTP request on the background thread of an AsyncTask and reports the outcome as
 * the string "y" or "n". The constructor fixes the mode, URL, timeout, charset and optional POST
 * body. doInBackground opens the connection, sends the body only for MODE_POST, and on a 200
 * answer sets the callBack field that belongs to the mode. A non-200 code or any exception gives
 * "n", so a caller should read the callBack fields only after a "y".
 */
package sdk.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import user.ProjectConfig;

/**
 * One HTTP request run off the calling thread. The result is "y" when the server answered 200 and
 * what the mode asks for was read; the callBack fields then hold it.
 */
public class SubAsyncTaskObj extends AsyncTask<Void, Void, String> {
    /** Checks that the server answers 200. */
    static final int MODE_CONNECTION = 1;
    /** Reads the body of a GET. */
    static final int MODE_READ = 11;
    /** POSTs postSendBodyData and reads the reply. */
    static final int MODE_POST = 22;
    /** Reads an image with a GET. */
    static final int MODE_BITMAP = 99;

    /**
     * Set to true only in MODE_CONNECTION and only after a 200 answer.
     */
    public boolean callBackIsConnection = false;
    /**
     * Filled in MODE_READ and MODE_POST, and also for any mode value other than the four
     * constants, because the final else branch catches them.
     */
    public String callBackResponseData = null;
    /**
     * Filled in MODE_BITMAP. BitmapFactory.decodeStream gives null for data it cannot decode, and
     * the task still returns "y" in that case.
     */
    public Bitmap callBackBitmap = null;

    private final int mode;
    private final String url;
    /**
     * Used for both the connect timeout and the read timeout, in milliseconds. HttpURLConnection
     * treats 0 as no timeout.
     */
    private final int timeMSec;
    /**
     * Charset used to decode the collected body bytes. The POST body is always encoded as UTF-8,
     * whatever this is.
     */
    private final String responseCharsetName;
    /**
     * Read only in MODE_POST, where null is sent as an empty body.
     */
    private final String postSendBodyData;

    public SubAsyncTaskObj(int mode, String url, int timeMSec, String responseCharsetName, String postSendBodyData) {
        this.mode = mode;
        this.url = url;
        this.timeMSec = timeMSec;
        this.responseCharsetName = responseCharsetName;
        this.postSendBodyData = postSendBodyData;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            // No request method is set outside MODE_POST, so HttpURLConnection uses its default,
            // GET.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeMSec);
            conn.setReadTimeout(timeMSec);
            conn.setRequestProperty("User-Agent", ProjectConfig.SDK_USER_AGENT);
            if (mode == MODE_POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // getOutputStream starts the request, so the method, timeouts and User-Agent must
                // already be set before this call.
                OutputStream out = conn.getOutputStream();
                out.write((postSendBodyData != null ? postSendBodyData : "").getBytes("UTF-8"));
                out.close();
            }
            // In GET modes this call sends the request and waits for the status line. A connect or
            // read timeout throws here and ends in the catch.
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.d(ProjectConfig.SDK_TAG, "SubAsyncTaskObj " + url + " answered " + responseCode);
                return "n";
            }
            // In MODE_CONNECTION the stream is opened and closed without being read, so the 200
            // status alone decides the result.
            InputStream in = conn.getInputStream();
            try {
                if (mode == MODE_CONNECTION) {
                    callBackIsConnection = true;
                } else if (mode == MODE_BITMAP) {
                    callBackBitmap = BitmapFactory.decodeStream(in);
                } else { // MODE_READ or MODE_POST
                    // The bytes are gathered first and decoded once at the end, so a multibyte
                    // character split across two 4096-byte reads still decodes correctly.
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    callBackResponseData = body.toString(responseCharsetName);
                }
            } finally {
                in.close();
            }
            return "y";
        } catch (Exception e) {
            Log.e(ProjectConfig.SDK_TAG, "SubAsyncTaskObj " + url + " failed", e);
            return "n";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
