/*
 * Binds one Word to a list row by showing its writing and translation, and hands the Word to the
 * callback supplied by the list's owner when the row layout is tapped.
 */
package com.elmetor.presentation.preferences.all_my_words

import android.view.ViewGroup
import android.widget.TextView
import com.elmetor.R
import com.elmetor.data.db.Word
import com.elmetor.presentation.base.recycler_adapter.RecyclerHolder
import android.widget.LinearLayout
import org.jetbrains.anko.onClick

class WordHolder(parent: ViewGroup, private  val action: (Word) -> Unit) : RecyclerHolder<Word>(parent, R.layout.i_word) {

    private val writing: TextView = itemView.findViewById(R.id.writing)
    private val translation: TextView = itemView.findViewById(R.id.translation)
    private val layout: LinearLayout = itemView.findViewById(R.id.item_layout)

    override fun bind(item: Word, position: Int) {
        writing.text = item.writing
        translation.text = item.translation
        // The listener is set again on every bind, so a recycled row reports the word it currently
        // shows and not one it showed earlier.
        layout.onClick { action(item) }

    }
}
