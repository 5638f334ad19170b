/*
 * Adds MainPopUpViewModel to Hilt's view-model lookup. The abstract BindsModule in the
 * ViewModelComponent binds the injected instance into the view-model map under its class key. The
 * static KeyModule in the ActivityRetainedComponent adds the same key to the key set. Both
 * LazyClassKey annotations name MainPopUpViewModel.class, and they must keep matching.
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
    topLevelClass = MainPopUpViewModel.class
)
public final class MainPopUpViewModel_HiltModules {

    private MainPopUpViewModel_HiltModules() {
    }

    /**
     * Abstract with only a Binds method, so the module itself is never instantiated.
     */
    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @LazyClassKey(MainPopUpViewModel.class)
        @IntoMap
        @HiltViewModelMap
        public abstract ViewModel binds(MainPopUpViewModel mainPopUpViewModel);
    }

    /**
     * Static final with a static provide method, so Dagger can call it without an instance of the
     * module.
     */
    @dagger.Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @HiltViewModelMap.KeySet
        @LazyClassKey(MainPopUpViewModel.class)
        public static boolean provide() {
            // A constant marker; the entry's presence under the class key is what is recorded.
            return true;
        }
    }
}
