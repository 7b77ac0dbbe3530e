/*
 * Builds a vertical statistics panel with a centred title and a seven-column grid of day items,
 * all laid out in the init block. The grid's adapter is created in a field initializer so that it
 * already exists when init attaches it to the recycler view. Callers supply data through
 * init(list, showAnimation), which hands the list to that same adapter. animateBlock only sets the
 * animated flag that the AnimatedBlock contract exposes.
 */
package com.elmetor.presentation.statistics.views.blocks

import android.animation.StateListAnimator
import android.content.Context
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import com.elmetor.R
import com.elmetor.presentation.base.recycler_adapter.AutofitRecyclerView
import com.elmetor.presentation.base.recycler_adapter.RecyclerAdapter
import com.elmetor.presentation.statistics.AnimatedBlock
import com.elmetor.presentation.statistics.progress_days.DayHolder
import com.elmetor.presentation.statistics.progress_days.DayProgress
import com.elmetor.util.color
import com.elmetor.util.string

import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

/**
 * Блок 4 статистики
 */
class FourBlock(ctx: Context) : _LinearLayout(ctx), AnimatedBlock {

   /**
    * Starts false, and only animateBlock sets it to true; nothing in this class resets it.
    */
   override var animated = false
   /**
    * Declared above the init block on purpose: Kotlin runs property initializers and init blocks
    * in source order, so moving this below would hand the recycler view an uninitialised adapter.
    */
   private val daysAdapter = createAdapter()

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

      // Theme 0 passes no theme, so the recycler view is built with the block's own context.
      ankoView({ AutofitRecyclerView(it) }, theme = 0) {
         lparams(wrapContent, wrapContent) {
            gravity = Gravity.CENTER
         }
         // Lets scroll gestures go to an enclosing scrolling parent rather than being consumed by
         // the grid.
         isNestedScrollingEnabled = false
         setHasFixedSize(false)
         // Each row holds seven day items, so a list of 14 entries fills two rows.
         layoutManager = GridLayoutManager(ctx, 7)
         itemAnimator = DefaultItemAnimator()
         // An empty StateListAnimator replaces the platform's default state-driven animation, such
         // as elevation changes on press.
         stateListAnimator = StateListAnimator()
         verticalPadding = context.dip(16)
         // Keeps up to 30 off-screen item views before they return to the shared recycled pool.
         setItemViewCacheSize(30)
         adapter = daysAdapter
      }
   }

   private fun createAdapter() = object : RecyclerAdapter<DayProgress, DayHolder>() {
      override fun getViewHolder(parent: ViewGroup) = DayHolder(parent)
   }

   /**
    * Passes the whole list to the adapter's addItems.
    */
   fun init(list: List<DayProgress>, showAnimation: Boolean) {
      daysAdapter.apply {
         addItems(list)
      }
   }

   override fun animateBlock() {
      animated = true
   }
}
