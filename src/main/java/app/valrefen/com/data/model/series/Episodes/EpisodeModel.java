/*
 * Holds one episode as read from JSON by Moshi, each annotated field bound to the snake_case key
 * in its @Json name, plus an unannotated playerTime value that only its setter changes here.
 * Equality and hashing look at just five fields: id, seriesId, name, episodeNum and season. Two
 * episodes that differ only in cover, title, link, container extension or player time therefore
 * count as the same, for example in a HashSet or as a map key.
 */
package app.valrefen.com.data.model.series.Episodes;

import com.squareup.moshi.Json;

import java.util.Objects;

public class EpisodeModel {

    @Json(name = "id")
    private Integer id;
    @Json(name = "series_id")
    private Integer seriesId;
    @Json(name = "name")
    private String name;
    @Json(name = "cover")
    private String cover;
    @Json(name = "title")
    private String title;
    @Json(name = "container_extension")
    private String containerExtension;
    @Json(name = "link")
    private String link;
    @Json(name = "episode_num")
    private Integer episodeNum;
    @Json(name = "season")
    private Integer season;

    /**
     * Primitive int, so it starts at 0 and is never null; the constructor does not set it.
     */
    private int playerTime;

    public EpisodeModel(Integer id, Integer seriesId, String name, String cover, String title, String containerExtension, String link, Integer episodeNum, Integer season) {
        this.id = id;
        this.seriesId = seriesId;
        this.name = name;
        this.cover = cover;
        this.title = title;
        this.containerExtension = containerExtension;
        this.link = link;
        this.episodeNum = episodeNum;
        this.season = season;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getCover() {
        return cover;
    }

    public Integer getEpisodeNum() {
        return episodeNum;
    }

    public Integer getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public int getPlayerTime() {
        return playerTime;
    }

    public Integer getSeason() {
        return season;
    }

    public Integer getSeriesId() {
        return seriesId;
    }

    public String getTitle() {
        return title;
    }


    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEpisodeNum(Integer episodeNum) {
        this.episodeNum = episodeNum;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayerTime(int playerTime) {
        this.playerTime = playerTime;
    }

    public void setSeason(Integer season) {
        this.season = season;
    }

    public void setSeriesId(Integer seriesId) {
        this.seriesId = seriesId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Hashes exactly the five fields that equals compares, so equal episodes always share a hash
     * code; changing the field set in one method without the other would break hashed collections.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, seriesId, name, episodeNum, season);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The getClass comparison, unlike instanceof, means an instance of a subclass is never
        // equal to a plain EpisodeModel.
        if ((obj == null) || (getClass() != obj.getClass()))
            return false;
        EpisodeModel episode = (EpisodeModel)obj;
        // True only when all five fields match; Objects.equals counts two nulls as equal, so two
        // episodes that both have a null id and a null season still match if the rest agree.
        return !(!Objects.equals(this.id, episode.id) || !Objects.equals(this.seriesId, episode.seriesId) || !Objects.equals(this.name, episode.name) || !Objects.equals(this.episodeNum, episode.episodeNum) || !Objects.equals(this.season, episode.season));
    }
}
