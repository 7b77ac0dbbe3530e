/*
 * Dagger's provider for OkHttpClient: get() takes a Context from contextProvider and hands it to
 * DataModule.client, throwing NullPointerException if that returns null.
 */
package com.elmetor.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DataModule_ClientFactory implements Factory<OkHttpClient> {
    private final DataModule module;
    private final Provider<Context> contextProvider;

    public DataModule_ClientFactory(DataModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public OkHttpClient get() {
        // Nothing is kept, so each get() fetches the Context and calls client anew; reuse of one
        // client rests on how the component wraps this factory.
        return Preconditions.checkNotNull(this.module.client(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(DataModule module, Provider<Context> contextProvider) {
        return new DataModule_ClientFactory(module, contextProvider);
    }
}
