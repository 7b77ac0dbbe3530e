/*
 * A vertical list with one check box per topic. createAdapter builds a RecyclerAdapter whose
 * holders bind each topic to a box. setThemes replaces the list's items. Toggling a box reports
 * that topic and its new checked state to selector.
 */
package com.elmetor.presentation.preferences.levels_themes_settings

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import android.widget.CheckBox
import com.elmetor.R
import com.elmetor.data.db.Topic
import com.elmetor.presentation.base.recycler_adapter.RecyclerAdapter
import com.elmetor.presentation.base.recycler_adapter.RecyclerHolder
import com.elmetor.util.ctx
import org.jetbrains.anko.recyclerview.v7._RecyclerView

class ThemesView(context: Context, private val selector: (Topic, Boolean) -> Unit) :
        _RecyclerView(context) {

    init {
        layoutManager = LinearLayoutManager(context)
        val adapter = createAdapter()
        // Keeps up to 100 scrolled-off item views cached, so they can come back without being
        // rebound.
        setItemViewCacheSize(100)
        setAdapter(adapter)
    }

    fun setThemes(themes: List<Topic>) {
        (adapter as RecyclerAdapter<Topic, ThemeHolder>).setItems(themes)
    }

    private fun createAdapter(): RecyclerAdapter<Topic, ThemeHolder> {
        return object : RecyclerAdapter<Topic, ThemeHolder>() {
            override fun getViewHolder(parent: ViewGroup): ThemeHolder {
                return ThemeHolder(parent, selector)
            }
        }
    }

    class ThemeHolder(parent: ViewGroup, private val selector: (Topic, Boolean) -> Unit) :
            RecyclerHolder<Topic>(parent, R.layout.checkbox) {

        override fun bind(item: Topic, position: Int) {
            (itemView as CheckBox).apply {
                // Removed first so that restoring isChecked on a recycled box does not fire the
                // old listener with the topic it showed before.
                setOnCheckedChangeListener(null)
                isChecked = item.selected
                // The new listener captures this item, so a toggle reports the topic now shown in
                // the box.
                setOnCheckedChangeListener { _, v -> selector(item, v) }
                text = item.translatedName
            }
        }
    }
}
