/*
 * Top-level holder for a series lookup, with Moshi binding the episodes, info and seasons keys
 * into their own types. Any key the JSON lacks leaves its field null.
 */
package app.valrefen.com.data.model.seriesInfo;

import com.squareup.moshi.Json;

import java.util.List;

public class SeriesInfo {
    @Json(name = "episodes")
    private Episodes episodes;
    @Json(name = "info")
    private Info info;
    /**
     * The explicit null matches Java's default, so the list is null until the JSON supplies
     * seasons or a setter runs; check for null before iterating.
     */
    @Json(name = "seasons")
    private List<Season> seasons = null;

    public Episodes getEpisodes() {
        return episodes;
    }

    public Info getInfo() {
        return info;
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    public void setEpisodes(Episodes episodes) {
        this.episodes = episodes;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setSeasons(List<Season> seasons) {
        this.seasons = seasons;
    }
}
