/*
 * Stand-in for the Realm database (its Android library needs a native engine that cannot load
 * here). An in-memory store shared by every Realm instance for the life of the process, with the
 * members this app calls: queries, transactions that roll back on an exception, deep detached
 * copies and change notifications after each commit.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Object lock = new Object();
    private static final Map<Class<?>, List<RealmModel>> store = new LinkedHashMap<>();
    static final List<Runnable> commitListeners = new CopyOnWriteArrayList<>();
    private static RealmConfiguration defaultConfiguration;

    /**
     * This stub does nothing here, while Realm's own init must run before any instance can be
     * opened.
     */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * This stub gives a new instance on every call and ignores the saved configuration, unlike
     * Realm, which hands out a cached, reference-counted instance per thread for the default
     * configuration.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /**
     * This is empty in the stub, while closing a real Realm makes later calls on that instance
     * throw.
     */
    public void close() {
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /**
     * This stub adds the object to the store with no write transaction, where Realm throws
     * IllegalStateException outside one.
     */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            synchronized (lock) {
                objects(clazz).add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKey) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                if (new RealmQuery<>(clazz).equalTo(field.getName(), primaryKey).findFirst() != null) {
                    throw new IllegalArgumentException("Primary key value already exists: " + primaryKey);
                }
                E object = createObject(clazz);
                set(field, object, primaryKey);
                return object;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no primary key");
    }

    /**
     * Runs the transaction; an exception inside restores every stored object and list as they
     * were before it and is rethrown. Listeners hear of each commit.
     */
    public void executeTransaction(Transaction transaction) {
        Map<Class<?>, List<RealmModel>> members = new HashMap<>();
        Map<Object, Map<Field, Object>> values = new IdentityHashMap<>();
        synchronized (lock) {
            for (Map.Entry<Class<?>, List<RealmModel>> entry : store.entrySet()) {
                members.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                for (RealmModel object : entry.getValue()) {
                    Map<Field, Object> fieldValues = new HashMap<>();
                    for (Field field : fields(object.getClass())) {
                        Object value = get(field, object);
                        fieldValues.put(field, value instanceof RealmList ? new ArrayList<>((RealmList<?>) value) : value);
                    }
                    values.put(object, fieldValues);
                }
            }
        }
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            synchronized (lock) {
                store.clear();
                store.putAll(members);
                for (Map.Entry<Object, Map<Field, Object>> entry : values.entrySet()) {
                    for (Map.Entry<Field, Object> value : entry.getValue().entrySet()) {
                        Object current = get(value.getKey(), entry.getKey());
                        if (current instanceof RealmList) {
                            restoreList((RealmList<?>) current, (List<?>) value.getValue());
                        } else {
                            set(value.getKey(), entry.getKey(), value.getValue());
                        }
                    }
                }
            }
            throw e;
        }
        for (Runnable listener : commitListeners) {
            listener.run();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends RealmModel> void restoreList(RealmList<T> list, List<?> content) {
        list.clear();
        list.addAll((List<T>) content);
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        return copy(object, new IdentityHashMap<Object, Object>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        IdentityHashMap<Object, Object> copies = new IdentityHashMap<>();
        List<E> out = new ArrayList<>();
        for (E object : objects) {
            out.add(copy(object, copies));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object, IdentityHashMap<Object, Object> copies) {
        if (object == null) return null;
        if (copies.containsKey(object)) return (E) copies.get(object);
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            copies.put(object, copy);
            for (Field field : fields(object.getClass())) {
                Object value = get(field, object);
                if (value instanceof RealmList) {
                    RealmList<RealmModel> list = new RealmList<>();
                    for (Object element : (RealmList<?>) value) {
                        list.add((RealmModel) copy(element, copies));
                    }
                    value = list;
                } else if (value instanceof RealmModel) {
                    value = copy(value, copies);
                }
                set(field, copy, value);
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    static List<RealmModel> snapshot(Class<?> clazz) {
        synchronized (lock) {
            return new ArrayList<>(objects(clazz));
        }
    }

    static void delete(RealmModel object) {
        synchronized (lock) {
            for (List<RealmModel> objects : store.values()) {
                objects.remove(object);
                for (RealmModel owner : objects) {
                    for (Field field : fields(owner.getClass())) {
                        Object value = get(field, owner);
                        if (value instanceof RealmList) {
                            while (((RealmList<?>) value).remove(object)) ;
                        }
                    }
                }
            }
        }
    }

    static boolean isStored(RealmModel object) {
        synchronized (lock) {
            List<RealmModel> objects = store.get(object.getClass());
            return objects != null && objects.contains(object);
        }
    }

    private static List<RealmModel> objects(Class<?> clazz) {
        List<RealmModel> objects = store.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(clazz, objects);
        }
        return objects;
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    out.add(field);
                }
            }
        }
        return out;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist on " + clazz.getName());
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
