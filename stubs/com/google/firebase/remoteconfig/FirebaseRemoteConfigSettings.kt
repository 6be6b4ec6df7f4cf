// Stand-in for Firebase Remote Config's settings (not served by a registry): the app keeps the defaults.
package com.google.firebase.remoteconfig

/** How the remote config fetches; the app changes none of the defaults. */
class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings()
    }
}
