/*
 * Describes the Media entity to ObjectBox: ten properties with ordinals, ids and types, the entity
 * name "Media" with store name "media", entity id 3, the factory for MediaCursor and an id getter.
 * The type property names Converters$TypeConverter and StreamType, which declares that its stored
 * integer stands for a StreamType.
 */
package com.brivetor.player.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MediaEntityInfo implements EntityInfo<Media> {
  public static final Class<Media> mediaClass = Media.class;

  /**
   * This is declared before the properties because each one takes this instance, and static fields
   * initialize in textual order.
   */
  public final static MediaEntityInfo instance = new MediaEntityInfo();

  public static final Property<Media> idProperty =
      new Property<Media>(instance, 0, 1, long.class, "id", true, "id");

  public static final Property<Media> streamIdProperty =
      new Property<Media>(instance, 1, 2, Long.class, "streamId");

  public static final Property<Media> typeProperty =
      new Property<Media>(instance, 2, 3, int.class, "type", false, "type", Converters$TypeConverter.class, com.brivetor.player.data.model.StreamType.class);

  public static final Property<Media> categoryIdProperty =
      new Property<Media>(instance, 3, 4, Long.class, "categoryId");

  public static final Property<Media> subCategoryIdProperty =
      new Property<Media>(instance, 4, 5, Long.class, "subCategoryId");

  public static final Property<Media> epgIdProperty =
      new Property<Media>(instance, 5, 6, String.class, "epgId");

  public static final Property<Media> nameProperty =
      new Property<Media>(instance, 6, 7, String.class, "name");

  public static final Property<Media> imageProperty =
      new Property<Media>(instance, 7, 8, String.class, "image");

  public static final Property<Media> numberProperty =
      new Property<Media>(instance, 8, 9, Integer.class, "number");

  public static final Property<Media> favoriteProperty =
      new Property<Media>(instance, 9, 10, boolean.class, "favorite");

  @SuppressWarnings("unchecked")
  public static final Property<Media>[] allProperties = new Property[] {
      idProperty,
      streamIdProperty,
      typeProperty,
      categoryIdProperty,
      subCategoryIdProperty,
      epgIdProperty,
      nameProperty,
      imageProperty,
      numberProperty,
      favoriteProperty
  };

  public static final CursorFactory<Media> cursorFactory = new MediaCursor.MediaCursorFactory();

  static final MediaIdGetter idGetter = new MediaIdGetter();

  static final class MediaIdGetter implements IdGetter<Media> {
    @Override
    public long getId(Media object) {
      return object.getId();
    }
  }

  @Override
  public Property<Media>[] getAllProperties() {
    return allProperties;
  }

  @Override
  public Class<Media> getEntityClass() {
    return mediaClass;
  }

  @Override
  public String getEntityName() {
    return "Media";
  }

  @Override
  public String getDbName() {
    // The store-side name differs from the Java entity name only in case.
    return "media";
  }

  @Override
  public Property<Media> getIdProperty() {
    return idProperty;
  }

  @Override
  public CursorFactory<Media> getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public IdGetter<Media> getIdGetter() {
    return idGetter;
  }

  @Override
  public int getEntityId() {
    return 3;
  }

}
