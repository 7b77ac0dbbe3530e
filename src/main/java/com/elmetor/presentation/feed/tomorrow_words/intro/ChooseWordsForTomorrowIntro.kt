/*
 * Builds a vertical, centred screen on the primary colour holding an icon, a count-dependent label
 * and a button, using Anko's layout DSL inside init. The word count only shapes the label text.
 * The button does nothing but call Callback.onChooseClick, so whoever creates the view decides
 * what happens next. The two ViewModifier overrides describe how the host should present the view.
 */
package com.elmetor.presentation.feed.tomorrow_words.intro

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.plurals
import com.elmetor.util.string
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

/**
 * wordsCount and callback are used only during init and are not stored as fields.
 */
class ChooseWordsForTomorrowIntro(
  context: Context,
  wordsCount: Int,
  callback: Callback
) : _LinearLayout(context), ViewModifier {

  init {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER
    backgroundColor = color(R.color.colorPrimary)

    imageView {
      lparams(dip(80), dip(80)) {
        topPadding = dip(5)
        bottomPadding = dip(5)
      }

      imageResource = R.drawable.ic_user_choose
    }

    textView {
      lparams(wrapContent, wrapContent) {
        topMargin = dip(40)
        bottomMargin = dip(125)

        leftPadding = dip(40)
        rightPadding = dip(40)
      }

      gravity = Gravity.CENTER
      textSize = 24f
      textColor = color(R.color.white)
      // wordsCount is passed twice. The first one picks the plural form and the second fills the
      // format argument, so 1 and 5 can each get a grammatically matching sentence.
      text = plurals(R.plurals.label_choose_new_words_tomorrow, wordsCount, wordsCount)
    }

    button {
      lparams(dip(200), dip(48))

      isAllCaps = false
      text = string(R.string.feed_btn_choose)
      textSize = 16f
      textColor = color(R.color.colorPrimary)
      backgroundResource = R.drawable.rounded_corners_button_white

      // The callback is captured by the click listener, so it lives as long as the button does.
      onClick { callback.onChooseClick() }
    }
  }

  /**
   * It reports that the view is not full-screen and uses the default colours, for whatever host
   * reads ViewModifier.
   */
  override fun isFullScreen() = false
  override fun isDefaultColors() = true

  interface Callback {
    fun onChooseClick()
  }
}
