/*
 * A radio group with one button per level name. The button at position selectedLevel - 1 starts
 * checked, so selectedLevel counts from 1. Each later change in the checked button passes that
 * button's text to selector.
 */
package com.elmetor.presentation.preferences.levels_themes_settings

import android.content.Context
import android.widget.RadioButton
import org.jetbrains.anko._RadioGroup
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.radioButton
import org.jetbrains.anko.wrapContent

class LevelsView(
        context: Context,
        selectedLevel: Int,
        levels: List<String>,
        private val selector: (String) -> Unit) :

        _RadioGroup(context) {

    init {
        levels.forEachIndexed { index, s ->
            val radioBtn = radioButton {
                lparams(matchParent, wrapContent) {
                    leftMargin = dip(16)
                }
                text = s
                textSize = 16f
                padding = dip(16)
            }
            // The group assigns the button an id when it is added, so check it afterwards
            if (index == selectedLevel - 1) check(radioBtn.id)
        }

        // Set only after the loop, so the initial check made above never reaches selector.
        setOnCheckedChangeListener { radioGroup, id ->
            val radioBtn = radioGroup.findViewById<RadioButton>(id)
            // The level's display text is sent, not its index.
            selector(radioBtn.text.toString())
        }
    }
}
