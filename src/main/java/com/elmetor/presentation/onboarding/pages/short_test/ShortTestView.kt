/*
 * Builds a vertical, centred onboarding page with an image, a word-count message and a button that
 * forwards clicks to the Callback. The layout is built in init, but preferences are injected only
 * in onAttachedToWindow, which then fills in the message, so the text stays empty until the view
 * is attached.
 */
package com.elmetor.presentation.onboarding.pages.short_test

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.AppPreferences
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.plurals
import com.elmetor.util.string
import javax.inject.Inject
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

class ShortTestView(context: Context, callback: Callback) : _LinearLayout(context), ViewModifier {

    @Inject
    lateinit var appPreference: AppPreferences

    interface Callback {
        fun onBeginClick()
    }

    private lateinit var textCountWords: TextView

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER

        setBackgroundColor(color(R.color.colorAccentBg))

        imageView {
            lparams(width = dip(100), height = dip(100))
            imageResource = R.drawable.ic_user_choose
            topPadding = dip(5)
            bottomPadding = dip(5)
        }

        textCountWords = textView {
            lparams(width = matchParent, height = wrapContent) {

                // Inside the lparams block this resolves to the TextView, adding 32dp side padding
                // while keeping its current top and bottom padding.
                setPadding(dip(32), paddingTop, dip(32), paddingBottom)

                topMargin = dip(40)
                bottomMargin = dip(80)
            }

            gravity = Gravity.CENTER
            textSize = 24f
            setTextColor(color(R.color.white))
        }


        button {
            lparams(width = dip(168), height = dip(48)) {
                topMargin = dip(30)
            }

            isAllCaps = false
            gravity = Gravity.CENTER
            textSize = 16f
            textColor = color(R.color.colorAccent)
            text = string(R.string.feed_btn_choose)
            setBackgroundResource(R.drawable.rounded_corners_button_white)

            onClick {
                callback.onBeginClick()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection must come before the read below because appPreference is lateinit, and it runs
        // again on every attach.
        App.appComponent.inject(this)

        // Delegated property: the value is read from the preference when countWords is used on the
        // next line, so each attach shows the current count.
        val countWords by appPreference.learningWordsInDayCount

        // The count is both the plural quantity and the format argument, so 1 and 5 can select
        // different plural strings, each showing its own number.
        textCountWords.text = plurals(R.plurals.pick_new_words, countWords, countWords)
    }

    override fun isFullScreen() = false

    override fun isDefaultColors() = true

}
