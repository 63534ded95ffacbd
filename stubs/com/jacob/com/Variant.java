/*
 * Stand-in for JACOB's Variant: a value returned or passed by the DAO calls of Dispatch.
 */
package com.jacob.com;

public class Variant {

    private Object value;

    public Variant() {
    }

    /**
     * Casts only numbers; JACOB also converts strings.
     */
    public Variant(boolean b) {
        value = b;
    }

    public Variant(String s) {
        value = s;
    }

    public Variant(int i) {
        value = i;
    }

    Variant(Object o) {
        value = o;
    }

    public void putInt(int i) {
        value = i;
    }

    public int toInt() {
        return ((Number) value).intValue();
    }

    public Dispatch toDispatch() {
        return (Dispatch) value;
    }

    public SafeArray toSafeArray() {
        return (SafeArray) value;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
