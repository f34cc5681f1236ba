package app.valrefen.com.data.model;

/**
 * What the player hands to a Cast device: the stream, its title and picture, and where to start (ms).
 */
public class VideoItem {
    private final String url;
    private final String title;
    private final String imageUrl;
    private final int playerTime;

    public VideoItem(String url, String title, String imageUrl, int playerTime) {
        this.url = url;
        this.title = title;
        this.imageUrl = imageUrl;
        this.playerTime = playerTime;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPlayerTime() {
        return playerTime;
    }
}
