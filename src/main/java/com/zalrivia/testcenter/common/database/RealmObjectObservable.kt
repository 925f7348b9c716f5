/*
 * Wraps one Realm object as an Observable that emits it at once and again on each change, until
 * the subscription is disposed.
 */
package com.zalrivia.testcenter.common.database

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmObject

class RealmObjectObservable<T : RealmModel>: ObservableOnSubscribe<T> {
    private val obj: T

    private constructor(obj: T) {
        this.obj = obj
    }

    companion object {
        fun <T : RealmModel> from(obj: T): Observable<T> {
            return Observable.create<T>(RealmObjectObservable<T>(obj))
        }
    }

    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<T>) {
        // Each subscriber gets the current object before any change arrives.
        emitter.onNext(obj)

        val changeListener = RealmChangeListener<T> { element -> emitter.onNext(element) }
        RealmObject.addChangeListener(obj, changeListener)

        // Each subscription registers its own listener, and disposing removes only that one.
        emitter.setCancellable { RealmObject.removeChangeListener(obj, changeListener) }
    }
}
