/*
 * ObjectBox entity for a subcategory's details (cover, plot, cast, director, genre, rating,
 * YouTube id, run time), every one kept as text.
 */
package com.brivetor.player.data.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class SubCategory {
    @Id
    Long id;
    /**
     * Plain Long, not an ObjectBox relation, so linking to a Category is by matching ids.
     */
    Long categoryId;
    Integer number;
    String coverImage;
    String plot;
    String cast;
    String director;
    String genre;
    String releaseDate;
    String rating;
    String backDrop;
    String youtubeId;
    String episodeRunTime;

    public Long getId() {
        return id;
    }
}
