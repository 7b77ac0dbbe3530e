package app.training

import android.animation.ValueAnimator
import android.widget.Button
import com.elmetor.R
import org.jetbrains.anko.*

class LetterViewHolder(itemView: Button, private val onClick: (Char, Int) -> Unit): ListViewHolder<Pair<Char, Boolean>>(itemView) {

    override fun bind(item: Pair<Char, Boolean>, position: Int) {
        // A zero char marks a letter that has already been used
        if (item.first == 0.toChar()) {
            // INVISIBLE rather than GONE, so the slot keeps its space and the other letters don't
            // shift.
            invisible(itemView)
        }
        else {
            show(itemView)
            // Reports the letter together with its slot index.
            itemView.onClick { onClick(item.first, position) }
            val button = itemView as Button
            button.text = item.first.toLowerCase().toString()
            // A true flag marks a wrong pick. It shows red for 1000 ms, then reverts.
            if (item.second == true) {
                val anim = ValueAnimator.ofFloat(0f, 1f)
                button.backgroundResource = R.drawable.rounded_corners_button_red
                button.textColor = color(button, R.color.white)
                anim.addUpdateListener {
                    // Back to the normal look once the animation has finished
                    if ((it.animatedValue as Float) == 1f) {
                        button.backgroundResource = R.drawable.rounded_corners_button_white
                        button.textColor = color(button, R.color.mediumBlack)
                    }
                }
                anim.duration = 1000
                anim.start()
            }
            else {
                button.backgroundResource = R.drawable.rounded_corners_button_white
                button.textColor = color(button, R.color.mediumBlack)
            }

        }
    }

}
