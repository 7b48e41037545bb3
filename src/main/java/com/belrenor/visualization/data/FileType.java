/*
 * Six file categories, each with a fixed integer id from 0 to 5 that getValue returns.
 */
package com.belrenor.visualization.data;

public enum FileType {
    AllFile(0),
    Image(1),
    Audio(2),
    Video(3),
    Text(4),
    Archive(5);

    private final int id;

    FileType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}
