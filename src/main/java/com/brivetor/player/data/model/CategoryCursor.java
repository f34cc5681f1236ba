package com.brivetor.player.data.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "Category".
 */
public final class CategoryCursor extends Cursor<Category> {
    // Property ids and the id getter, read when the class is loaded.
    private final static int __INDEX_NAME = CategoryEntityInfo.nameProperty.c;
    private final static int __INDEX_NUMBER = CategoryEntityInfo.numberProperty.c;
    private final static int __INDEX_LOCKED = CategoryEntityInfo.lockedProperty.c;
    private final static CategoryEntityInfo.CategoryIdGetter ID_GETTER = CategoryEntityInfo.idGetter;

    public CategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CategoryEntityInfo.instance, boxStore);
    }

    static final class CategoryCursorFactory implements CursorFactory<Category> {
        @Override
        public Cursor<Category> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new CategoryCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
