/*
 * Describes the Progress entity to ObjectBox. It gives the entity's names, class and entity id,
 * and defines each stored field as a Property with an ordinal and a property id. It also marks
 * which field is the id, says how to read that id, and names the factory that builds cursors.
 * ProgressCursor takes its column ids from these Property objects, and the getters below return
 * the same static values to the store.
 */
package cn.zenlara.dl.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Progress_ implements EntityInfo<Progress> {

    public static final String __DB_NAME = "Progress";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "Progress";

    public static final Class<Progress> __ENTITY_CLASS = Progress.class;

    /**
     * Must stay above the Property fields, because each of them passes __INSTANCE to its
     * constructor; Java runs static initialisers top to bottom, so moving this lower would hand
     * them null.
     */
    public static final Progress_ __INSTANCE = new Progress_();

    /**
     * Ordinal 0 with property id 1; the true flag marks this long field as the entity's id.
     */
    public static final Property<Progress> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<Progress> url = new Property<>(__INSTANCE, 1, 3, String.class, "url");

    public static final Property<Progress> filePath =
            new Property<>(__INSTANCE, 2, 5, String.class, "filePath");

    public static final Property<Progress> fraction =
            new Property<>(__INSTANCE, 3, 7, float.class, "fraction");

    public static final Property<Progress> totalSize =
            new Property<>(__INSTANCE, 4, 8, long.class, "totalSize");

    public static final Property<Progress> currentSize =
            new Property<>(__INSTANCE, 5, 9, long.class, "currentSize");

    public static final Property<Progress> status =
            new Property<>(__INSTANCE, 6, 10, int.class, "status");

    public static final Property<Progress> date =
            new Property<>(__INSTANCE, 7, 11, long.class, "date");

    /**
     * Stored as a String column; ApkEntityConvert maps it to and from the ApkEntity field, as
     * ProgressCursor.put does on write.
     */
    public static final Property<Progress> apk =
            new Property<>(__INSTANCE, 8, 12, String.class, "apk", false, "apk", ApkEntityConvert.class,
                    ApkEntity.class);

    /**
     * Same scheme as apk: the Throwable field is kept as a string through ExceptionConvert.
     */
    public static final Property<Progress> exception =
            new Property<>(__INSTANCE, 9, 13, String.class, "exception", false, "exception",
                    ExceptionConvert.class, Throwable.class);

    /**
     * Listed in ordinal order 0 to 9, matching the second constructor argument of each property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Progress>[] __ALL_PROPERTIES = new Property[]{
            id,
            url,
            filePath,
            fraction,
            totalSize,
            currentSize,
            status,
            date,
            apk,
            exception
    };
    public static final Property<Progress> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "Progress";
    }

    @Override
    public Class<Progress> getEntityClass() {
        return Progress.class;
    }

    @Override
    public String getDbName() {
        return "Progress";
    }

    @Override
    public Property<Progress>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Progress> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Progress> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Progress> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    /**
     * Stateless getter that returns the entity's id field directly; ProgressCursor also caches it
     * for getId.
     */
    static final ProgressIdGetter __ID_GETTER = new ProgressIdGetter();

    static final class ProgressIdGetter implements IdGetter<Progress> {
        @Override
        public long getId(Progress object) {
            return object.id;
        }
    }

    /**
     * Returned by getCursorFactory; the store uses it to create a ProgressCursor for each
     * transaction.
     */
    public static final CursorFactory<Progress> __CURSOR_FACTORY = new ProgressCursor.Factory();

}
