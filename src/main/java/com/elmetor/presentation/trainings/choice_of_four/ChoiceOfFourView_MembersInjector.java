/*
 * Assigns a ChoiceOfFourView's presenter field a ChoiceOfFourPresenter from the stored provider.
 * Calling injectMembers again replaces it with the provider's current value.
 */
package com.elmetor.presentation.trainings.choice_of_four;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChoiceOfFourView_MembersInjector implements MembersInjector<ChoiceOfFourView> {
    private final Provider<ChoiceOfFourPresenter> presenterProvider;

    /**
     * Only stores the provider, and the null check applies only with assertions enabled.
     */
    public ChoiceOfFourView_MembersInjector(Provider<ChoiceOfFourPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ChoiceOfFourView> create(Provider<ChoiceOfFourPresenter> presenterProvider) {
        return new ChoiceOfFourView_MembersInjector(presenterProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ChoiceOfFourView instance) {
        // A null view throws here with an explicit message, and the provider is never queried for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = this.presenterProvider.get();
    }
}
