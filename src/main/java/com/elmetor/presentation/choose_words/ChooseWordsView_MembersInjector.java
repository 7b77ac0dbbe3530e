/*
 * Fills the presenter field of an existing ChooseWordsView with a value drawn from the provider.
 * Each injectMembers call replaces any earlier presenter.
 */
package com.elmetor.presentation.choose_words;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseWordsView_MembersInjector implements MembersInjector<ChooseWordsView> {
    private final Provider<ChooseWordsPresenter> presenterProvider;

    public ChooseWordsView_MembersInjector(Provider<ChooseWordsPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ChooseWordsView> create(Provider<ChooseWordsPresenter> presenterProvider) {
        return new ChooseWordsView_MembersInjector(presenterProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ChooseWordsView instance) {
        // A null view fails with an explicit message before the provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = this.presenterProvider.get();
    }
}
