/*
 * Writes SubCategory objects to the store. put splits the thirteen-property record across three
 * native calls. The first opens the record and sends four strings, the second sends four more, and
 * the third sends the last two strings, the category id and the number, then closes the record and
 * returns the id, which is copied into the object. The factory class lets the store build this
 * cursor.
 */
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
    private final static int __INDEX_CATEGORY_ID = SubCategoryEntityInfo.categoryIdProperty.id;
    private final static int __INDEX_NUMBER = SubCategoryEntityInfo.numberProperty.id;
    private final static int __INDEX_COVER_IMAGE = SubCategoryEntityInfo.coverImageProperty.id;
    private final static int __INDEX_PLOT = SubCategoryEntityInfo.plotProperty.id;
    private final static int __INDEX_CAST = SubCategoryEntityInfo.castProperty.id;
    private final static int __INDEX_DIRECTOR = SubCategoryEntityInfo.directorProperty.id;
    private final static int __INDEX_GENRE = SubCategoryEntityInfo.genreProperty.id;
    private final static int __INDEX_RELEASE_DATE = SubCategoryEntityInfo.releaseDateProperty.id;
    private final static int __INDEX_RATING = SubCategoryEntityInfo.ratingProperty.id;
    private final static int __INDEX_BACK_DROP = SubCategoryEntityInfo.backDropProperty.id;
    private final static int __INDEX_YOUTUBE_ID = SubCategoryEntityInfo.youtubeIdProperty.id;
    private final static int __INDEX_EPISODE_RUN_TIME = SubCategoryEntityInfo.episodeRunTimeProperty.id;
    private final static SubCategoryEntityInfo.SubCategoryIdGetter ID_GETTER = SubCategoryEntityInfo.idGetter;

    public SubCategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SubCategoryEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(SubCategory entity) {
        // This goes through the shared id getter, which turns a null id into 0.
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(SubCategory entity) {
        String coverImage = entity.coverImage;
        String plot = entity.plot;
        String cast = entity.cast;
        String director = entity.director;
        // PUT_FLAG_FIRST opens the record. The id argument is 0 here because only the closing call
        // sends the object's id. The three calls must run in this order: FIRST first and COMPLETE
        // last, or the record is neither opened nor finished.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                coverImage != null ? __INDEX_COVER_IMAGE : 0, coverImage, plot != null ? __INDEX_PLOT : 0, plot,
                cast != null ? __INDEX_CAST : 0, cast, director != null ? __INDEX_DIRECTOR : 0, director);
        String genre = entity.genre;
        String releaseDate = entity.releaseDate;
        String rating = entity.rating;
        String backDrop = entity.backDrop;
        // Flag 0 continues the record opened above without closing it.
        collect400000(cursor, 0, 0,
                genre != null ? __INDEX_GENRE : 0, genre, releaseDate != null ? __INDEX_RELEASE_DATE : 0, releaseDate,
                rating != null ? __INDEX_RATING : 0, rating, backDrop != null ? __INDEX_BACK_DROP : 0, backDrop);
        String youtubeId = entity.youtubeId;
        String episodeRunTime = entity.episodeRunTime;
        Long categoryId = entity.categoryId;
        Integer number = entity.number;
        // PUT_FLAG_COMPLETE finishes the record, and only this call's return value is the stored
        // id. A null id is sent as 0 so the store assigns a new one, and null fields go with
        // property id 0 so they are left out.
        long __assignedId = collect313311(cursor, entity.id != null ? entity.id : 0, PUT_FLAG_COMPLETE,
                youtubeId != null ? __INDEX_YOUTUBE_ID : 0, youtubeId,
                episodeRunTime != null ? __INDEX_EPISODE_RUN_TIME : 0, episodeRunTime, 0, null, 0, null,
                categoryId != null ? __INDEX_CATEGORY_ID : 0, categoryId != null ? categoryId : 0, 0, 0, 0, 0,
                number != null ? __INDEX_NUMBER : 0, number != null ? number : 0, 0, 0, 0, 0,
                0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class SubCategoryCursorFactory implements CursorFactory<SubCategory> {
        @Override
        public Cursor<SubCategory> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new SubCategoryCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
