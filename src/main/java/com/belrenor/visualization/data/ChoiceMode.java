/*
 * Selection mode with a fixed integer code: SingleChoice 0, MultiChoice 1.
 */
package com.belrenor.visualization.data;

public enum ChoiceMode {
    SingleChoice(0),
    MultiChoice(1);
    private final int id;

    ChoiceMode(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}
