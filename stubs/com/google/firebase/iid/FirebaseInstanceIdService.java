// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceIdService): a plain Service; onTokenRefresh is
// called by whoever triggers a refresh (a test, after FirebaseInstanceId.deleteInstanceId), as the system would.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
