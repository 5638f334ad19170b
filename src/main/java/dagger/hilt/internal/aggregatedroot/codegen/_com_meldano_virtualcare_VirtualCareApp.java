/*
 * Empty marker class whose annotation records VirtualCareApp, annotated with HiltAndroidApp, as a
 * Hilt root, so the Hilt processor builds the application component graph for that class.
 */
package dagger.hilt.internal.aggregatedroot.codegen;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.internal.aggregatedroot.AggregatedRoot;

@AggregatedRoot(
    root = "com.meldano.virtualcare.VirtualCareApp",
    originatingRoot = "com.meldano.virtualcare.VirtualCareApp",
    originatingRootPackage = "com.meldano.virtualcare",
    originatingRootSimpleNames = "VirtualCareApp",
    rootAnnotation = HiltAndroidApp.class,
    rootPackage = "com.meldano.virtualcare",
    rootSimpleNames = "VirtualCareApp"
)
public class _com_meldano_virtualcare_VirtualCareApp {
}
