/*
 * Writes Progress entities into an ObjectBox store. put converts the apk and exception objects to
 * strings, then passes every field to two native collect calls, and the second call returns the
 * stored id. Column ids come from Progress_, and the nested Factory lets the store build a cursor
 * for each transaction.
 */
package cn.zenlara.dl.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ProgressCursor extends Cursor<Progress> {
    /**
     * Cached from Progress_ so getId reads the id field without a metadata lookup on each call.
     */
    private static final Progress_.ProgressIdGetter ID_GETTER = Progress_.__ID_GETTER;

    /**
     * Property ids copied once from Progress_; put passes them so the store knows which column
     * each value fills.
     */
    private final static int __ID_url = Progress_.url.id;
    private final static int __ID_filePath = Progress_.filePath.id;
    private final static int __ID_fraction = Progress_.fraction.id;
    private final static int __ID_totalSize = Progress_.totalSize.id;
    private final static int __ID_currentSize = Progress_.currentSize.id;
    private final static int __ID_status = Progress_.status.id;
    private final static int __ID_date = Progress_.date.id;
    private final static int __ID_apk = Progress_.apk.id;
    private final static int __ID_exception = Progress_.exception.id;

    /**
     * Each cursor owns its converters, and put calls them only when the matching field is
     * non-null.
     */
    private final ApkEntityConvert apkConverter = new ApkEntityConvert();
    private final ExceptionConvert exceptionConverter = new ExceptionConvert();

    public ProgressCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Progress_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Progress entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Progress entity) {
        String url = entity.url;
        // A property id of 0 marks a slot as absent, so a null url or filePath is skipped rather
        // than stored as a null string.
        int __id1 = url != null ? __ID_url : 0;
        String filePath = entity.filePath;
        int __id3 = filePath != null ? __ID_filePath : 0;
        ApkEntity apk = entity.apk;
        int __id9 = apk != null ? __ID_apk : 0;
        String apkConverted = __id9 != 0 ? apkConverter.convertToDatabaseValue(apk) : null;
        Throwable exception = entity.exception;
        int __id10 = exception != null ? __ID_exception : 0;
        String exceptionConverted =
                __id10 != 0 ? exceptionConverter.convertToDatabaseValue(exception) : null;

        // String properties go in a first pass, the scalar ones and the id in the second
        collect400000(cursor, 0, 1, __id1, url, __id3, filePath, __id9, apkConverted, __id10,
                exceptionConverted);
        // Scalars always carry their real ids, so a zero size or status is still written; the
        // returned id is stored back on the entity so it matches the saved record.
        entity.id =
                collect313311(cursor, entity.id, 2, 0, null, 0, null, 0, null, 0, null, __ID_totalSize,
                        entity.totalSize, __ID_currentSize, entity.currentSize, __ID_date,
                        entity.date, __ID_status, entity.status, 0, 0, 0, 0, __ID_fraction,
                        entity.fraction, 0, 0.0);
        return entity.id;
    }

    static final class Factory implements CursorFactory<Progress> {
        @Override
        public Cursor<Progress> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ProgressCursor(tx, cursor, boxStore);
        }
    }
}
