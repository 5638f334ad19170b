package config

/**
 * Settings of the Kakao layer: the app key given to SdkApi.initialize and the API host the picker
 * and scope requests go to (a setting, so a test or a local server can point it elsewhere).
 */
object SdkConfig {
    @JvmStatic
    var appKey: String? = null

    @JvmStatic
    var apiHost: String = "kapi.kakao.com"

    @JvmStatic
    fun hosts(): Hosts = Hosts(apiHost)

    class Hosts(private val apiHost: String) {
        fun apiHost(): String = apiHost
    }
}
