/*
 * Builds the closing screen of light training as a vertical, centred column on the primary colour.
 * It holds a large white headline, a smaller and dimmer hint below it, and a white rounded next
 * button. The button only forwards clicks to Callback.onNextClicked, and LightTrainingOutroSteps
 * decides what follows.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.elmetor.R

class LightTrainingOutroView(context: Context, callback: Callback): ContainerLayout(context), FullScreenView {

  init {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER
    backgroundColor = color(R.color.colorPrimary)

    textView {
      val data = DefaultSizes.defaultSize()
      addChild(this, data, data) {
        leftPadding = dp(60)
        rightPadding = dp(60)
        // The headline has wider side padding (60dp) than the hint (32dp), so it wraps into a
        // narrower block.
        bottomMargin = dp(40)
      }
      gravity = Gravity.CENTER
      textSize = 24f
      textColor = color(R.color.white)
      text = string(R.string.light_training_outro_excellent_we_meets_new_words)
    }

    textView {
      val data = DefaultSizes.defaultSize()
      addChild(this, data, data) {
        // The 110dp bottom margin keeps the hint well apart from the button.
        bottomMargin = dp(110)
        leftPadding = dp(32)
        rightPadding = dp(32)
      }
      gravity = Gravity.CENTER
      textSize = 16f
      textColor = color(R.color.white70)
      text = string(R.string.light_training_outro_come_back_later)
    }

    button {
      addChild(this, dp(200), dp(48))
      isAllCaps = false
      text = string(R.string.light_training_outro_btn_next)
      textSize = 16f
      textColor = color(R.color.colorPrimary)
      backgroundResource = R.drawable.rounded_corners_button_white
      bindClick { callback.onNextClicked() }
    }
  }

  interface Callback {
    fun onNextClicked()
  }

  override fun shouldShowToolbar() = true
  override fun isFullScreen() = false
}
