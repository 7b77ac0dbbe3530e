/*
 * Supplies Dagger bindings for JSON mapping, HTTP, the Retrofit Api, shared preferences and the
 * localized list of language level descriptions. client() and the lenient ObjectMapper from
 * mapper() both feed restApi(). Most bindings are @Singleton, so one instance is shared per
 * component.
 */
package com.elmetor.data

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.elmetor.R
import com.elmetor.data.server.Api
import com.elmetor.util.getStringArrayByLocal

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.jetbrains.anko.defaultSharedPreferences

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

@Module
class DataModule {
    @Provides
    @Singleton
    fun mapper(): ObjectMapper {
        return ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }

    @Provides
    @Singleton
    fun jacksonMapper(): JacksonConverterFactory {
        val objectMapper =
                ObjectMapper()
                        .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                        .setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)
        return JacksonConverterFactory.create(objectMapper)
    }

    @Provides
    @Singleton
    fun restApi(mapper: ObjectMapper, client: OkHttpClient): Api {
        // The base URL comes from the system property elmetor.api.url when it is set, otherwise
        // from the built-in default. Retrofit requires it to end with a slash.
        return Retrofit.Builder().baseUrl(System.getProperty("elmetor.api.url", "http://203.0.113.1/"))
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(Api::class.java)

    }

    @Provides
    @Singleton
    fun client(context: Context): OkHttpClient {
        return OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor().setLevel(
                        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
                            HttpLoggingInterceptor.Level.BODY
                        else
                            HttpLoggingInterceptor.Level.NONE))
                .build()
    }

    @Provides
    @Singleton
    fun sharedPreferences(context: Context): SharedPreferences {
        return context.defaultSharedPreferences
    }

    @Provides
    @Named("languageLevelsDescription")
    fun levelsDescriptions(context: Context): List<String> {
        return context.getStringArrayByLocal(R.array.language_levels).asList()
    }
}
