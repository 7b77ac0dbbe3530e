/*
 * Builds the prompt to pick new words for today, laid out like the tomorrow choosing screen. An
 * icon, a plural label and a white rounded choose button sit in a vertical, centred column on the
 * primary colour. Clicks go only to Callback.onChooseWordsClicked.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R

class PickNewWordsView(context: Context, wordsCount: Int, callback: Callback): ContainerLayout(context), FullScreenView {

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
      // wordsCount serves as both the quantity and the number in the text, so counts such as 1 and
      // 3 can get different word forms.
      text = plurals(R.plurals.pick_new_words, wordsCount, wordsCount)
    }

    button {
      addChild(this, dp(200), dp(48))
      isAllCaps = false
      textSize = 16f
      text = string(R.string.feed_btn_choose)
      textColor = color(R.color.colorPrimary)
      backgroundResource = R.drawable.rounded_corners_button_white
      bindClick { callback.onChooseWordsClicked() }
    }
  }

  interface Callback {
    fun onChooseWordsClicked()
  }

  override fun shouldShowToolbar(): Boolean = true
  override fun isFullScreen(): Boolean = false
}
