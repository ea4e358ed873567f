/*
 * Turns Retrofit completion of a download call into state codes on the session's result listener,
 * checking the session's cancelled flag. A response body is passed on only when the response
 * succeeded and the session was not cancelled, and only after the success code.
 */
package app.net.download;

import android.util.Log;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DownloadCallback implements Callback<ResponseBody> {
    public final DownloadSession session;

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A call stopped with Call.cancel ends here and is reported as cancelled rather than as
        // failed.
        if (call.isCanceled()) {
            Log.e("cancelcall2 ", "asdf");
            this.session.resultListener.onStateChanged(-1);
        } else {
            this.session.resultListener.onStateChanged(0);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A successful response that arrives after the session was cancelled is reported as
        // cancelled and its body is not delivered.
        if (response.isSuccessful() && !this.session.cancelled) {
            Log.e("cancelcall ", "successful method");

            // The success code is sent before the response is handed over.
            this.session.resultListener.onStateChanged(1);
            this.session.resultListener.onResponse(response);
        } else if (this.session.cancelled) {
            this.session.resultListener.onStateChanged(-1);
        } else {
            this.session.resultListener.onStateChanged(0);
        }
    }

    public DownloadCallback(DownloadSession session) {
        this.session = session;
    }
}
