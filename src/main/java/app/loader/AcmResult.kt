/*
 * Models the outcome of an ACM compatibility check as a sealed hierarchy: a server validity,
 * tagged as cached or refreshed by its subclass, or a server error that wraps an AcmError. The
 * validity getter goes through the private seed-keyed dispatcher instead of reading the field
 * directly.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudcomms.acm.models.AcmServerValidity
import com.fendaria.coresdk.cgmkit.cloudcomms.acm.models.CheckCompatibilityResult
import com.google.gson.annotations.SerializedName

sealed class AcmResult {
    sealed class ServerValidityResult(@JvmField val validity: AcmServerValidity) : AcmResult() {
        /**
         * Hands back the stored validity only when the key lands on branch 1; any other result is
         * null, and the cast then throws.
         */
        val acmServerValidity: AcmServerValidity
            get() = call(506113) as AcmServerValidity

        // Selects the branch by n modulo a key derived from SeedProvider.
        private fun call(n: Int, vararg variables: Any?): Any? {
            val seed = SeedProvider.seed()
            when (n % (seed xor 0x5748c38c)) {
                1 -> return this.validity
            }

            return null
        }

        /**
         * Both subclasses carry the same field and differ only by type, so callers tell cached
         * from refreshed with a type check.
         */
        class CachedServerValidity(acmServerValidity: AcmServerValidity) : ServerValidityResult(acmServerValidity)
        class RefreshedServerValidity(acmServerValidity: AcmServerValidity) : ServerValidityResult(acmServerValidity)
    }

    /**
     * Gson reads and writes this field under the JSON name acmError.
     */
    data class ServerError(@field:SerializedName("acmError") val acmError: CheckCompatibilityResult.AcmError) : AcmResult()
}
