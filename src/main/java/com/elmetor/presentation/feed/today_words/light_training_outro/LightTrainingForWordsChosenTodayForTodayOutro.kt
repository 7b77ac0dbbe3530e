/*
 * Builds, in code with Anko, a vertical screen on the primary color background that centers a
 * title, a description and a "next" button. The view keeps no state of its own. A button press
 * only calls Callback.onNextClick, so whoever creates the view decides what happens next. The two
 * ViewModifier overrides tell the host that the screen is not full screen and uses the default
 * colors.
 */
package com.elmetor.presentation.feed.today_words.light_training_outro

import android.content.Context
import android.view.Gravity
import com.elmetor.R
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.string
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.onClick
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class LightTrainingForWordsChosenTodayForTodayOutro(
	context: Context,
	callback: Callback
) : _LinearLayout(context), ViewModifier {
	
	init {
		orientation = VERTICAL
		gravity = Gravity.CENTER
		backgroundColor = color(R.color.colorPrimary)
		
		// title text
		textView {
			// leftPadding and rightPadding are not members of the layout params, so inside this
			// block they set the text view's own padding, while bottomMargin is a layout-params
			// margin.
			lparams(wrapContent, wrapContent) {
				leftPadding = dip(60)
				rightPadding = dip(60)
				bottomMargin = dip(40)
			}
			gravity = Gravity.CENTER
			textSize = 24f
			textColor = color(R.color.white)
			text = string(R.string.light_training_outro_excellent_we_meets_new_words)
		}
		
		// desc text
		textView {
			lparams(wrapContent, wrapContent) {
				// The 110dp bottom margin is the gap that separates the description from the
				// button below it.
				bottomMargin = dip(110)
				leftPadding = dip(32)
				rightPadding = dip(32)
			}
			gravity = Gravity.CENTER
			textSize = 16f
			textColor = color(R.color.white70)
			text = string(R.string.light_training_outro_come_back_later)
		}
		
		// next btn
		button {
			// The button has a fixed size of 200dp by 48dp, unlike the two text views, which wrap
			// their content.
			lparams(dip(200), dip(48))
			// Turning off all caps makes the button show the string resource with its own casing.
			isAllCaps = false
			text = string(R.string.light_training_outro_btn_next)
			textSize = 16f
			// The primary-color text on a white rounded background reverses the screen's colors,
			// so the button stands out.
			textColor = color(R.color.colorPrimary)
			backgroundResource = R.drawable.rounded_corners_button_white
			// The press is only forwarded, and the view neither removes itself nor navigates.
			onClick { callback.onNextClick() }
		}
	}
	
	override fun isFullScreen(): Boolean = false
	
	override fun isDefaultColors(): Boolean = true
	
	/**
	 * Implemented by the step that opens this screen, so that a "next" press can end that step.
	 */
	interface Callback {
		fun onNextClick()
	}
}
