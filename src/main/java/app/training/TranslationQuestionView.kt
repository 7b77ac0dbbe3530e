/*
 * Builds one question page in code with Anko, laid out top to bottom: the prompt word, a label and
 * a clickable cell per answer variant. Each cell reports its question position and its own variant
 * index through onAnswerClick. The cells are kept in variant order so the highlight methods can
 * recolor a cell by that same index.
 */
package app.training

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView
import com.elmetor.R
import com.elmetor.presentation.trainings.AutoSizeTextView
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

/**
 * Question page: the word at 40sp, a prompt label and one selectable cell per answer variant,
 * each cell preceded by a 1dp divider.
 */
internal class TranslationQuestionView(
    context: Context,
    stage: QuizPresenter.QuizItem,
    onAnswerClick: (Int, Int) -> Unit,
    position: Int
) : _LinearLayout(context) {

    /**
     * Holds the answer cells in variant order, so a list index equals the variant index passed to
     * onAnswerClick and to the highlight methods.
     */
    private val variantsLazy by lazy { ArrayList<TextView>(stage.variants.size) }

    init {
        orientation = VERTICAL
        gravity      = Gravity.CENTER_HORIZONTAL
        lparams(matchParent, wrapContent) {
            leftMargin = dip(32)
            rightMargin = dip(32)
        }
        backgroundResource = R.drawable.rounded_corners_layout
        // Clips children to the rounded background outline, so colored answer cells do not paint
        // over the corners.
        clipToOutline = true

        topPadding = dip(16)

        // Word — 40sp
        ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
            lparams(matchParent, wrapContent) {
                // Inside the lparams block the padding properties resolve to the text view itself,
                // since layout params have no padding.
                leftPadding = dip(12)
                rightPadding = dip(12)
            }
            gravity = Gravity.CENTER
            textSize = 40f
            textColor = ViewUtils.getColor(this, R.color.black)
            text     = stage.word
        }

        // Prompt label — 14sp, letterSpacing 0.1, medium
        textView {
            lparams(matchParent, wrapContent)
            gravity  = Gravity.CENTER
            topPadding = dip(21)
            bottomPadding = dip(16)
            textSize = 14f
            letterSpacing = 0.1f
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            textColor = ViewUtils.getColor(this, R.color.lightGray)
            text     = ViewUtils.getString(this, R.string.testing_choose_translate)
            isAllCaps = true
        }

        // Answer cells, each preceded by a 1dp divider
        stage.variants.forEachIndexed { index, text ->
            frameLayout {
                lparams(matchParent, dip(1))
                backgroundColor = ViewUtils.getColor(this, R.color.dividerGray)
            }

            variantsLazy.add(ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                // Weight 1 shares any spare height of the page evenly among the answer cells.
                lparams(width = matchParent, weight = 1f) {
                    leftPadding = dip(12)
                    rightPadding = dip(12)
                }
                gravity  = Gravity.CENTER
                textSize = 20f
                typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                textColor = ViewUtils.getColor(this, R.color.word_translate_variant)
                setText(text)
                isAllCaps = false
                backgroundResource = R.drawable.selectable_background
                // Captures position and index when the cell is built, so each cell always reports
                // the same problem and option.
                onClick { onAnswerClick(position, index) }
            })

        }
    }

    fun highlightCorrect(optionIndex: Int) {
        // getOrNull turns an index outside the cells, such as -1, into a no-op.
        variantsLazy.getOrNull(optionIndex)?.let { cell ->
            cell.textColor = ViewUtils.getColor(cell, R.color.white)
            cell.backgroundColor = ViewUtils.getColor(cell, R.color.statisticGreen)
        }
    }

    fun highlightWrong(optionIndex: Int) {
        // Indexes the cells directly, so the index must lie between 0 and the variant count minus
        // one.
        variantsLazy[optionIndex].let { cell ->
                cell.textColor = ViewUtils.getColor(cell, R.color.red)
                cell.backgroundColor = ViewUtils.getColor(cell, R.color.red50)
        }
    }


}
