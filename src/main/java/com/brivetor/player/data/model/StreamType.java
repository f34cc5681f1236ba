/*
 * Three stream kinds, each carrying the integer code that the converter stores in the database.
 */
package com.brivetor.player.data.model;

public enum StreamType {
    /**
     * LIVE TV
     */
    LIVE(0),
    /**
     * Movie
     */
    VOD(1),
    /**
     * Tv Series
     */
    SERIES(2);

    final int code;

    StreamType(int code) {
        this.code = code;
    }
}
