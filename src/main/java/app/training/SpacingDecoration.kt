/*
 * Gives every RecyclerView item 9dp of space on all four sides, so adjacent items end up 18dp
 * apart.
 */
package app.training

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import org.jetbrains.anko.dip

internal class SpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing: Int = context.dip(9)

    override fun getItemOffsets(rect: Rect?, view: View, parent: RecyclerView, state: RecyclerView.State) {
        rect?.set(spacing, spacing, spacing, spacing)
    }
}
