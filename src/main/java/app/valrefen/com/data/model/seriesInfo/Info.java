/*
 * Maps one JSON object of descriptive details, such as name, genre, director, cast, plot, cover,
 * rating and trailer, through Moshi. Nearly every value is kept as a String with no parsing; only
 * rating_5based is numeric, as a Double. Keys absent from the JSON leave their fields null.
 */
package app.valrefen.com.data.model.seriesInfo;

import com.squareup.moshi.Json;

public class Info {
    @Json(name = "genre")
    private String genre;
    @Json (name = "director")
    private String director;
    @Json (name = "category_id")
    private String categoryId;
    @Json (name = "cover")
    private String cover;
    /**
     * This key is camelCase, unlike the snake_case keys around it, so the JSON must spell it
     * releaseDate exactly for the field to be filled.
     */
    @Json (name = "releaseDate")
    private String releaseDate;
    @Json (name = "last_modified")
    private String lastModified;
    /**
     * The rating is a String, so comparing or averaging it needs parsing first; the separate
     * rating_5based key below already arrives as a number.
     */
    @Json (name = "rating")
    private String rating;
    @Json (name = "cast")
    private String cast;
    /**
     * Double accepts both whole and fractional JSON numbers, for example 4 and 4.5; the getter
     * returns null when the key is missing.
     */
    @Json (name = "rating_5based")
    private Double rating5based;
    @Json (name = "name")
    private String name;
    @Json (name = "plot")
    private String plot;
    @Json (name = "youtube_trailer")
    private String youtubeTrailer;
    /**
     * The run time is a plain string here; no unit or number format is enforced.
     */
    @Json (name = "episode_run_time")
    private String episodeRunTime;

    public String getCast() {
        return cast;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCover() {
        return cover;
    }

    public String getDirector() {
        return director;
    }

    public String getEpisodeRunTime() {
        return episodeRunTime;
    }

    public String getGenre() {
        return genre;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public String getPlot() {
        return plot;
    }

    public String getRating() {
        return rating;
    }

    public Double getRating5based() {
        return rating5based;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setEpisodeRunTime(String episodeRunTime) {
        this.episodeRunTime = episodeRunTime;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRating5based(Double rating5based) {
        this.rating5based = rating5based;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setYoutubeTrailer(String youtubeTrailer) {
        this.youtubeTrailer = youtubeTrailer;
    }
}
