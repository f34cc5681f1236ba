/*
 * Maps StreamType to the integer stored in the database and back, matching by each constant's
 * code; null passes through as null in both directions.
 */
package com.brivetor.player.data.model;

import io.objectbox.converter.PropertyConverter;

public class Converters$TypeConverter implements PropertyConverter<StreamType, Integer> {
    @Override
    public StreamType convertToEntityProperty(Integer databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        for (StreamType type : StreamType.values()) {
            if (type.code == databaseValue) {
                return type;
            }
        }
        // A stored code with no matching constant, for example 7, reads as LIVE rather than
        // failing.
        return StreamType.LIVE;
    }

    @Override
    public Integer convertToDatabaseValue(StreamType entityProperty) {
        return entityProperty == null ? null : entityProperty.code;
    }
}
