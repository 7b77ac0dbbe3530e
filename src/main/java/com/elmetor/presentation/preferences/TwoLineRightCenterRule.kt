/*
 * Layout-params callback that places a view at the parent's end edge, vertically centred within
 * the parent.
 */
package com.elmetor.presentation.preferences

import android.widget.RelativeLayout

private object TwoLineRightCenterRule : (RelativeLayout.LayoutParams) -> Unit {
  override fun invoke(param: RelativeLayout.LayoutParams) {
    param.addRule(RelativeLayout.ALIGN_PARENT_END)
    param.addRule(RelativeLayout.CENTER_VERTICAL)
  }
}
