/*
 * Builds a fixed 48×48 dp button for one letter, with centred 24sp text in its typed case, the
 * default typeface and the medium-black text colour.
 */
package app.training

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.Button
import com.elmetor.R
import org.jetbrains.anko.*

@SuppressLint("ViewConstructor")
class LetterButton(context: Context): Button(context) {

    init {
        gravity = Gravity.CENTER
        // Without the font padding, the single glyph stays vertically centred in the small square.
        includeFontPadding = false
        width = dip(48)
        height = dip(48)
        textSize = 24f
        isAllCaps = false
        setTypeface(Typeface.DEFAULT)
        textColor = color(this, R.color.mediumBlack)
    }

}
