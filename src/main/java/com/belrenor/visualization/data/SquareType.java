package com.belrenor.visualization.data;

/**
 * Square sizing mode with integer codes: Auto 0, ByWidth 1, ByHeight 2.
 */
public enum SquareType {
    Auto(0),
    ByWidth(1),
    ByHeight(2);

    private final int id;

    SquareType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}
