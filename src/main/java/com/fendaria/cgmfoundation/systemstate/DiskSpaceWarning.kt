package com.fendaria.cgmfoundation.systemstate

// Missing from the first commit: written from its callers (members they use only).
enum class DiskSpaceWarning { Low, VeryLow }
