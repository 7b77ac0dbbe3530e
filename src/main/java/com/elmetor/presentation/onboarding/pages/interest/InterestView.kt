/*
 * Shows topics as a vertical list of checkboxes, one row per topic. Each row reports a toggle to
 * the selector lambda with the topic and its new checked state. setThemes hands a new list to the
 * adapter that init installs. Each holder restores the saved selection before it listens for
 * changes again.
 */
package com.elmetor.presentation.onboarding.pages.interest

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.elmetor.R
import com.elmetor.data.db.Topic
import com.elmetor.presentation.base.recycler_adapter.RecyclerAdapter
import com.elmetor.presentation.base.recycler_adapter.RecyclerHolder
import com.elmetor.util.ctx
import org.jetbrains.anko.find
import org.jetbrains.anko.recyclerview.v7._RecyclerView

class InterestView(context: Context, private val selector:(Topic, Boolean) -> Unit): _RecyclerView(context) {

    init {
        layoutManager = LinearLayoutManager(ctx)
        val adapter = createAdapter()
        // RecyclerView keeps up to 100 off-screen rows in its cache, so scrolling back to them
        // does not rebind them.
        setItemViewCacheSize(100)
        setAdapter(adapter)
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * The cast relies on the adapter from init still being installed; any other adapter throws
     * ClassCastException.
     */
    fun setThemes(themes: List<Topic>){
        (adapter as RecyclerAdapter<Topic, ThemeHolder>).setItems(themes)
    }

    private fun createAdapter() = object : RecyclerAdapter<Topic, ThemeHolder>(){
        override fun getViewHolder(parent: ViewGroup) = ThemeHolder(parent, selector)
    }

    class ThemeHolder(parent: ViewGroup, private val selector:(Topic, Boolean) -> Unit): RecyclerHolder<Topic>(parent, R.layout.i_interest_checkbox){
        override fun bind(item: Topic, position: Int) {
            itemView.find<CheckBox>(R.id.checkbox).apply {
                // Detach the listener so restoring the checked state does not report a selection change
                setOnCheckedChangeListener(null)
                isChecked = item.selected
                // The listener captures the topic bound on this call, so a reused row reports its
                // current topic.
                setOnCheckedChangeListener { _, isChecked ->
                    selector.invoke(item, isChecked)
                }
                text = item.translatedName
            }
        }
    }
}
