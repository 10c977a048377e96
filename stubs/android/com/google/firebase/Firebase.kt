// Stand-in for firebase-common's Firebase object: the receiver of the Firebase.* extensions
// (Firebase.crashlytics).
package com.google.firebase

object Firebase
