/*
 * Supplies AddCommonPhraseView by reading it from AddCommonPhraseModule on each get(); the same
 * module type also feeds AddCommonPhraseViewFactory, so one module instance can back both the view
 * and the data source bindings.
 */
package com.talrira.mxbaking.module;

import com.talrira.mxbaking.contract.AddCommonPhraseView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonPhraseViewFactory implements Factory<AddCommonPhraseView> {

    private final AddCommonPhraseModule module;

    public CommonPhraseViewFactory(AddCommonPhraseModule addCommonPhraseModule) {
        this.module = addCommonPhraseModule;
    }

    public static CommonPhraseViewFactory create(AddCommonPhraseModule addCommonPhraseModule) {
        return new CommonPhraseViewFactory(addCommonPhraseModule);
    }

    /**
     * A null view from the module throws NullPointerException with the message instead of being
     * returned.
     */
    public static AddCommonPhraseView provideCommonPhraseView(AddCommonPhraseModule addCommonPhraseModule) {
        AddCommonPhraseView view = addCommonPhraseModule.getView();
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
        return view;
    }

    @Override
    public AddCommonPhraseView get() {
        return provideCommonPhraseView(this.module);
    }
}
