/*
 * Holds one episode entry as Moshi binds it from JSON. Each private field is tied to a snake_case
 * key by its @Json name. Moshi's reflective adapter reads and writes the fields directly, so the
 * getters and setters serve only other code. Keys missing from the JSON leave their field null,
 * and unknown keys are skipped.
 */
package app.valrefen.com.data.model.seriesInfo;

import com.squareup.moshi.Json;

public class SeasonEpisodes {
    @Json(name = "added")
    private String added;

    @Json(name = "container_extension")
    private String containerExtension;

    @Json(name = "custom_sid")
    private String customSid;

    @Json(name = "direct_source")
    private String directSource;

    /**
     * Boxed so that an absent key stays null. A quoted number such as "3" still parses to 3, while
     * text like "three" makes Moshi throw JsonDataException.
     */
    @Json(name = "episode_num")
    private Integer episodeNum;

    @Json(name = "id")
    private String id;

    @Json(name = "season")
    private Integer season;

    @Json(name = "title")
    private String title;

    public String getAdded() {
        return added;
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

    public Integer getEpisodeNum() {
        return episodeNum;
    }

    public String getId() {
        return id;
    }

    public Integer getSeason() {
        return season;
    }

    public String getTitle() {
        return title;
    }

    public void setAdded(String added) {
        this.added = added;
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

    public void setEpisodeNum(Integer episodeNum) {
        this.episodeNum = episodeNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSeason(Integer season) {
        this.season = season;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
