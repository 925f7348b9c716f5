/* Part of the Realm stand-in (see Realm.java). */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
