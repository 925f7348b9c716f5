/* Part of the Realm stand-in (see Realm.java): the base of the stored classes. */
package io.realm;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class RealmObject implements RealmModel {

    private static final Map<RealmChangeListener<?>, Runnable> listeners = new WeakHashMap<>();

    /** Removes this object from the store and from every list that links it. */
    public void deleteFromRealm() {
        Realm.delete(this);
    }

    /** Calls the listener with the object after each commit. */
    public static <E extends RealmModel> void addChangeListener(E object, RealmChangeListener<E> listener) {
        Runnable runnable = () -> listener.onChange(object);
        synchronized (listeners) {
            listeners.put(listener, runnable);
        }
        Realm.commitListeners.add(runnable);
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmChangeListener<E> listener) {
        synchronized (listeners) {
            Runnable runnable = listeners.remove(listener);
            if (runnable != null) Realm.commitListeners.remove(runnable);
        }
    }
}
