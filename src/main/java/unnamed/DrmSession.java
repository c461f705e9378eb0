/*
 * Declares the operations a DRM backend exposes, mostly keyed by session id byte arrays. It covers
 * provisioning requests and responses, key request creation and key responses, key restore and
 * status queries, and teardown through closeSession and release. Events reach the listener given
 * to setListener, and onSessionEvent defaults to doing nothing.
 */
package unnamed;

import android.media.DeniedByServerException;
import android.media.MediaDrmException;
import android.media.NotProvisionedException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract public interface DrmSession {
   default void onSessionEvent(byte[] sessionId, DrmEvent event) {
   }

   boolean isCryptoSchemeSupported(String scheme, byte[] sessionId);

   Map queryKeyStatus(byte[] sessionId);

   DrmMetrics getDrmMetrics();

   KeyRequest getKeyRequest(byte[] sessionId);

   byte[] getProvisionRequest() throws MediaDrmException;

   void restoreKeys(byte[] sessionId, byte[] keySetId);

   void closeSession(byte[] sessionId);

   void setListener(DrmEventListener listener);

   void release();

   byte[] provideKeyResponse(byte[] scope, byte[] response) throws DeniedByServerException, NotProvisionedException;

   void provideProvisionResponse(byte[] response) throws DeniedByServerException;

   KeyRequestBuilder createKeyRequest(byte[] scope, List schemeData, int keyType, HashMap optionalParameters) throws NotProvisionedException;

   int getMaxConcurrentSessions();
}
