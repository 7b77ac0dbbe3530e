/*
 * Assigns a ChoiceOfTwoView's presenter field the value of a ChoiceOfTwoPresenter provider.
 * Repeated injection replaces the field with the provider's current value.
 */
package com.elmetor.presentation.trainings.choice_of_two;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChoiceOfTwoView_MembersInjector implements MembersInjector<ChoiceOfTwoView> {
    private final Provider<ChoiceOfTwoPresenter> presenterProvider;

    /**
     * Stores the provider without querying it.
     */
    public ChoiceOfTwoView_MembersInjector(Provider<ChoiceOfTwoPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ChoiceOfTwoView> create(Provider<ChoiceOfTwoPresenter> presenterProvider) {
        return new ChoiceOfTwoView_MembersInjector(presenterProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ChoiceOfTwoView instance) {
        // A null view throws with an explicit message before the provider runs, so no presenter is
        // requested.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = this.presenterProvider.get();
    }
}
