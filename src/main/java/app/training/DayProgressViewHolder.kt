/*
 * Renders one DayProgress as a day cell showing a circle background, an optional word count, an
 * optional off-day icon and the weekday name. bind picks the circle from the item's flags in a
 * fixed priority order, then writes the weekday label in the language stored under
 * "nativeLanguage" in the default shared preferences. Because holders are reused, every branch
 * sets the text, background and icon state it depends on.
 */
package app.training

import android.preference.PreferenceManager
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elmetor.R
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.find
import org.jetbrains.anko.textColor
import java.util.Locale

class DayProgressViewHolder(parent: ViewGroup) : ListViewHolder<DayProgress>(parent, R.layout.i_day_progress) {
    /**
     * Each view is looked up with find on first access and then kept for the life of the holder.
     */
    val dayText: TextView by lazy { itemView.find<TextView>(R.id.day_text) }
    val offDayIcon by lazy { itemView.find<ImageView>(R.id.off_day_icon) }
    val dayWeek by lazy { itemView.find<TextView>(R.id.day_week) }

    override fun bind(item: DayProgress, pos: Int) {
        with(dayWeek) {
            // The weekday colour is reset on every bind because only the empty-day branch changes
            // it; without the reset, a reused holder would keep the empty colour.
            textColor = itemView.color(R.color.black)
        }
        // The current day never shows the off-day icon; its text is cleared first and only
        // refilled when the day is complete with words.
        if (item.isCurrent) {
            dayText.text = ""
            offDayIcon.hide()

            if (item.isComplete) {
                if (item.countWord > 0) {
                    dayText.backgroundResource = R.drawable.circle_green_day_progress_current
                    dayText.text = item.countWord.toString()
                } else {
                    dayText.backgroundResource = R.drawable.ic_ok_day
                }
            } else {
                dayText.backgroundResource = R.drawable.circle_statistic_current_day
            }
        } else {
            // For other days, the first matching flag wins: empty, then a positive count, then
            // complete, then the orange off-day state.
            if (item.isEmpty) {
                dayText.text = ""
                offDayIcon.hide()
                dayText.backgroundResource = R.drawable.circle_empty_day_progress
                dayWeek.textColor = itemView.color(R.color.progress_day_empty)
            } else if (item.countWord > 0) {
                dayText.backgroundResource = R.drawable.circle_green_day_progress
                dayText.text = item.countWord.toString()
                offDayIcon.hide()
            } else if (item.isComplete) {
                dayText.text = ""
                dayText.backgroundResource = R.drawable.circle_finish_day
                offDayIcon.hide()
            } else {
                dayText.backgroundResource = R.drawable.circle_orange_day_progress
                dayText.text = ""
                offDayIcon.show()
            }
        }

        // "ru" is used when the preference has never been saved.
        val language = PreferenceManager.getDefaultSharedPreferences(itemView.context).getString("nativeLanguage", "ru")
        // %ta formats the Date as the abbreviated weekday name in the given locale; for example, a
        // Monday under Locale("en") gives "Mon".
        val dayNames = String.format(Locale(language), "%ta", item.date)
        dayWeek.text = dayNames
    }
}
