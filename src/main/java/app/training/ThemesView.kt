/*
 * Lists topics as checkboxes in a recycler view and reports each check change, with its topic, to
 * the selector callback. setThemes replaces the adapter's items.
 */
package app.training

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import android.widget.CheckBox
import com.elmetor.R
import org.jetbrains.anko.recyclerview.v7._RecyclerView

class ThemesView(context: Context, private val selector: (Topic, Boolean) -> Unit) :
    _RecyclerView(context) {

  init {
    layoutManager = LinearLayoutManager(context)

    val themesAdapter = createAdapter()
    setItemViewCacheSize(100)
    adapter = themesAdapter
  }

  private fun createAdapter() =
      object : ItemListAdapter<Topic, ThemeHolder>() {
        override fun newHolder(parent: ViewGroup) = ThemeHolder(parent, selector)
      }

  fun setThemes(themes: List<Topic>) {
    (adapter as ItemListAdapter<Topic, ThemeHolder>).replaceItems(themes)
  }

  class ThemeHolder(parent: ViewGroup, private val selector: (Topic, Boolean) -> Unit) :
      ListViewHolder<Topic>(parent, R.layout.checkbox) {

    override fun bind(item: Topic, position: Int) {
      with(itemView as CheckBox) {
        // Clearing the listener before setting isChecked keeps a rebind of a recycled view from
        // reporting the restored state as a user change, possibly for the topic it showed before.
        setOnCheckedChangeListener(null)
        isChecked = item.isSelected
        setOnCheckedChangeListener { _, isChecked ->
          selector(item, isChecked)
        }

        text = item.title
      }
    }
  }
}
