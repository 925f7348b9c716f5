/*
 * Shows a bottom-sheet numeric keypad for entering a whole number. Builder copies prompt, unit,
 * digit capacity and callback into the dialog's fields, and onCreate, which runs when the dialog
 * is first created, reads them to wire the keys and to show or hide the labels. The typed digits
 * live only in the main_input TextView: digit keys append to it, backspace trims it, and the done
 * key parses it and hands the number to the callback. Every key press goes through a wrapper that
 * requests a vibration from HapticFeedback before running the key's own action.
 */
package com.zalrivia.testcenter.sessions.dialog

import android.content.Context
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.design.widget.BottomSheetDialog
import android.view.View
import android.widget.TextView

import com.zalrivia.testcenter.R

import ninja.shadowfox.shadow.view.bind
import ninja.shadowfox.shadow.view.hide
import ninja.shadowfox.shadow.view.show

class NumberInputDialog(context: Context) : BottomSheetDialog(context) {
    init {
        setContentView(R.layout.number_picker_dialog)
    }

    private val main_input: TextView by bind(R.id.main_input)
    private val prompt: TextView by bind(R.id.prompt)
    private val unit: TextView by bind(R.id.unit)
    private val backspace: View by bind(R.id.backspace)
    private val right_action: View by bind(R.id.right_action)

    private var unit_text: String? = ""
    private var prompt_text: String? = ""
    /**
     * Maximum number of characters in main_input; with capacity 3, "123" ignores further digit
     * taps but backspace still works.
     */
    private var capacity: Int = 12
    private var currentValue: String = ""
    /**
     * Typed with a receiver, yet Builder assigns a (NumberInputDialog, Int) -> Boolean; Kotlin
     * treats both function types as the same, so the dialog arrives as the receiver here.
     */
    private var callback: (NumberInputDialog.(Int) -> Boolean)? = null

    private val num_zero: View by bind(R.id.num_zero)
    private val num_one: View by bind(R.id.num_one)
    private val num_two: View by bind(R.id.num_two)
    private val num_three: View by bind(R.id.num_three)
    private val num_four: View by bind(R.id.num_four)
    private val num_five: View by bind(R.id.num_five)
    private val num_six: View by bind(R.id.num_six)
    private val num_seven: View by bind(R.id.num_seven)
    private val num_eight: View by bind(R.id.num_eight)
    private val num_nine: View by bind(R.id.num_nine)

    private fun setCurrentValue(currentValue: String) {
        this.currentValue = currentValue
    }

    /**
     * Reads the visible text, so it reflects every key press and clear().
     */
    fun getCurrentValue(): String {
        return main_input.text.toString()
    }

    /**
     * The labels are set from the fields only here, so fields must be filled before the dialog is
     * created, which Builder.build does.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set listeners
        num_zero.onHapticClick(inputEvent(0))
        num_one.onHapticClick(inputEvent(1))
        num_two.onHapticClick(inputEvent(2))
        num_three.onHapticClick(inputEvent(3))
        num_four.onHapticClick(inputEvent(4))
        num_five.onHapticClick(inputEvent(5))
        num_six.onHapticClick(inputEvent(6))
        num_seven.onHapticClick(inputEvent(7))
        num_eight.onHapticClick(inputEvent(8))
        num_nine.onHapticClick(inputEvent(9))
        backspace.onHapticClick(backspaceEvent())
        right_action.onHapticClick(doneEvent())

        // A null unit from Builder, as well as a blank or whitespace-only one, hides the label.
        if (unit_text.isNullOrBlank()) {
            unit.hide()
        } else {
            unit.show()
            unit.text = unit_text
        }

        if (prompt_text.isNullOrBlank()) {
            prompt.hide()
        } else {
            prompt.show()
            prompt.text = prompt_text
        }
    }

    /**
     * Leading zeros are accepted on input; with "12" and capacity 12, tapping 5 gives "125".
     */
    private fun inputEvent(input: Int) = View.OnClickListener {
        if (main_input.text.length < capacity) {
            main_input.text = main_input.text.toString() + input.toString()
        }
    }

    private fun backspaceEvent() = View.OnClickListener {
        if (main_input.text.isNotEmpty()) {
            // Removes only the last character: "125" becomes "12"; on empty text nothing happens.
            main_input.text = main_input.text.removeRange(main_input.text.length - 1 until main_input.text.length)
        }
    }

    fun clear() {
        // Empties the input without calling the callback or dismissing.
        main_input.text = ""
    }

    // Dismisses unless the callback returns false; without a callback it always dismisses
    private fun doneEvent() = View.OnClickListener {
        // The text goes through toIntOrNull, so leading zeros are lost: "007" reaches the callback
        // as 7. No digits, or more than an Int holds, skip the callback and keep the dialog open.
        val value = main_input.text.toString().toIntOrNull()
        if (callback?.let { value != null && it.invoke(this, value) } ?: true) {
            dismiss()
        }
    }

    /**
     * Vibration is requested before the action runs; HapticFeedback's throttle may skip the buzz
     * on rapid taps, but the action still runs every time.
     */
    private fun hapticClickEvent(listener: View.OnClickListener): View.OnClickListener {
        return View.OnClickListener {
            HapticFeedback.tryVibrate()
            listener.onClick(it)
        }
    }

    private fun hapticClickEvent(onClick: (View) -> Unit): View.OnClickListener {
        return View.OnClickListener {
            HapticFeedback.tryVibrate()
            onClick(it)
        }
    }

    /**
     * Replaces any click listener the view already had.
     */
    private fun View.onHapticClick(listener: View.OnClickListener) {
        setOnClickListener(hapticClickEvent(listener))
    }

    private fun View.onHapticClick(onClick: (View) -> Unit) {
        setOnClickListener(hapticClickEvent(onClick))
    }

    /**
     * Each build call makes a new dialog; settings not set keep their defaults: no prompt, no
     * unit, capacity 12, no callback.
     */
    class Builder(val context: Context) {
        private var _prompt: String? = null
        private var _unit: String? = null
        private var _capacity: Int = 12
        private var _callback: ((NumberInputDialog, Int) -> Boolean)? = null

        fun setPrompt(string: String) = apply {
            _prompt = string
        }

        /**
         * The resource is resolved at once through the builder's context, not when the dialog is
         * shown.
         */
        fun setPrompt(@StringRes stringRes: Int) = apply {
            _prompt = context.resources.getString(stringRes)
        }

        fun setUnit(string: String) = apply {
            _unit = string
        }

        fun setUnit(@StringRes stringRes: Int) = apply {
            _unit = context.resources.getString(stringRes)
        }

        fun setCapacity(capacity: Int) = apply {
            _capacity = capacity
        }

        fun setCallback(callback: (NumberInputDialog, Int) -> Boolean) = apply {
            _callback = callback
        }

        fun build(): NumberInputDialog {
            val dialog = NumberInputDialog(context)
            // A nested class may write the dialog's private fields, which onCreate later reads.
            with(dialog) {
                prompt_text = _prompt
                unit_text = _unit
                capacity = _capacity
                callback = _callback
            }
            return dialog
        }
    }
}
