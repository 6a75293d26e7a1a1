/*
 * Turns four kinds of HTTP request (connection check, text read, POST with a body, bitmap fetch)
 * into blocking calls. Each method builds a SubAsyncTaskObj with a mode, starts it, and waits at
 * most timeMSec for its string result. Only a "y" result makes the method return the task's
 * callback field: the connection flag, the response text or the bitmap. Every method then clears
 * the task's response text and bitmap fields in a finally block, after the value to return has
 * been read.
 */
package sdk.android.util;

import android.graphics.Bitmap;

import java.util.concurrent.TimeUnit;

public class SubHttpURLObj {
    /**
     * Returns false when the task throws, times out or ends without "y"; true only when it ends
     * with "y" and reports a connection.
     */
    public boolean isConnected(String url, int timeMSec) {
        SubAsyncTaskObj httpRequest = null;
        boolean retFlg = false;
        try {
            httpRequest = new SubAsyncTaskObj(SubAsyncTaskObj.MODE_CONNECTION, url, timeMSec, "UTF-8", null);
            // The same timeMSec bounds this wait, so a slower task makes get throw and the method
            // returns false.
            String sdkRet = httpRequest.execute().get(timeMSec, TimeUnit.MILLISECONDS);
            // the task reports "y" when it completed successfully
            if (sdkRet != null && sdkRet.equals("y")) {
                retFlg = httpRequest.callBackIsConnection;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpRequest != null) {
                httpRequest.callBackResponseData = null;
                httpRequest.callBackBitmap = null;
            }
        }
        return retFlg;
    }

    public String read(String url, int timeMSec, String responseCharsetName) {
        SubAsyncTaskObj httpRequest = null;
        String ret;
        try {
            // A null charset falls back to UTF-8, the same value the other requests pass.
            httpRequest = new SubAsyncTaskObj(SubAsyncTaskObj.MODE_READ, url, timeMSec, responseCharsetName != null ? responseCharsetName : "UTF-8", null);
            String sdkRet = httpRequest.execute().get(timeMSec, TimeUnit.MILLISECONDS);
            if (sdkRet != null && sdkRet.equals("y")) {
                // ret keeps its own reference to the text, so the finally block clearing
                // callBackResponseData leaves the returned string intact.
                ret = httpRequest.callBackResponseData;
            } else {
                ret = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A non-"y" result gives null, but any exception, including a timeout from get, gives
            // an empty string, so callers can tell the two apart.
            ret = "";
        } finally {
            if (httpRequest != null) {
                httpRequest.callBackResponseData = null;
                httpRequest.callBackBitmap = null;
            }
        }
        return ret;
    }

    public String sendPostBody(String url, int timeMSec, String responseCharsetName, String postSendBodyData) {
        SubAsyncTaskObj httpRequest = null;
        String ret;
        try {
            // MODE_POST carries the body, the other modes pass null for it.
            httpRequest = new SubAsyncTaskObj(SubAsyncTaskObj.MODE_POST, url, timeMSec, responseCharsetName != null ? responseCharsetName : "UTF-8", postSendBodyData);
            String sdkRet = httpRequest.execute().get(timeMSec, TimeUnit.MILLISECONDS);
            if (sdkRet != null && sdkRet.equals("y")) {
                ret = httpRequest.callBackResponseData;
            } else {
                ret = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = "";
        } finally {
            if (httpRequest != null) {
                httpRequest.callBackResponseData = null;
                httpRequest.callBackBitmap = null;
            }
        }
        return ret;
    }

    public Bitmap getBitmap(String url, int timeMSec) {
        SubAsyncTaskObj httpRequest = null;
        try {
            httpRequest = new SubAsyncTaskObj(SubAsyncTaskObj.MODE_BITMAP, url, timeMSec, "UTF-8", null);
            String sdkRet = httpRequest.execute().get(timeMSec, TimeUnit.MILLISECONDS);
            // This expression is evaluated before the finally block runs, so clearing
            // callBackBitmap afterwards does not null the returned bitmap.
            return sdkRet != null && sdkRet.equals("y") ? httpRequest.callBackBitmap : null;
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the text methods, failure and a non-"y" result both give null here.
            return null;
        } finally {
            if (httpRequest != null) {
                httpRequest.callBackResponseData = null;
                httpRequest.callBackBitmap = null;
            }
        }
    }
}
