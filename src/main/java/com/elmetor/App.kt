/*
 * Starts the app's shared services in onCreate: Realm with schema version 14 and HotMigration as
 * the default configuration, the Facebook and YandexMetrica SDKs, and last the Dagger AppComponent
 * that the companion keeps for every later caller.
 */
package com.elmetor

import android.app.Application
import android.content.res.Configuration

import com.elmetor.data.db.HotMigration
import com.elmetor.util.changeLocale
import com.facebook.FacebookSdk
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

import io.realm.Realm
import io.realm.RealmConfiguration

class App : Application() {

    companion object {
        /**
         * Set only in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appComponent: AppComponent
            private set

        fun appComponent(): AppComponent = appComponent

        fun component(): AppComponent = appComponent
    }

    override fun onCreate() {
        super.onCreate()
        // Realm.init has to run before RealmConfiguration.Builder is used.
        Realm.init(this)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().schemaVersion(14).migration(HotMigration()).build())
        // The analytics classes log through these two SDKs, so both are set up before the graph.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id))
        FacebookSdk.sdkInitialize(this)
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(getString(R.string.metrica_api_key)).build())
        appComponent = DaggerAppComponent.builder().appModule(AppModule(this)).build()
    }

    /**
     * Applies the stored "nativeLanguage" to the application's resources.
     */
    fun updateLanguage() {
        // A copy, so the live configuration is only replaced when updateConfiguration applies it.
        val configuration = Configuration(resources.configuration)
        changeLocale(configuration)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
