// Stand-in for the Airbridge SDK's repackaged Koin (not served on Maven Central): the parameters
// handed to a definition.
package co.ab180.dependencies.org.koin.core.parameter

class DefinitionParameters(vararg val values: Any?)
