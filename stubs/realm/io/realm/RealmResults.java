/*
 * Part of the Realm stand-in (see Realm.java): the objects a query found, refreshed and emitted
 * again by asObservable after each commit.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final Field sortField;
    private final Sort sort;
    /**
     * In this stub the list is fixed when built and is refreshed only by an asObservable
     * subscriber's commit listener, unlike Realm's results, which update themselves after commits
     * on a looper thread.
     */
    private volatile List<E> objects;

    RealmResults(RealmQuery<E> query, Field sortField, Sort sort) {
        this.query = query;
        this.sortField = sortField;
        this.sort = sort;
        refresh();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void refresh() {
        List<E> found = new ArrayList<>(query.find());
        if (sortField != null) {
            Collections.sort(found, (a, b) -> {
                int order = ((Comparable) Realm.get(sortField, a)).compareTo(Realm.get(sortField, b));
                return sort == Sort.ASCENDING ? order : -order;
            });
        }
        objects = found;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public Observable<RealmResults<E>> asObservable() {
        return Observable.create(subscriber -> {
            Runnable listener = () -> {
                refresh();
                if (!subscriber.isUnsubscribed()) subscriber.onNext(this);
            };
            Realm.commitListeners.add(listener);
            subscriber.add(Subscriptions.create(() -> Realm.commitListeners.remove(listener)));
            subscriber.onNext(this);
        });
    }
}
