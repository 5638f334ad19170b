package com.fendaria.coresdk.cgmkit.persistence.repositories

// Missing from the first commit: written from its callers (KeyValueDAOWrapper, KeyValueUpdateCollector name the entries).
/** What happened to a stored key-value entry. */
enum class Operation { CREATE_OR_UPDATE, DELETE, DELETE_ALL }
