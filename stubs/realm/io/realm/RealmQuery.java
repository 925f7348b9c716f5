/* Part of the Realm stand-in (see Realm.java): a query over the stored objects of one class. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    private final Class<E> clazz;
    private final List<Object[]> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, (Object) value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalTo(fieldName, (Object) value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equalTo(fieldName, (Object) value);
    }

    RealmQuery<E> equalTo(String fieldName, Object value) {
        conditions.add(new Object[]{Realm.field(clazz, fieldName), value});
        return this;
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sort) {
        return new RealmResults<>(this, Realm.field(clazz, fieldName), sort);
    }

    @SuppressWarnings("unchecked")
    List<E> find() {
        List<E> out = new ArrayList<>();
        for (RealmModel object : Realm.snapshot(clazz)) {
            if (matches(object)) out.add((E) object);
        }
        return out;
    }

    /**
     * In this stub a value of the wrong type for the field just fails to match, where Realm throws
     * IllegalArgumentException for the type mismatch.
     */
    private boolean matches(RealmModel object) {
        for (Object[] condition : conditions) {
            Object value = Realm.get((Field) condition[0], object);
            Object wanted = condition[1];
            if (value instanceof Number && wanted instanceof Number) {
                if (((Number) value).longValue() != ((Number) wanted).longValue()) return false;
            } else if (value == null ? wanted != null : !value.equals(wanted)) {
                return false;
            }
        }
        return true;
    }
}
