/*
 * Shows topics as a vertical list of checkboxes and reports each toggle to selector with the topic
 * and its new state; setThemes swaps the items in the adapter that is created at init.
 */
package app.training

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.elmetor.R
import org.jetbrains.anko.recyclerview.v7._RecyclerView

class ThemeRecyclerView(
        context: Context, private val selector: (Topic, Boolean) -> Unit) : _RecyclerView(context) {

    init {
        layoutManager = LinearLayoutManager(viewContext())
        adapter = createAdapter()
        // Keeps up to 100 off-screen holders so they can return without being rebound.
        setItemViewCacheSize(100)
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /**
     * The cast holds because init always installs the adapter from createAdapter.
     */
    fun setThemes(themes: List<Topic>)  = (adapter as RecyclerAdapter<Topic, ThemeHolder>).replaceItems(themes)

    private fun createAdapter() = object : RecyclerAdapter<Topic, ThemeHolder>() {
        override fun newHolder(parent: ViewGroup) = ThemeHolder(parent, selector)
    }

    class ThemeHolder(parent: ViewGroup, private val selector: (Topic, Boolean) -> Unit)
        : ListViewHolder<Topic>(parent, R.layout.i_interest_checkbox) {

        override fun bind(item: Topic, position: Int) = with(itemView.findViewById<View>(R.id.checkbox) as CheckBox) {
            // Removing the listener first stops the isChecked assignment from calling the previous
            // item's selector when a recycled holder is rebound.
            setOnCheckedChangeListener(null)
            isChecked = item.checked
            setOnCheckedChangeListener { _, v -> selector(item, v) }
            text = item.title
        }

    }


}
