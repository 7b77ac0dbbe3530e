/*
 * Binds one entry of the letter grid to a button, where the pair holds a letter and a flag. A zero
 * char makes the slot invisible; a true flag flashes the button red for one second; otherwise it
 * gets the plain white style. Clicks pass the letter and its bound position to onClick.
 */
package com.elmetor.presentation.trainings.constructor

import android.animation.ValueAnimator
import android.widget.Button
import com.elmetor.R
import com.elmetor.presentation.base.recycler_adapter.RecyclerHolder
import com.elmetor.util.color
import com.elmetor.util.invisible
import com.elmetor.util.show
import org.jetbrains.anko.*

class LetterHolder(itemView: Button, private val onClick: (Char, Int) -> Unit): RecyclerHolder<Pair<Char, Boolean>>(itemView) {

    override fun bind(item: Pair<Char, Boolean>, position: Int) {
        // A zero char marks a letter that has already been used
        if (item.first == 0.toChar()) {
            itemView.invisible()
        }
        else {
            itemView.show()
            // The listener is replaced on every bind so it carries the current item and position.
            itemView.onClick { onClick(item.first, position) }
            val button = itemView as Button
            // The letter is shown in lower case, while onClick still receives the char in its
            // original case.
            button.text = item.first.toLowerCase().toString()
            if (item.second == true) {
                // The button turns red with white text, and an animator running from 0 to 1 over
                // 1000 ms restores the white style once its value reaches 1.
                val anim = ValueAnimator.ofFloat(0f, 1f)
                button.backgroundResource = R.drawable.rounded_corners_button_red
                button.textColor = button.color(R.color.white)
                anim.addUpdateListener {
                    // Back to the normal look once the animation has finished
                    if ((it.animatedValue as Float) == 1f) {
                        button.backgroundResource = R.drawable.rounded_corners_button_white
                        button.textColor = button.color(R.color.mediumBlack)
                    }
                }
                anim.duration = 1000
                anim.start()
            }
            else {
                // Both are reset here so a reused button drops any red style left from an earlier
                // bind.
                button.backgroundResource = R.drawable.rounded_corners_button_white
                button.textColor = button.color(R.color.mediumBlack)
            }

        }
    }

}
