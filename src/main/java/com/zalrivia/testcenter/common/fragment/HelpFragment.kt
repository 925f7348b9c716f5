/*
 * Shows the help screen from the help_fragment layout, and once set up lets the toolbar's
 * navigation button pop this fragment to go back.
 */
package com.zalrivia.testcenter.common.fragment

import android.os.Bundle
import com.zalrivia.testcenter.R
import kotlinx.android.synthetic.main.help_fragment.view.*
import ninja.shadowfox.shadow.view.onClick
import ninja.shadowfox.shadow_framework.fragment.ShadowFragment

class HelpFragment : ShadowFragment() {

    override val layoutResource = R.layout.help_fragment

    override fun onSetup(savedInstanceState: Bundle?) {
        view.toolbar.setNavigationOnClickListener { popFragment() }
        // Returning true marks each toolbar menu click as handled, so none is passed on.
        view.toolbar.setOnMenuItemClickListener { true }

        view.action_sync.onClick {

        }

        view.action_add_racer.onClick {

        }
    }
}
