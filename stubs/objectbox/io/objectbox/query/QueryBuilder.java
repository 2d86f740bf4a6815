/*
 * Stand-in for ObjectBox's QueryBuilder (see io.objectbox.BoxStore).
 */
package io.objectbox.query;

import java.util.List;
import java.util.function.Supplier;

public class QueryBuilder<T> {

    private final Supplier<List<T>> find;

    public QueryBuilder(Supplier<List<T>> find) {
        this.find = find;
    }

    /**
     * Unlike ObjectBox, no conditions or order can be added before build.
     */
    public Query<T> build() {
        return new Query<>(find);
    }
}
