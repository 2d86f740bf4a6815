/*
 * Stand-in for ObjectBox's Cursor (see BoxStore). The generated cursor (ProgressCursor) hands each
 * put's values to the collect methods, property id by property id (id 0: nothing for that slot);
 * the call flagged PUT_FLAG_COMPLETE writes the record and returns its id, as the native store does.
 */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Cursor<T> {

    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    private final HashMap<Integer, Object> values = new HashMap<>();

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        OPEN.put(cursor, this);
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    void close() {
        OPEN.remove(cursor);
    }

    /**
     * Unlike ObjectBox's native collect methods, which fill a native buffer, these gather values
     * in a Java map found through the OPEN handle. The complete flag hands a copy to
     * BoxStore.write, so clearing the map for the next put leaves the stored record alone.
     */
    private static long collect(long cursor, long keyIfComplete, int flags, Object... idsAndValues) {
        Cursor<?> c = OPEN.get(cursor);
        if ((flags & PUT_FLAG_FIRST) != 0) c.values.clear();
        for (int i = 0; i < idsAndValues.length; i += 2) {
            int id = (Integer) idsAndValues[i];
            if (id != 0) c.values.put(id, idsAndValues[i + 1]);
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) return 0;
        return c.boxStoreForEntities.write(c.entityInfo, keyIfComplete, new HashMap<>(c.values));
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2,
            int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2,
                idStr3, valueStr3, idStr4, valueStr4);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idBytes, byte[] valueBytes,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
            int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
            int idFloat, float valueFloat, int idDouble, double valueDouble) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idBytes, valueBytes, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3, idFloat, valueFloat, idDouble, valueDouble);
    }
}
