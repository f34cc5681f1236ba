package com.brivetor.player.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "SubCategory".
 */
public final class SubCategoryCursor extends Cursor<SubCategory> {
    // Property ids and the id getter, read when the class is loaded.
    private final static int __INDEX_CATEGORY_ID = SubCategoryEntityInfo.categoryIdProperty.c;
    private final static int __INDEX_NUMBER = SubCategoryEntityInfo.numberProperty.c;
    private final static int __INDEX_COVER_IMAGE = SubCategoryEntityInfo.coverImageProperty.c;
    private final static int __INDEX_PLOT = SubCategoryEntityInfo.plotProperty.c;
    private final static int __INDEX_CAST = SubCategoryEntityInfo.castProperty.c;
    private final static int __INDEX_DIRECTOR = SubCategoryEntityInfo.directorProperty.c;
    private final static int __INDEX_GENRE = SubCategoryEntityInfo.genreProperty.c;
    private final static int __INDEX_RELEASE_DATE = SubCategoryEntityInfo.releaseDateProperty.c;
    private final static int __INDEX_RATING = SubCategoryEntityInfo.ratingProperty.c;
    private final static int __INDEX_BACK_DROP = SubCategoryEntityInfo.backDropProperty.c;
    private final static int __INDEX_YOUTUBE_ID = SubCategoryEntityInfo.youtubeIdProperty.c;
    private final static int __INDEX_EPISODE_RUN_TIME = SubCategoryEntityInfo.episodeRunTimeProperty.c;
    private final static SubCategoryEntityInfo.SubCategoryIdGetter ID_GETTER = SubCategoryEntityInfo.idGetter;

    public SubCategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SubCategoryEntityInfo.instance, boxStore);
    }

    static final class SubCategoryCursorFactory implements CursorFactory<SubCategory> {
        @Override
        public Cursor<SubCategory> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new SubCategoryCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
