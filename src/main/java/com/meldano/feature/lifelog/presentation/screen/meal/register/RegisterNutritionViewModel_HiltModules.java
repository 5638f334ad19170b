/*
 * Registers RegisterNutritionViewModel with Hilt's ViewModel map in two halves. KeyModule,
 * installed in the activity-retained component, adds the class to the key set. BindsModule,
 * installed in the ViewModel component, binds the concrete class as a ViewModel. Both use the same
 * lazy class key so the two entries line up.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = RegisterNutritionViewModel.class
)
public final class RegisterNutritionViewModel_HiltModules {
  private RegisterNutritionViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RegisterNutritionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value true only marks membership; the class key is what gets looked up.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed: Dagger maps the concrete instance to the ViewModel type under this key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RegisterNutritionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RegisterNutritionViewModel vm);
  }
}
