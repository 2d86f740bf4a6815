/*
 * Stand-in for ObjectBox's EntityFlags (see io.objectbox.BoxStore): the flag the model uses.
 */
package io.objectbox.model;

public final class EntityFlags {
    public static final int USE_NO_ARG_CONSTRUCTOR = 1;
}
