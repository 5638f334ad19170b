package com.fendaria.cgmfoundation.dexfoundation

import kotlin.reflect.KClass

// Missing from the first commit: written from its callers (members they use only).
class InjectionError(message: String) : Exception(message)

class MissingInjectedValueException(type: KClass<*>) : Exception(type.qualifiedName)
