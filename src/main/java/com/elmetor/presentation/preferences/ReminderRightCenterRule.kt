/*
 * Layout-params callback that puts a view against the parent's end edge, centred vertically within
 * the parent.
 */
package com.elmetor.presentation.preferences

import android.widget.RelativeLayout

private object ReminderRightCenterRule : (RelativeLayout.LayoutParams) -> Unit {
  override fun invoke(param: RelativeLayout.LayoutParams) {
    param.addRule(RelativeLayout.ALIGN_PARENT_END)
    param.addRule(RelativeLayout.CENTER_VERTICAL)
  }
}
