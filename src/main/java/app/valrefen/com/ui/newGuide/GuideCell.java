/*
 * One cell of the programme guide grid, made as a channel header, a time-slot header or an empty
 * cell that later gets an EpgListing. Equality and hashing follow the listing alone, so cells for
 * one programme in different slots count as the same cell in sets and maps.
 */
package app.valrefen.com.ui.newGuide;

import app.valrefen.com.data.model.guide.ChannelGuide;
import app.valrefen.com.data.model.guide.EpgListing;

public class GuideCell {
    private ChannelGuide channel;
    private TimeSlot timeSlot;
    private EpgListing epgListing;
    /**
     * Number of grid columns the cell covers; 1 unless setSpan changes it.
     */
    private int span = 1;

    public GuideCell() {
    }

    public GuideCell(ChannelGuide channel) {
        this.channel = channel;
    }

    public GuideCell(TimeSlot timeSlot) {
        this.timeSlot = timeSlot;
    }

    public ChannelGuide getChannel() {
        return channel;
    }

    public TimeSlot getTimeSlot() {
        return timeSlot;
    }

    public EpgListing getEpgListing() {
        return epgListing;
    }

    public void setEpgListing(EpgListing epgListing) {
        this.epgListing = epgListing;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    // cells showing the same programme are equal, so a programme covering several time slots is found again
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A cell without a listing equals only itself, matching the identity fallback in hashCode,
        // so header cells never collide.
        if (!(o instanceof GuideCell) || epgListing == null) return false;
        return epgListing.equals(((GuideCell) o).epgListing);
    }

    @Override
    public int hashCode() {
        // Setting the listing after the cell sits in a HashSet or HashMap changes its hash, and
        // the cell can no longer be found there.
        return epgListing != null ? epgListing.hashCode() : System.identityHashCode(this);
    }
}
