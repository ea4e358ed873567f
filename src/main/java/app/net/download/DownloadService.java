/*
 * Retrofit interface that sends a GET to a full caller-supplied URL and returns the raw body.
 */
package app.net.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DownloadService {
    @GET
    Call<ResponseBody> fetchDownload(@Url String string);
}
