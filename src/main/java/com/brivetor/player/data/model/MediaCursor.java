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
    private final static int __INDEX_STREAM_ID = MediaEntityInfo.streamIdProperty.c;
    private final static int __INDEX_TYPE = MediaEntityInfo.typeProperty.c;
    private final static int __INDEX_CATEGORY_ID = MediaEntityInfo.categoryIdProperty.c;
    private final static int __INDEX_SUB_CATEGORY_ID = MediaEntityInfo.subCategoryIdProperty.c;
    private final static int __INDEX_EPG_ID = MediaEntityInfo.epgIdProperty.c;
    private final static int __INDEX_NAME = MediaEntityInfo.nameProperty.c;
    private final static int __INDEX_IMAGE = MediaEntityInfo.imageProperty.c;
    private final static int __INDEX_NUMBER = MediaEntityInfo.numberProperty.c;
    private final static int __INDEX_FAVORITE = MediaEntityInfo.favoriteProperty.c;
    @SuppressWarnings("unused")
    private final static MediaEntityInfo.MediaIdGetter ID_GETTER = MediaEntityInfo.idGetter;

    private final Converters$TypeConverter typeConverter = new Converters$TypeConverter();

    public MediaCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MediaEntityInfo.instance, boxStore);
    }

    static final class MediaCursorFactory implements CursorFactory<Media> {
        @Override
        public Cursor<Media> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new MediaCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
