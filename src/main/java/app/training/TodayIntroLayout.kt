/*
 * Builds, in code, the intro card shown at the start of a feed day: a title, a line naming which
 * day of use it is, and a button that calls back to continue. On attach it injects its presenter,
 * attaches itself and starts it. The presenter then calls one of the show methods, which set the
 * title text; some of them pick the text at random.
 */
package app.training

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.sdk15.listeners.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import java.util.Random

class TodayIntroLayout(
        context: Context, dayCount: Int, callback: TodayIntroCallback
) : ContainerLayout(context), FullScreenView, TodayIntroView {

    /**
     * Set by injection in onAttachedToWindow; reading it before then throws.
     */
    lateinit var presenter: TodayIntroPresenter

    interface TodayIntroCallback {
        fun onContinue()
    }

    /**
     * Left empty at construction and filled only when the presenter calls one of the show methods.
     */
    private val titleView: TextView

    init {
        orientation = LinearLayout.VERTICAL

        gravity = Gravity.CENTER

        backgroundColor = color(R.color.colorAccent)
        titleView = textView {
            lparams(matchParent, matchParent) {
                bottomMargin = dip(50)
                rightPadding = dip(32)
                leftPadding = dip(32)
            }

            gravity = Gravity.CENTER
            textSize = 24f
            textColor = color(R.color.white)
        }
        textView {
            lparams(matchParent, matchParent) {
                bottomMargin = dip(150)
                rightPadding = dip(32)
                leftPadding = dip(32)
            }

            gravity = Gravity.CENTER
            textSize = 16f
            textColor = color(R.color.white70)

            // Day 2 uses a separate template filled with an ordinal word string. Any other count
            // is formatted as a number, so dayCount 5 fills the general template with 5.
            val text = when (dayCount) {
                2 -> {
                    val template = string(R.string.feed_today_your_n_day_string)
                    val text = string(R.string.number_second)
                    String.format(template, text)
                }
                else -> {
                    val template = string(R.string.feed_today_your_n_day)
                    String.format(template, dayCount)
                }
            }

            setText(text)
        }

        button {
            lparams(dip(200), dip(48))
            setAllCaps(false)
            textSize = 16f
            text = string(R.string.feed_btn_lets_begin)
            textColor = color(R.color.colorAccent)
            backgroundResource = R.drawable.rounded_corners_button_white
            // Only forwards the tap; the caller decides what continuing means.
            onClick { callback.onContinue() }
        }
    }

    /**
     * Reports itself as not full screen and without a toolbar to whatever hosts a FullScreenView.
     */
    override fun isFullScreen(): Boolean = false

    override fun shouldShowToolbar(): Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Order matters: the presenter must be injected before attachView, and the view must be
        // attached before onStart, because onStart calls back into the view.
        App.instance.appComponent().inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun showMorningGreeting() {
        titleView.setText(string(R.string.feed_english_morning))
    }

    override fun showEveningGreeting() {
        titleView.setText(string(R.string.title_evening_1))
    }

    override fun showWelcomeBack() {
        titleView.setText(string(R.string.feed_glad_to_see_you))
    }

    override fun showCoolTitle() {
        // nextInt(6) returns 0 to 5, giving each of the six cool titles an equal chance; the else
        // branch lies outside that range.
        when (Random().nextInt(6)) {
            0 -> titleView.setText(string(R.string.title_cool_1))
            1 -> titleView.setText(string(R.string.title_cool_2))
            2 -> titleView.setText(string(R.string.title_cool_3))
            3 -> titleView.setText(string(R.string.title_cool_4))
            4 -> titleView.setText(string(R.string.title_cool_5))
            5 -> titleView.setText(string(R.string.title_cool_6))
            else -> titleView.setText(string(R.string.feed_glad_to_see_you))
        }
    }

    override fun showDelayTitle() {
        // Same pattern with four delay titles over 0 to 3.
        when (Random().nextInt(4)) {
            0 -> titleView.setText(string(R.string.title_delay_1))
            1 -> titleView.setText(string(R.string.title_delay_2))
            2 -> titleView.setText(string(R.string.title_delay_3))
            3 -> titleView.setText(string(R.string.title_delay_4))
            else -> titleView.setText(string(R.string.title_delay_2))
        }
    }

    override fun showOtherTitle() {
        // Three other titles over 0 to 2.
        when (Random().nextInt(3)) {
            0 -> titleView.setText(string(R.string.title_other_1))
            1 -> titleView.setText(string(R.string.title_other_2))
            2 -> titleView.setText(string(R.string.title_other_3))
            else -> titleView.setText(string(R.string.title_other_1))
        }
    }
}
