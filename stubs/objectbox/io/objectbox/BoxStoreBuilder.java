/*
 * Stand-in for ObjectBox's BoxStoreBuilder (see BoxStore): the entities and the directory of a store.
 */
package io.objectbox;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BoxStoreBuilder {

    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private File directory = new File("objectbox");

    /** The model that ModelBuilder wrote; the entities' EntityInfo carries what the stand-in reads. */
    public BoxStoreBuilder(byte[] model) {
    }

    public BoxStoreBuilder directory(File directory) {
        this.directory = directory;
        return this;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.put(entityInfo.getEntityClass(), entityInfo);
    }

    public BoxStore build() {
        return new BoxStore(directory, entities);
    }
}
