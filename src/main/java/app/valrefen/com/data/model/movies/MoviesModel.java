/*
 * Describes one movie entry from a JSON list and builds the address used to play it. Most fields
 * bind by their @Json keys, while favorite and playerTime have no annotation. equals and hashCode
 * rest on num, name, streamId and favorite only. getMovieStreamUrl prefers the server-supplied
 * vodUrl over a path built from the caller's base URL and credentials.
 */
package app.valrefen.com.data.model.movies;

import android.util.Log;

import com.squareup.moshi.Json;

import java.util.Objects;

public class MoviesModel {

    @Json(name = "num")
    private Integer num;

    @Json(name = "name")
    private String name;

    @Json(name = "stream_type")
    private String streamType;

    @Json(name = "stream_id")
    private Integer streamId;

    @Json(name = "vod_url")
    private String vodUrl;

    @Json(name = "stream_icon")
    private String streamIcon;

    @Json(name = "rating")
    private String rating;

    @Json(name = "rating_5based")
    private Double rating5based;

    @Json(name = "added")
    private String added;

    @Json(name = "category_id")
    private String categoryId;

    @Json(name = "container_extension")
    private String containerExtension;

    @Json(name = "custom_sid")
    private String customSid;

    @Json(name = "direct_source")
    private String directSource;

    /**
     * These are not annotated, so Moshi matches them only by their field names. When those keys
     * are absent they keep the int default of 0 until a setter changes them.
     */
    private int favorite;
    private int playerTime;

    /**
     * Two movies are equal when num, name, streamId and favorite all match. Rating, icon, URLs and
     * playerTime are ignored, so changing favorite changes equality and changing playback time
     * does not.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MoviesModel that = (MoviesModel) obj;
        return favorite == that.favorite &&
                Objects.equals(num, that.num) &&
                Objects.equals(name, that.name) &&
                Objects.equals(streamId, that.streamId);
    }

    /**
     * Hashes exactly the four fields that equals compares, so equal objects get equal hashes. If
     * favorite changes while the object is in a HashSet or is a HashMap key, the object stays
     * filed under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(num, name, streamId, favorite);
    }

    public String getAdded() {
        return added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getCustomSid() {
        return customSid;
    }

    public String getDirectSource() {
        return directSource;
    }

    public int getFavorite() {
        return favorite;
    }

    /**
     * Returns vodUrl unchanged when the server supplied one. Otherwise it joins baseUrl, the
     * "/movie/" segment, the user name, the password, and streamId plus the container extension.
     */
    public String getMovieStreamUrl(String baseUrl, String userName, String password) {

        // For example, baseUrl "B", user "u", password "p", streamId 7 and extension "mkv" give
        // "B/movie/u/p/7.mkv". A null streamId or extension is written as the text "null".
        if (vodUrl == null){
            // The log line masks the password as ***, but the returned string contains it.
            Log.e("getStreamUrl1",baseUrl + "/movie/" + userName + "/***/" + streamId + "." + getContainerExtension());
           return baseUrl + "/movie/" + userName + "/" + password + "/" + streamId + "." + getContainerExtension();
        }else {
            Log.e("getStreamUrl2",vodUrl);
            return vodUrl;
        }

    }

    public String getName() {
        return name;
    }

    public Integer getNum() {
        return num;
    }

    public int getPlayerTime() {
        return playerTime;
    }

    public String getRating() {
        return rating;
    }

    public Double getRating5based() {
        return rating5based;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public Integer getStreamId() {
        return streamId;
    }

    public String getStreamType() {
        return streamType;
    }

    public String getVodUrl() {
        return vodUrl;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setPlayerTime(int playerTime) {
        this.playerTime = playerTime;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRating5based(Double rating5based) {
        this.rating5based = rating5based;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public void setStreamId(Integer streamId) {
        this.streamId = streamId;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setVodUrl(String vodUrl) {
        this.vodUrl = vodUrl;
    }
}
