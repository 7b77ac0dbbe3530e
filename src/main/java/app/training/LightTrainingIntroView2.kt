/*
 * Builds the light training intro as a vertical, centred column on the primary colour. It holds a
 * white encouraging text and a white rounded begin button, whose click goes only to
 * Callback.onBeginClicked. The toolbar is requested and full screen is not.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R

class LightTrainingIntroView2(context: Context, callback: Callback): ContainerLayout(context), FullScreenView {

  init {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER
    backgroundColor = color(R.color.colorPrimary)

    textView {
      gravity = Gravity.CENTER
      textSize = 24f
      textColor = color(R.color.white)
      text = string(R.string.light_training_intro_great_lets_train_it)
      // The side padding narrows the text block, and the 60dp bottom padding spaces it from the
      // button below.
      leftPadding = dp(32)
      rightPadding = dp(32)
      bottomPadding = dp(60)
    }

    button {
      addChild(this, dp(200), dp(48))
      isAllCaps = false
      text = string(R.string.light_training_intro_btn_begin)
      textSize = 16f
      textColor = color(R.color.colorPrimary)
      backgroundResource = R.drawable.rounded_corners_button_white
      bindClick { callback.onBeginClicked() }
    }
  }

  interface Callback {
    fun onBeginClicked()
  }

  override fun shouldShowToolbar() = true
  override fun isFullScreen() = false
}
