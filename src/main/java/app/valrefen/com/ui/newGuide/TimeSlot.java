/*
 * Immutable guide time column: a timestamp and its display label, set once in the constructor.
 */
package app.valrefen.com.ui.newGuide;

public class TimeSlot {
    private long timestamp;
    private String label;

    public TimeSlot(long timestamp, String label) {
        this.timestamp = timestamp;
        this.label = label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }
}
