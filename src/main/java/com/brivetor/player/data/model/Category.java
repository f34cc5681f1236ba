/*
 * ObjectBox entity for a category with name, number and lock flag; id is a nullable Long that
 * ObjectBox fills on put.
 */
package com.brivetor.player.data.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Category {
    @Id
    Long id;
    String name;
    int number;
    boolean locked;

    public Long getId() {
        return id;
    }
}
