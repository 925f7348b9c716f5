/* Part of the Realm stand-in (see Realm.java): the in-memory store has no schema to migrate. */
package io.realm;

public class RealmConfiguration {

    public static class Builder {
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
