package com.meldano.virtualcare.presentation.app;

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

/**
 * The {@link dagger.Module @Module}s for {@link PastaAppViewModel}.
 *
 * <p> - Use {@link BindsModule} for abstract {@link Binds @Binds} methods.
 * <p> - Use {@link KeyModule} for {@link Provides @Provides} methods that need to know the key.
 */
@OriginatingElement(
    topLevelClass = PastaAppViewModel.class
)
public final class PastaAppViewModel_HiltModules {
  private PastaAppViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the ViewModelComponent's map under its class key. LazyClassKey keys
     * by class name, so the class is loaded only when looked up.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PastaAppViewModel.class)
    public abstract ViewModel binds(PastaAppViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Records the class in the activity-retained key set. The boolean value carries nothing; only
     * the key's presence matters.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PastaAppViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
