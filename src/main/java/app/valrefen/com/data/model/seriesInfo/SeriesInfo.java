package app.valrefen.com.data.model.seriesInfo;

import c.g.a.e_2;

import java.util.List;

public class SeriesInfo {
    @e_2(name = "episodes")
    private Episodes episodes;
    @e_2(name = "info")
    private Info info;
    @e_2(name = "seasons")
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
