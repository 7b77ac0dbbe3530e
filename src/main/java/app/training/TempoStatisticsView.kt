/*
 * Builds a vertical panel with a centred title above a RecyclerView grid of seven columns. The
 * grid holds DayProgress cells, so each row of seven holds one week, and fourteen items give two
 * rows. The view owns a single DayProgressAdapter, which it creates once and attaches to the grid
 * in init. bindDays passes new day lists to that adapter.
 */
package app.training

import android.animation.StateListAnimator
import android.content.Context
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elmetor.R
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

class TempoStatisticsView(ctx: Context) : _LinearLayout(ctx) {
    /**
     * This is built before init runs, so the grid set up in init can attach it.
     */
    private val adapter = createAdapter()
    var animated: Boolean = false

    init {
        lparams(matchParent, wrapContent) {
            padding = dip(4)
            gravity = Gravity.CENTER
        }
        orientation = LinearLayout.VERTICAL
        backgroundColor = color(R.color.grayBg)

        textView {
            gravity = Gravity.CENTER
            text = string(R.string.statistic_tempo_learn)
            textSize = 20f
            textColor = color(R.color.word_translate_variant)
        }

        // The grid is laid out as part of this panel and does not scroll by itself, so it sits
        // inside a scrolling parent without taking its scroll gestures.
        ankoView({ BaseRecyclerView(it) }, theme = 0) {
            // With a span count of 7, every item takes one column, and a new row starts after each
            // seventh item.
            val layoutManager = GridLayoutManager(ctx, 7)
            lparams(wrapContent, wrapContent) {
                gravity = Gravity.CENTER
            }
            setNestedScrollingEnabled(false)
            setHasFixedSize(false)
            setLayoutManager(layoutManager)
            itemAnimator = DefaultItemAnimator()
            // An empty StateListAnimator gives the grid no animations driven by state changes such
            // as pressed or focused.
            stateListAnimator = StateListAnimator()
            topPadding = dip(16)
            // Thirty cached views is enough to keep more than four full weeks of cells attached
            // during rebinds.
            setItemViewCacheSize(30)
            // The label is needed because a bare adapter here would refer to the RecyclerView's
            // own property.
            adapter = this@TempoStatisticsView.adapter
        }
    }

    private fun createAdapter(): DayProgressAdapter {
        return DayProgressAdapter()
    }

    fun bindDays(list: List<DayProgress>, animated: Boolean) {
        adapter.appendItems(list)
    }

    /**
     * Creates a DayProgressViewHolder for every row, since the grid shows only day cells.
     */
    class DayProgressAdapter : ItemListAdapter<DayProgress, DayProgressViewHolder>() {
        override fun newHolder(group: ViewGroup): ListViewHolder<DayProgress> = createDayViewHolder(group)

        fun createDayViewHolder(parent: ViewGroup): DayProgressViewHolder {
            return DayProgressViewHolder(parent)
        }
    }

}
