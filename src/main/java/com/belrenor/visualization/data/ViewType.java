package com.belrenor.visualization.data;

/**
 * Display layout with integer codes: ListView 0, ThumbView 1.
 */
public enum ViewType {
    ListView(0),
    ThumbView(1);

    private final int id;

    ViewType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}
