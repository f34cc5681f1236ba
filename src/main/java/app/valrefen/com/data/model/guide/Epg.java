package app.valrefen.com.data.model.guide;

import c.g.a.e_2;

import java.util.List;

public class Epg {
    @e_2(name = "epg_listings")
    private List<EpgListing> epgListings = null;

    public List<EpgListing> getEpgListings() {
        return epgListings;
    }

    public void setEpgListings(List<EpgListing> epgListings) {
        this.epgListings = epgListings;
    }
}
