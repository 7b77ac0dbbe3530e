/*
 * Sets the interactor field of an already built TopicSyncAdapter to a TopicSyncCase drawn from the
 * provider, replacing whatever the field held before.
 */
package com.elmetor.data.service.topics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicSyncAdapter_MembersInjector implements MembersInjector<TopicSyncAdapter> {
    private final Provider<TopicSyncCase> interactorProvider;

    public TopicSyncAdapter_MembersInjector(Provider<TopicSyncCase> interactorProvider) {
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    public static MembersInjector<TopicSyncAdapter> create(Provider<TopicSyncCase> interactorProvider) {
        return new TopicSyncAdapter_MembersInjector(interactorProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(TopicSyncAdapter instance) {
        // A null adapter triggers an explicit NullPointerException with a descriptive message
        // before the provider is touched, so no TopicSyncCase is created for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.interactor = this.interactorProvider.get();
    }
}
