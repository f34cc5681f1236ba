/*
 * Writes Media objects to the store. put gathers three strings, three nullable longs, the stream
 * type turned into its integer code by this cursor's converter, a nullable number and the favorite
 * flag. It sends them in one native call keyed by MediaEntityInfo's property ids, then writes the
 * returned id back to the object. MediaCursorFactory is how the store builds a cursor.
 */
package com.brivetor.player.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "media".
 */
public final class MediaCursor extends Cursor<Media> {

    // Property ids and the id getter, read when the class is loaded.
    private final static int __INDEX_STREAM_ID = MediaEntityInfo.streamIdProperty.id;
    private final static int __INDEX_TYPE = MediaEntityInfo.typeProperty.id;
    private final static int __INDEX_CATEGORY_ID = MediaEntityInfo.categoryIdProperty.id;
    private final static int __INDEX_SUB_CATEGORY_ID = MediaEntityInfo.subCategoryIdProperty.id;
    private final static int __INDEX_EPG_ID = MediaEntityInfo.epgIdProperty.id;
    private final static int __INDEX_NAME = MediaEntityInfo.nameProperty.id;
    private final static int __INDEX_IMAGE = MediaEntityInfo.imageProperty.id;
    private final static int __INDEX_NUMBER = MediaEntityInfo.numberProperty.id;
    private final static int __INDEX_FAVORITE = MediaEntityInfo.favoriteProperty.id;
    @SuppressWarnings("unused")
    private final static MediaEntityInfo.MediaIdGetter ID_GETTER = MediaEntityInfo.idGetter;

    /**
     * Each cursor holds one converter, which put uses to turn the StreamType field into its stored
     * integer.
     */
    private final Converters$TypeConverter typeConverter = new Converters$TypeConverter();

    public MediaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MediaEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(Media entity) {
        return entity.getId();
    }

    @Override
    public final long put(Media entity) {
        String epgId = entity.epgId;
        String name = entity.name;
        String image = entity.image;
        Long streamId = entity.streamId;
        Long categoryId = entity.categoryId;
        Long subCategoryId = entity.subCategoryId;
        // A null type is skipped instead of converted, so from here the converter only ever sees a
        // non-null value.
        Integer type = entity.type != null ? typeConverter.convertToDatabaseValue(entity.type) : null;
        Integer number = entity.number;
        // entity.id is passed as it is, with no null check like the other cursors have. Each
        // nullable field that is null is sent with property id 0 and value 0, so the store leaves
        // it out rather than saving 0. favorite always goes in, as 1 or 0.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                epgId != null ? __INDEX_EPG_ID : 0, epgId, name != null ? __INDEX_NAME : 0, name,
                image != null ? __INDEX_IMAGE : 0, image, 0, null,
                streamId != null ? __INDEX_STREAM_ID : 0, streamId != null ? streamId : 0,
                categoryId != null ? __INDEX_CATEGORY_ID : 0, categoryId != null ? categoryId : 0,
                subCategoryId != null ? __INDEX_SUB_CATEGORY_ID : 0, subCategoryId != null ? subCategoryId : 0,
                type != null ? __INDEX_TYPE : 0, type != null ? type : 0,
                number != null ? __INDEX_NUMBER : 0, number != null ? number : 0,
                __INDEX_FAVORITE, entity.favorite ? 1 : 0,
                0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class MediaCursorFactory implements CursorFactory<Media> {
        @Override
        public Cursor<Media> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new MediaCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
