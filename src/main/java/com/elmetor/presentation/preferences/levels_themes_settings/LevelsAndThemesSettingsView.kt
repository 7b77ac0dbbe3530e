/*
 * A settings screen stacked vertically: a tab strip above a pager, joined so tab titles follow the
 * pager's pages. On attach it injects its presenter, attaches itself and starts it; on detach it
 * stops it. The presenter later calls showLevelsAndThemes, which fills the pager with a levels tab
 * and a themes tab. Picks made in either tab are passed back to the presenter.
 */
package com.elmetor.presentation.preferences.levels_themes_settings

import android.content.Context
import android.support.v4.view.ViewPager
import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.db.Topic
import com.elmetor.util.ctx
import com.elmetor.util.string
import javax.inject.Inject
import kotlin.properties.Delegates
import org.jetbrains.anko._LinearLayout

class LevelsAndThemesSettingsView(context: Context) :
        _LinearLayout(context), LevelsAndThemesSettingsContract.View {

    /**
     * Set only by injection in onAttachedToWindow, so reading it before the view is attached
     * fails.
     */
    @Inject lateinit var presenter: LevelsAndThemesPresenter

    private var pager: ViewPager by Delegates.notNull()

    /**
     * Built once and reused by every showLevelsAndThemes call, so repeat calls only replace its
     * items.
     */
    private val themesTab by lazy(LazyThreadSafetyMode.NONE) {
        ThemesView(context) { topic, selected ->
            presenter.onThemesSelected(topic, selected)
        }
    }

    override fun ctx(): Context = context

    init {
        orientation = VERTICAL

        val tabs = tabsWithBackBtn()
        pager = contentViewPager()

        tabs.setupWithViewPager(pager)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Must run before attachView and onStart, since presenter is unset until injection.
        App.appComponent.inject(this)
        presenter.attachView(this)
        presenter.onStart()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onStop()
    }

    override fun showLevelsAndThemes(
            userLevel: Int,
            levels: List<String>,
            themes: List<Topic>) {

        // Each call builds a new adapter and a new LevelsView with the given level checked.
        pager.adapter =
                LevelsAndThemesSettingsPagerAdapter(listOf(
                        LevelsAndThemesSettingsPagerAdapter.Tab(
                                string(R.string.tab_levels),
                                LevelsView(context, userLevel, levels) { level ->
                                    presenter.onLanguageLevelSelected(level) }),

                        LevelsAndThemesSettingsPagerAdapter.Tab(
                                string(R.string.tab_themes), themesTab)))

        themesTab.setThemes(themes)
    }
}
