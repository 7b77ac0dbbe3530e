/*
 * Extension builders that add the toolbar-and-tabs header and the view pager to a
 * LevelsThemesView.
 */
package app.training

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.widget.Toolbar
import com.elmetor.R
import org.jetbrains.anko.*
import org.jetbrains.anko.support.v4.viewPager

fun LevelsThemesView.createTabLayout(): TabLayout {
  // Assigned inside the frameLayout lambda, which runs before the return, so the non-null
  // assertion holds.
  var tabs: TabLayout? = null
  frameLayout {
    lparams(matchParent, dip(56))
    backgroundColor = color(R.color.colorPrimary)

    include<Toolbar>(R.layout.toolbar) {
      navigationIconResource = R.drawable.abc_ic_ab_back_material
      setNavigationOnClickListener {
        helper.openScreen(getHostContext())
      }
    }

    tabs = include<TabLayout>(R.layout.tabs)
  }
  return tabs!!
}

fun LevelsThemesView.createViewPager(): ViewPager {
  return viewPager {
  }
}
