/*
 * Names six comparison operators, each carrying a fixed integer id from 0 to 5 that getValue
 * returns.
 */
package ideal.IDE.Enum;

public enum RelationalOperators {
    Equal(0), NotEqual(1), Less(2), Greater(3), LessEqual(4), GreaterEqual(5);
    private final int id;

    RelationalOperators(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}
