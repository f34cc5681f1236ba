/*
 * Represents one live category decoded by Moshi from category_id, category_name and parent_id,
 * plus an isLocked flag with no @Json annotation. Equality and hashing cover all four fields, so a
 * category whose lock flag changes no longer equals or hashes like its earlier copy.
 */
package app.valrefen.com.data.model.liveCategories;

import com.squareup.moshi.Json;

import java.util.Objects;

public class LiveCategoryModel {
    @Json(name = "category_id")
    private String categoryId;
    @Json(name = "category_name")
    private String categoryName;
    @Json(name = "parent_id")
    private Integer parentId;
    /**
     * Primitive int starting at 0; the getter boxes it, and setIsLocked unboxes its argument, so
     * passing null throws NullPointerException.
     */
    private int isLocked;

    /**
     * Leaves isLocked at 0; it has to be set separately through setIsLocked.
     */
    public LiveCategoryModel(String categoryId, String categoryName, Integer parentId) {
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

    public Integer getIsLocked() {
        return isLocked;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setIsLocked(Integer isLocked) {
        this.isLocked = isLocked;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LiveCategoryModel that = (LiveCategoryModel) o;
        // Objects.equals treats two null names or two null parent ids as equal; isLocked is boxed
        // for the comparison, so it is a plain value match.
        return categoryId.equals(that.categoryId) && Objects.equals(categoryName, that.categoryName) && Objects.equals(parentId, that.parentId) && Objects.equals(isLocked, that.isLocked);
    }

    @Override
    public int hashCode() {
        return Objects.hash(categoryId, categoryName, parentId, isLocked);
    }
}
