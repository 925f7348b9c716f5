/* Part of the Realm stand-in (see Realm.java). */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
