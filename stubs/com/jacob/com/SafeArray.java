/*
 * Stand-in for JACOB's SafeArray: the rows that a DAO GetRows gives, indexed [column][row].
 */
package com.jacob.com;

public class SafeArray {

    private final String[][] cells;

    SafeArray(String[][] cells) {
        this.cells = cells;
    }

    /**
     * null for a Null cell; an index out of the bounds throws.
     */
    public String getString(int column, int row) {
        return cells[column][row];
    }

    /**
     * The last index of dimension 1 (columns) or 2 (rows).
     */
    public int getUBound(int dimension) {
        return (dimension == 1 ? cells.length : cells[0].length) - 1;
    }
}
