/*
 * Builds one quiz page in code with Anko: a countdown bar, the word, a hint line, then a divider
 * and a tappable text for each entry of stage.variants3. The countdown runs only after startTimer
 * is called; the adapter calls it just for position 0. Tapping an option reports its index through
 * QuizCallback.onAnswer, and expiry of the countdown calls onTimeout. markCorrect and markWrong
 * recolour options by that same index.
 */
package app.training

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.elmetor.R
import com.elmetor.presentation.trainings.AutoSizeTextView
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

/**
 * The item layout of Translation testing fragment screen
 */
class TranslationQuizView(
    context: Context,
    stage: QuizContract.QuestionCard,
    callback: QuizCallback
) : _LinearLayout(context) {

    /**
     * Provide callback for this screen's clicks
     */
    interface QuizCallback {
        /**
         * The user hadn't time to answer question
         */
        fun onTimeout()

        /**
         * The user clicked the [index] answer
         */
        fun onAnswer(index: Int)
    }

    /**
     * Option views in stage.variants3 order, so a list position equals the index sent to onAnswer
     * and taken by markCorrect and markWrong.
     */
    private val variants by lazy { ArrayList<TextView>(stage.variants3.size) }

    /**
     * Assigned inside the progress include block; startTimer and cancelTimer do nothing while it
     * is null.
     */
    private var timer: CountDownTimer? = null

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = LayoutParams(matchParent, wrapContent).let {
            it.leftMargin = dip(32)
            it.rightMargin = dip(32)
            it
        }
        backgroundResource = R.drawable.rounded_corners_layout
        // Clips children to the background outline, so option backgrounds stay inside the page
        // shape.
        clipToOutline = true
        topPadding = dip(16)

        // ProgressBar
        include<RelativeLayout>(R.layout.testing_progress) {
            val progressBar = findViewById<View>(R.id.progress) as ProgressBar
            val progressText = findViewById<View>(R.id.progress_txt) as TextView
            // Requires a LayerDrawable with a GradientDrawable at android.R.id.progress; otherwise
            // the casts throw ClassCastException.
            val progressLayer = (progressBar.progressDrawable as LayerDrawable).findDrawableByLayerId(android.R.id.progress) as GradientDrawable
            // The extra 100 ms makes the first tick, at about 5100 ms left, show 5; later ticks
            // show 4, 3, 2 and 1.
            timer = object : CountDownTimer(5100, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val second = (millisUntilFinished / 1000).toInt()
                    progressText.text = second.toString()
                    // The first tick (5) adds nothing, and ticks 4 to 1 add 20 each, for 80 in
                    // total. Colour is light green at 5 to 3, accent at 2 and red at 1.
                    if (second < 5) progressBar.progress = progressBar.progress + 20
                    when (second) {
                        2 -> {
                            progressText.textColor = colorOf(R.color.colorAccent)
                            progressLayer.setColor(colorOf(R.color.colorAccent))
                        }
                        1 -> {
                            progressText.textColor = colorOf(R.color.red)
                            progressLayer.setColor(colorOf(R.color.red))
                        }
                        else -> {
                            progressText.textColor = colorOf(R.color.lightGreen)
                            progressLayer.setColor(colorOf(R.color.lightGreen))
                        }
                    }
                }

                override fun onFinish() {
                    // Fills the bar, which the ticks leave at 80, before reporting the timeout.
                    progressBar.progress = 100
                    callback.onTimeout()
                }
            }
        }

        // Word
        ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
            lparams(matchParent, wrapContent) {
                leftPadding = dip(12)
                rightPadding = dip(12)
            }
            gravity = Gravity.CENTER
            textSize = 40f
            textColor = colorOf(R.color.black)
            text = stage.word
        }

        // Hint - Choose translate
        textView {
            layoutParams = LayoutParams(matchParent, wrapContent)
            gravity = Gravity.CENTER
            topPadding = dip(21)
            bottomPadding = dip(51)
            textSize = 14f
            letterSpacing = .1f
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            textColor = colorOf(R.color.lightGray)
            text = stringOf(R.string.testing_choose_translate)
            setAllCaps(true)
        }

        // Answers
        stage.variants3.forEachIndexed { index, string ->
            // Divider above each answer
            frameLayout {
                lparams(matchParent, dip(1))
                backgroundColor = colorOf(R.color.dividerGray)
            }
            // Appended in loop order, which keeps list positions aligned with stage.variants3.
            variants +=
                ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                    lparams(width = matchParent, weight = 1f) {
                        leftPadding = dip(12)
                        rightPadding = dip(12)
                    }
                    gravity = Gravity.CENTER
                    textSize = 20f
                    typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                    textColor = colorOf(R.color.word_translate_variant)
                    text = string
                    setAllCaps(false)
                    backgroundColor = colorOf(R.color.word_translate_back_normal)
                    backgroundResource = R.drawable.selectable_background
                    onClick {
                        // The callback runs first, then resetView is called on every option view.
                        callback.onAnswer(index)
                        variants.forEach { it.resetView() }
                    }
                }
        }
    }

    /**
     * Start timer
     */
    fun startTimer() {
        timer?.start()
    }

    /**
     * Stop timer
     */
    fun cancelTimer() {
        timer?.cancel()
    }

    /**
     * Mark [index] answer as correct
     */
    fun markCorrect(index: Int) {
        // index must lie within the option list, or ArrayList access throws
        // IndexOutOfBoundsException.
        variants[index].apply {
            textColor = colorOf(R.color.white)
            backgroundColor = colorOf(R.color.statisticGreen)
        }
    }

    /**
     * Mark [index] answer as wrong
     */
    fun markWrong(index: Int) {
        variants[index].apply {
            textColor = colorOf(R.color.red)
            backgroundColor = colorOf(R.color.red50)
        }
    }
}
