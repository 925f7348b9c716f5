/*
 * Computes the changes between two lists with DiffUtil. Subclasses supply item identity and
 * content equality, and getDiffObservable wraps them in DiffCallback. The diff runs inside an
 * RxJava Single, so nothing is computed until it is subscribed.
 */
package ninja.shadowfox.shadow.utils

import android.support.v7.util.DiffUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class SimpleDiffable<T> {

    /**
     * DiffUtil calls areContentsTheSame only on pairs for which this returns true.
     */
    abstract fun areItemsTheSame(oldItem: T, newItem: T): Boolean

    abstract fun areContentsTheSame(oldItem: T, newItem: T): Boolean

    /**
     * Adapts DiffUtil's position-based queries to item comparisons by indexing into both lists;
     * the positions stay below the sizes reported here.
     */
    class DiffCallback<T>(val oldList: List<T>,
                            val newList: List<T>,
                            val areItemsTheSame: (T, T) -> Boolean,
                            val areContentsTheSame: (T, T) -> Boolean): DiffUtil.Callback() {


        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return areItemsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition))
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return areContentsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition))
        }

    }

    /**
     * calculateDiff runs on a computation thread once subscribed. Subscribers receive the result
     * on the main thread. Move detection is off, so a moved item shows up as a removal plus an
     * insertion.
     */
    fun getDiffObservable(oldList: List<T>,
                          newList: List<T>): Single<DiffUtil.DiffResult> {
        // fromCallable defers the work, so each subscription recomputes. The lists are read on the
        // computation thread, so they should stay unchanged until the result arrives.
        return Single.fromCallable {
                DiffUtil.calculateDiff(
                        DiffCallback(
                        oldList,
                        newList,
                        { old, new -> areItemsTheSame(old, new) },
                        { old, new -> areContentsTheSame(old, new)}
                        ), false
                )
        }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
