// Stand-in for Firebase Remote Config (not served by any registry here): the type only, for a field
// that is never set.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {

    private FirebaseRemoteConfig() {
    }
}
