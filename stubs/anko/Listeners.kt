// Replacement for Anko (org.jetbrains.anko), which no registry serves; written from the app's calls.
package org.jetbrains.anko

import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toolbar

// Each sets the view's one listener of that kind, replacing any earlier one.

fun View.onClick(l: (v: View?) -> Unit) = setOnClickListener { l(it) }

fun TextView.onEditorAction(l: (v: TextView?, actionId: Int, event: KeyEvent?) -> Boolean) =
    setOnEditorActionListener { v, actionId, event -> l(v, actionId, event) }

fun Toolbar.onMenuItemClick(l: (item: MenuItem?) -> Boolean) = setOnMenuItemClickListener { l(it) }

fun RadioGroup.onCheckedChange(l: (group: RadioGroup?, checkedId: Int) -> Unit) =
    setOnCheckedChangeListener { group, checkedId -> l(group, checkedId) }

fun CompoundButton.onCheckedChange(l: (buttonView: CompoundButton?, isChecked: Boolean) -> Unit) =
    setOnCheckedChangeListener { buttonView, isChecked -> l(buttonView, isChecked) }
