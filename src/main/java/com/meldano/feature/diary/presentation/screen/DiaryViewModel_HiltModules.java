/*
 * Makes DiaryViewModel discoverable through Hilt's view-model map. The abstract BindsModule lives
 * in the ViewModelComponent and maps the class key to the injected instance. The static KeyModule
 * lives in the ActivityRetainedComponent and records the same key in the key set. Both must keep
 * using DiaryViewModel.class as their LazyClassKey, or the key set and the binding will name
 * different classes.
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
    topLevelClass = DiaryViewModel.class
)
public final class DiaryViewModel_HiltModules {

    /**
     * The outer type only groups the two nested modules, so it cannot be instantiated.
     */
    private DiaryViewModel_HiltModules() {
    }

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        private BindsModule() {
        }

        // No body is needed: Binds exposes the injected DiaryViewModel as its ViewModel supertype
        // under its class key.
        @Binds
        @LazyClassKey(DiaryViewModel.class)
        @IntoMap
        @HiltViewModelMap
        public abstract ViewModel binds(DiaryViewModel diaryViewModel);
    }

    @dagger.Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @HiltViewModelMap.KeySet
        @LazyClassKey(DiaryViewModel.class)
        public static boolean provide() {
            // The value true is constant; only the class key it is stored under carries meaning.
            return true;
        }
    }
}
