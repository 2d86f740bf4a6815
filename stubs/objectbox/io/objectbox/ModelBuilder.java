/*
 * Stand-in for ObjectBox's ModelBuilder (see BoxStore): writes the model as text, one line per entity
 * and property with its id and flags.
 */
package io.objectbox;

import java.nio.charset.StandardCharsets;

public class ModelBuilder {

    private final StringBuilder model = new StringBuilder();

    public ModelBuilder lastEntityId(int id, long uid) {
        return line("lastEntityId", id, uid);
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return line("lastIndexId", id, uid);
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return line("lastRelationId", id, uid);
    }

    public EntityBuilder entity(String name) {
        model.append("entity ").append(name).append('\n');
        return new EntityBuilder();
    }

    /**
     * BoxStoreBuilder takes these bytes and reads nothing from them, unlike ObjectBox, which
     * builds its model from them, so a mistake in the model shows up nowhere here.
     */
    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    private ModelBuilder line(String what, Object... values) {
        model.append(what);
        for (Object v : values) model.append(' ').append(v);
        model.append('\n');
        return this;
    }

    public class EntityBuilder {

        public EntityBuilder id(int id, long uid) {
            line(" id", id, uid);
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            line(" lastPropertyId", id, uid);
            return this;
        }

        public EntityBuilder flags(int flags) {
            line(" flags", flags);
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            line(" property", name, type);
            return new PropertyBuilder();
        }

        public ModelBuilder entityDone() {
            return line("entityDone");
        }
    }

    public class PropertyBuilder {

        public PropertyBuilder id(int id, long uid) {
            line("  id", id, uid);
            return this;
        }

        public PropertyBuilder flags(int flags) {
            line("  flags", flags);
            return this;
        }
    }
}
