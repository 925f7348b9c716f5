/*
 * Shows one athlete as a row in a RecyclerView list. binder pairs the row layout with the
 * constructor, and onBind fills the name and bib number and makes a row click send an
 * AthleteClickEvent with the bound AthleteData to the listener.
 */
package com.zalrivia.testcenter.start_list.view_holder

import android.view.View
import android.widget.TextView
import com.zalrivia.testcenter.R
import com.zalrivia.testcenter.common.database.realm.AthleteData
import ninja.shadowfox.shadow.recycler.InteractiveValueViewHolder
import ninja.shadowfox.shadow.view.bind
import ninja.shadowfox.shadow.view.onClick

class AthleteViewHolder(view: View) : InteractiveValueViewHolder<AthleteData>(view)
{

	data class AthleteClickEvent(val data: AthleteData)

	val name by bind<TextView>(R.id.name)
	val bib_number by bind<TextView>(R.id.bib_number)

	override fun onBind (data: AthleteData, eventListener : (Any)->Unit)
	{
		/**
		 * The click handler is set again on each bind, so a recycled row reports the athlete it
		 * shows now.
		 */
		itemView.onClick { eventListener(AthleteClickEvent(data)) }

		name.text = data.name
		bib_number.text = data.bib_number.toString()
	}

	companion object
	{
		fun binder () = R.layout.start_list_athlete_element to ::AthleteViewHolder
	}
}
