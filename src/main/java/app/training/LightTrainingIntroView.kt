/*
 * Builds the light-training intro layout in code: a vertical, centered column on the primary color
 * with a white title above a white rounded Begin button. The only interaction is the button click,
 * which goes straight to the callback given by the owning step.
 */
package app.training

import android.content.Context
import android.view.Gravity
import com.elmetor.R

class LightTrainingIntroView(context: Context, private val callback: Callback) : ContainerLayout(context), FullScreenView {

    /**
     * Implemented by the step binding, which advances the stepper on each Begin click.
     */
    interface Callback {
        fun onBeginPressed()
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        ViewStyler.setBackgroundColor(this, colorOf(R.color.colorPrimary))

        val titleView = textViewFactory.textView(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0))
        titleView.lparams(wrapContent, wrapContent) {
            // The 200dp bottom margin keeps the title well above the button inside the centered
            // column.
            bottomMargin = DimenUtils.dpToPx(titleView.context, 200)
            MarginSetter.setLeft(titleView, DimenUtils.dpToPx(titleView.context, 32))
            MarginSetter.setRight(titleView, DimenUtils.dpToPx(titleView.context, 32))
        }
        titleView.gravity = Gravity.CENTER
        titleView.textSize = 24f
        ViewStyler.setTextColor(titleView, titleView.colorOf(R.color.white))
        titleView.text = titleView.stringOf(R.string.light_training_intro_train_past_words)
        AnkoHelper.addView(this, titleView)

        val beginButton = textViewFactory.button(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0))
        // A fixed 200dp by 48dp size, converted to pixels for the display density of this context.
        beginButton.lparams(DimenUtils.dpToPx(beginButton.context, 200), DimenUtils.dpToPx(beginButton.context, 48))
        beginButton.isAllCaps = false
        beginButton.text = beginButton.stringOf(R.string.light_training_intro_btn_begin)
        beginButton.textSize = 16f
        ViewStyler.setTextColor(beginButton, beginButton.colorOf(R.color.colorPrimary))
        ViewStyler.setBackgroundResource(beginButton, R.drawable.rounded_corners_button_white)
        ClickBinder.onClick(beginButton) { callback.onBeginPressed() }
        AnkoHelper.addView(this, beginButton)
    }

    override fun isFullScreen() = false
    override fun shouldShowToolbar() = true
}
