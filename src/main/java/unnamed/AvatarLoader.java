/*
 * Static helpers for a React Native Android app: they turn insets and touches into bridge maps,
 * search views and hashed arrays, load the Fabric native library once, post the location-sharing
 * notification, manage launcher shortcuts, draw avatar bitmaps, build weight-varying typefaces and
 * step a bit reader over packed fields. The avatar helpers share one path: decodeJpegDataUri turns
 * a size-limited JPEG data URI into a downsampled bitmap, and drawCenterCroppedBitmap paints its
 * centre square. Shortcut calls go through two lazily filled volatile caches, the saver and the
 * listener list. fabricLoaded makes the library load run once.
 */
package unnamed;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.core.graphics.drawable.IconCompat;

import br.com.velmevik.app.NativeMainActivity;
import br.com.velmevik.app.R;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.bridge.WritableMap;
import com.facebook.soloader.SoLoader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.MapsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AvatarLoader {
    /**
     * Uppercase hexadecimal digits indexed by nibble value, so HEX_DIGITS[10] is 'A'.
     */
    public static final char[] HEX_DIGITS = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };
    public static final AlpnUtil sharedPool = new AlpnUtil(13);
    /**
     * Filled on first use by getShortcutInfoSaver and reused after that; volatile so a value
     * written on one thread is seen by others.
     */
    public static volatile ShortcutSaver shortcutInfoSaver;
    /**
     * Built on first use by getShortcutListeners; later calls return the same list without
     * querying the package manager again.
     */
    public static volatile ArrayList shortcutListeners;
    /**
     * Becomes true only after fabricjni has loaded, so later calls to loadFabricSoLibrary return
     * at once.
     */
    public static volatile boolean fabricLoaded;

    public abstract Object dispatchRequest(DispatchRequest request, ResumeCallback callback);

    public abstract Object getModule(Class cls);

    public abstract void setValue(int i);

    /**
     * Builds a Kotlin map with keys top, right, bottom and left, each inset passed through
     * UiUtils.toDip; mapOf keeps that insertion order.
     */
    public static final Map insetsToMap(InsetValues insets) {
        Pair[] pairs = new Pair[4];
        Float top = UiUtils.toDip(insets.top);
        pairs[0] = new Pair("top", top);
        Float right = UiUtils.toDip(insets.right);
        pairs[1] = new Pair("right", right);
        Float bottom = UiUtils.toDip(insets.bottom);
        pairs[2] = new Pair("bottom", bottom);
        Float left = UiUtils.toDip(insets.left);
        pairs[3] = new Pair("left", left);
        return MapsKt.mapOf(pairs);
    }

    /**
     * Same four keys as insetsToMap, but as a React Native WritableMap with the values widened to
     * double.
     */
    public static final WritableMap insetsToWritableMap(InsetValues insets) {
        // Null check: a null insets throws NullPointerException before any map is created.
        insets.getClass();
        WritableMap map = Arguments.createMap();
        map.putDouble("top", (double) UiUtils.toDip(insets.top));
        map.putDouble("right", (double) UiUtils.toDip(insets.right));
        map.putDouble("bottom", (double) UiUtils.toDip(insets.bottom));
        map.putDouble("left", (double) UiUtils.toDip(insets.left));
        return map;
    }

    /**
     * Depth-first search for the first HorizontalScrollView under the touch that is eligible and
     * scroll-enabled; skipSelf excludes only the starting view, and its children are still
     * searched with skipSelf false.
     */
    public static HorizontalScrollView findHorizontalScrollViewAt(View view, MotionEvent motionEvent, boolean skipSelf) {
        if (view != null) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // Raw coordinates are screen-based, matching getGlobalVisibleRect; if the touch is
            // outside this view, its whole subtree is skipped.
            if (rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                if (!skipSelf && (view instanceof HorizontalScrollView)) {
                    // The view must also be a ScrollableView; a HorizontalScrollView that fails
                    // any check is not returned, but its children are still searched.
                    if (ViewChecks.isEligible(view) && (view instanceof ScrollableView) && ((ScrollableView) view).getScrollEnabled()) {
                        return (HorizontalScrollView) view;
                    }
                }
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    int childCount = viewGroup.getChildCount();
                    // Children are tried in index order, so where matches overlap, the lower-index
                    // child wins.
                    for (int i = 0; i < childCount; i++) {
                        HorizontalScrollView found = findHorizontalScrollViewAt(viewGroup.getChildAt(i), motionEvent, false);
                        if (found != null) {
                            return found;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static final boolean hasNoValue(ValueHolder holder) {
        // Null check that throws NullPointerException for a null holder.
        holder.getClass();
        return holder.getValue() == null;
    }

    // Binary search by hash, then scans neighbours with the same hash for an equal key;
    // returns the complement of the insertion point when the key is absent.
    public static final int findEntryIndex(HashedArray array, Object key, int hash) {
        int index;
        int size = array.size;
        // An empty array returns -1, which is ~0, meaning "insert at 0" in the same encoding as a
        // miss.
        if (size == 0) {
            return -1;
        }
        try {
            // An out-of-range index during the search is rethrown as
            // ConcurrentModificationException, treating it as the arrays changing under the
            // caller.
            index = ArraySearch.binarySearch(size, hash, array.hashes);
        } catch (IndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
        // A negative index means no entry has this hash, so the search result is passed back
        // unchanged as the insertion encoding.
        if (index < 0) {
            return index;
        }
        if (CharMath.areEqual(key, array.keys[index])) {
            return index;
        }
        // Forward scan through the run of equal hashes; end stops just past the run, so a miss
        // inserts after it. Example: hashes [3,5,5,7] with an absent key of hash 5 leaves end at 3
        // and returns ~3, which is -4.
        int end = index + 1;
        while (end < size && array.hashes[end] == hash) {
            if (CharMath.areEqual(key, array.keys[end])) {
                return end;
            }
            end++;
        }
        // The backward scan covers the rest of the run and does not move end.
        for (int i = index - 1; i >= 0 && array.hashes[i] == hash; i--) {
            if (CharMath.areEqual(key, array.keys[i])) {
                return i;
            }
        }
        return ~end;
    }

    // Scrambles a hash code with the Murmur3 mixing constants.
    public static int mixHash(int hash) {
        // The long literal is above Integer.MAX_VALUE, so the cast keeps its low 32 bits as a
        // negative int; both multiplications wrap on overflow.
        int rotated = Integer.rotateLeft(((int) 3432918353L) * hash, 15);
        return rotated * 461845907;
    }

    /**
     * A Kotlin Result that failed holds a Failure; its exception is rethrown unchecked, and any
     * other value is ignored.
     */
    public static void throwIfFailed(Object result) {
        if (result instanceof Result.Failure) {
            // sneakyThrow always throws, so this outer throw is never reached; it only marks the
            // statement as ending the method.
            throw sneakyThrow(((Result.Failure) result).exception);
        }
    }

    public static final void loadFabricSoLibrary() {
        if (fabricLoaded) {
            return;
        }
        Trace.beginSection(TraceNames.sectionName("FabricSoLoader"));
        ReactMarker.logMarker(ReactMarkerConstants.LOAD_REACT_NATIVE_SO_FILE_START);
        SoLoader.loadLibrary("fabricjni");
        ReactMarker.logMarker(ReactMarkerConstants.LOAD_REACT_NATIVE_SO_FILE_END);
        Trace.endSection();
        // Set only after loadLibrary returns, so if loading throws, the flag stays false and a
        // later call tries again.
        fabricLoaded = true;
    }

    /**
     * Parses the JSON status and counts sessions that have not expired. With none, or with an
     * empty stored session value, it cancels notification 2311 and returns false. It also returns
     * false when notifications are off or permission is missing. Otherwise it posts an ongoing
     * silent notification and returns true. Bad input throws JSONException.
     */
    public static boolean showLocationSharingNotification(Context context, String status) throws JSONException {
        int permission;
        // Input is capped before parsing: null or more than 4096 characters is rejected, and so is
        // a list of more than 5 sessions.
        if (status == null || status.length() > 4096) {
            throw new JSONException("Invalid sharing status");
        }
        JSONObject statusObject = new JSONObject(status);
        JSONArray sessions = statusObject.getJSONArray("sessions");
        if (sessions.length() > 5) {
            throw new JSONException("Too many shares");
        }
        long now = System.currentTimeMillis();
        int activeCount = 0;
        long latestExpiry = 0;
        boolean stopping = false;
        boolean resumable = false;
        for (int i = 0; i < sessions.length(); i++) {
            JSONObject session = sessions.getJSONObject(i);
            String id = session.getString("id");
            String sessionContext = session.getString("context");
            long expiresAt = session.getLong("expiresAt");
            // Both id and context must be hex groups of 8-4-4-4-12, in either case, and expiresAt
            // may be at most 28860000 ms after now; one bad session rejects the whole status,
            // expired ones included.
            if (!id.matches("(?i)[a-f0-9]{8}(-[a-f0-9]{4}){3}-[a-f0-9]{12}") || !sessionContext.matches("(?i)[a-f0-9]{8}(-[a-f0-9]{4}){3}-[a-f0-9]{12}") || expiresAt > now + 28860000) {
                throw new JSONException("Invalid sharing metadata");
            }
            // Only sessions expiring strictly after now count; latestExpiry is the largest such
            // time. A missing stopping or resumable key reads as false through optBoolean.
            if (expiresAt > now) {
                activeCount++;
                latestExpiry = Math.max(latestExpiry, expiresAt);
                stopping |= session.optBoolean("stopping");
                resumable |= session.optBoolean("resumable");
            }
        }
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // The cancel runs before the enabled and permission checks, so an empty status removes the
        // notification even when posting would be refused.
        if (activeCount == 0 || NotificationHelper.readSessionValue(context).isEmpty()) {
            context.getSystemService(NotificationManager.class).cancel(2311);
            return false;
        }
        if (!notificationManager.areNotificationsEnabled()) {
            return false;
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip this
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Creating a channel that already exists only updates its
        // name and description.
        NotificationChannel notificationChannel = new NotificationChannel("connect-live-location-v1", "Localiza\u00e7\u00e3o compartilhada", NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription("Aviso dos compartilhamentos e acesso para gerenci\u00e1-los. A posi\u00e7\u00e3o atualiza somente com o Connect aberto.");
        notificationChannel.setSound(null, null);
        notificationChannel.enableVibration(false);
        notificationManager.createNotificationChannel(notificationChannel);
        // With FLAG_UPDATE_CURRENT, reusing request code 2311 replaces the extras.
        PendingIntent activity = PendingIntent.getActivity(context, 2311, new Intent(context, NativeMainActivity.class).setData(Uri.parse("cpa://location-sharing")).putExtra("conversation", "inbox").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // stopping wins, then the top-level paused flag or any resumable session, then the default
        // text.
        String statusText = stopping ? "Encerramento pendente \u00b7 abra o Connect" : (statusObject.optBoolean("paused") || resumable) ? "Atualiza\u00e7\u00f5es pausadas neste aparelho" : "Atualiza com o Connect aberto";
        StringBuilder sb = new StringBuilder();
        sb.append(activeCount);
        // Example: activeCount 2 gives "2 compartilhamentos · " followed by statusText; exactly 1
        // uses the singular.
        String summary = StringJoiner.join(sb, activeCount == 1 ? " compartilhamento \u00b7 " : " compartilhamentos \u00b7 ", statusText);
        // Redacted version shown on the lock screen.
        NotificationBuilder publicBuilder = new NotificationBuilder(context, "connect-live-location-v1");
        publicBuilder.notification.icon = R.drawable.ic_stat_connect;
        publicBuilder.contentTitle = NotificationBuilder.limitText("Connect");
        publicBuilder.contentText = NotificationBuilder.limitText("Localiza\u00e7\u00e3o compartilhada. Desbloqueie para gerenciar.");
        Notification publicNotification = publicBuilder.build();
        NotificationBuilder builder = new NotificationBuilder(context, "connect-live-location-v1");
        Notification notification = builder.notification;
        notification.icon = R.drawable.ic_stat_connect;
        builder.color = -11376907;
        builder.contentTitle = NotificationBuilder.limitText("Localiza\u00e7\u00e3o em tempo real");
        builder.contentText = NotificationBuilder.limitText(summary);
        BigTextStyleBuilder bigTextStyle = new BigTextStyleBuilder(0);
        bigTextStyle.bigText = NotificationBuilder.limitText(summary.concat(". Toque para gerenciar e parar os compartilhamentos."));
        builder.setStyle(bigTextStyle);
        builder.contentIntent = activity;
        builder.addAction(0, "Gerenciar", activity);
        // Ongoing keeps the notification from being swiped away; alert-once keeps reposts under id
        // 2311 from alerting again.
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        builder.silent = true;
        builder.showWhen = false;
        builder.category = Notification.CATEGORY_SERVICE;
        builder.priority = Notification.PRIORITY_LOW;
        // Private visibility together with publicVersion makes the lock screen show the redacted
        // notification built above.
        builder.visibility = Notification.VISIBILITY_PRIVATE;
        builder.publicVersion = publicNotification;
        // Always positive here, since latestExpiry > now; the notification is removed when the
        // last active session expires. Example: one session ending at now+600000 gives a 600000 ms
        // timeout.
        builder.timeoutAfter = latestExpiry - now;
        notificationManager.notify(2311, builder.build());
        return true;
    }

    public static void removeShortcuts(Context context, ArrayList list) {
        // Below API 30 only dynamic shortcuts are removed; from API 30 removeLongLivedShortcuts is
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            context.getSystemService(ShortcutManager.class).removeDynamicShortcuts(list);
        } else {
            context.getSystemService(ShortcutManager.class).removeLongLivedShortcuts(list);
        }
        // Both caches are filled here even when the list is empty.
        ShortcutSaver saver = getShortcutInfoSaver(context);
        ArrayList listeners = (ArrayList) getShortcutListeners(context);
        saver.getClass();
        Iterator it = listeners.iterator();
        if (it.hasNext()) {
            throw StringJoiner.castError(it);
        }
    }

    public static void reportShortcutUsed(Context context, String shortcutId) {
        // Null checks: a null context or id throws before the shortcut is reported.
        context.getClass();
        shortcutId.getClass();
        context.getSystemService(ShortcutManager.class).reportShortcutUsed(shortcutId);
        Iterator it = ((ArrayList) getShortcutListeners(context)).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                Collections.singletonList(shortcutId);
                throw null;
            }
            ExceptionUtils.castFailure();
        }
    }

    /**
     * Draws a 324x324 avatar: a white background, a filled circle of radius 107 around (162,162),
     * then content clipped to radius 103. The content is the photo if it decodes; if not, the
     * community drawable for kind "community"; otherwise coloured initials. The caller owns the
     * returned bitmap.
     */
    public static Bitmap createInitialsAvatar(Context context, String kind, String name, String photoDataUri) {
        String initials;
        Bitmap avatar = Bitmap.createBitmap(324, 324, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(avatar);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawColor(Color.WHITE);
        paint.setColor(-1250561);
        canvas.drawCircle(162.0f, 162.0f, 107.0f, paint);
        // The clip is saved first so that restoreToCount at the end removes it.
        int saveCount = canvas.save();
        Path path = new Path();
        path.addCircle(162.0f, 162.0f, 103.0f, Path.Direction.CW);
        canvas.clipPath(path);
        Bitmap photo = decodeJpegDataUri(photoDataUri);
        if (photo != null) {
            // The destination square runs from 59 to 265, 206 px wide, which is exactly the
            // diameter of the radius-103 clip circle.
            drawCenterCroppedBitmap(canvas, paint, photo, new RectF(59.0f, 59.0f, 265.0f, 265.0f));
            // The decoded photo is only needed for this draw and is recycled at once.
            photo.recycle();
        } else if ("community".equals(kind)) {
            Drawable drawable = context.getDrawable(R.drawable.ic_stat_community);
            if (drawable != null) {
                drawable.setBounds(59, 59, 265, 265);
                drawable.draw(canvas);
            }
        } else {
            paint.setColor(-11978771);
            canvas.drawCircle(162.0f, 162.0f, 103.0f, paint);
            if (name == null) {
                name = "";
            }
            // Splits on runs of whitespace after trimming; an empty or blank name yields a single
            // empty word, which adds no letter.
            String[] words = name.trim().split("\\s+");
            String letters = "";
            // Takes the first code point of up to two words.
            for (String word : words) {
                if (!word.isEmpty()) {
                    letters = letters.concat(new String(Character.toChars(word.codePointAt(0))));
                }
                // Counts code points, so a letter outside the BMP (a surrogate pair) counts once.
                // Example: "ana maria souza" gives "am", which becomes "AM".
                if (letters.codePointCount(0, letters.length()) >= 2) {
                    break;
                }
            }
            if (letters.isEmpty()) {
                // A name without letters falls back to "C".
                initials = "C";
            } else {
                Locale locale = Locale.ROOT;
                // Locale.ROOT keeps the uppercasing free of locale-specific rules such as the
                // Turkish dotted i.
                initials = letters.toUpperCase(locale);
            }
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
            paint.setTextSize(76.0f);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent+descent moves the baseline down
            // and centres the glyphs vertically on 162.
            canvas.drawText(initials, 162.0f, 162.0f - ((fontMetrics.ascent + fontMetrics.descent) / 2.0f), paint);
        }
        canvas.restoreToCount(saveCount);
        return avatar;
    }

    /**
     * Crops the 324 px avatar to a 216 px circle: drawing at -54 puts its centre 162 at 108, and
     * the radius-108 clip keeps the radius-107 ring and trims the white margin.
     */
    public static Bitmap createCircularAvatar(Context context, String kind, String name, String photoDataUri) {
        Bitmap avatar = createInitialsAvatar(context, kind, name, photoDataUri);
        Bitmap circular = Bitmap.createBitmap(216, 216, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circular);
        Path path = new Path();
        path.addCircle(108.0f, 108.0f, 108.0f, Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawBitmap(avatar, -54.0f, -54.0f, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The intermediate avatar is recycled; only the circular bitmap goes back to the caller.
        avatar.recycle();
        return circular;
    }

    /**
     * Returns null if the resource cannot be decoded; otherwise returns a filtered 192x192 copy.
     */
    public static Bitmap loadLauncherIcon(Context context) {
        Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        if (decoded == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, 192, 192, true);
        // createScaledBitmap can return the same bitmap when no scaling is needed, so the source
        // is recycled only when it is a different object.
        if (decoded != scaled) {
            decoded.recycle();
        }
        return scaled;
    }

    public static Bitmap decodeScaledJpeg(int size, String dataUri) {
        Bitmap decoded = decodeJpegDataUri(dataUri);
        if (decoded == null) {
            return null;
        }
        // The side is clamped to 1..192: size 0 gives 1, and size 500 gives 192.
        int side = Math.max(1, Math.min(192, size));
        Bitmap scaled = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // The centre square of the photo is scaled to fill the whole output square.
        drawCenterCroppedBitmap(new Canvas(scaled), new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG), decoded, new RectF(0.0f, 0.0f, side, side));
        decoded.recycle();
        return scaled;
    }

    /**
     * Returns null unless the input is at most 20000 characters and starts with the exact prefix
     * tested, the image is between 1 and 4096 px on each side, and decoding succeeds.
     */
    public static Bitmap decodeJpegDataUri(String dataUri) {
        int height;
        if (dataUri != null && dataUri.length() <= 20000 && dataUri.startsWith("data:image/jpeg;base64,/9j/")) {
            try {
                // Decodes everything after the first comma; malformed Base64 throws and ends in
                // the catch below, which returns null.
                byte[] bytes = Base64.decode(dataUri.substring(dataUri.indexOf(',') + 1), Base64.DEFAULT);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass only reads the dimensions and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                int width = options.outWidth;
                if (width < 1 || (height = options.outHeight) < 1 || width > 4096 || height > 4096) {
                    return null;
                }
                // Downsample so the longer side ends up near 192 px.
                options.inSampleSize = Math.max(1, Math.max(width, height) / 192);
                // Example: 1000x600 gives 1000/192 = 5; BitmapFactory rounds inSampleSize down to
                // a power of two, so 4, giving 250x150. A 150 px image gives 0, raised to 1.
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Draws the largest centred square of the bitmap, scaled into rectF. Example: 300x200 gives
     * side 200, left 50, top 0, so the source rect is (50,0,250,200).
     */
    public static void drawCenterCroppedBitmap(Canvas canvas, Paint paint, Bitmap bitmap, RectF rectF) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - side) / 2;
        int top = (bitmap.getHeight() - side) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + side, side + top), rectF, paint);
    }

    /**
     * Replaces an IconCompat of type 4 or 6, the URI-backed types, with one holding a decoded
     * bitmap. It returns false when there is no icon, no stream or no decodable image. Any other
     * icon type is left unchanged and returns true.
     */
    public static boolean convertIconToBitmap(Context context, ShortcutEntry entry) {
        Bitmap bitmap;
        IconCompat icon = entry.icon;
        if (icon != null) {
            int type = icon.mType;
            if (type == 6 || type == 4) {
                InputStream stream = icon.getUriInputStream(context);
                if (stream == null) {
                    return false;
                }
                bitmap = BitmapFactory.decodeStream(stream);
                // The stream is closed after decoding, whether or not decoding succeeded.
                AppHelpers.closeQuietly(stream);
                if (bitmap == null) {
                    return false;
                }
                if (type == 6) {
                    // Type 6 becomes type 5, the adaptive bitmap type, keeping the adaptive shape;
                    // mObj1 holds its bitmap.
                    IconCompat adaptive = new IconCompat(5);
                    adaptive.mObj1 = bitmap;
                    entry.icon = adaptive;
                } else {
                    entry.icon = IconCompat.createWithBitmap(bitmap);
                }
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Builds one bridge map per pointer of the captured MotionEvent, tagged with the event's
     * surface, target view, timestamp and pointer id.
     */
    public static WritableMap[] touchEventToMaps(TouchEventBuilder event) {
        MotionEvent motionEvent = event.motionEvent;
        UiUtils.assertNotNull(motionEvent);
        WritableMap[] maps = new WritableMap[motionEvent.getPointerCount()];
        // The offset is pointer 0's position minus the view-relative position, and it is
        // subtracted from each pointer to get view-local coordinates. Example: getX() 120 with
        // viewX 20 gives offset 100, so a pointer at 150 has locationX 50 before toDip.
        float offsetX = motionEvent.getX() - event.viewX;
        float offsetY = motionEvent.getY() - event.viewY;
        int pointerCount = motionEvent.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            WritableMap map = Arguments.createMap();
            map.putDouble("pageX", (double) UiUtils.toDip(motionEvent.getX(i)));
            map.putDouble("pageY", (double) UiUtils.toDip(motionEvent.getY(i)));
            map.putDouble("locationX", (double) UiUtils.toDip(motionEvent.getX(i) - offsetX));
            map.putDouble("locationY", (double) UiUtils.toDip(motionEvent.getY(i) - offsetY));
            map.putInt("targetSurface", event.surfaceId);
            map.putInt("target", event.viewTag);
            map.putDouble("timestamp", (double) event.timestamp);
            map.putDouble("identifier", motionEvent.getPointerId(i));
            maps[i] = map;
        }
        return maps;
    }

    /**
     * From API 35 it first tries one variable font family. Otherwise it builds a family of static
     * instances, one per weight on the font's weight axis. It returns null if the font has no
     * weight axis or no family can be built.
     */
    public static Typeface createVariableTypeface(ByteBuffer byteBuffer) throws IOException {
        FontFamily variableFamily = Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM ? null : ForegroundCompat.variableFamilyBuilder(FontBuilders.fontBuilder(byteBuffer).build()).buildVariableFamily();
        if (variableFamily == null) {
            // Falls back to one static instance per weight of the font's weight axis.
            IntStepSpan weightAxis = FontAxes.readWeightAxis(byteBuffer);
            if (weightAxis == null) {
                return null;
            }
            Iterable weights = FontAxes.weights(weightAxis);
            ArrayList fonts = new ArrayList(CollectionUtils.collectionSizeOrDefault(weights));
            Iterator it = weights.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                int weight = ((Number) it.next()).intValue();
                // Each instance pins the 'wght' variation and declares the same weight, so the
                // family can match a requested weight to it.
                fonts.add(FontBuilders.fontBuilder(byteBuffer).setFontVariationSettings("'wght' " + weight).setWeight(weight).build());
            }
            ForegroundCompat.ensureAvailable();
            // The first font starts the builder and the rest are added after it, keeping the order
            // of the weight axis.
            FontFamily.Builder familyBuilder = ForegroundCompat.familyBuilder((Font) IntCollections.first(fonts));
            Iterator rest = IntCollections.tail(fonts).iterator();
            while (rest.hasNext()) {
                FontFamilies.addFont(familyBuilder, (Font) rest.next());
            }
            variableFamily = familyBuilder.build();
            if (variableFamily == null) {
                return null;
            }
        }
        Typeface typeface = FontBuilders.typefaceBuilder(FontBuilders.fallbackBuilder(variableFamily)).build();
        typeface.getClass();
        return typeface;
    }

    /**
     * Collects shortcut listeners declared in meta-data of this package's activities for the
     * SHORTCUT_LISTENER action. Classes are found by reflection; any failure to load or invoke a
     * class is skipped.
     */
    public static List getShortcutListeners(Context context) {
        if (shortcutListeners == null) {
            ArrayList listeners = new ArrayList();
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent("androidx.core.content.pm.SHORTCUT_LISTENER");
            intent.setPackage(context.getPackageName());
            // GET_META_DATA is needed to read the listener class name.
            Iterator<ResolveInfo> it = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA).iterator();
            while (it.hasNext()) {
                ActivityInfo activityInfo = it.next().activityInfo;
                if (activityInfo != null && activityInfo.metaData != null) {
                    String className = activityInfo.metaData.getString("androidx.core.content.pm.shortcut_listener_impl");
                    if (className != null) {
                        try {
                            // Loaded without initialising; the getInstance call below is what
                            // initialises the class.
                            Class<?> cls = Class.forName(className, false, AvatarLoader.class.getClassLoader());
                            // A non-null listener instance fails the cast and is skipped.
                            if (cls.getMethod("getInstance", Context.class).invoke(null, context) != null) {
                                throw new ClassCastException();
                            }
                            listeners.add(null);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // Checked again so that if another thread published a list meanwhile, that list is
            // kept and this one is dropped.
            if (shortcutListeners == null) {
                shortcutListeners = listeners;
            }
        }
        return shortcutListeners;
    }

    /**
     * Reflectively gets the androidx.sharetarget saver; if the class is absent or the call fails
     * or returns null, it falls back to a plain ShortcutSaver, so the result is never null.
     */
    public static ShortcutSaver getShortcutInfoSaver(Context context) {
        if (shortcutInfoSaver == null) {
            try {
                shortcutInfoSaver = (ShortcutSaver) Class.forName("androidx.sharetarget.ShortcutInfoCompatSaverImpl", false, AvatarLoader.class.getClassLoader()).getMethod("getInstance", Context.class).invoke(null, context);
            } catch (Exception e) {
            }
            if (shortcutInfoSaver == null) {
                shortcutInfoSaver = new ShortcutSaver();
            }
        }
        return shortcutInfoSaver;
    }

    // Reads a value split over up to three fields; a field at its maximum means the next one follows.
    public static int readVariableLength(ParsableBitArray reader, int firstBits, int secondBits, int thirdBits) {
        // Each width is capped at 31 so 1 << bits stays a positive int.
        Checks.checkArgument(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31);
        int firstMax = (1 << firstBits) - 1;
        int secondMax = (1 << secondBits) - 1;
        // The sum of all three maxima is checked for int overflow; its value is discarded.
        SafeMath.checkedAdd(SafeMath.checkedAdd(firstMax, secondMax), 1 << thirdBits);
        // Each stage returns -1 if too few bits remain. Example with (5,8,16): a first field of 10
        // returns 10; a first field of 31 followed by 255 gives 286, then adds the 16-bit field.
        if (reader.bitsLeft() < firstBits) {
            return -1;
        }
        int value = reader.readBits(firstBits);
        if (value == firstMax) {
            if (reader.bitsLeft() < secondBits) {
                return -1;
            }
            int second = reader.readBits(secondBits);
            value += second;
            if (second == secondMax) {
                if (reader.bitsLeft() < thirdBits) {
                    return -1;
                }
                return reader.readBits(thirdBits) + value;
            }
        }
        return value;
    }

    /**
     * Moves the reader past a fixed 11-bit header and two flags, then 5 and/or 6 more bits as the
     * flags say, for 13 to 24 bits in all; nothing is returned.
     */
    public static void readPrefixFlags(ParsableBitArray reader) {
        reader.skipBits(3);
        reader.skipBits(8);
        boolean hasFirst = reader.readBit();
        boolean hasSecond = reader.readBit();
        if (hasFirst) {
            reader.skipBits(5);
        }
        if (hasSecond) {
            reader.skipBits(6);
        }
    }

    /**
     * Moves the reader past a block laid out by a 2-bit mode: 0 skips 6 bits, 1 skips 7 bits per
     * entry, 2 reads entries of varying width, and 3 reads nothing more.
     */
    public static void decodeBlockData(ParsableBitArray reader) {
        int mode = reader.readBits(2);
        if (mode == 0) {
            reader.skipBits(6);
            return;
        }
        // The count is the decoded length plus one; a -1 from running out of bits gives 0, so no
        // entries are read.
        int count = readVariableLength(reader, 5, 8, 16) + 1;
        if (mode == 1) {
            reader.skipBits(count * 7);
            return;
        }
        if (mode == 2) {
            boolean compact = reader.readBit();
            // The compact flag selects 7/8-bit fields with scale 1, otherwise 5/6-bit fields with
            // scale 5.
            int scale = compact ? 1 : 5;
            int firstBits = compact ? 7 : 5;
            int valueBits = compact ? 8 : 6;
            for (int i = 0; i < count; i++) {
                int value = 0;
                if (reader.readBit()) {
                    reader.skipBits(7);
                } else {
                    // Short-circuit order matters: the firstBits field is read only when the 2-bit
                    // prefix is 3, and the extra bit only when that field is non-zero.
                    if (reader.readBits(2) == 3 && reader.readBits(firstBits) * scale != 0) {
                        reader.skipBit();
                    }
                    int scaled = reader.readBits(valueBits) * scale;
                    // Values 0 and 180 carry no extra bit. Example: a non-compact raw 36 scales to
                    // 180, so no bit is skipped.
                    if (scaled != 0 && scaled != 180) {
                        reader.skipBit();
                    }
                    reader.skipBit();
                    value = scaled;
                }
                // When the first flag bit was set, value stays 0 and no bit is read here;
                // otherwise a set bit makes the entry use two slots of the count.
                if (value != 0 && value != 180 && reader.readBit()) {
                    i++;
                }
            }
        }
    }

    public static int hashOf(Object key) {
        // A null key hashes as 0, and mixHash(0) is 0.
        return mixHash(key == null ? 0 : key.hashCode());
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast performs no check at run time and the throwable propagates
        // without a checked-exception declaration.
        throw (T) thrown;
    }
}
