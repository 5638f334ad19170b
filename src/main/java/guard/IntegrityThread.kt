package guard

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: the background integrity verification thread, built with the
// caller's nonce and tokens; its verification work is not in the first commit, so run() is Thread's own.
class IntegrityThread(val nonce: Int, val firstToken: String, val secondToken: String) : Thread()
