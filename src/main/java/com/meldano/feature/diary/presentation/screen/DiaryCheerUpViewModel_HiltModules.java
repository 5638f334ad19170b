/*
 * Registers DiaryCheerUpViewModel with Hilt's view-model lookup in two halves. BindsModule,
 * installed in the ViewModelComponent, puts the injected instance into the view-model map under
 * its class key. KeyModule, installed in the ActivityRetainedComponent, puts the same class key
 * into the key set. Both halves use the same LazyClassKey, so the key-set entry and the binding
 * must keep naming the same class.
 */
package com.meldano.feature.diary.presentation.screen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = DiaryCheerUpViewModel.class
)
public final class DiaryCheerUpViewModel_HiltModules {

    /**
     * Private because the outer class only groups the two modules and is never instantiated.
     */
    private DiaryCheerUpViewModel_HiltModules() {
    }

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        private BindsModule() {
        }

        // Binds rather than Provides, so no method body is needed: the injected
        // DiaryCheerUpViewModel is exposed as a plain ViewModel under its class key.
        @Binds
        @LazyClassKey(DiaryCheerUpViewModel.class)
        @IntoMap
        @HiltViewModelMap
        public abstract ViewModel binds(DiaryCheerUpViewModel diaryCheerUpViewModel);
    }

    @dagger.Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @HiltViewModelMap.KeySet
        @LazyClassKey(DiaryCheerUpViewModel.class)
        public static boolean provide() {
            // Only the map key carries meaning here; every entry's value is this constant true.
            return true;
        }
    }
}
