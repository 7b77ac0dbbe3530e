/*
 * Gives the graph one Context, the one App passes in, as a singleton.
 */
package com.elmetor

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule(private val context: Context) {
    @Provides
    @Singleton
    fun provideContext(): Context = context
}
