/*
 * Fills the interactor field of an existing SpeechSyncAdapter with a SyncAdapterCase from the held
 * provider; the adapter must already be constructed, since this class only sets a field on it.
 */
package com.elmetor.data.service.speech;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeechSyncAdapter_MembersInjector implements MembersInjector<SpeechSyncAdapter> {
    private final Provider<SyncAdapterCase> interactorProvider;

    public SpeechSyncAdapter_MembersInjector(Provider<SyncAdapterCase> interactorProvider) {
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    public static MembersInjector<SpeechSyncAdapter> create(Provider<SyncAdapterCase> interactorProvider) {
        return new SpeechSyncAdapter_MembersInjector(interactorProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(SpeechSyncAdapter instance) {
        // Null is rejected up front with an explicit NullPointerException instead of failing at
        // the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.interactor = this.interactorProvider.get();
    }
}
