// Stand-in for the Didomi consent SDK's initialize parameters (not served by a registry): the
// positional arguments the app passes; the stand-in reads none of them.
package io.didomi.sdk

class DidomiInitializeParameters(
    val apiKey: String,
    val option2: String?,
    val option3: String?,
    val option4: String?,
    val option5: Boolean,
    val option6: String?,
    val noticeId: String?,
    val option8: String?,
    val option9: Boolean,
    val option10: String?,
    val option11: String?,
    val option12: Boolean,
    val option13: Int,
    val option14: String?,
)
