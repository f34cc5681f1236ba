/*
 * Wraps the epg_listings array of a guide response as a list of EpgListing, left null unless the
 * key is present or the setter supplies a list.
 */
package app.valrefen.com.data.model.guide;

import com.squareup.moshi.Json;

import java.util.List;

public class Epg {
    @Json(name = "epg_listings")
    private List<EpgListing> epgListings = null;

    public List<EpgListing> getEpgListings() {
        return epgListings;
    }

    public void setEpgListings(List<EpgListing> epgListings) {
        this.epgListings = epgListings;
    }
}
