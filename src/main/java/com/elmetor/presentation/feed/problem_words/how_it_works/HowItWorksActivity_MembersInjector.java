/*
 * Sets the presenter field of an already created HowItWorksActivity from the presenter provider.
 * Each injectMembers call takes a fresh value and overwrites the field.
 */
package com.elmetor.presentation.feed.problem_words.how_it_works;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HowItWorksActivity_MembersInjector implements MembersInjector<HowItWorksActivity> {
    private final Provider<HowItWorksPresenter> presenterProvider;

    public HowItWorksActivity_MembersInjector(Provider<HowItWorksPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<HowItWorksActivity> create(Provider<HowItWorksPresenter> presenterProvider) {
        return new HowItWorksActivity_MembersInjector(presenterProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(HowItWorksActivity instance) {
        // A null activity throws with an explicit message, so the provider is never queried and
        // nothing is assigned.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = this.presenterProvider.get();
    }
}
