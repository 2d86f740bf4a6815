/*
 * Stand-in for ObjectBox's PropertyFlags (see io.objectbox.BoxStore): the flags the model uses.
 */
package io.objectbox.model;

public final class PropertyFlags {
    public static final int ID = 1;
    public static final int NOT_NULL = 4;
    public static final int ID_SELF_ASSIGNABLE = 128;
}
