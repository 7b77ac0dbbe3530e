/*
 * Sets a ChoiceOfFourViewProblem's presenter field from a provider of
 * ChoiceOfFourPresenterProblem. That presenter type is imported from the problem_words package,
 * not the ChoiceOfFourPresenter of this package.
 */
package com.elmetor.presentation.trainings.choice_of_four;

import com.elmetor.presentation.problem_words.choice_of_four.ChoiceOfFourPresenterProblem;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChoiceOfFourViewProblem_MembersInjector implements MembersInjector<ChoiceOfFourViewProblem> {
    private final Provider<ChoiceOfFourPresenterProblem> presenterProvider;

    public ChoiceOfFourViewProblem_MembersInjector(Provider<ChoiceOfFourPresenterProblem> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ChoiceOfFourViewProblem> create(Provider<ChoiceOfFourPresenterProblem> presenterProvider) {
        return new ChoiceOfFourViewProblem_MembersInjector(presenterProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(ChoiceOfFourViewProblem instance) {
        // A null view throws with an explicit message before the provider is queried. Otherwise
        // each call replaces the field with the provider's current value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = this.presenterProvider.get();
    }
}
