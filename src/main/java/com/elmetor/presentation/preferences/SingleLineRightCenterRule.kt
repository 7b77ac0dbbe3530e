/*
 * Layout-params callback that aligns a view with the parent's end edge and centres it vertically
 * in the parent.
 */
package com.elmetor.presentation.preferences

import android.widget.RelativeLayout

private object SingleLineRightCenterRule : (RelativeLayout.LayoutParams) -> Unit {
  override fun invoke(param: RelativeLayout.LayoutParams) {
    param.addRule(RelativeLayout.ALIGN_PARENT_END)
    param.addRule(RelativeLayout.CENTER_VERTICAL)
  }
}
