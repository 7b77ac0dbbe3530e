/*
 * Builds the problem-words intro screen in code as a centered vertical column on the primary
 * color. It holds a pluralized title with the word count, Train and Later buttons, and a How it
 * works text label. Each of the three clickable views forwards its click to its own callback
 * method. The view keeps no state beyond the count used in the title.
 */
package app.training

import android.content.Context
import android.view.Gravity
import com.elmetor.R

class ProblemWordsIntroView(context: Context,
                            private val wordsCount: Int,
                            private val callback: Callback): ContainerLayout(context), FullScreenView {


    /**
     * One method per clickable view; the owning step decides where each one leads.
     */
    interface Callback {
        fun onTrainPressed()
        fun onHowItWorksPressed()
        fun onLaterPressed()
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        ViewStyler.setBackgroundColor(this, colorOf(R.color.colorPrimary))

        val titleView = textViewFactory.textView(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0))
        titleView.gravity = Gravity.CENTER
        titleView.textSize = 24f
        ViewStyler.setTextColor(titleView, titleView.colorOf(R.color.white))
        // wordsCount picks the form from the plurals resource and is also the format argument,
        // spread as varargs. For example, 1 selects the singular wording and 7 the plural wording
        // filled with 7.
        titleView.text = titleView.quantityStringOf(R.plurals.label_problem_words_train_it, wordsCount, *arrayOf(wordsCount))
        // Margins are applied through MarginSetter instead of an lparams block: 60dp on top and
        // 32dp on each side.
        MarginSetter.setTop(titleView, DimenUtils.dpToPx(titleView.context, 60))
        MarginSetter.setLeft(titleView, DimenUtils.dpToPx(titleView.context, 32))
        MarginSetter.setRight(titleView, DimenUtils.dpToPx(titleView.context, 32))
        AnkoHelper.addView(this, titleView)

        val trainButton = textViewFactory.button(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0))
        // Same 200x48dp size as the Later button. The 30dp bottom margin separates it from Later,
        // and Later has 50dp below it before the text label.
        trainButton.lparams(DimenUtils.dpToPx(trainButton.context, 200), DimenUtils.dpToPx(trainButton.context, 48)) {
            bottomMargin = DimenUtils.dpToPx(trainButton.context, 30)
        }
        trainButton.isAllCaps = false
        trainButton.textSize = 16f
        trainButton.text = trainButton.stringOf(R.string.problem_words_intro_btn_train)
        ViewStyler.setTextColor(trainButton, trainButton.colorOf(R.color.colorPrimary))
        ViewStyler.setBackgroundResource(trainButton, R.drawable.rounded_corners_button_white)
        ClickBinder.onClick(trainButton) { callback.onTrainPressed() }
        AnkoHelper.addView(this, trainButton)

        val laterButton = textViewFactory.button(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0))
        laterButton.lparams(DimenUtils.dpToPx(laterButton.context, 200), DimenUtils.dpToPx(laterButton.context, 48)) {
            bottomMargin = DimenUtils.dpToPx(laterButton.context, 50)
        }
        laterButton.isAllCaps = false
        laterButton.text = laterButton.stringOf(R.string.problem_words_intro_btn_later)
        laterButton.textSize = 16f
        ViewStyler.setTextColor(laterButton, laterButton.colorOf(R.color.colorPrimary))
        ViewStyler.setBackgroundResource(laterButton, R.drawable.rounded_corners_button_white)
        ClickBinder.onClick(laterButton) { callback.onLaterPressed() }
        AnkoHelper.addView(this, laterButton)

        // A plain text view rather than a button; it still receives clicks through ClickBinder.
        val howItWorksView = textViewFactory.textView(AnkoHelper.wrapContext(AnkoHelper.contextOf(this), 0))
        howItWorksView.gravity = Gravity.CENTER
        howItWorksView.textSize = 16f
        ViewStyler.setTextColor(howItWorksView, howItWorksView.colorOf(R.color.white))
        howItWorksView.text = howItWorksView.stringOf(R.string.problem_words_intro_btn_how_it_work)
        ClickBinder.onClick(howItWorksView) { callback.onHowItWorksPressed() }
        AnkoHelper.addView(this, howItWorksView)
    }

    override fun isFullScreen() = false
    override fun shouldShowToolbar() = true
}
