/*
 * Builds the problem-words explanation screen: a toolbar whose back action leaves the screen, then
 * a scrolling column with intro text, a train button, a word-count label and a list of words. The
 * layout is built first, then the presenter is injected, attached and started. The presenter sends
 * data back through showWords and showWordsCount. Taps on the train button or on a word row are
 * handed to the presenter.
 */
package com.elmetor.presentation.feed.problem_words.how_it_works

import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.elmetor.App
import com.elmetor.R
import kotlin.LazyThreadSafetyMode
import org.jetbrains.anko.UI
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.button
import org.jetbrains.anko.contentView
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.onClick
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import com.elmetor.data.db.Word
import com.elmetor.presentation.base.Navigator
import com.elmetor.presentation.base.VolumeControlActivity
import com.elmetor.presentation.base.recycler_adapter.RecyclerAdapter
import com.elmetor.presentation.base.recycler_adapter.RecyclerHolder
import com.elmetor.presentation.base.toolbar
import com.elmetor.presentation.preferences.all_my_words.WordHolder
import com.elmetor.util.color
import com.elmetor.util.ctx
import com.elmetor.util.plurals
import com.elmetor.util.string
import javax.inject.Inject

class HowItWorksActivity : VolumeControlActivity(), HowItWorksPresenter.HowItWorksView {
    @Inject
    lateinit var presenter: HowItWorksPresenter

    /**
     * NONE skips locking. The first read happens while the recycler view is built in onCreate, so
     * the adapter already exists before showWords can call setItems.
     */
    private val wordsAdapter by lazy(mode = LazyThreadSafetyMode.NONE) { newWordsAdapter() }

    /**
     * Assigned in the also block while the layout is built; reading it before onCreate builds the
     * layout throws UninitializedPropertyAccessException.
     */
    private lateinit var wordsCountLabel: TextView
    private var scrollView: NestedScrollView? = null

    override fun ctx(): HowItWorksActivity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true makes Anko set the built view tree as the activity's content view.
        UI(true) {
            verticalLayout {
                toolbar(string(R.string.problem_words_title)) {
                    Navigator.goBack(context)
                }

                scrollView = nestedScrollView {
                    // Stretches the inner column to at least the viewport height, so its center
                    // gravity still applies when the list is short.
                    isFillViewport = true
                    // Lets the scroll view take focus before its children, so focus is not handed
                    // straight to a child deeper in the column.
                    descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS

                    verticalLayout {
                        gravity = Gravity.CENTER

                        textView {
                            gravity = Gravity.CENTER
                            text = string(R.string.problem_words_how_it_works)
                            textSize = 14f
                            textColor = color(R.color.word_translate_variant)
                            leftPadding = dip(16)
                            topPadding = dip(16)
                            rightPadding = dip(16)
                            bottomPadding = dip(24)
                            // Gives the top text a place that can hold focus in touch mode.
                            isFocusableInTouchMode = true
                        }

                        button {
                            lparams(width = dip(152), height = dip(48)) {
                                bottomMargin = dip(24)
                            }

                            text = string(R.string.problem_words_intro_btn_train)
                            textSize = 16f
                            textColor = color(R.color.white)
                            isAllCaps = false
                            backgroundResource = R.drawable.rounded_corners_button_green
                            onClick { presenter.onTrainItClick() }

                        }

                        textView {
                            verticalPadding = dip(8)
                            gravity = Gravity.CENTER
                            textSize = 14f
                            textColor = Color.parseColor("#a9a9a9")
                            backgroundColor = Color.parseColor("#e6e6e6")
                        }.also {
                            wordsCountLabel = it
                        }

                        // The list sits inside the scroll view, so the whole column scrolls as
                        // one.
                        recyclerView {
                            // Without this, the list would handle scroll gestures itself instead
                            // of passing them to the outer NestedScrollView.
                            isNestedScrollingEnabled = false
                            layoutManager = LinearLayoutManager(ctx)
                            val adapter = wordsAdapter
                            // Keeps up to 100 off-screen item views bound. Because nested
                            // scrolling is off, rows scrolled away can be shown again without
                            // rebinding.
                            itemViewCacheSize = 100
                            this.adapter = adapter
                        }

                    }

                }

            }
        }

        // Injection has to come after the layout is built and before setView/onStart, because
        // onStart may call showWords or showWordsCount, which rely on wordsCountLabel and presenter
        // both being set.
        App.component().inject(this)

        // Attaching before onStart gives the presenter a view to call back into during onStart.
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun showWords(words: List<Word>) { wordsAdapter.setItems(words) }

    override fun showWordsCount(count: Int) {
        // Count goes in twice, once as the plural quantity and once as the format argument. If
        // contentView is null, the label text becomes null.
        wordsCountLabel.text = contentView?.plurals(R.plurals.label_existing_problem_words, count, count)
    }

    private fun newWordsAdapter() = WordsAdapter(this)

    class WordsAdapter(private val hostActivity: HowItWorksActivity)
        : RecyclerAdapter<Word, RecyclerHolder<Word>>() {

        // The presenter is read when a row is clicked, not when the holder is made. By then
        // onCreate has run the injection.
        override fun getViewHolder(parent: ViewGroup) = WordHolder(parent) {
            hostActivity.presenter.speakWord(it)
        }

    }

}
