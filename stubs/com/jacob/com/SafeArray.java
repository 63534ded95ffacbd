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
     * "" past the last row, null for a Null cell.
     */
    public String getString(int column, int row) {
        if (row >= cells[column].length)
            return "";
        return cells[column][row];
    }
}
