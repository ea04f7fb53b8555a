// Stand-in for Firebase Instance ID's InstanceIdResult (com.google.firebase:firebase-iid), which
// can't be had here. Only the token is read by the app.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
