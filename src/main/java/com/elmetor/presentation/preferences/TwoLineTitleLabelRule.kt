/*
 * Layout-params callback that only aligns a view with the parent's start edge, adding no vertical
 * rule.
 */
package com.elmetor.presentation.preferences

import android.widget.RelativeLayout

private object TwoLineTitleLabelRule : (RelativeLayout.LayoutParams) -> Unit {
  override fun invoke(param: RelativeLayout.LayoutParams) {
    param.addRule(RelativeLayout.ALIGN_PARENT_START)
  }
}
