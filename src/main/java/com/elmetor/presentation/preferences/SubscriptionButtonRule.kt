/*
 * While applying layout params, gives the button 8 dp of padding on every side and a 21 dp bottom
 * margin, both converted to pixels through its context.
 */
package com.elmetor.presentation.preferences

import android.widget.Button
import android.widget.LinearLayout

import org.jetbrains.anko.dip
import org.jetbrains.anko.padding

private class SubscriptionButtonRule(val button: Button) : (LinearLayout.LayoutParams) -> Unit {
  override fun invoke(param: LinearLayout.LayoutParams) {
    button.padding = button.context.dip(8)
    param.bottomMargin = button.context.dip(21)
  }
}
