/*
 * Holds one movie category as Moshi reads it from category_id, category_name and parent_id; the
 * constructor also lets code build one directly.
 */
package app.valrefen.com.data.model.moviesCategories;

import com.squareup.moshi.Json;

public class MoviesCategoriesModel {
    @Json(name = "category_id")
    private String categoryId;
    @Json(name = "category_name")
    private String categoryName;
    /**
     * Boxed Integer, so a missing or null parent_id stays null rather than becoming 0.
     */
    @Json(name = "parent_id")
    private Integer parentId;

    public MoviesCategoriesModel(String categoryId, String categoryName, Integer parentId) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.parentId = parentId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getParentId() {
        return parentId;
    }
}
