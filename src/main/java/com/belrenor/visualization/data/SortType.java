/*
 * Six sort orders, a pair each for Name, Date and Size, with fixed ids 0 to 5 that getValue
 * returns.
 */
package com.belrenor.visualization.data;

public enum SortType {
    Name(0),
    NameDES(1),
    Date(2),
    DateDES(3),
    Size(4),
    SizeDES(5);

    private final int id;

    SortType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}
