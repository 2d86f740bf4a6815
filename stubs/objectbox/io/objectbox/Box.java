/*
 * Stand-in for ObjectBox's Box (see BoxStore): puts, gets, removes and queries one entity's records.
 */
package io.objectbox;

import java.util.Collection;
import java.util.List;

import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

public class Box<T> {

    private final BoxStore store;
    private final EntityInfo<T> info;

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public long put(T entity) {
        return store.put(info, entity);
    }

    /**
     * Unlike ObjectBox, there is no single transaction here: each entity is put and saved on its
     * own, so a failure midway keeps the earlier ones.
     */
    public void put(Collection<T> entities) {
        for (T entity : entities) put(entity);
    }

    public T get(long id) {
        return store.get(info, id);
    }

    public List<T> getAll() {
        return store.find(info, null);
    }

    public boolean remove(long id) {
        return store.remove(info, id);
    }

    public QueryBuilder<T> query(QueryCondition<T> condition) {
        return new QueryBuilder<>(() -> store.find(info, condition));
    }
}
