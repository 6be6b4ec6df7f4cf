package com.cyvodex.consent

/** Whether the user's consent is required before personal data is processed. */
enum class ConsentRegulations {
    REQUIRED
}
