/*
 * Draws one DayProgress into a recycled row. bind picks one state for the day circle and the
 * off-day icon, then writes a localized weekday label. The states are tested in priority order, so
 * a current day is drawn as current even if it is also empty or has a word count.
 */
package com.elmetor.presentation.statistics.progress_days

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elmetor.R
import com.elmetor.presentation.base.recycler_adapter.RecyclerHolder
import com.elmetor.util.color
import com.elmetor.util.hide
import com.elmetor.util.show
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.defaultSharedPreferences
import org.jetbrains.anko.find
import org.jetbrains.anko.textColor
import java.util.Locale

class DayHolder(parent: ViewGroup) : RecyclerHolder<DayProgress>(parent, R.layout.i_day_progress) {

    val dayText: TextView by lazy { itemView.find<TextView>(R.id.day_text) }
    val offDayIcon: ImageView by lazy { itemView.find<ImageView>(R.id.off_day_icon) }
    val dayWeek: TextView by lazy { itemView.find<TextView>(R.id.day_week) }

    override fun bind(item: DayProgress, position: Int) {

        // This reset is needed because only the empty branch recolours the weekday, so a recycled
        // holder would otherwise keep that colour.
        dayWeek.textColor = itemView.color(R.color.black)
        when {
            item.isCurrent -> {
                dayText.text = ""
                offDayIcon.hide()
                when {
                    // On the current day the count shows only once it is complete: isComplete with
                    // countWord 5 shows "5", and with 0 it shows ic_ok_day.
                    item.isComplete -> if (item.countWord > 0L) {
                        dayText.backgroundResource = R.drawable.circle_green_day_progress_current
                        dayText.text = "${item.countWord}"
                    } else {
                        dayText.backgroundResource = R.drawable.ic_ok_day
                    }

                    else -> dayText.backgroundResource = R.drawable.circle_statistic_current_day
                }
            }

            item.isEmpty -> {
                dayText.text = ""
                offDayIcon.hide()
                dayText.backgroundResource = R.drawable.circle_empty_day_progress
                dayWeek.textColor = itemView.color(R.color.progress_day_empty)
            }

            // This branch is reached only for non-current, non-empty days, so a positive count
            // outranks isComplete.
            item.countWord > 0L -> {
                dayText.backgroundResource = R.drawable.circle_green_day_progress
                dayText.text = "${item.countWord}"
                offDayIcon.hide()
            }

            item.isComplete -> {
                dayText.text = ""
                dayText.backgroundResource = R.drawable.circle_finish_day
                offDayIcon.hide()
            }

            else -> {
                // This fallback covers days with no words that are not complete, and it is the
                // only branch that shows the off-day icon.
                dayText.backgroundResource = R.drawable.circle_orange_day_progress
                dayText.text = ""
                offDayIcon.show()
            }
        }

        // %ta prints the abbreviated day name of item.date in the language stored under
        // nativeLanguage, defaulting to "ru".
        val langPref = itemView.context.defaultSharedPreferences.getString("nativeLanguage", "ru")
        val locale = Locale(langPref)
        dayWeek.text = String.format(locale, "%ta", item.date)

    }
}
