/*
 * Settings screen with a header text and a radio group offering 4, 8 and 12 words per day. On
 * attach it injects and starts the presenter, which checks the matching button through
 * showWordsCount. Each check change passes the button's displayed plural label, not the number, to
 * the presenter.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.RadioButton
import android.widget.RadioGroup
import com.elmetor.App
import com.elmetor.R
import javax.inject.Inject
import org.jetbrains.anko.*

class WordsInDayView(context: Context) : _LinearLayout(context), WordsInDayContract.View {

  @Inject
  lateinit var presenter: WordsInDayPresenter

  private lateinit var selector4: RadioButton
  private lateinit var selector8: RadioButton
  private lateinit var selector12: RadioButton
  private lateinit var selectors: RadioGroup

  init {
    orientation = VERTICAL

    toolbar(string(R.string.preferences_words_in_day)) { helper.openScreen(context) }

    verticalLayout {
      textView {
        gravity = Gravity.CENTER
        backgroundColor = color(R.color.whiteBlue)
        text = string(R.string.preferences_choose_words_in_day_count)
        textSize = 16f
        textColor = color(R.color.mediumBlack)
        topPadding = dip(25)
        bottomPadding = dip(30)
        rightPadding = dip(24)
        leftPadding = dip(24)
      }

      frameLayout {
        lparams(matchParent, dip(1))

        backgroundColor = color(R.color.dividerLightGray)
      }

      selectors = radioGroup {
        topPadding = dip(16)

        selector4 = createButton(4)
        selector8 = createButton(8)
        selector12 = createButton(12)

        // Set during construction, before showWordsCount can run, so the first check made from the
        // presenter also reaches onItemSelected.
        setOnCheckedChangeListener { radioGroup, checkedId ->
          presenter.onItemSelected((radioGroup.findViewById(checkedId) as RadioButton).text.toString())
        }
      }

    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    App.component().inject(this)

    presenter.attachView(this)
    presenter.onStart()
  }

  // Counts other than 4, 8 or 12 fall back to the 8 button; for example, 10 checks selector8.
  override fun showWordsCount(count: Int) {
    val id = when (count) {
      4 -> selector4.id
      8 -> selector8.id
      12 -> selector12.id
      else -> selector8.id
    }

    selectors.check(id)
  }

  private fun _RadioGroup.createButton(count: Int) =
      radioButton {
        lparams(matchParent, wrapContent) {
          leftMargin = dip(16)
        }

        // count is passed twice: once to pick the plural form and once as the format argument.
        text = quantityString(R.plurals.label_words_in_day, count, count)
        textSize = 16f
        textColor = color(R.color.mediumBlack)
        horizontalPadding = dip(16)
      }
}
