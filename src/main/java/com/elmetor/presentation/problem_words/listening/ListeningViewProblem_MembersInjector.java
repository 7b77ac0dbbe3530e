/*
 * Sets a ListeningViewProblem's presenter field from a stored provider. injectMembers works on an
 * existing view, and each call assigns the provider's current value, replacing any earlier one.
 */
package com.elmetor.presentation.problem_words.listening;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListeningViewProblem_MembersInjector implements MembersInjector<ListeningViewProblem> {
    private final Provider<ListeningPresenterProblem> presenterProvider;

    public ListeningViewProblem_MembersInjector(Provider<ListeningPresenterProblem> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ListeningViewProblem> create(Provider<ListeningPresenterProblem> presenterProvider) {
        return new ListeningViewProblem_MembersInjector(presenterProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ListeningViewProblem instance) {
        // A null view fails with this message before the provider is queried, so no presenter is
        // requested.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = this.presenterProvider.get();
    }
}
