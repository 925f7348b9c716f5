/*
 * Lists every StartList in a recycler that redraws whenever Realm reports a change to those rows.
 * Tapping a row opens StartListDetailFragment for that list's uuid. Any toolbar menu item opens a
 * blank StartListDetailFragment. The Realm instance behind the query opens lazily and is closed in
 * onDestroyView.
 */
package com.zalrivia.testcenter.start_list

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager

import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.common.database.realm.StartList
import com.zalrivia.testcenter.common.prefs.AppPrefs
import com.zalrivia.testcenter.start_list.view_holder.StartListViewHolder

import hu.akarnokd.rxjava.interop.RxJavaInterop

import io.realm.Realm

import kotlinx.android.synthetic.main.start_list_fragment.*

import ninja.shadowfox.shadow.common.ResettableLazy
import ninja.shadowfox.shadow.common.ResettableLazyManager
import ninja.shadowfox.shadow.common.watchOnMain
import ninja.shadowfox.shadow.recycler.SimpleRecycleAdapter
import ninja.shadowfox.shadow.utils.RxBus
import ninja.shadowfox.shadow.view.mutableCopy
import ninja.shadowfox.shadow_framework.fragment.ShadowFragment

class StartListFragment: ShadowFragment() {



    override val layoutResource = R.layout.start_list_fragment


    override fun onSetup(savedInstanceState: Bundle?) {

        toolbar.inflateMenu(R.menu.menu_select_start_list)
        toolbar.setNavigationOnClickListener { popFragment() }
        // The handler ignores which item was tapped, so every menu item opens a new, empty detail
        // screen.
        toolbar.setOnMenuItemClickListener {
            addFragment(StartListDetailFragment())
            true
        }
        startlist_recycler.layoutManager = LinearLayoutManager(context)
        startlist_recycler.adapter = startlistAdapter
        startlist_recycler.addItemDecoration(DividerItemDecoration(context,DividerItemDecoration.VERTICAL))

        startlistAdapter.observeEvents().watchOnMain { event ->
            when (event) {
                is StartListViewHolder.StartListClick-> {
                    addFragment(StartListDetailFragment.create(event.data.uuid))
                }
            }
        }
        // Realm's RxJava 1 observable is converted to RxJava 2. Each emission replaces the adapter
        // data with a mutable copy of the results and redraws every row.
        RxJavaInterop.toV2Observable(realm.where(StartList::class.java).findAll().asObservable()).watchOnMain { list ->
            startlistAdapter.data = list.mutableCopy()
            startlistAdapter.notifyDataSetChanged()

        }
        // The default marker is read at bind time, so a new default list rebinds the rows.
        RxBus.observable().ofType(AppPrefs.PreferenceChangedEvent::class.java).watch { startlistAdapter.notifyDataSetChanged() }

    }

    /**
     * Built on first use from the row holder's layout and constructor pair.
     */
    val startlistAdapter:SimpleRecycleAdapter<StartList> by lazy {
        SimpleRecycleAdapter<StartList>(StartListViewHolder.binder())
    }


    private val realmManager by lazy {
        // Resetting the manager in onDestroyView runs this listener and closes the realm. The next
        // access then opens a new one.
        ResettableLazyManager().addPreResetListener {
            realm.close()
            false
        }
    }
    internal val realm: Realm by ResettableLazy(realmManager) { Realm.getDefaultInstance() }
    override fun onDestroyView() {
        realmManager.reset()
        super.onDestroyView()
    }
}
