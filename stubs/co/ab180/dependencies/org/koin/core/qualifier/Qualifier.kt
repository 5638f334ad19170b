// Stand-in for the Airbridge SDK's repackaged Koin (not served on Maven Central): names one of
// several definitions of the same type.
package co.ab180.dependencies.org.koin.core.qualifier

data class Qualifier(val value: String)
