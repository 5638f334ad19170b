package com.fendaria.coresdk.cgmkit.osservices.keystore

import android.content.Context
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Generic keystore manager
 *
 * Manages keys
 *
 * [appContext] is the current context
 * [keyGen] creates the wrapper key pair
 * [fileEncryptor] encrypt/decrypts files
 */
internal class KeyStoreManager(
  appContext: Context,
  private val keyGen: IKeyGen,
  private val fileEncryptor: IFileEncryptor
) : IKeyStoreManager {

  override val pki: IPKIKeystoreManager = PKIKeyStoreManager(keyGen)
  private val context = appContext.applicationContext
  private val cipher = Cipher.getInstance(TRANSFORMATION)

  constructor(appContext: Context) : this(appContext, AndroidKeyGen(), AndroidFileEncryptor(appContext))

  private fun getKeyFile(uniqueKeyName: String): File {
    if (uniqueKeyName.isBlank()) throw GeneralSecurityException("")
    return File(context.filesDir, uniqueKeyName)
  }

  override fun getSecretKey(uniqueKeyName: String): SecretKey? {
    val keyFile = getKeyFile(uniqueKeyName)
    return if (keyFile.exists()) readWrappedKey(keyFile) else null
  }

  override fun storeSecretKey(uniqueKeyName: String, secretKey: SecretKey) {
    val keyFile = getKeyFile(uniqueKeyName)
    if (keyFile.exists()) throw GeneralSecurityException("")

    writeWrappedKey(secretKey, keyFile)
  }

  override fun deleteSecretKey(uniqueKeyName: String): Boolean {
    val keyFile = getKeyFile(uniqueKeyName)
    return if (keyFile.exists()) keyFile.delete() else false
  }

  override fun generateSecretKey(): SecretKey {
    try {
      val gen = KeyGenerator.getInstance(KEY_ALGORITHM)
      gen.init(KEY_SIZE)
      return gen.generateKey()
    } catch (ex: Exception) {
      throw GeneralSecurityException("", ex)
    }
  }

  /**
   * Read a secret key from disk, and decrypt it using the wrapper.
   */
  private fun readWrappedKey(keyFile: File): SecretKey {
    try {
      val bytes = fileEncryptor.read(keyFile)
      val keyPair = keyGen.getOrCreateWrapperKeyPair(KEY_WRAPPER_ALIAS)
      cipher.init(Cipher.UNWRAP_MODE, keyPair.private)
      val key = cipher.unwrap(bytes, KEY_ALGORITHM, Cipher.SECRET_KEY)
      return key as SecretKey
    } catch (ex: IllegalArgumentException) {
      throw GeneralSecurityException("", ex)
    } catch (ex: IOException) {
      throw GeneralSecurityException("", ex)
    }
  }

  /**
   * Encrypt the given secret key with the wrapper, and write it to disk.
   */
  private fun writeWrappedKey(key: SecretKey, keyFile: File) {
    try {
      val keyPair = keyGen.getOrCreateWrapperKeyPair(KEY_WRAPPER_ALIAS)
      cipher.init(Cipher.WRAP_MODE, keyPair.public)
      val wrappedKey = cipher.wrap(key)
      fileEncryptor.write(keyFile, wrappedKey)
    } catch (ex: IOException) {
      throw GeneralSecurityException("", ex)
    }
  }

  // region Constants / Configuration
  companion object {
    // Size in bits of generated secret keys
    private const val KEY_SIZE = 256

    // Alias of the wrapper key pair
    private const val KEY_WRAPPER_ALIAS = ""

    // Cipher transformation used to wrap and unwrap keys
    private const val TRANSFORMATION = ""

    // Used by key generator
    private const val KEY_ALGORITHM = ""

  }
  // endregion
}
