/*
 * A base Dagger fragment that resolves a view model from its host activity's ViewModelProvider
 * using an injected factory. Subclasses name the view model class through viewModelClass.
 * activityViewModel resolves that class lazily on first access, so fragments of one activity that
 * ask for the same class share one instance. Member injection must have set viewModelFactory, and
 * the fragment must be attached to an activity, before the first access. autoDisposeScope ties
 * subscriptions to this fragment's lifecycle.
 */
package com.cyvodex.ad;

import androidx.fragment.app.FragmentActivity;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

public abstract class BaseViewModelFragment<X extends InjectableViewModel> extends DaggerFragment {

    /**
     * A one-entry property descriptor array that getActivityViewModel reads at index 0 when it
     * reads the lazy value.
     */
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinClass(BaseViewModelFragment.class), "activityViewModel",
            "getActivityViewModel()Lcom/cyvodex/architecture/di/utils/viewmodel/InjectableViewModel;"))};

    /**
     * Filled by member injection. The getter and getViewModel throw
     * UninitializedPropertyAccessException if it is read while still null.
     */
    @Inject
    @NotNull
    public androidx.lifecycle.ViewModelProvider.Factory viewModelFactory;

    /**
     * Holds the initializer built in the constructor. Its value is computed once, on the first
     * getActivityViewModel call, and reused afterwards.
     */
    @NotNull
    public final Lazy activityViewModel;

    public BaseViewModelFragment() {
        // Resolves the activity-scoped view model on first access
        final class ActivityViewModelInitializer extends Lambda<X> implements Function0<X> {
            public ActivityViewModelInitializer() {
                super(0);
            }

            @Override
            @NotNull
            public final X invoke() {
                // Runs only on first access, so the abstract viewModelClass is called after
                // construction, when the subclass is fully initialized.
                BaseViewModelFragment<X> fragment = BaseViewModelFragment.this;
                return fragment.getViewModel(fragment.viewModelClass());
            }
        }
        activityViewModel = LazyKt.lazy(new ActivityViewModelInitializer());
    }

    @NotNull
    public final <T> LifecycleFlow<T> autoDisposeScope() {
        // The provider maps each lifecycle event to its closing counterpart, so a subscription is
        // disposed when the fragment reaches the matching end event.
        LifecycleFlow<T> lifecycleFlow = AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) this));
        Intrinsics.checkExpressionValueIsNotNull(lifecycleFlow, "AutoDispose\n            …m(this)\n                )");
        return lifecycleFlow;
    }

    @NotNull
    public abstract Class<X> viewModelClass();

    @NotNull
    public final X getActivityViewModel() {
        Lazy lazy = this.activityViewModel;
        KProperty property = $$delegatedProperties[0];

        return (X) lazy.getValue();
    }

    @NotNull
    public final <X extends InjectableViewModel> X getViewModel(@NotNull Class<X> clazz) {
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        androidx.lifecycle.ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        }
        FeatureRepository viewModel = androidx.lifecycle.ViewModelProviders.of(activity, factory).get(clazz);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(ac…wModelFactory).get(clazz)");
        return (X) viewModel;
    }

    @NotNull
    public final androidx.lifecycle.ViewModelProvider.Factory getViewModelFactory() {
        androidx.lifecycle.ViewModelProvider.Factory partial = this.viewModelFactory;
        if (partial == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        }
        return partial;
    }

    /**
     * Rejects null with the language's parameter check before storing the factory.
     */
    public final void setViewModelFactory(@NotNull androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
        Intrinsics.checkParameterIsNotNull(viewModelFactory, "<set-?>");
        this.viewModelFactory = viewModelFactory;
    }
}
