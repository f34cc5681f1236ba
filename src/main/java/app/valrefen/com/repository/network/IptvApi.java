/*
 * Declares the Retrofit calls the app makes to its IPTV backend. Each method takes the full
 * request URL through `@Url`, so a call can target any server without changing the base URL. Its
 * other arguments are appended as query parameters. Every call sends a "Cache-control: no-cache"
 * header. The POST methods put all data in the query string and have no request body. A returned
 * `Call` does nothing until it is enqueued or executed, as `ContentRepository` does with
 * `enqueue`.
 */
package app.valrefen.com.repository.network;

import app.valrefen.com.data.model.guide.ChannelGuide;
import app.valrefen.com.data.model.guide.Epg;
import app.valrefen.com.data.model.liveCategories.LiveCategoryModel;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.data.model.liveChannels.RecordResponse;
import app.valrefen.com.data.model.login.LoginResponse;
import app.valrefen.com.data.model.login.MacResponse;
import app.valrefen.com.data.model.movies.MoviesModel;
import app.valrefen.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.valrefen.com.data.model.recordedChannel.RecordedChannel;
import app.valrefen.com.data.model.series.Episodes.EpisodeModel;
import app.valrefen.com.data.model.series.SeriesModel;
import app.valrefen.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.valrefen.com.data.model.seriesInfo.SeriesInfo;
import app.valrefen.com.data.model.vodInfo.VodInfo;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit turns each annotated method into an HTTP request. The response body is converted to the
 * declared type by whatever converter the Retrofit instance was built with.
 */
public interface IptvApi {
    @Headers("Cache-control: no-cache")
    @POST
    Call<String> activateCode(@Url String url, @Query("activecode") String activationCode, @Query("macid") String mac, @Query("uid") String uid, @Query("number") int number);

    @GET
    @Headers("Cache-control: no-cache")
    Call<ResponseBody> fetchRaw(@Url String url);

    @Headers("Cache-control: no-cache")
    @POST
    Call<List<ChannelGuide>> getChannelGuide(@Url String url, @Query("username") String username, @Query("password") String password, @Query("category_id") String categoryId);

    @Headers("Cache-control: no-cache")
    @POST
    Call<List<EpisodeModel>> getEpisodes(@Url String url, @Query("user") String user, @Query("pass") String pass, @Query("cat") String catId, @Query("ser") String seriesId, @Query("number") int number);

    @Headers("Cache-control: no-cache")
    @POST
    Call<Epg> getEpg(@Url String url, @Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("stream_id") String streamId);

    @Headers("Cache-control: no-cache")
    @POST
    Call<List<LiveCategoryModel>> getLiveCategories(@Url String url, @Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("number") int number);

    @Headers("Cache-control: no-cache")
    @POST
    Call<List<ChannelModel>> getLiveChannels(@Url String url, @Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("number") int number);

    @Headers("Cache-control: no-cache")
    @POST
    Call<List<MoviesCategoriesModel>> getMovieCategories(@Url String url, @Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("number") int number);

    @Headers("Cache-control: no-cache")
    @POST
    Call<List<MoviesModel>> getMovies(@Url String url, @Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("number") int number);

    @GET
    @Headers("Cache-control: no-cache")
    Call<List<RecordedChannel>> getRecordedChannels(@Url String url, @Query("username") String username, @Query("password") String password);

    @GET
    @Headers("Cache-control: no-cache")
    Call<RecordResponse> getRecordResponse(@Url String url);

    @Headers("Cache-control: no-cache")
    @POST
    Call<List<SeriesCategoriesModel>> getSeriesCategories(@Url String url, @Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("number") int number);

    @Headers("Cache-control: no-cache")
    @POST
    Call<SeriesInfo> getSeriesInfo(@Url String url, @Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("series_id") String seriesId);

    @Headers("Cache-control: no-cache")
    @POST
    Call<List<SeriesModel>> getSeries(@Url String url, @Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("number") int number);

    @GET
    @Headers("Cache-control: no-cache")
    Call<String> getLastUpdates(@Url String url, @Query("username") String username, @Query("password") String password);

    @Headers("Cache-control: no-cache")
    @POST
    Call<VodInfo> getVodInfo(@Url String url, @Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("vod_id") String vodId);

    @Headers("Cache-control: no-cache")
    @POST
    Call<LoginResponse> loginMac(@Url String url, @Query("mac") String mac);

    @Headers("Cache-control: no-cache")
    @POST
    Call<MacResponse> getMacStatus(@Url String url, @Query("uid") String uid);

    @Headers("Cache-control: no-cache")
    @POST
    Call<String> registerDevice(@Url String url, @Query("username") String username, @Query("password") String password, @Query("uid") String uid, @Query("number") int number);
}
