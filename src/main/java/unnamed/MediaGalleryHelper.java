/*
 * Saves chat media into public device storage. For incoming message data, autoSaveMedia checks the
 * preference, the MIME type, storage permission and a recipient hash matched against the session
 * token, then hands a token-free payload to NativeMediaJob. downloadAndSave posts token, scope and
 * id to the download endpoint, streams the reply into a temp cache file under a 20 MB cap, then
 * copies it out as plain files before Android 10 or through MediaStore after. validateRequest
 * gates both paths, and a private preferences store maps each request hash to its saved URI so
 * repeats can be skipped.
 */
package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import br.com.velmevik.app.BrasilMessagingService;
import br.com.velmevik.app.NativeMediaJob;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public abstract class MediaGalleryHelper {
  public boolean enabled;

  static {
    // The created executor is not kept.
    Executors.newSingleThreadExecutor();
  }

  /**
   * Two lowercase hex digits per byte give a 64-character result; masking with 0xff stops negative
   * bytes from sign-extending.
   */
  public static String sha256Hex(String input) throws NoSuchAlgorithmException {
    MessageDigest digest = MessageDigest.getInstance("SHA-256");
    byte[] bytes = digest.digest(input.getBytes(StandardCharsets.UTF_8));
    StringBuilder hex = new StringBuilder();
    for (byte b : bytes) hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
    return hex.toString();
  }

  /**
   * An empty string is rejected without parsing; otherwise the URI counts as readable if the
   * resolver opens a stream, which is closed at once, and any exception counts as unreadable.
   */
  public static boolean isReadableUri(Context context, String value) {
    if (value.isEmpty()) return false;
    try (InputStream stream = context.getContentResolver().openInputStream(Uri.parse(value))) {
      return stream != null;
    } catch (Exception error) {
      return false;
    }
  }

  /**
   * Returns silently at each gate: automatic saving off (it defaults to on), a type that is
   * neither image nor video, missing write permission up to Android 9, or an empty or non-matching
   * session token. Any error building or validating the payload, such as a non-numeric mediaId, is
   * swallowed.
   */
  public static void autoSaveMedia(BrasilMessagingService service, MessageData data) {
    boolean enabled = service.getSharedPreferences("media-gallery", Context.MODE_PRIVATE).getBoolean("automatic", true);
    if (!enabled) return;
    String mime = (String) data.get("mediaMime");
    if (mime == null || (!mime.startsWith("image/") && !mime.startsWith("video/"))) return;
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && service.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) return;
    String token = NotificationHelper.readSessionValue(service);
    // Only save media addressed to the signed-in session.
    if (token.isEmpty() || !matchesRecipientHash(token, (String) data.get("recipientHash"))) return;
    try {
      JSONObject payload = new JSONObject()
        .put("recipientHash", data.get("recipientHash"))
        .put("scope", data.get("scope"))
        .put("conversationId", data.get("conversationId"))
        .put("id", Long.parseLong((String) data.get("mediaId")))
        .put("mime", mime)
        .put("name", data.get("mediaName"));
      // The token is added only to a copy used for validation, so the enqueued payload never
      // carries it.
      JSONObject trusted = new JSONObject(payload.toString());
      trusted.put("token", token);
      validateRequest(trusted);
      NativeMediaJob.enqueue(service, payload);
    } catch (Exception ignored) {}
  }

  /**
   * Uses the unwrapped Base64 form of the token's SHA-256 digest, not hex; a null expected value
   * or a digest error yields false.
   */
  public static boolean matchesRecipientHash(String token, String expected) {
    try {
      String actual = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
      return expected != null && expected.equals(actual);
    } catch (Exception error) {
      return false;
    }
  }

  /**
   * Returns true when the request is skipped as already saved and false after a new save; every
   * failure throws with a user-facing message. Synchronized on the class, so only one download and
   * its bookkeeping run at a time.
   */
  public static synchronized boolean downloadAndSave(Context context, JSONObject request) throws Exception {
    validateRequest(request);
    String scope = request.getString("scope");
    long id = request.getLong("id");
    // The key covers token, scope, conversation and id, so the same file under another session
    // gets its own entry; a missing conversationId adds an empty string.
    String cacheKey = sha256Hex(request.getString("token") + ":" + scope + ":" + request.optString("conversationId") + ":" + id);
    // The skip check returns true when an automatic request finds the key recorded at all, or when
    // any request finds the recorded URI still opens; an absent key reads as an empty string,
    // which isReadableUri rejects.
    SharedPreferences saved = context.getSharedPreferences("media-gallery-saved", Context.MODE_PRIVATE);
    // Skip files that were already saved and are still readable.
    if (request.optBoolean("automatic") && saved.contains(cacheKey) || isReadableUri(context, saved.getString(cacheKey, ""))) return true;
    JSONObject body = new JSONObject().put("token", request.getString("token")).put("scope", scope).put("id", request.getLong("id"));
    if (scope.equals("direct")) body.put("conversationId", request.getString("conversationId"));
    HttpURLConnection connection = (HttpURLConnection) new URL("https://chat-files.example/api/chat-media/download").openConnection();
    connection.setInstanceFollowRedirects(false);
    connection.setConnectTimeout(15000);
    connection.setReadTimeout(90000);
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "application/json");
    connection.setRequestProperty("Origin", "https://chat-files.example");
    ConnectionConfigurer.configure(connection);
    // The body goes to a temp file first, so nothing reaches public storage until the type, size,
    // emptiness and session checks pass; the finally block deletes it on every path.
    File cacheFile = File.createTempFile("connect-media-", ".tmp", context.getCacheDir());
    Uri target = null;
    try {
      byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
      connection.setFixedLengthStreamingMode(data.length);
      try (OutputStream stream = connection.getOutputStream()) {
        stream.write(data);
      }
      int status = connection.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK) {
        // 401, 403 and 410 ask the user to sign in again, 404 says the file is gone; the flag is
        // true only for 408, 429 and 5xx, so a 503 sets it and a 404 does not.
        String message = status == 401 || status == 403 || status == 410 ? "Entre novamente para salvar este arquivo."
          : status == 404 ? "O arquivo não está mais disponível."
          : "Não foi possível salvar. Tente novamente.";
        throw new RetryableException(message, status == 408 || status == 429 || status >= 500);
      }
      String contentType = connection.getContentType();
      if (contentType == null) throw new IOException("Formato indisponível.");
      String mime = contentType.split(";")[0].trim().toLowerCase(Locale.ROOT);
      boolean image = mime.startsWith("image/") || mime.startsWith("video/");
      // Automatic saves accept only images and videos; manual ones also allow audio and PDF.
      if (request.optBoolean("automatic") && !image) throw new IOException("Este formato exige download manual.");
      if (!image && !mime.startsWith("audio/") && !mime.equals("application/pdf")) throw new IOException("Formato indisponível.");
      // A declared length over 20,971,520 bytes is rejected early; an unknown length reads as -1
      // and passes, so the loop enforces the same cap on bytes actually received.
      if (connection.getContentLengthLong() > 20 * 1024 * 1024) throw new IOException("O arquivo deve ter até 20 MB.");
      try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(cacheFile)) {
        byte[] buffer = new byte[32768];
        int total = 0;
        for (int read; (read = input.read(buffer)) != -1;) {
          total += read;
          if (total > 20 * 1024 * 1024) throw new IOException("O arquivo deve ter até 20 MB.");
          output.write(buffer, 0, read);
        }
        if (total == 0) throw new IOException("O arquivo está vazio.");
      }
      // Background requests re-read the session after the transfer, so a sign-out or account
      // switch mid-download aborts before anything is written publicly.
      if (request.optBoolean("background") && !request.getString("token").equals(NotificationHelper.readSessionValue(context))) throw new IOException("O acesso foi alterado.");
      // Control characters and both slash kinds become underscores; blank names fall back to
      // arquivo and long ones are cut to 140 characters.
      String name = request.optString("name", "arquivo").replaceAll("[\\p{Cntrl}/\\\\]", "_");
      if (name.trim().isEmpty()) name = "arquivo";
      if (name.length() > 140) name = name.substring(0, 140);
      // Unlisted types get bin, so audio/aac is saved as name.bin.
      String extension = mime.equals("image/jpeg") ? "jpg"
        : mime.equals("image/png") ? "png"
        : mime.equals("image/gif") ? "gif"
        : mime.equals("image/webp") ? "webp"
        : mime.equals("video/mp4") ? "mp4"
        : mime.equals("video/webm") ? "webm"
        : mime.equals("video/quicktime") ? "mov"
        : mime.equals("application/pdf") ? "pdf"
        : mime.equals("audio/mpeg") ? "mp3"
        : mime.equals("audio/mp4") ? "m4a"
        : mime.equals("audio/ogg") ? "ogg"
        : mime.equals("audio/wav") ? "wav"
        : "bin";
      // Case-insensitive, so photo.JPG keeps its name while photo becomes photo.jpg.
      if (!name.toLowerCase(Locale.ROOT).endsWith("." + extension)) name = name + "." + extension;
      ContentResolver resolver = context.getContentResolver();
      // Before Android 10 the file is copied into a subfolder of Pictures, Movies or Download and
      // then scanned so the gallery indexes it; the first 12 hex characters of the key prefix the
      // name.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(mime.startsWith("image/") ? Environment.DIRECTORY_PICTURES : mime.startsWith("video/") ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_DOWNLOADS), "CONNECT");
        if (!folder.exists() && !folder.mkdirs()) throw new IOException("Não foi possível acessar a galeria.");
        File destination = new File(folder, cacheKey.substring(0, 12) + "-" + name);
        try (InputStream input = new FileInputStream(cacheFile); OutputStream output = new FileOutputStream(destination)) {
          byte[] buffer = new byte[32768];
          for (int read; (read = input.read(buffer)) != -1;) output.write(buffer, 0, read);
        }
        target = Uri.fromFile(destination);
        MediaScannerConnection.scanFile(context, new String[]{destination.getAbsolutePath()}, new String[]{mime}, null);
      } else {
        // A pending MediaStore row hides the entry from other apps while bytes are written;
        // clearing IS_PENDING afterwards publishes it.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, (mime.startsWith("image/") ? Environment.DIRECTORY_PICTURES : mime.startsWith("video/") ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_DOWNLOADS) + "/CONNECT");
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        Uri collection = mime.startsWith("image/") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
          : mime.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
          : MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        target = resolver.insert(collection, values);
        if (target == null) throw new IOException("Não foi possível acessar a galeria.");
        try (InputStream input = new FileInputStream(cacheFile); OutputStream output = resolver.openOutputStream(target)) {
          if (output == null) throw new IOException("Não foi possível acessar a galeria.");
          byte[] buffer = new byte[32768];
          for (int read; (read = input.read(buffer)) != -1;) output.write(buffer, 0, read);
        }
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(target, values, null, null);
      }
      // This entry is what the skip check reads on later calls.
      saved.edit().putString(cacheKey, target.toString()).apply();
      return false;
    } catch (Exception error) {
      // Remove a partially written MediaStore entry.
      if (target != null && "content".equals(target.getScheme())) {
        try { context.getContentResolver().delete(target, null, null); } catch (Exception ignored) {}
      }
      throw error;
    } finally {
      connection.disconnect();
      cacheFile.delete();
    }
  }

  /**
   * Calls Errors.fail unless the token is 20 to 4096 characters, the id lies between 1 and 2^53 -
   * 1, the scope is community or direct, and direct requests carry 36 hex digits or dashes.
   * Missing fields read as empty strings or 0, so they fail these checks.
   */
  public static void validateRequest(JSONObject request) {
    String token = request.optString("token");
    String scope = request.optString("scope");
    String conversationId = request.optString("conversationId");
    long id = request.optLong("id");
    if (token.length() < 20 || token.length() > 4096 || id < 1 || id > 9007199254740991L
      || (!scope.equals("community") && !scope.equals("direct")) || scope.equals("direct") && !conversationId.matches("[0-9a-fA-F-]{36}")
    ) Errors.fail("Arquivo indisponível. Reabra a conversa.");
  }
}
