/*
 * Inflates the toolbar layout, sets its title, white title text and a back arrow that calls
 * goBack, then appends the toolbar to the holder.
 */
package app.training

import android.graphics.Color
import android.view.ViewGroup
import android.widget.Toolbar

import com.elmetor.R

object ToolbarFactory {

	fun addToolbar(holder: ViewGroup, text: String, goBack: () -> Unit) {
		holder.apply {
			// The toolbar is inflated unattached so the holder supplies its layout params; it is
			// added further down.
			val toolbar = inflaterOf(AnkoHelper.wrapContext(AnkoHelper.getContext(this), 0)).inflate(R.layout.toolbar, this, false)
			with(toolbar as Toolbar) {
				setTitle(text)
				navigationIconResource = R.drawable.abc_ic_ab_back_material
				setTitleTextColor(Color.WHITE)
				setNavigationOnClickListener { goBack.invoke() }
			}
			
			AnkoHelper.addView(this, toolbar)
		}
	}
}
