package com.fendaria.coresdk.transmitterG7

// Missing from the first commit: G7CoreConfig builds it with no arguments and no caller reads a member of it.
class G7TxConfiguration
