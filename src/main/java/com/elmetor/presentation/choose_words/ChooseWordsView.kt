/*
 * A full-screen vertical Android view lets the user swipe through a pager of words, mark each one
 * to learn or not, and see the chosen count and level and themes, with a settings button. It is
 * the passive side of ChooseWordsPresenter. On attach it injects itself, attaches to the
 * presenter, calls init with countWords and then installs a page listener. The presenter drives it
 * back through the show and select methods, which fill the labels, build the pager adapter and
 * raise dialogs. Becoming visible starts the presenter, and detaching removes the listener and
 * stops it.
 */
package com.elmetor.presentation.choose_words

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.db.Word
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.util.color
import com.elmetor.util.ctx
import com.elmetor.util.plurals
import com.elmetor.util.string
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.alert
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import javax.inject.Inject
import kotlin.properties.Delegates

/**
 * countWords defaults to -1 and is passed unchanged to presenter.init on every attach.
 */
class ChooseWordsView(context: Context, private val callback: Callback, private val countWords: Int = -1) : _LinearLayout(context), ChooseWordsContract.View, ViewModifier {
	override fun isFullScreen() = true
	override fun isDefaultColors() = true

	/**
	 * Reading a Delegates.notNull property before it is assigned throws IllegalStateException, so
	 * the pager and labels are assigned in init before any presenter callback can use them.
	 */
	private var viewPagerWords by Delegates.notNull<ViewPager>()
	private var labelChosenWords by Delegates.notNull<TextView>()
	private var labelLevelsAndThemes by Delegates.notNull<TextView>()
	private var imagePreferences by Delegates.notNull<View>()

	init {
		orientation = LinearLayout.VERTICAL
		backgroundColor = color(R.color.colorPrimary)

		labelChosenWords = labelChosenWords()
		viewPagerWords = pagerWords()

		verticalLayout {
			gravity = Gravity.CENTER
			// A weight of 1 lets this centred block take the height left over in the vertical
			// parent.
			lparams(width = matchParent, weight = 1f) {
				gravity = Gravity.CENTER
			}

			labelLevelsAndThemes = textView {
				lparams(wrapContent, wrapContent)
				gravity = Gravity.CENTER
				bottomPadding = dip(8)
				alpha = 0.7f
				textColor = color(R.color.white)
				textSize = 16f
			}

			imageView {
				lparams(wrapContent, wrapContent) {
					bottomMargin = dip(8)
					gravity = Gravity.CENTER
				}

				imageResource = R.drawable.ic_preferences

				onClick {
					presenter.onSettingsClick()
				}
			}
		}
	}

	/**
	 * This is assigned only in showWords, so selectWord before the first showWords throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var pagerAdapter: WordsPagerAdapter

	@Inject
	lateinit var presenter: ChooseWordsPresenter

	/**
	 * ViewPager does not fire onPageSelected for the page shown at start, so the first scroll
	 * callback at position 0 plays the first word once and clears this flag.
	 */
	private var isFirst = true

	private var pageChangeListener: ViewPager.OnPageChangeListener? = null

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Injection must come before attachView because presenter is lateinit.
		App.appComponent.inject(this)
		presenter.attachView(this)

		presenter.init(countWords)
		initViews()
	}

	private fun initViews() {
		pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
			override fun onPageSelected(position: Int) {
				presenter.onWordSwiped(position)
				presenter.onPlayClick((viewPagerWords.adapter as WordsPagerAdapter).getItemAt(position))
				// With 10 words, selecting position 9 makes the presenter show the last-word
				// dialog.
				if (position == viewPagerWords.adapter!!.count - 1) {
					presenter.showLastWordDialog()
				}
			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
				super.onPageScrolled(position, positionOffset, positionOffsetPixels)
				if (isFirst && position == 0) {
					presenter.onPlayClick((viewPagerWords.adapter as WordsPagerAdapter).getItemAt(position))
					isFirst = false
				}
			}
		}
		viewPagerWords.addOnPageChangeListener(pageChangeListener!!)
	}

	override fun onWindowVisibilityChanged(visibility: Int) {
		super.onWindowVisibilityChanged(visibility)
		if (visibility == View.VISIBLE) {
			presenter.onStart()
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// Attaching again runs initViews again, so removing the old listener here keeps listeners
		// from piling up.
		pageChangeListener?.let { viewPagerWords.removeOnPageChangeListener(it) }
		presenter.onStop()
	}

	override fun showWordsCountAndSelectedCount(wordsCount: Int, selectedCount: Int) {
		// Selected count comes before the total, e.g. selectedCount 3 and wordsCount 20 fill the
		// two placeholders in that order.
		labelChosenWords.text = String.format(string(R.string.label_chosen_words), selectedCount, wordsCount)
	}

	override fun showLevelAndThemesCount(level: String, themesCount: Int) {
		labelLevelsAndThemes.apply {
			text = string(R.string.label_level) + "  $level, ${plurals(R.plurals.lu_topics, themesCount, themesCount)}"
			// Each call sets a new click listener, replacing the one from the previous call.
			onClick { presenter.onSettingsClick() }
		}
	}

	override fun wordsChosen() {
		callback.onWordsChosen()
	}

	override fun selectWord(word: Word) {
		pagerAdapter.chooseWord(word)
	}

	override fun showNotEnoughThemes(positiveAnswer: () -> Unit) {
		context.alert(string(R.string.select_themes)) {
			okButton {
				positiveAnswer()
			}

			cancellable(false)
		}.show()
	}

	override fun showDialogNotEnoughWords(positiveAnswer: () -> Unit, negativeAnswer: (() -> Unit)?, neutralAnswer: () -> Unit) {
		context.alert(string(R.string.no_words_description), string(R.string.no_words_title)) {
			// The dialog cannot be dismissed without a button, and the repeat button is added only
			// when negativeAnswer is non-null.
			cancellable(false)
			positiveButton(string(R.string.choose_new)) {
				positiveAnswer()
			}
			neutralButton(string(R.string.cancel)) {
				neutralAnswer()
			}
			if (negativeAnswer != null) {
				negativeButton(string(R.string.repeat_one_more_time)) {
					negativeAnswer()
				}
			}
		}.show()
	}

	companion object {
		private const val LEARN_IT_TIME = 500L
	}

	override fun showWords(words: List<Word>, selectedWords: MutableList<Word>) {
		pagerAdapter = WordsPagerAdapter(words,
				{ word ->
					presenter.onLearnItClick(word) {
						// Move on to the next word after a short delay, or offer the last-word dialog
						if (viewPagerWords.adapter!!.count != viewPagerWords.currentItem + 1) {
							// Example: with 5 words and currentItem 3, 4 differs from 5, so the
							// pager moves to item 4 after LEARN_IT_TIME ms, while at currentItem 4
							// the last-word dialog is shown instead.
							postDelayed({
								viewPagerWords.setCurrentItem(viewPagerWords.currentItem + 1, true)
							}, LEARN_IT_TIME)
						} else {
							presenter.showLastWordDialog()
						}
					}
				},
				{
					// The presenter is told first, then the adapter clears the word's selection.
					presenter.onDontLearnIt(it)
					(viewPagerWords.adapter as WordsPagerAdapter).unSelectWord(it)
				},
				{ presenter.onPlayClick(it) },
				selectedWords
		)
		viewPagerWords.adapter = pagerAdapter
	}

	override fun ctx(): Context = ctx

	/**
	 * The host is notified through this when the presenter calls wordsChosen.
	 */
	interface Callback {
		fun onWordsChosen()
	}
}
