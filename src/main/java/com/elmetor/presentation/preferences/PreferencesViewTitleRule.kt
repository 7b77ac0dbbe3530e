/*
 * Layout-params callback that pins a view to the parent's start edge and places it directly below
 * the given title label, found by its id.
 */
package com.elmetor.presentation.preferences

import android.widget.RelativeLayout
import android.widget.TextView

import org.jetbrains.anko._RelativeLayout

private class PreferencesViewTitleRule(val layout: _RelativeLayout, val titleLabel: TextView) :
    (RelativeLayout.LayoutParams) -> Unit {
  override fun invoke(param: RelativeLayout.LayoutParams) {
    param.addRule(RelativeLayout.ALIGN_PARENT_START)
    param.addRule(RelativeLayout.BELOW, titleLabel.id)
  }
}
