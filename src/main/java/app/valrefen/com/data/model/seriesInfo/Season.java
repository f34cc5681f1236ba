package app.valrefen.com.data.model.seriesInfo;

import c.g.a.e_2;

public class Season {

    @e_2(name = "air_date")
    private String airDate;
    @e_2(name = "season_number")
    private Integer seasonNumber;
    @e_2(name = "episode_count")
    private Integer episodeCount;
    @e_2(name = "id")
    private Integer id;
    @e_2(name = "cover")
    private String cover;
    @e_2(name = "cover_big")
    private String coverBig;
    @e_2(name = "name")
    private String name;
    @e_2(name = "overview")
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
