/*
 * Shows a lock-screen incoming call screen, built in code and filled from the record CallNotifier
 * stores for the intent's callId. Decline sends the call's decline PendingIntent and accept starts
 * the accept activity intent; both then close the screen. A non-exported receiver for the
 * call-changed broadcast re-reads the record whenever the shown call changes. refresh closes the
 * activity once the record no longer says ringing, so the screen follows the call without polling.
 */
package br.com.velmevik.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import unnamed.AvatarLoader;
import unnamed.CallNotifier;

/** Full-screen ringing call: shows the caller with "Recusar" and "Atender"; closes when the call stops ringing. */
public class IncomingCallActivity extends Activity {
    private static final String CALL_CHANGED = "br.com.velmevik.app.CALL_CHANGED";

    private String callId;
    private ImageView avatarView;
    private TextView nameView;
    private TextView kindView;

    private final BroadcastReceiver callChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other calls are ignored. callId is replaced by each new intent, so
            // the match always uses the call shown now.
            if (callId != null && callId.equals(intent.getStringExtra("callId"))) refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 27 added these activity methods. Older versions need the window flags to show over
        // the lock screen and wake the display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFF1B1B1F);
        avatarView = new ImageView(this);
        nameView = new TextView(this);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(26);
        nameView.setGravity(Gravity.CENTER);
        kindView = new TextView(this);
        kindView.setTextColor(Color.LTGRAY);
        kindView.setGravity(Gravity.CENTER);
        Button decline = new Button(this);
        decline.setText("Recusar");
        decline.setOnClickListener(view -> {
            // A failed send is swallowed so the screen still closes.
            try {
                CallNotifier.buildActionIntent(this, callId, "decline").send();
            } catch (Exception ignored) {
            }
            finish();
        });
        Button accept = new Button(this);
        accept.setText("Atender");
        accept.setOnClickListener(view -> {
            startActivity(CallNotifier.buildActivityIntent(this, callId, "accept"));
            finish();
        });
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(decline);
        buttons.addView(accept);
        root.addView(avatarView);
        root.addView(nameView);
        root.addView(kindView);
        root.addView(buttons);
        setContentView(root);
        // From API 33 a runtime receiver must declare whether it is exported. Not exported means
        // broadcasts from other apps never reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(callChanged, new IntentFilter(CALL_CHANGED), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(callChanged, new IntentFilter(CALL_CHANGED));
        }
        show(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity may be reused for a new call, so setIntent keeps getIntent in step with the
        // call now shown.
        setIntent(intent);
        show(intent);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver lives exactly as long as the
        // activity.
        unregisterReceiver(callChanged);
        super.onDestroy();
    }

    private void show(Intent intent) {
        callId = intent.getStringExtra("callId");
        refresh();
    }

    /** Shows the stored call; a call that is no longer ringing closes the screen. */
    private void refresh() {
        // An invalid or missing id yields an empty record. Its callState is not ringing, so the
        // screen closes instead of showing an empty call.
        JSONObject data = CallNotifier.isValidCallId(callId) ? CallNotifier.loadCallData(this, callId) : new JSONObject();
        if (!"ringing".equals(data.optString("callState"))) {
            finish();
            return;
        }
        // "Membro" is shown only when the record has no sender.
        String name = data.optString("sender", "Membro");
        nameView.setText(name);
        kindView.setText("video".equals(data.optString("callKind")) ? "Chamada de vídeo recebida" : "Chamada de voz recebida");
        Bitmap avatar = AvatarLoader.createCircularAvatar(this, callId, name, data.optString("avatar"));
        // A null bitmap leaves any avatar from an earlier refresh in place.
        if (avatar != null) avatarView.setImageBitmap(avatar);
    }
}
