/*
 * Shows a toolbar with tabs above a pager that holds a levels tab and a themes tab, and forwards
 * level and topic choices to an injected presenter. Each time the view is attached to a window,
 * the presenter is injected, attached and started. It is stopped on detach. The presenter is
 * expected to call showLevelsAndThemes with the data to display, which fills the pager.
 */
package app.training

import android.content.Context
import android.support.v4.view.ViewPager
import app.training.TabPagerAdapter.TabItem
import com.elmetor.App
import com.elmetor.R
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates
import org.jetbrains.anko._LinearLayout

class LevelsThemesView(context: Context) : _LinearLayout(context),
                                           LevelsThemesContract.View {

  @Inject
  lateinit var presenter: LevelsThemesBackupManager

  private var pager by Delegates.notNull<ViewPager>()

  private val themesTab by lazy(LazyThreadSafetyMode.NONE) {
    ThemesView(context) { topic, isChecked ->
      presenter.onTopicChecked(topic, isChecked)
    }
  }

  init {
    orientation = VERTICAL

    val tabs = createTabLayout()

    pager = createViewPager()
    tabs.setupWithViewPager(pager)
  }

  override fun getHostContext(): Context = context

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    App.component().inject(this)

    presenter.attachView(this)
    presenter.onStart()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    presenter.onStop()
  }

  override fun showLevelsAndThemes(
      selectedLevel: Int, levels: List<String>, themes: List<Topic>) {

    // A fresh adapter and LevelRadioGroup are built on every call, while the themes tab reuses the
    // single lazily created ThemesView.
    pager.adapter = TabPagerAdapter(
        listOf(
            TabItem(string(R.string.tab_levels),
                LevelRadioGroup(context,
                    selectedLevel,
                    levels) { level -> presenter.onLevelSelected(level) }),

            TabItem(string(R.string.tab_themes), themesTab))
    )

    themesTab.setThemes(themes)
  }
}
