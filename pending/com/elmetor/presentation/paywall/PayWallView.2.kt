package com.elmetor.presentation.paywall

import android.graphics.Paint
import android.graphics.Typeface
import android.view.Gravity
import com.elmetor.R
import com.elmetor.util.color
import com.elmetor.util.hide
import com.elmetor.util.show
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

private fun buildViews(
    root: _LinearLayout,
    payInfo : PayInfo
) {
    root.linearLayout {
        // Weight 1 lets each row built into the same root take an equal share of the root's free
        // space.
        lparams(
            width = matchParent,
            weight = 1f
        ) {
            setPadding(dip(8))
            gravity = Gravity.CENTER

        }
        verticalLayout {
            lparams(
                height = wrapContent,
                weight = 1f
            ) {
                setPadding(dip(8))
                gravity = Gravity.CENTER
            }
            textView {
                lparams(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER
                }
                id = R.id.discount_period
                textSize = 20f
                setTextColor(color(R.color.word_translate_variant))
                text = payInfo.period
            }
            textView {
                lparams(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER
                    setPadding(dip(4))
                }
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.rounded_corners_button_red_popular)
                setTextColor(color(R.color.white))
                text = "популярный"
                textSize = 13f
                // The badge shows only for the popular option, and the button below picks its
                // green background from the same flag, so the two always agree.
                if(!payInfo.isPopular){
                    hide()}
                else{
                    show()
                }
            }


            linearLayout {
                lparams(
                    width = matchParent,
                    height = wrapContent
                ) {
                    gravity = Gravity.CENTER
                }
                gravity = Gravity.CENTER
                textView {
                    lparams(wrapContent, wrapContent)
                    id = R.id.discount_text
                    textSize = 15f
                    setTextColor(color(R.color.gray_discount))
                    text = "скидка"
                }
                textView {
                    lparams(wrapContent, wrapContent) {
                        setMarginStart(dip(4))
                    }
                    id = R.id.discount_percent
                    textSize = 15f
                    setTextColor(color(R.color.statisticGreen))
                    // A percent of 30 renders as "30%".
                    text = "${payInfo.percent}%"
                }
            }
        }
        // Both columns carry weight 1, so leftover row width is split evenly between the discount
        // details and the price with its button.
        verticalLayout {
            lparams(
                height = wrapContent,
                weight = 1f
            ) {
                setPadding(dip(8))
                gravity = Gravity.CENTER
            }
            linearLayout {
                lparams(
                    width = wrapContent,
                    height = wrapContent
                ) {
                    gravity = Gravity.CENTER

                }
                textView {
                    id = R.id.discount_price_old
                    textSize = 15f
                    setTextColor(color(R.color.lightGray))
                    // Strike-through on the pre-discount price sets it apart from the bold current
                    // price beside it.
                    paintFlags = paintFlags + Paint.STRIKE_THRU_TEXT_FLAG
                    // The first dollar sign is a literal, so an oldPrice of 9.99 shows as "$9.99".
                    text = "$${payInfo.oldPrice}"
                }
                textView {
                    lparams(wrapContent, wrapContent) {
                        setMarginStart(dip(4))
                    }
                    id = R.id.discount_price
                    textSize = 15f
                    setTextColor(color(R.color.word_translate_variant))
                    typeface = Typeface.DEFAULT_BOLD
                    text = "$${payInfo.currentPrice}"
                }
            }
            button {
                // A fixed 112×44 dp size keeps the buttons in different rows the same size
                // whatever their text.
                lparams(dip(112), dip(44)) {
                    gravity = Gravity.CENTER
                }
                id = R.id.discount_buttom
                if (payInfo.isPopular)
                {setBackgroundResource(R.drawable.rounded_corners_button_green)}
                else
                    {setBackgroundResource(R.drawable.rounded_corners_button_primary)}
                setTextColor(color(R.color.white))
                text = "Выбрать"
            }
        }
    }
}
