/*
 * Lets Anko layout code create a ThirdBlock inside any ViewManager, optionally configuring it
 * through a receiver lambda.
 */
package com.elmetor.presentation.statistics.views.blocks

import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.thirdBlock(theme: Int = 0): ThirdBlock = thirdBlock(theme) {}
inline fun ViewManager.thirdBlock(theme: Int = 0, init: ThirdBlock.() -> Unit): ThirdBlock {
    return ankoView({ ThirdBlock(it) }, theme) { init() }
}
