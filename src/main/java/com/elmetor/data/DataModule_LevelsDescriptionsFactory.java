/*
 * Supplies the List<String> made by DataModule.levelsDescriptions, fetching a Context from the
 * provider and asking the module again on each get().
 */
package com.elmetor.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DataModule_LevelsDescriptionsFactory implements Factory<List<String>> {
    private final Provider<Context> contextProvider;
    private final DataModule module;

    /**
     * The assert checks run only when assertions are enabled in the runtime; otherwise a null
     * argument is stored as is.
     */
    public DataModule_LevelsDescriptionsFactory(DataModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override // javax.inject.Provider
    public List<String> get() {
        // Null from the module throws a NullPointerException with this message instead of being
        // returned.
        return Preconditions.checkNotNull(this.module.levelsDescriptions(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<List<String>> create(DataModule module, Provider<Context> contextProvider) {
        return new DataModule_LevelsDescriptionsFactory(module, contextProvider);
    }
}
