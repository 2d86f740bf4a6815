/*
 * Stand-in for ObjectBox's QueryCondition (see io.objectbox.BoxStore): whether a stored record
 * (property id -> value) matches.
 */
package io.objectbox.query;

import java.util.Map;

public interface QueryCondition<T> {

    boolean matches(Map<Integer, Object> values);
}
