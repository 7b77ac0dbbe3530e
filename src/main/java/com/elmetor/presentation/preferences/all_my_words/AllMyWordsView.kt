/*
 * Builds the full-screen word list: a vertical layout holding a toolbar, whose action navigates
 * back, above a recycler view backed by a word adapter. Words reach the screen only after the view
 * is attached to a window, where it injects itself, registers with the presenter and triggers
 * loading; the presenter answers through showWords.
 */
package com.elmetor.presentation.preferences.all_my_words

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup

import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.db.Word
import com.elmetor.presentation.base.Navigator
import com.elmetor.presentation.base.ViewModifier
import com.elmetor.presentation.base.recycler_adapter.RecyclerAdapter
import com.elmetor.presentation.base.toolbar
import com.elmetor.util.ctx
import com.elmetor.util.string

import javax.inject.Inject

import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.recyclerview.v7.recyclerView

class AllMyWordsView(context: Context) : _LinearLayout(context), AllMyWordsPresenter.AllWordsView, ViewModifier {
    @Inject
    lateinit var presenter: AllMyWordsPresenter
    private val wordsAdapter: RecyclerAdapter<Word, WordHolder> = createAdapter()

    init {
        orientation = VERTICAL
        toolbar(string(R.string.preferences_show_all_my_words)) {
            Navigator.goBack(context)
        }
        recyclerView {
            layoutManager = LinearLayoutManager(ctx)
            itemViewCacheSize = 100
            adapter = wordsAdapter
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Injection happens on attach rather than in init, so presenter stays unset until then;
        // each reattach injects again and reloads the list.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun showWords(words: List<Word>) {
        wordsAdapter.setItems(words)
    }

    override fun isFullScreen(): Boolean = true

    override fun isDefaultColors(): Boolean = true

    override fun ctx(): Context = ctx

    private fun createAdapter(): RecyclerAdapter<Word, WordHolder> =
        object : RecyclerAdapter<Word, WordHolder>() {
            // The callback reads presenter lazily, so it must not fire before the view is attached
            // and injected.
            override fun getViewHolder(parent: ViewGroup): WordHolder = WordHolder(parent) {
                presenter.speakWord(it)
            }
        }
}
