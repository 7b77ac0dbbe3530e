/*
 * Passes each checked-state change of a compound button on to the view's presenter as the new
 * reminder state, ignoring the button itself.
 */
package com.elmetor.presentation.preferences

import android.widget.CompoundButton

import org.jetbrains.anko._RelativeLayout

private class PreferencesViewReminderListener(val layout: _RelativeLayout, val view: PreferencesView) :
    (CompoundButton?, Boolean) -> Unit {
  override fun invoke(buttonView: CompoundButton?, state: Boolean) {
    view.presenter.onReminderStateChanged(state)
  }
}
