/*
 * ObjectBox entity, stored under the name media, for one playable item linked to category and
 * subcategory ids. type goes to the database as an Integer through a converter; only getId is
 * exposed.
 */
package com.brivetor.player.data.model;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.NameInDb;

@Entity
@NameInDb("media")
public class Media {
    /**
     * Primitive long: ObjectBox treats 0 as a new object and assigns an id on put.
     */
    @Id
    long id;
    Long streamId;
    @Convert(converter = Converters$TypeConverter.class, dbType = Integer.class)
    StreamType type;
    Long categoryId;
    Long subCategoryId;
    String epgId;
    String name;
    String image;
    Integer number;
    boolean favorite;

    public long getId() {
        return id;
    }
}
