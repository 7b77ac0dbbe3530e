/*
 * Anko builders for the settings screen: a 56dp coloured bar with a toolbar whose back icon
 * navigates back and tabs placed over it, and an empty view pager below.
 */
package com.elmetor.presentation.preferences.levels_themes_settings

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.widget.Toolbar
import com.elmetor.R
import com.elmetor.presentation.base.Navigator
import com.elmetor.util.color
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.include
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.navigationIconResource
import org.jetbrains.anko.support.v4.viewPager

fun LevelsAndThemesSettingsView.tabsWithBackBtn(): TabLayout {
    // It is assigned inside the builder lambda, which runs before the return, so the !! below
    // finds it set.
    var tabLayout: TabLayout? = null
    frameLayout {
        lparams(matchParent, dip(56))

        backgroundColor = color(R.color.colorPrimary)

        include<Toolbar>(R.layout.toolbar) {
            navigationIconResource = R.drawable.abc_ic_ab_back_material
            setNavigationOnClickListener { Navigator.goBack(ctx()) }

        }

        // Declared after the toolbar, so within the FrameLayout the tabs are drawn on top of it.
        tabLayout = include<TabLayout>(R.layout.tabs)
    }

    return tabLayout!!
}

/**
 * The pager is empty; its pages come from whatever adapter the caller attaches later.
 */
fun LevelsAndThemesSettingsView.contentViewPager(): ViewPager = viewPager { }
