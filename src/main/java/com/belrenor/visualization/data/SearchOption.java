package com.belrenor.visualization.data;

/**
 * Search scope with integer codes: CurrentDirectory 0, CurrentAndSubDirectory 1.
 */
public enum SearchOption {
    CurrentDirectory(0),
    CurrentAndSubDirectory(1);

    private final int id;

    SearchOption(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}
