/*
 * Holds one recently updated item as Moshi reads it from JSON; each @Json name maps a server key
 * onto a field. num and favorite have no @Json annotation, so Moshi's reflective adapter matches
 * them by field name, and their setters let other code fill them after parsing. Every value is
 * read back through the getters unchanged, and date stays the text received with no parsing here.
 */
package app.valrefen.com.data.model;

import com.squareup.moshi.Json;

public class LastUpdateModel {
    /**
     * Plain int, so it is 0 when the JSON leaves it out.
     */
    private int num;
    @Json(name = "id")
    private String id;
    @Json(name = "name")
    private String name;
    @Json(name = "img")
    private String img;
    @Json(name = "type")
    private String type;
    @Json(name = "date")
    private String date;
    @Json(name = "container")
    private String container;
    @Json(name = "category")
    private String category;
    @Json(name = "url")
    private String url;
    /**
     * Also a plain int that defaults to 0; no rule here limits it to 0 and 1.
     */
    private int favorite;

    public int getNum() {
        return num;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getContainer() {
        return container;
    }

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
