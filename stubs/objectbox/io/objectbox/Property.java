/*
 * Stand-in for ObjectBox's Property (see BoxStore): one property of an entity, and its query condition.
 */
package io.objectbox;

import java.io.Serializable;

import io.objectbox.converter.PropertyConverter;
import io.objectbox.query.QueryCondition;

public class Property<ENTITY> implements Serializable {

    public final EntityInfo<ENTITY> entity;
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;
    public final String dbName;
    @SuppressWarnings("rawtypes")
    public final Class<? extends PropertyConverter> converterClass;
    public final Class<?> customType;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name, null, null);
    }

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
            String dbName) {
        this(entity, ordinal, id, type, name, isId, dbName, null, null);
    }

    @SuppressWarnings("rawtypes")
    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
            String dbName, Class<? extends PropertyConverter> converterClass, Class<?> customType) {
        this.entity = entity;
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
        this.dbName = dbName;
        this.converterClass = converterClass;
        this.customType = customType;
    }

    /**
     * Only this one condition exists. Unlike ObjectBox's native query, it tests the raw stored
     * value as a long, and a record lacking the property matches.
     */
    public QueryCondition<ENTITY> notEqual(int value) {
        return values -> !(values.get(id) instanceof Number n && n.longValue() == value);
    }
}
