/*
 * Runs three JUnit checks on the ObjectBox model classes; each stands alone, with no shared state
 * and no call order. The converter test walks StreamType.values() in declaration order and checks
 * both directions. The metadata test compares each entity's property table with the fields found
 * by reflection, then loads that entity's cursor class. The id test sets ids by hand and reads
 * them back through the id getter.
 */
package com.brivetor.player.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * The ObjectBox model without a BoxStore (its native library is served for x86-64 only): the StreamType converter and the
 * metadata the cursors read. Nothing in the app opens a BoxStore, so no cursor is ever made.
 */
public class ObjectBoxModelTest {

    @Test
    public void streamTypeConverterMapsEachCodeBothWays() {
        Converters$TypeConverter converter = new Converters$TypeConverter();
        // Codes follow declaration order from 0, so the third StreamType constant must map to 2
        // and back.
        int code = 0;
        for (StreamType type : StreamType.values()) {
            assertEquals(Integer.valueOf(code), converter.convertToDatabaseValue(type));
            assertEquals(type, converter.convertToEntityProperty(code++));
        }
        assertNull(converter.convertToDatabaseValue(null));
        assertNull(converter.convertToEntityProperty(null));
        // Codes outside the enum's range, above or below, give LIVE instead of throwing.
        assertEquals(StreamType.LIVE, converter.convertToEntityProperty(7));
        assertEquals(StreamType.LIVE, converter.convertToEntityProperty(-1));
    }

    @Test
    public void metadataMatchesTheEntityClasses() throws Exception {
        for (EntityInfo<?> info : new EntityInfo<?>[]{MediaEntityInfo.instance, CategoryEntityInfo.instance,
                SubCategoryEntityInfo.instance}) {
            Property<?>[] properties = info.getAllProperties();
            assertSame(info.getIdProperty(), properties[0]);
            assertTrue(properties[0].isId);
            for (int i = 0; i < properties.length; i++) {
                Property<?> property = properties[i];
                // Ordinals count from 0 and ids from 1, so the third property must have ordinal 2
                // and id 3.
                assertEquals(i, property.ordinal);
                assertEquals(i + 1, property.id);
                // A converted property is compared through its customType, which must equal the
                // field's declared type.
                Class<?> stored = property.customType != null ? property.customType : property.type;
                assertEquals(info.getEntityName() + "." + property.name, stored,
                        info.getEntityClass().getDeclaredField(property.name).getType());
            }
            // the cursor reads its property ids when it is loaded, which needs no native library
            Class.forName(info.getEntityClass().getName() + "Cursor", true, getClass().getClassLoader());
        }
        assertEquals("media", MediaEntityInfo.instance.getDbName());
        assertSame(Converters$TypeConverter.class, MediaEntityInfo.typeProperty.converterClass);
    }

    @Test
    public void idGetterGivesZeroForANewEntity() {
        Category category = new Category();
        // A new entity whose id has not been set must read as 0.
        assertEquals(0, CategoryEntityInfo.instance.getIdGetter().getId(category));
        category.id = 12L;
        assertEquals(12, CategoryEntityInfo.instance.getIdGetter().getId(category));
        assertEquals(0, SubCategoryEntityInfo.instance.getIdGetter().getId(new SubCategory()));
        Media media = new Media();
        media.id = 5;
        assertEquals(5, MediaEntityInfo.instance.getIdGetter().getId(media));
    }
}
