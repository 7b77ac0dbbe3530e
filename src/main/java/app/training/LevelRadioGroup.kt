/*
 * Builds a radio group with one button per level label, pre-checks the button at the 1-based
 * position given by level, and passes the text of each newly checked button to selector.
 */
package app.training

import android.content.Context
import android.widget.RadioButton
import org.jetbrains.anko.*

class LevelRadioGroup(context: Context,
                      level: Int,
                      levels: List<String>,
                      private val selector: (String) -> Unit)
  : _RadioGroup(context) {

  init {
    levels.forEachIndexed { index, s ->
      val button = radioButton {
        lparams(matchParent, wrapContent) {
          leftMargin = dip(16)
        }

        text = s
        textSize = 16f

        horizontalPadding = dip(16)
      }

      // The button only gets its id once it has been added to the group
      if (index == level - 1) {
        check(button.id)
      }
    }

    // Registered after the loop, so the initial check above does not call selector.
    setOnCheckedChangeListener { radioGroup, checkedId ->
      selector((radioGroup.findViewById(checkedId) as RadioButton).text.toString())
    }
  }
}
