/*
 * Passes the intent it was started with on to NotificationVoiceReplyService as a foreground
 * service start. It asks for the microphone permission first when that permission is missing.
 */
package br.com.velmevik.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Asks for RECORD_AUDIO, then starts the voice reply recording with the intent it was given. */
public class NotificationVoiceReplyPermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecording();
            finish();
        } else if (savedInstanceState == null) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The activity closes whether the permission was granted or denied. A cancelled request
        // gives an empty result array.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) startRecording();
        finish();
    }

    private void startRecording() {
        // The copy keeps the action, data and extras of the original intent and changes only the
        // target class.
        startForegroundService(new Intent(getIntent()).setClass(this, NotificationVoiceReplyService.class));
    }
}
