/*
 * Stand-in for ObjectBox's Query (see io.objectbox.BoxStore).
 */
package io.objectbox.query;

import java.util.List;
import java.util.function.Supplier;

public class Query<T> {

    private final Supplier<List<T>> find;

    Query(Supplier<List<T>> find) {
        this.find = find;
    }

    /**
     * Unlike ObjectBox's Query, find is all there is: no close, order or parameters.
     */
    public List<T> find() {
        return find.get();
    }
}
