/*
 * Stand-in for ObjectBox's BoxStore (io.objectbox:objectbox-java), used only where ObjectBox's
 * native library is not served (Linux on Arm; see the pom's objectbox profiles). The store keeps
 * each entity's records (property id -> value, as the generated cursor collects them) in memory
 * and in one file in the store's directory, so records outlive a restart as they do in ObjectBox.
 */
package io.objectbox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import io.objectbox.converter.PropertyConverter;
import io.objectbox.query.QueryCondition;

public class BoxStore {

    private static final AtomicLong CURSORS = new AtomicLong();

    private final File file;
    private final Map<Class<?>, EntityInfo<?>> entities;
    private final HashMap<String, TreeMap<Long, HashMap<Integer, Object>>> data;

    @SuppressWarnings("unchecked")
    BoxStore(File directory, Map<Class<?>, EntityInfo<?>> entities) {
        this.entities = entities;
        // ObjectBox refuses a second store open on the same directory, but this stub opens it.
        // Each store then holds its own copy, read once here, and each save overwrites the file
        // the other one wrote.
        directory.mkdirs();
        file = new File(directory, "data.ser");
        HashMap<String, TreeMap<Long, HashMap<Integer, Object>>> saved = new HashMap<>();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                saved = (HashMap<String, TreeMap<Long, HashMap<Integer, Object>>>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read the store " + file, e);
            }
        }
        data = saved;
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) entities.get(entityClass);
        if (info == null) throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        return new Box<>(this, info);
    }

    synchronized <T> long put(EntityInfo<T> info, T entity) {
        Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(), CURSORS.incrementAndGet(), this);
        try {
            return cursor.put(entity);
        } finally {
            cursor.close();
        }
    }

    /** Called by the cursor when a put is complete: key 0 asks the store for a new id. */
    synchronized long write(EntityInfo<?> info, long key, HashMap<Integer, Object> values) {
        TreeMap<Long, HashMap<Integer, Object>> records = records(info);
        long id = key != 0 ? key : records.isEmpty() ? 1 : records.lastKey() + 1;
        records.put(id, values);
        // Each write rewrites the whole file by Java serialization, so stored values must be
        // Serializable. Unlike an ObjectBox transaction, a failed save throws after the record is
        // already kept in memory.
        save();
        return id;
    }

    synchronized <T> T get(EntityInfo<T> info, long id) {
        HashMap<Integer, Object> values = records(info).get(id);
        return values == null ? null : read(info, id, values);
    }

    synchronized <T> List<T> find(EntityInfo<T> info, QueryCondition<T> condition) {
        List<T> list = new ArrayList<>();
        for (Map.Entry<Long, HashMap<Integer, Object>> e : records(info).entrySet()) {
            if (condition == null || condition.matches(e.getValue())) list.add(read(info, e.getKey(), e.getValue()));
        }
        return list;
    }

    synchronized boolean remove(EntityInfo<?> info, long id) {
        boolean removed = records(info).remove(id) != null;
        if (removed) save();
        return removed;
    }

    private TreeMap<Long, HashMap<Integer, Object>> records(EntityInfo<?> info) {
        return data.computeIfAbsent(info.getDbName(), k -> new TreeMap<>());
    }

    /** Builds the entity with its no-arg constructor and sets each property's field by name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> T read(EntityInfo<T> info, long id, Map<Integer, Object> values) {
        try {
            // Entity flags are ignored, so the no-arg constructor is always used, and a null value
            // leaves the field at its default.
            T entity = info.getEntityClass().getDeclaredConstructor().newInstance();
            for (Property<T> p : info.getAllProperties()) {
                Object value = p.isId ? (Object) id : values.get(p.id);
                if (value != null && p.converterClass != null) {
                    PropertyConverter converter = p.converterClass.getDeclaredConstructor().newInstance();
                    value = converter.convertToEntityProperty(value);
                }
                if (value == null) continue;
                Field field = info.getEntityClass().getDeclaredField(p.name);
                field.setAccessible(true);
                field.set(entity, value);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + info.getEntityName() + " " + id, e);
        }
    }

    private void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(data);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the store " + file, e);
        }
    }
}
