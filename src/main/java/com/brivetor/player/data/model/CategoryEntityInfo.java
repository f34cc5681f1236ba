/*
 * Describes the Category entity to ObjectBox: its four properties with their ordinals, ids and
 * types, the entity and store names, the entity id, the factory that makes CategoryCursor and the
 * getter that reads an object's id. CategoryCursor takes its property ids from the static fields
 * here when it loads.
 */
package com.brivetor.player.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CategoryEntityInfo implements EntityInfo<Category> {
  public static final Class<Category> categoryClass = Category.class;

  /**
   * This must stay above the Property fields, because each Property takes this instance and static
   * fields initialize in textual order. Declared any later, the properties would get null.
   */
  public final static CategoryEntityInfo instance = new CategoryEntityInfo();

  public static final Property<Category> idProperty =
      new Property<Category>(instance, 0, 1, Long.class, "id", true, "id");

  public static final Property<Category> nameProperty =
      new Property<Category>(instance, 1, 2, String.class, "name");

  public static final Property<Category> numberProperty =
      new Property<Category>(instance, 2, 3, int.class, "number");

  public static final Property<Category> lockedProperty =
      new Property<Category>(instance, 3, 4, boolean.class, "locked");

  @SuppressWarnings("unchecked")
  public static final Property<Category>[] allProperties = new Property[] {
      idProperty,
      nameProperty,
      numberProperty,
      lockedProperty
  };

  public static final CursorFactory<Category> cursorFactory = new CategoryCursor.CategoryCursorFactory();

  static final CategoryIdGetter idGetter = new CategoryIdGetter();

  static final class CategoryIdGetter implements IdGetter<Category> {
    @Override
    public long getId(Category object) {
      Long id = object.getId();
      // A Category that is not yet stored has a null id, which is reported to the store as 0.
      return id != null ? id : 0;
    }
  }

  @Override
  public Property<Category>[] getAllProperties() {
    return allProperties;
  }

  @Override
  public Class<Category> getEntityClass() {
    return categoryClass;
  }

  @Override
  public String getEntityName() {
    return "Category";
  }

  @Override
  public String getDbName() {
    return "Category";
  }

  @Override
  public Property<Category> getIdProperty() {
    return idProperty;
  }

  @Override
  public CursorFactory<Category> getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public IdGetter<Category> getIdGetter() {
    return idGetter;
  }

  @Override
  public int getEntityId() {
    return 2;
  }

}
