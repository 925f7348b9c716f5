/* Part of the Realm stand-in (see Realm.java): a list of linked objects. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> {

    @Override
    public boolean add(E object) {
        return super.add(object);
    }

    @Override
    public void add(int index, E object) {
        super.add(index, object);
    }
}
