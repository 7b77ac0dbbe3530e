/*
 * Replacement for Realm (io.realm.Realm), which needs an Android native library: an in-memory store
 * kept per RealmConfiguration. Objects are kept by class, and by primary key (the field annotated
 * @PrimaryKey) where the class has one: a second object with a stored key is refused, as the real
 * store refuses it. The stored instances themselves are handed out, as the real store hands out live
 * objects, so the changes made to them are seen by later queries. Objects are added only inside a
 * write transaction, which one thread holds at a time; changes are not rolled back.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps objects in one list per class behind a reentrant lock that marks the current thread's
 * write transaction. The create and copy calls all go through store(), which first stores the
 * linked objects and then either adds the object or, when its primary key is already stored,
 * updates that object or refuses. Queries read copies of these lists.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<RealmConfiguration, Realm> instances = new WeakHashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<Object>> objects = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();

    public static void init(Context context) {
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before opening a Realm");
        }
        return getInstance(defaultConfiguration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        // One instance serves every thread, unlike Realm, which throws when an instance is used on
        // a thread other than its own. The key is the configuration object itself, so two
        // configurations built alike get separate stores.
        return instances.computeIfAbsent(configuration, c -> new Realm());
    }

    public void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
    }

    public void commitTransaction() {
        checkInTransaction();
        writeLock.unlock();
    }

    /** Ends the write transaction; the changes already made stay, as none are rolled back here. */
    public void cancelTransaction() {
        checkInTransaction();
        writeLock.unlock();
    }

    public boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // If the transaction throws, the lock is released but its changes stay, unlike Realm,
            // which cancels the transaction and discards them.
            writeLock.unlock();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        if (primaryKey(clazz) != null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has a primary key: use createObject(Class, Object)");
        }
        return store(newInstance(clazz), false);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Field key = primaryKey(clazz);
        if (key == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
        }
        E object = newInstance(clazz);
        set(key, object, primaryKeyValue);
        return store(object, false);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        // The object passed in is stored and returned itself, unlike Realm, which returns a
        // managed copy that later changes to the original do not reach.
        return store(object, false);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
        }
        return store(object, true);
    }

    public boolean isEmpty() {
        synchronized (objects) {
            return objects.values().stream().allMatch(List::isEmpty);
        }
    }

    /** The store outlives its instances: closing keeps its objects for the next getInstance. */
    public void close() {
    }

    /** Adds the object and the objects it links to; with update, a stored object of the same key takes its values. */
    @SuppressWarnings("unchecked")
    private <E> E store(E object, boolean update) {
        checkInTransaction();
        synchronized (objects) {
            List<Object> stored = objects.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            for (Object o : stored) {
                if (o == object) return object;
            }
            for (Field field : fields(object.getClass())) {
                Object value = get(field, object);
                if (value instanceof RealmObject) {
                    set(field, object, store(value, update));
                } else if (value instanceof RealmList) {
                    ((RealmList<Object>) value).replaceAll(v -> v instanceof RealmObject ? store(v, update) : v);
                }
            }
            Field key = primaryKey(object.getClass());
            Object existing = null;
            for (Object o : stored) {
                if (key != null && Objects.equals(get(key, o), get(key, object))) existing = o;
            }
            if (existing == null) {
                stored.add(object);
                return object;
            }
            if (!update) {
                throw new IllegalArgumentException("Primary key value already exists: " + get(key, object));
            }
            for (Field field : fields(object.getClass())) {
                set(field, existing, get(field, object));
            }
            return (E) existing;
        }
    }

    private void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a write transaction");
        }
    }

    List<Object> objects(Class<?> clazz) {
        synchronized (objects) {
            return new ArrayList<>(objects.getOrDefault(clazz, Collections.emptyList()));
        }
    }

    List<Class<?>> classes() {
        synchronized (objects) {
            return new ArrayList<>(objects.keySet());
        }
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create " + clazz.getSimpleName(), e);
        }
    }
}
