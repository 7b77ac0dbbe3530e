/*
 * Gives a ListeningView its presenter after the view has been created. injectMembers throws on a
 * null view, then assigns the provider's current value. The provider is asked on every call, so
 * whether views share a presenter depends on it.
 */
package com.elmetor.presentation.trainings.listening;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListeningView_MembersInjector implements MembersInjector<ListeningView> {
    private final Provider<ListeningPresenter> presenterProvider;

    public ListeningView_MembersInjector(Provider<ListeningPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ListeningView> create(Provider<ListeningPresenter> presenterProvider) {
        return new ListeningView_MembersInjector(presenterProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ListeningView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = this.presenterProvider.get();
    }
}
