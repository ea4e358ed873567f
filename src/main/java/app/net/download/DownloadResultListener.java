/*
 * Receives a download's outcome code and, on success, the raw HTTP response.
 */
package app.net.download;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface DownloadResultListener {
    // 1 = successful, 0 = failed, -1 = cancelled
    void onStateChanged(int stateCode);

    void onResponse(Response<ResponseBody> response);
}
