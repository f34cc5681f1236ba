/*
 * Immutable data for one intro page: its title, description and an int image, set once and read
 * back only through getters.
 */
package app.valrefen.com.ui.introActivity;

public class IntroSlide {
    private String title;
    private String description;
    private int image;

    public IntroSlide(String title, String description, int image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }
}
