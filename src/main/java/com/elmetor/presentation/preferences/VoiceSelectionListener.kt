/*
 * Has the radio-group checked-change callback shape; invoking it changes no state.
 */
package com.elmetor.presentation.preferences

import android.widget.RadioGroup

private object VoiceSelectionListener : (RadioGroup?, Int) -> Unit {
  override fun invoke(group: RadioGroup?, id: Int) {
  }
}
