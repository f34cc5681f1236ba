/*
 * Describes the SubCategory entity to ObjectBox: thirteen properties, each with an ordinal, id and
 * type. They are a Long id, a category id, a number and ten strings. Also given are the entity and
 * store names, entity id 1, the factory for SubCategoryCursor and an id getter. SubCategoryCursor
 * reads its property ids from the static fields here when it loads, and getAllProperties hands the
 * same array to the store on each call.
 */
package com.brivetor.player.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SubCategoryEntityInfo implements EntityInfo<SubCategory> {
  public static final Class<SubCategory> subCategoryClass = SubCategory.class;

  /**
   * This is kept above the Property fields, which take this instance in their constructors. Static
   * fields initialize in textual order, so a later declaration would leave them holding null.
   */
  public final static SubCategoryEntityInfo instance = new SubCategoryEntityInfo();

  /**
   * Each Property gets the entity, a zero-based ordinal, the property id that the cursor sends,
   * the Java type and the name. Here the true flag and "id" mark this property as the id column.
   */
  public static final Property<SubCategory> idProperty =
      new Property<SubCategory>(instance, 0, 1, Long.class, "id", true, "id");

  public static final Property<SubCategory> categoryIdProperty =
      new Property<SubCategory>(instance, 1, 2, Long.class, "categoryId");

  public static final Property<SubCategory> numberProperty =
      new Property<SubCategory>(instance, 2, 3, Integer.class, "number");

  public static final Property<SubCategory> coverImageProperty =
      new Property<SubCategory>(instance, 3, 4, String.class, "coverImage");

  public static final Property<SubCategory> plotProperty =
      new Property<SubCategory>(instance, 4, 5, String.class, "plot");

  public static final Property<SubCategory> castProperty =
      new Property<SubCategory>(instance, 5, 6, String.class, "cast");

  public static final Property<SubCategory> directorProperty =
      new Property<SubCategory>(instance, 6, 7, String.class, "director");

  public static final Property<SubCategory> genreProperty =
      new Property<SubCategory>(instance, 7, 8, String.class, "genre");

  public static final Property<SubCategory> releaseDateProperty =
      new Property<SubCategory>(instance, 8, 9, String.class, "releaseDate");

  public static final Property<SubCategory> ratingProperty =
      new Property<SubCategory>(instance, 9, 10, String.class, "rating");

  public static final Property<SubCategory> backDropProperty =
      new Property<SubCategory>(instance, 10, 11, String.class, "backDrop");

  public static final Property<SubCategory> youtubeIdProperty =
      new Property<SubCategory>(instance, 11, 12, String.class, "youtubeId");

  public static final Property<SubCategory> episodeRunTimeProperty =
      new Property<SubCategory>(instance, 12, 13, String.class, "episodeRunTime");

  @SuppressWarnings("unchecked")
  public static final Property<SubCategory>[] allProperties = new Property[] {
      idProperty,
      categoryIdProperty,
      numberProperty,
      coverImageProperty,
      plotProperty,
      castProperty,
      directorProperty,
      genreProperty,
      releaseDateProperty,
      ratingProperty,
      backDropProperty,
      youtubeIdProperty,
      episodeRunTimeProperty
  };

  public static final CursorFactory<SubCategory> cursorFactory = new SubCategoryCursor.SubCategoryCursorFactory();

  static final SubCategoryIdGetter idGetter = new SubCategoryIdGetter();

  static final class SubCategoryIdGetter implements IdGetter<SubCategory> {
    @Override
    public long getId(SubCategory object) {
      Long id = object.getId();
      // A null id marks a SubCategory that is not yet stored and is reported as 0.
      return id != null ? id : 0;
    }
  }

  @Override
  public Property<SubCategory>[] getAllProperties() {
    // This returns the shared array itself, so a caller that changes it changes it for every later
    // call.
    return allProperties;
  }

  @Override
  public Class<SubCategory> getEntityClass() {
    return subCategoryClass;
  }

  @Override
  public String getEntityName() {
    return "SubCategory";
  }

  @Override
  public String getDbName() {
    return "SubCategory";
  }

  @Override
  public Property<SubCategory> getIdProperty() {
    return idProperty;
  }

  @Override
  public CursorFactory<SubCategory> getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public IdGetter<SubCategory> getIdGetter() {
    return idGetter;
  }

  @Override
  public int getEntityId() {
    return 1;
  }

}
