/*
 * Stand-in for ObjectBox's PropertyType (see io.objectbox.BoxStore): the types the model uses.
 */
package io.objectbox.model;

public final class PropertyType {
    public static final short Int = 5;
    public static final short Long = 6;
    public static final short Float = 7;
    public static final short String = 9;
}
