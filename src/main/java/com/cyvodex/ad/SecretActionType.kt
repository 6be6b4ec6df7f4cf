package com.cyvodex.ad

/** The built-in actions of the hidden settings screen, in the order SecretSettings lists them. */
enum class SecretActionType(val actionName: String) {
    INVALIDATE_RC("Invalidate remote config"),
    ENABLE_DEBUG("Enable debug"),
    ADOPS_TESTER("AdOps tester"),
    SHOW_CONDITION("Show condition"),
    SHOW_FULL_RC("Show full remote config")
}
