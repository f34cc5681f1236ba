package app.valrefen.com.data.model.vodInfo;

import c.g.a.e_2;

public class Info {

    @e_2(name = "cast")
    private String cast;

    @e_2(name = "director")
    private String director;

    @e_2(name = "duration")
    private String duration;

    @e_2(name = "duration_secs")
    private Integer durationSecs;

    @e_2(name = "genre")
    private String genre;

    @e_2(name = "movie_image")
    private String movieImage;

    @e_2(name = "plot")
    private String plot;

    @e_2(name = "rating")
    private String rating;

    @e_2(name = "releasedate")
    private String releasedate;

    @e_2(name = "tmdb_id")
    private String tmdbId;

    @e_2(name = "youtube_trailer")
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
