/*
 * Centres the icon within its linear-layout slot and leaves a 12 dp bottom margin below it,
 * converted to pixels through the icon's own context.
 */
package com.elmetor.presentation.preferences

import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import org.jetbrains.anko.dip

private class SubscriptionIconRule(val view: ImageView) : (LinearLayout.LayoutParams) -> Unit {
  override fun invoke(param: LinearLayout.LayoutParams) {
    param.gravity = Gravity.CENTER
    param.bottomMargin = view.context.dip(12)
  }
}
