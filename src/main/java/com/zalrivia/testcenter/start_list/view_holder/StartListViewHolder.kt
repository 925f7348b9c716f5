/*
 * Shows one start list as a RecyclerView row. binder pairs the row layout with the constructor.
 * onBind fills the name and makes a row click send StartListClick with the bound StartList to the
 * listener. It also shows the default_list marker only when the list's uuid equals
 * AppPrefs.defaultStartList.
 */
package com.zalrivia.testcenter.start_list.view_holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.common.database.realm.StartList
import com.zalrivia.testcenter.common.prefs.AppPrefs
import ninja.shadowfox.shadow.recycler.InteractiveValueViewHolder
import ninja.shadowfox.shadow.view.bind
import ninja.shadowfox.shadow.view.onClick
import ninja.shadowfox.shadow.view.setVisible

class StartListViewHolder(view: View) : InteractiveValueViewHolder<StartList>(view)
{

	val name by bind<TextView>(R.id.name)
	val default_list by bind<View>(R.id.default_list)

	data class StartListClick(val data: StartList)

	override fun onBind (data: StartList, eventListener: (Any)->Unit)
	{
		itemView.onClick { eventListener(StartListClick(data)) }

		name.text = data.name
		// The marker's visibility is worked out again on every bind, so a recycled row matches the
		// list it now shows.
		default_list.setVisible(data.uuid == AppPrefs.defaultStartList)
	}

	companion object
	{
		fun binder () : Pair<Int, (View) -> RecyclerView.ViewHolder> = Pair(R.layout.start_list_element, ::StartListViewHolder)
	}
}
