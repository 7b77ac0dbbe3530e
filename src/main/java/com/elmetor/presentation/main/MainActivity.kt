/*
 * Hosts the main screen: an Anko-built content frame stacked above a bottom navigation bar, with
 * tab taps, lifecycle events and activity results forwarded to the injected FeedGraph. The layout
 * is built before injection, which is safe because feedPresenter is only used by the tab listener,
 * and that runs later when an item is selected. onStart refreshes the tab titles, checks for a new
 * day and registers sync events, and onStop unregisters them. Public methods let callers hide or
 * show the bar, switch its colours, select a tab, start a sync or load the bundled dictionary.
 */
package com.elmetor.presentation.main

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v4.content.ContextCompat
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import com.elmetor.App
import com.elmetor.R
import com.elmetor.data.DataModule
import com.elmetor.data.db.DictionaryDataSource
import com.elmetor.data.server.TopicsResponse
import com.elmetor.presentation.base.VolumeControlActivity
import com.elmetor.presentation.feed.FeedGraph
import com.elmetor.util.HotAudioPlayer
import com.elmetor.util.hide
import com.elmetor.util.show
import com.elmetor.util.readResourceAsString
import com.elmetor.util.string
import javax.inject.Inject
import org.jetbrains.anko.UI
import org.jetbrains.anko.contentView
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.include
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout

class MainActivity : VolumeControlActivity() {

    @Inject
    lateinit var feedPresenter: FeedGraph
    /**
     * Assigned inside the layout built in onCreate, as is contentHolder, so using either before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var bottomNavigation: BottomNavigationView
    lateinit var contentHolder: ViewGroup

    @Inject
    lateinit var hotAudioPlayer: HotAudioPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UI(true) {
            relativeLayout {
                contentHolder = frameLayout {
                }.lparams(matchParent, matchParent) {
                    // Keeps the content frame above the view with id bottom_navigation, so the bar
                    // never covers content.
                    addRule(RelativeLayout.ABOVE, R.id.bottom_navigation)
                }

                include<BottomNavigationView>(R.layout.bottom_navigation) {
                    bottomNavigation = this
                    // Runs before the listener below is attached, so this first selection of the
                    // tasks tab does not reach feedPresenter.
                    setSelectedItemId(R.id.action_tasks)
                    setOnNavigationItemSelectedListener {
                        when (it.itemId) {
                            R.id.action_statistics -> {
                                feedPresenter.onStatisticsClick()
                            }
                            R.id.action_tasks -> {
                                feedPresenter.onFeedClick()
                            }
                            R.id.action_preferences -> {
                                feedPresenter.onPreferencesClick()
                            }
                        }
                        // Returning true marks the tapped item as selected, even for an id not
                        // matched above.
                        return@setOnNavigationItemSelectedListener true
                    }
                }
            }
        }
        App.appComponent().inject(this)
        feedPresenter.attachActivityContext(this)
        feedPresenter.onStart()
        // With ADJUST_NOTHING, the keyboard overlays the window instead of resizing or panning it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onStart() {
        super.onStart()

        updateMenuTitles()
        // Runs on every return to the foreground, not just on first creation.
        feedPresenter.onCheckNewDay()
        feedPresenter.registerSyncEvent()
    }

    override fun onStop() {
        // Unregisters before super.onStop, mirroring the registration after super.onStart.
        feedPresenter.unregisterSyncEvent()
        super.onStop()
    }

    fun startSync() {
        feedPresenter.startSync()
    }

    /**
     * Fills the word store from the dictionary shipped in the assets; topics and words already
     * stored are kept as they are.
     */
    fun initLocalDb() {
        // Parsing and saving both happen on the calling thread, through a freshly built mapper and
        // data source.
        val dictionary = DataModule().mapper()
                .readValue(readResourceAsString(this, "json/dictionary.json"), TopicsResponse::class.java)
        DictionaryDataSource().save(dictionary.topics)
    }

    override fun onDestroy() {
        feedPresenter.onDestroy()
        super.onDestroy()
        // The audio player is shut down after the presenter and the base activity have been torn
        // down.
        hotAudioPlayer.shutdown()
    }

    fun setFullScreen(fullScreen: Boolean) {
        if (fullScreen) {
            bottomNavigation.hide()
        } else {
            bottomNavigation.show()
        }
    }

    fun onLanguageChanged() {
        (application as App).updateLanguage()
        updateMenuTitles()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super receives the result only when the presenter returns true; on false, the result
        // stops here.
        if (feedPresenter.onResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun updateMenuTitles() {
        // Strings are looked up through contentView; if it is null, each item's title is set to
        // null.
        bottomNavigation.menu.findItem(R.id.action_statistics).setTitle(contentView?.string(R.string.main_menu_statistics))
        bottomNavigation.menu.findItem(R.id.action_tasks).setTitle(contentView?.string(R.string.main_menu_tasks))
        bottomNavigation.menu.findItem(R.id.action_preferences).setTitle(contentView?.string(R.string.main_menu_preferences))
    }

    fun defaultPrimaryColors() {
        // The status bar uses the dark primary shade while the tabs use the plain primary colour;
        // accentPrimaryColors uses the accent colour for both.
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        bottomNavigation.setItemBackgroundResource(R.color.colorPrimary)
    }

    fun accentPrimaryColors() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorAccent)
        bottomNavigation.setItemBackgroundResource(R.color.colorAccent)
    }

    fun selectTaskTab() {
        // setSelectedItemId behaves like a tap, so this also fires the listener and calls
        // feedPresenter.onFeedClick. selectStatisticTab likewise calls onStatisticsClick.
        bottomNavigation.setSelectedItemId(R.id.action_tasks)
    }

    fun selectStatisticTab() {
        bottomNavigation.setSelectedItemId(R.id.action_statistics)
    }
}
