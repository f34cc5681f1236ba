/*
 * Holds descriptive metadata for an on-demand title as Moshi binds it from JSON, including cast,
 * director, plot, rating, and image and trailer references. Every field except durationSecs is
 * text, and each is pinned to its JSON key by @Json. Missing keys leave fields null.
 */
package app.valrefen.com.data.model.vodInfo;

import com.squareup.moshi.Json;

public class Info {

    @Json(name = "cast")
    private String cast;

    @Json(name = "director")
    private String director;

    /**
     * Duration appears twice, as free text here and as a whole number of seconds in durationSecs.
     * The two are stored separately, and nothing keeps them in step.
     */
    @Json(name = "duration")
    private String duration;

    /**
     * A quoted value such as "5400" still parses to 5400, but a fractional value or one outside
     * the 32-bit int range makes Moshi throw JsonDataException.
     */
    @Json(name = "duration_secs")
    private Integer durationSecs;

    @Json(name = "genre")
    private String genre;

    @Json(name = "movie_image")
    private String movieImage;

    @Json(name = "plot")
    private String plot;

    /**
     * Kept as text even when numeric, so a JSON 7.5 is stored as "7.5" and must be parsed before
     * comparing.
     */
    @Json(name = "rating")
    private String rating;

    @Json(name = "releasedate")
    private String releasedate;

    /**
     * Text rather than a number, so a numeric JSON id is kept in its decimal form, and a JSON true
     * or false here fails to parse.
     */
    @Json(name = "tmdb_id")
    private String tmdbId;

    @Json(name = "youtube_trailer")
    private String youtubeTrailer;

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    public String getDuration() {
        return duration;
    }

    public Integer getDurationSecs() {
        return durationSecs;
    }

    public String getGenre() {
        return genre;
    }

    public String getMovieImage() {
        return movieImage;
    }

    public String getPlot() {
        return plot;
    }

    public String getRating() {
        return rating;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public String getTmdbId() {
        return tmdbId;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurationSecs(Integer durationSecs) {
        this.durationSecs = durationSecs;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setMovieImage(String movieImage) {
        this.movieImage = movieImage;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public void setTmdbId(String tmdbId) {
        this.tmdbId = tmdbId;
    }

    public void setYoutubeTrailer(String youtubeTrailer) {
        this.youtubeTrailer = youtubeTrailer;
    }

}
