/*
 * Writes Category objects to the ObjectBox store: CategoryCursorFactory builds a CategoryCursor
 * over a native cursor handle, and put sends the name, number and locked flag in one native call.
 * That call is keyed by the property ids that this class reads from CategoryEntityInfo when it
 * loads, and put then copies the id the store assigns back into the object.
 */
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
    private final static int __INDEX_NAME = CategoryEntityInfo.nameProperty.id;
    private final static int __INDEX_NUMBER = CategoryEntityInfo.numberProperty.id;
    private final static int __INDEX_LOCKED = CategoryEntityInfo.lockedProperty.id;
    private final static CategoryEntityInfo.CategoryIdGetter ID_GETTER = CategoryEntityInfo.idGetter;

    public CategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CategoryEntityInfo.instance, boxStore);
    }

    @Override
    public final long getId(Category entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Category entity) {
        String name = entity.name;
        // A null id is sent as 0, which asks the store for a new id. A null name is sent with
        // property id 0, so the store leaves it out. FIRST|COMPLETE marks this single call as the
        // whole record, and locked goes in as 1 or 0.
        long __assignedId = collect313311(cursor, entity.id != null ? entity.id : 0, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                name != null ? __INDEX_NAME : 0, name, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                __INDEX_NUMBER, entity.number, __INDEX_LOCKED, entity.locked ? 1 : 0, 0, 0,
                0, 0, 0, 0);
        entity.id = __assignedId;
        return __assignedId;
    }

    static final class CategoryCursorFactory implements CursorFactory<Category> {
        @Override
        public Cursor<Category> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new CategoryCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
