/*
 * Maps one JSON object describing a season through Moshi: number, episode count, id, two covers,
 * name, overview text and air date. Every field is a nullable wrapper or String, so absent keys
 * leave null.
 */
package app.valrefen.com.data.model.seriesInfo;

import com.squareup.moshi.Json;

public class Season {

    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @Json(name = "air_date")
    private String airDate;
    @Json(name = "season_number")
    private Integer seasonNumber;
    /**
     * Taken from the JSON as given; nothing in this class ties it to the length of any episode
     * list.
     */
    @Json(name = "episode_count")
    private Integer episodeCount;
    @Json(name = "id")
    private Integer id;
    @Json(name = "cover")
    private String cover;
    /**
     * A second cover string, read from the cover_big key and stored beside cover; no relation
     * between the two is checked.
     */
    @Json(name = "cover_big")
    private String coverBig;
    @Json(name = "name")
    private String name;
    @Json(name = "overview")
    private String overview;

    public String getAirDate() {
        return airDate;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverBig() {
        return coverBig;
    }

    public Integer getEpisodeCount() {
        return episodeCount;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public void setAirDate(String airDate) {
        this.airDate = airDate;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverBig(String coverBig) {
        this.coverBig = coverBig;
    }

    public void setEpisodeCount(Integer episodeCount) {
        this.episodeCount = episodeCount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }
}
