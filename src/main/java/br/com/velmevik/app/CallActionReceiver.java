/*
 * Handles broadcasts for a ringing call and ignores any with an invalid call id. An expire action
 * goes to CallNotifier.expireRingingCall. A decline reads the stored record, ends the call locally
 * through answerOrEndCall, and then, if the call was ringing for this session, posts the decline
 * to the server on CallNotifier's executor while goAsync keeps the broadcast open.
 */
package br.com.velmevik.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import unnamed.CallNotifier;
import unnamed.NotificationHelper;
import unnamed.ServiceApi;

/** Call notification actions: "decline" from the ringing call, "expire" from its alarm. */
public class CallActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String callId = intent.getStringExtra("callId");
        if (!CallNotifier.isValidCallId(callId)) return;
        if ("expire".equals(intent.getAction())) {
            CallNotifier.expireRingingCall(context, callId);
        } else if ("decline".equals(intent.getAction())) {
            JSONObject record = CallNotifier.loadCallData(context, callId);
            // The state is captured before answerOrEndCall ends the call, so the check below sees
            // the call as it was when the decline arrived.
            boolean ringing = "ringing".equals(record.optString("callState"));
            CallNotifier.answerOrEndCall(context, callId, false);
            String token = NotificationHelper.readSessionValue(context);
            // The server is told so the caller stops ringing; only for a ringing call of this session.
            if (!ringing || token.isEmpty() || !record.optString("sessionHash").equals(CallNotifier.getSessionHash(context))) return;
            // goAsync keeps the receiver alive after onReceive returns. finish in the finally
            // block releases it whether the post succeeds or throws.
            PendingResult result = goAsync();
            CallNotifier.executor.execute(() -> {
                try {
                    ServiceApi.post(ServiceApi.callDecline(record.optString("callApi", "call-rooms")), new JSONObject()
                            .put("token", token).put("callId", callId).put("conversation", record.optString("conversation")));
                } catch (Exception ignored) {
                } finally {
                    result.finish();
                }
            });
        }
    }
}
