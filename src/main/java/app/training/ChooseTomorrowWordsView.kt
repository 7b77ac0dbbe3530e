/*
 * Builds the screen for choosing tomorrow's words as a vertical, centred column on the primary
 * colour: an icon, a large white label and a white rounded button. Pressing the button only calls
 * Callback.onChooseWordsClicked, and the flow step decides what follows. shouldShowToolbar returns
 * true and isFullScreen returns false.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R

class ChooseTomorrowWordsView(context: Context, chooseCount: Int, callback: Callback): ContainerLayout(context), FullScreenView {

  init {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER
    backgroundColor = color(R.color.colorPrimary)

    imageView {
      addChild(this, dp(80), dp(80)) {
        topPadding = dp(5)
        bottomPadding = dp(5)
      }
      imageResource = R.drawable.ic_user_choose
    }

    textView {
      val data = DefaultSizes.defaultSize()
      addChild(this, data, data) {
        topMargin = dp(40)
        bottomMargin = dp(125)
        leftPadding = dp(40)
        rightPadding = dp(40)
      }
      gravity = Gravity.CENTER
      textSize = 24f
      textColor = color(R.color.white)
      // chooseCount is passed twice: once as the quantity that picks the plural form, and once as
      // the number shown in the text.
      text = plurals(R.plurals.label_choose_new_words_tomorrow, chooseCount, chooseCount)
    }

    button {
      addChild(this, dp(200), dp(48))
      isAllCaps = false
      text = string(R.string.feed_btn_choose)
      textSize = 16f
      textColor = color(R.color.colorPrimary)
      backgroundResource = R.drawable.rounded_corners_button_white
      bindClick { callback.onChooseWordsClicked() }
    }
  }

  interface Callback {
    fun onChooseWordsClicked()
  }

  override fun shouldShowToolbar() = true
  override fun isFullScreen() = false
}
