package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.os.Build;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.RemoteViews;

import br.com.velmevik.app.BrasilMessagingService;
import br.com.velmevik.app.NativeMainActivity;
import br.com.velmevik.app.OperationNotificationReceiver;
import br.com.velmevik.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.WeakHashMap;

import kotlin.coroutines.CoroutineContext;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holds only static members, so it serves as a namespace and is never
 * instantiated.
 */
public abstract class OperationNotificationHelper {
    public static final ObjectPool smallPool;
    public static final ObjectPool largePool;
    /**
     * Sentinel that foldIntoContext returns when the context folds to a count of zero, and that
     * updateThreadContext compares by identity to skip all work.
     */
    public static final MarkerValue noThreadElements;
    /**
     * Fold operation that foldToObject applies starting from 0.
     */
    public static final IntAccumulator sumIntAccumulator;
    /**
     * Fold operation that updateThreadContext applies starting from null when the old state has an
     * unexpected type.
     */
    public static final IntAccumulator nullFolder;
    /**
     * Fold operation that foldIntoContext applies to a fresh ThreadContextState when the count is
     * non-zero.
     */
    public static final IntAccumulator contextWrapper;

    /**
     * Builds the collapsed and expanded custom views plus a detail-free lock-screen copy, then
     * posts the notification under a per-event tag. The payload must hold "title", "amount",
     * "body", "time" and "order", since getString and getLong throw JSONException when a key is
     * absent, while "cpf" and "holder" are optional. The entries that handleOperationPush builds
     * have exactly these keys.
     */
    public static void showOperationNotification(BrasilMessagingService service, String notificationId, JSONObject payload) throws JSONException {
        String pkg = service.getPackageName();
        // Collapsed and expanded custom layouts
        RemoteViews collapsed = new RemoteViews(pkg, R.layout.notification_operation_collapsed);
        RemoteViews expanded = new RemoteViews(pkg, R.layout.notification_operation_expanded);
        // Title and amount go into both views so the collapsed and expanded forms always agree;
        // only the expanded view gets body, date and subline.
        for (RemoteViews v : new RemoteViews[]{collapsed, expanded}) {
            v.setTextViewText(R.id.operation_title, payload.getString("title"));
            v.setTextViewText(R.id.operation_amount, payload.getString("amount"));
        }
        expanded.setTextViewText(R.id.operation_body, payload.getString("body"));
        long when = payload.getLong("time");
        // "time" is epoch milliseconds, formatted as day/month/year and 24-hour hour:minute with
        // the Brazilian Portuguese locale in the device's default time zone.
        String whenStr = new java.text.SimpleDateFormat("dd/MM/yyyy 'às' HH:mm", new java.util.Locale("pt", "BR")).format(new java.util.Date(when));
        expanded.setTextViewText(R.id.operation_date, whenStr);

        String cpfRaw = payload.optString("cpf");
        // substring(0, 8) needs an order id of at least eight characters; for a UUID such as
        // "123e4567-e89b-12d3-a456-426614174000" this gives "Operação #123e4567".
        String opShort = "Operação #" + payload.getString("order").substring(0, 8);
        String subline;
        // Only an already masked CPF is shown
        if (cpfRaw.matches("\\*{3}\\.\\*{3}\\.\\*{3}-\\d{2}")) {
            String holder = payload.optString("holder");
            // The holder is joined with a middle dot only when present, and the newline puts the
            // operation number on its own line.
            subline = "CPF " + cpfRaw + (holder.isEmpty() ? "" : " · " + holder) + "\n" + opShort;
        } else {
            subline = opShort;
        }
        expanded.setTextViewText(R.id.operation_subline, subline);

        // Carries only fixed generic text, so no payload data reaches it; it becomes the
        // publicVersion below, which the system shows on a secure lock screen because of
        // VISIBILITY_PRIVATE.
        NotificationBuilder lockScreenBuilder =
                new NotificationBuilder(service, "operations-commissions");
        lockScreenBuilder.notification.icon = R.drawable.ic_stat_connect;
        lockScreenBuilder.contentTitle = NotificationBuilder.limitText("Connect · Operações");
        lockScreenBuilder.contentText = NotificationBuilder.limitText("Uma operação recebeu uma atualização. Desbloqueie para consultar.");
        Notification lockScreen = lockScreenBuilder.build();

        NotificationBuilder builder = new NotificationBuilder(service, "operations-commissions");
        builder.notification.icon = R.drawable.ic_stat_connect;
        builder.color = 0xFF087349;
        builder.subText = NotificationBuilder.limitText("Operações");
        builder.contentTitle = NotificationBuilder.limitText(payload.getString("title"));
        builder.contentText = NotificationBuilder.limitText(payload.getString("body"));
        builder.setStyle(new MessageStyle());
        builder.customContentView = collapsed;
        builder.customBigContentView = expanded;
        // The same group key is set on the summary in updateSummaryNotification and is matched by
        // clearOperationNotifications through getGroup.
        builder.groupKey = "wcpa-operations";
        builder.priority = Notification.PRIORITY_MAX;
        builder.notification.when = payload.getLong("time");
        builder.showWhen = true;
        // With auto-cancel off, tapping opens the operation but leaves the notification shown;
        // only-alert-once keeps a repost under the same tag and id silent.
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, false);
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        builder.category = Notification.CATEGORY_EVENT;
        builder.visibility = Notification.VISIBILITY_PRIVATE;
        builder.publicVersion = lockScreen;

        String orderId = payload.getString("order");
        // The tap target and the "Ver operação" action open the same order, and the delete intent
        // carries notificationId so the receiver learns which event was swiped away.
        builder.contentIntent = operationPendingIntent(service, orderId);
        builder.notification.deleteIntent = dismissPendingIntent(service, notificationId);
        builder.addAction(0, "Ver operação", operationPendingIntent(service, orderId));

        NotificationManager nm = service.getSystemService(NotificationManager.class);
        // Every event notification shares id 2 but gets its own tag, so events do not replace each
        // other; handleOperationPush later rebuilds this tag from each stored key to find which
        // ones are still shown.
        nm.notify(ExceptionUtils.concat("wcpa-operation-", notificationId), 2, builder.build());
    }

    /**
     * Each non-null check reports its own index (12, 13, 15, 16, 17), which throwNotNullViolation
     * turns into the parameter name and "resolveOverrides"; membersFromCurrent is passed on
     * without a check. The OverrideCollector receives the result set and the isFinal flag, and the
     * insertion-ordered set is returned once the grouping call is done.
     */
    public static LinkedHashSet resolveOverrides(Name name, Collection membersFromSupertypes, Collection membersFromCurrent, ClassDescriptor classDescriptor, ErrorReporter errorReporter, OverridingUtil overridingUtil, boolean isFinal) {
        if (name == null) {
            throwNotNullViolation(12);
        }
        if (membersFromSupertypes == null) {
            throwNotNullViolation(13);
        }
        if (classDescriptor == null) {
            throwNotNullViolation(15);
        }
        if (errorReporter == null) {
            throwNotNullViolation(16);
        }
        if (overridingUtil == null) {
            throwNotNullViolation(17);
        }
        LinkedHashSet result = new LinkedHashSet();
        overridingUtil.generateOverridesInFunctionGroup(name, membersFromSupertypes, membersFromCurrent, classDescriptor,
                new OverrideCollector(errorReporter, result, isFinal));
        return result;
    }

    /**
     * Takes its arguments in a different order than resolveOverrides and forwards them with
     * isFinal false; indices 0, 3, 4 and 5 fall to the default branches of throwNotNullViolation,
     * which name "resolveOverridesForNonStaticMembers".
     */
    public static LinkedHashSet resolveOverridesForNonStaticMembers(ErrorReporter errorReporter, ClassDescriptor classDescriptor, Name name, OverridingUtil overridingUtil, AbstractCollection membersFromSupertypes, Collection membersFromCurrent) {
        if (name == null) {
            throwNotNullViolation(0);
        }
        if (classDescriptor == null) {
            throwNotNullViolation(3);
        }
        if (errorReporter == null) {
            throwNotNullViolation(4);
        }
        if (overridingUtil == null) {
            throwNotNullViolation(5);
        }
        return resolveOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, false);
    }

    /**
     * Same forwarding as the non-static variant but with isFinal true; indices 6 to 11 are mapped
     * to "resolveOverridesForStaticMembers" in the error message.
     */
    public static LinkedHashSet resolveOverridesForStaticMembers(ErrorReporter errorReporter, ClassDescriptor classDescriptor, Name name, OverridingUtil overridingUtil, AbstractCollection membersFromCurrent, Collection membersFromSupertypes) {
        if (name == null) {
            throwNotNullViolation(6);
        }
        if (membersFromSupertypes == null) {
            throwNotNullViolation(7);
        }
        if (classDescriptor == null) {
            throwNotNullViolation(9);
        }
        if (errorReporter == null) {
            throwNotNullViolation(10);
        }
        if (overridingUtil == null) {
            throwNotNullViolation(11);
        }
        return resolveOverrides(name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, true);
    }

    /**
     * Does nothing when oldState is the noThreadElements sentinel, which foldIntoContext returns
     * for a zero count.
     */
    public static final void updateThreadContext(CoroutineContext context, Object oldState) {
        if (oldState != noThreadElements) {
            if (!(oldState instanceof ThreadContextState)) {
                context.fold(null, nullFolder).getClass();
                Unreachable.fail();
                return;
            }
            ThreadElement[] elements = ((ThreadContextState) oldState).elements;
            int index = elements.length - 1;
            if (index >= 0) {
                ThreadElement element = elements[index];
                throw null;
            }
        }
    }

    /**
     * The role description always comes from AccessibilityRoleMapper, and the extra properties are
     * picked by the role's ordinal: ordinal 1 is clickable, 3 is clickable and checkable, 12 is a
     * heading, 7 gets a description and is clickable, and the other listed ordinals only get their
     * matching string resource. Because the switch uses ordinals, reordering or inserting ViewRole
     * constants changes which role gets which behaviour.
     */
    public static void describeAccessibilityRole(AccessibilityNodeCompat node, ViewRole role, Context context) {
        AccessibilityNodeInfo info = node.info;
        // Only dereferences DEFAULT_ROLE, so a null constant fails here with NullPointerException;
        // the value itself is not used.
        ViewRole.DEFAULT_ROLE.getClass();
        String roleDescription = AccessibilityRoleMapper.mapRole(role);
        node.setRoleDescription(roleDescription);
        switch (role.ordinal()) {
            case 1:
                info.setClickable(true);
                return;
            case 3:
                info.setClickable(true);
                info.setCheckable(true);
                return;
            case 4:
                node.setContentDescription(context.getString(R.string.accessibility_role_4));
                return;
            case 6:
                node.setContentDescription(context.getString(R.string.accessibility_role_6));
                return;
            case 7:
                node.setContentDescription(context.getString(R.string.accessibility_role_7));
                info.setClickable(true);
                return;
            case 11:
                node.setContentDescription(context.getString(R.string.accessibility_role_11));
                return;
            case 12:
                node.setHeading(true);
                return;
            case 13:
                node.setContentDescription(context.getString(R.string.accessibility_role_13));
                return;
            case 15:
                node.setContentDescription(context.getString(R.string.accessibility_role_15));
                return;
            case 16:
                node.setContentDescription(context.getString(R.string.accessibility_role_16));
                return;
            case 17:
                node.setContentDescription(context.getString(R.string.accessibility_role_17));
                return;
            case 18:
                node.setContentDescription(context.getString(R.string.accessibility_role_18));
                return;
            case 19:
                node.setContentDescription(context.getString(R.string.accessibility_role_19));
                return;
            case 21:
                node.setContentDescription(context.getString(R.string.accessibility_role_21));
                return;
            case 22:
                node.setContentDescription(context.getString(R.string.accessibility_role_22));
                return;
            case 23:
                node.setContentDescription(context.getString(R.string.accessibility_role_23));
                return;
            case 25:
                node.setContentDescription(context.getString(R.string.accessibility_role_25));
                return;
            case 27:
                node.setContentDescription(context.getString(R.string.accessibility_role_27));
                return;
            case 28:
                node.setContentDescription(context.getString(R.string.accessibility_role_28));
                return;
            case 39:
                node.setContentDescription(context.getString(R.string.accessibility_role_39));
                return;
            default:
                return;
        }
    }

    /**
     * Static synchronized, so it holds the class lock that clearOperationNotifications also takes,
     * and two pushes never interleave their reads and writes of the stored items and seen maps.
     * Any exception at any step ends in the catch below, which only records a display error.
     */
    public static synchronized void handleOperationPush(BrasilMessagingService service, MessageData data) {
        try {
            String eventId = (String) data.get("eventId");
            String orderId = (String) data.get("orderId");
            String session = NotificationHelper.readSessionValue(service);
            // Both ids must be full UUID strings and a session must exist; otherwise the push is
            // dropped without touching the diagnostics.
            if (!isUuid(eventId) || !isUuid(orderId) || session.isEmpty()) {
                return;
            }
            // The push is only shown to the recipient whose session hash it carries
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Without Base64.NO_WRAP a trailing newline would make every hash
            // comparison fail.
            String recipientHash = Base64.encodeToString(digest.digest(session.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            // A missing "recipientHash" makes equals return false, so such pushes are dropped like
            // mismatches.
            if (!recipientHash.equals(data.get("recipientHash"))) {
                return;
            }
            NotificationManager nm = service.getSystemService(NotificationManager.class);
            // Creating an existing channel again on every push
            // keeps the settings the user has changed for it.
            NotificationChannel channel = new NotificationChannel("operations-commissions", "Operações e comissões", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Solicitações, aceites e confirmações de recebimento. Separadas das mensagens.");
            channel.enableVibration(true);
            nm.createNotificationChannel(channel);
            // A corrupt stored items map falls back to empty, whereas a corrupt seen map below
            // throws into the outer catch and is recorded as a display error.
            JSONObject items;
            try {
                items = new JSONObject(service.getSharedPreferences("operation-notifications", Context.MODE_PRIVATE).getString("items", "{}"));
            } catch (Exception e) {
                items = new JSONObject();
            }

            JSONObject seen = new JSONObject(service.getSharedPreferences("operation-notifications", Context.MODE_PRIVATE).getString("seen", "{}"));
            // An event id already in the seen map is ignored, so a redelivered push does not post
            // a second notification.
            if (seen.has(eventId)) {
                return;
            }

            // Collects the tags of this app's notifications that are still shown, to compare
            // against the stored items.
            HashSet activeTags = new HashSet();
            for (StatusBarNotification active : nm.getActiveNotifications()) {
                if (active.getTag() != null) {
                    activeTags.add(active.getTag());
                }
            }

            // Drop stored items whose notification is no longer shown
            Iterator iterator = items.keys();
            while (iterator.hasNext()) {
                if (!activeTags.contains("wcpa-operation-" + (String) iterator.next())) {
                    iterator.remove();
                }
            }

            // A missing "timestamp" parses as 0, and a non-numeric one such as "abc" throws, is
            // ignored and also leaves 0; zero or negative values fall back to the current time.
            long timestamp = 0L;
            try {
                timestamp = Long.parseLong((String) data.getOrDefault("timestamp", "0"));
            } catch (Exception ignored) {
            }
            long time = timestamp <= 0L ? System.currentTimeMillis() : timestamp;

            // Every text field goes through getSanitizedField with its own length cap, and the
            // masked CPF is read from the "maskedCpf" key but stored as "cpf", the name
            // showOperationNotification expects.
            JSONObject entry = (new JSONObject())
                    .put("order", orderId)
                    .put("title", getSanitizedField(120, "title", data))
                    .put("body", getSanitizedField(500, "body", data))
                    .put("amount", getSanitizedField(30, "amount", data))
                    .put("cpf", getSanitizedField(20, "maskedCpf", data))
                    .put("holder", getSanitizedField(90, "holder", data))
                    .put("time", time);
            // Posting happens before the entry is stored and marked seen, so if posting throws
            // nothing is saved and a later redelivery of the same event can still be shown.
            showOperationNotification(service, eventId, entry);
            items.put(eventId, entry);
            // Seen values are epoch milliseconds of when the event was shown, which the cutoff
            // below is compared against.
            seen.put(eventId, System.currentTimeMillis());
            // Seen event ids are kept for seven days
            long cutoff = System.currentTimeMillis() - 604800000L;
            Iterator<String> seenKeys = seen.keys();
            while (seenKeys.hasNext()) {
                if (seen.optLong(seenKeys.next()) < cutoff) {
                    seenKeys.remove();
                }
            }

            // Both maps are written back under the same keys read at the start, items with the
            // pruned and new entries and seen with the trimmed ids.
            service.getSharedPreferences("operation-notifications", Context.MODE_PRIVATE).edit().putString("items", items.toString()).apply();
            service.getSharedPreferences("operation-notifications", Context.MODE_PRIVATE).edit().putString("seen", seen.toString()).apply();
            // Runs after items is pruned and extended, so the summary lists exactly the
            // notifications that are still shown plus the new one.
            updateSummaryNotification(service, items);
            // A successful push stores the time it was shown and clears any earlier error flag.
            service.getSharedPreferences("push-diagnostics", Context.MODE_PRIVATE).edit().putLong("shown", System.currentTimeMillis()).putBoolean("displayError", false).apply();
        } catch (Exception error) {
            // Failures are only recorded, never rethrown, so a bad push cannot crash the messaging
            // service.
            service.getSharedPreferences("push-diagnostics", Context.MODE_PRIVATE).edit().putBoolean("displayError", true).apply();
        }
    }

    /**
     * The first loop walks from the end down to toIndex + 1 and removes only elements the
     * predicate accepts; the second removes every element in [fromIndex, toIndex). Both loops go
     * backwards so a removal never shifts an index not yet visited. For [a, b, c, d, e] with
     * fromIndex 1 and toIndex 3, e is tested, then c and b are removed, leaving a, d and e unless
     * e matched. The element at toIndex itself is neither tested nor removed.
     */
    public static void removeIfInRange(List list, ElementFilter predicate, int fromIndex, int toIndex) {
        for (int i = list.size() - 1; i > toIndex; i--) {
            if (predicate.apply(list.get(i))) {
                list.remove(i);
            }
        }
        for (int i = toIndex - 1; i >= fromIndex; i--) {
            list.remove(i);
        }
    }

    /**
     * With no items the summary (id 2002, no tag) is cancelled and nothing is posted. Otherwise
     * each item adds one line of title, amount and formatted time, and the summary's time is the
     * newest item time; for item times 1000 and 5000 it is 5000.
     */
    public static void updateSummaryNotification(Context context, JSONObject items) throws JSONException {
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        if (items.length() == 0) {
            nm.cancel(2002);
            return;
        }

        BigTextStyleBuilder big = new BigTextStyleBuilder(1);
        long latest = 0;
        java.util.Iterator<String> keys = items.keys();
        while (keys.hasNext()) {
            org.json.JSONObject item = items.getJSONObject(keys.next());
            String line = item.getString("title") + " · "
                    + item.getString("amount") + " · "
                    + new java.text.SimpleDateFormat("dd/MM/yyyy 'às' HH:mm",
                    new java.util.Locale("pt", "BR")).format(
                    new java.util.Date(item.getLong("time")));
            big.lines.add(NotificationBuilder.limitText(line));
            latest = Math.max(latest, item.getLong("time"));
        }

        NotificationBuilder summary =
                new NotificationBuilder(context, "operations-commissions");
        summary.notification.icon = R.drawable.ic_stat_connect;
        summary.color = 0xFF087349;
        summary.contentTitle = NotificationBuilder.limitText("Connect · Operações");
        // The count is the number of stored items, so three items read "3 avisos de operações".
        summary.contentText = NotificationBuilder.limitText(
                items.length() + " avisos de operações");
        summary.setStyle(big);
        summary.groupKey = "wcpa-operations";
        // A group summary under the same key as the per-event notifications, so the system bundles
        // them beneath it.
        summary.groupSummary = true;
        summary.priority = Notification.PRIORITY_MAX;
        summary.setFlag(Notification.FLAG_AUTO_CANCEL, false);
        summary.notification.when = latest;
        summary.showWhen = true;
        // An empty order id makes operationPendingIntent open the history, and the "all" id tells
        // the dismiss receiver the whole group was cleared.
        summary.contentIntent = operationPendingIntent(context, "");
        summary.notification.deleteIntent = dismissPendingIntent(context, "all");
        summary.visibility = Notification.VISIBILITY_PRIVATE;
        nm.notify(2002, summary.build());
    }

    /**
     * Reads a table slot as an unsigned value, so a byte holding -1 reads as 255 and a short
     * holding -1 as 65535; any array that is neither byte[] nor short[] must be an int[], or the
     * cast throws ClassCastException.
     */
    public static int getUnsignedElement(int index, Object v) {
        int value;
        if (v instanceof byte[]) {
            value = ((byte[]) v)[index] & 255;
        } else if (v instanceof short[]) {
            value = ((short[]) v)[index] & 0xffff;
        } else {
            value = ((int[]) v)[index];
        }

        return value;
    }

    /**
     * The narrowing casts keep only the low 8 or 16 bits, so storing 255 in a byte[] leaves -1,
     * which getUnsignedElement reads back as 255.
     */
    public static void setArrayElement(int index, int elem, Object array) {
        if (array instanceof byte[]) {
            ((byte[]) array)[index] = (byte) elem;
        } else if (array instanceof short[]) {
            ((short[]) array)[index] = (short) elem;
        } else {
            ((int[]) array)[index] = elem;
        }
    }

    /**
     * A missing key gives an empty string, and a non-string value throws ClassCastException, which
     * handleOperationPush catches. Each control character is replaced by one space before
     * truncation, so "A\nB" with limit 2 becomes "A ".
     */
    public static String getSanitizedField(int limit, String key, Map data) {
        String raw = (String) data.getOrDefault(key, "");
        String v = raw.replaceAll("[\\p{Cntrl}]", " ");
        int endIndex = Math.min(limit, v.length());
        v = v.substring(0, endIndex);
        return v;
    }

    /**
     * Folds the context from 0 with sumIntAccumulator; getClass makes a null result fail here
     * instead of later in foldIntoContext.
     */
    public static final Object foldToObject(CoroutineContext context) {
        Object result = context.fold(0, sumIntAccumulator);
        result.getClass();
        return result;
    }

    /**
     * A leading "." marks a local class and is removed before parsing. The package is everything
     * before the last '/' with slashes turned into dots, or empty when there is no slash; for
     * example "a/b/C" gives package "a.b".
     */
    public static final ClassIdentifier parseClassId(String value) {
        boolean isLocal = StringOps.startsWith(value, ".", false);
        if (isLocal) {
            value = value.substring(1);
        }
        int lastSlash = value.lastIndexOf('/');
        String packageName = Objects.requireNonNull(lastSlash == -1 ? "" : value.substring(0, lastSlash)).replace('/', '.');
        return new ClassIdentifier(new FqName(packageName), new FqName(TextSearch.substringAfterLast(value, '/')), isLocal);
    }

    /**
     * A type found in JavaToKotlinMap.classMap uses that mapping; any other type is handed to
     * VisibilityLevels.mapVisibility. The getClass call only rejects a null type.
     */
    public static final ResolvedVisibility mapToKotlinClass(NamedType type) {
        type.getClass();
        ResolvedVisibility visibility = (ResolvedVisibility) JavaToKotlinMap.classMap.get(type);
        if (visibility == null) {
            return VisibilityLevels.mapVisibility(type);
        }

        return visibility;
    }

    /**
     * RandomAccess lists get MappedRandomAccessList so the result keeps fast indexed access; other
     * lists get TransformingList.
     */
    public static AbstractList transformList(List list, Transform transform) {
        return list instanceof RandomAccess ? new MappedRandomAccessList(list, transform) : new TransformingList(list, transform);
    }

    /**
     * A null countOrElement is first replaced by the context's folded count.
     */
    public static final Object foldIntoContext(CoroutineContext context, Object countOrElement) {
        Object state = countOrElement;
        if (state == null) {
            state = foldToObject(context);
        }

        // The identity test works for autoboxed zeros because Integer.valueOf caches small values,
        // so a boxed 0 is always the same instance.
        if (state == Integer.valueOf(0)) {
            return noThreadElements;
        } else if (state instanceof Integer) {
            // A non-zero count starts a ThreadContextState sized by that count, which the
            // contextWrapper fold then fills from the context.
            return context.fold(new ThreadContextState(((Number) state).intValue(), context), contextWrapper);
        } else {
            Unreachable.fail();
            return null;
        }
    }

    /**
     * Requires the whole string to be 8-4-4-4-12 hex digits in either case, such as
     * "123e4567-e89b-12d3-a456-426614174000"; null and any other shape return false.
     */
    public static boolean isUuid(String value) {
        return value != null && value.matches("[a-fA-F0-9]{8}(-[a-fA-F0-9]{4}){3}-[a-fA-F0-9]{12}");
    }

    public static void throwNotNullViolation(int index) {
        // Index 18 reports a null return value, every other index a null argument
        String format = index != 18 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[index != 18 ? 3 : 2];
        // Within each group of six the position gives the parameter name: offsets 0 to 5 mean
        // name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter and
        // overridingUtil; 19 falls to the default "name" and 20 means annotationClass.
        switch (index) {
            case 1:
            case 7:
            case 13:
                args[0] = "membersFromSupertypes";
                break;
            case 2:
            case 8:
            case 14:
                args[0] = "membersFromCurrent";
                break;
            case 3:
            case 9:
            case 15:
                args[0] = "classDescriptor";
                break;
            case 4:
            case 10:
            case 16:
                args[0] = "errorReporter";
                break;
            case 5:
            case 11:
            case 17:
                args[0] = "overridingUtil";
                break;
            case 18:
                args[0] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils";
                break;
            case 20:
                args[0] = "annotationClass";
                break;
            default:
                args[0] = "name";
                break;
        }
        // For index 18 the two-argument format needs class then method, so the class path sits in
        // args[0] and the method name in args[1].
        if (index != 18) {
            args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils";
        } else {
            args[1] = "resolveOverrides";
        }
        switch (index) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                args[2] = "resolveOverridesForStaticMembers";
                break;
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                args[2] = "resolveOverrides";
                break;
            case 18:
                break;
            case 19:
            case 20:
                args[2] = "getAnnotationParameterByName";
                break;
            default:
                args[2] = "resolveOverridesForNonStaticMembers";
                break;
        }
        String message = String.format(format, args);
        throw index != 18 ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    /**
     * Each call is followed by checkGlError so a GlException names the exact call that failed.
     * Linear filtering for both minification and magnification needs no mipmaps, and clamp-to-edge
     * wrapping lets OpenGL ES 2.0 sample textures whose sizes are not powers of two.
     */
    public static void bindTexture(int target, int texture) throws GlException {
        GLES20.glBindTexture(target, texture);
        checkGlError();
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        checkGlError();
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        checkGlError();
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError();
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError();
    }

    // Writes the trie node for byteStrings[fromIndex, toIndex) at byteStringOffset; child nodes follow in order.
    public static void buildTrie(long nodeOffset, OutputBuffer node, int byteStringOffset, ArrayList byteStrings, int fromIndex, int toIndex, ArrayList indexes) {
        // An empty range and a string shorter than the current offset both log "Failed
        // requirement." and write nothing.
        if (fromIndex < toIndex) {
            for (int i = fromIndex; i < toIndex; i++) {
                if (((ByteSequence) byteStrings.get(i)).size() < byteStringOffset) {
                    DebugLog.log("Failed requirement.");
                    return;
                }
            }
            ByteSequence from = (ByteSequence) byteStrings.get(fromIndex);
            ByteSequence to = (ByteSequence) byteStrings.get(toIndex - 1);
            int prefixIndex;
            // The string that ends exactly here is a prefix of the rest, so its index becomes this
            // node's prefixIndex and it leaves the range; -1 means no string ends here.
            if (byteStringOffset == from.size()) {
                prefixIndex = ((Number) indexes.get(fromIndex)).intValue();
                fromIndex++;
                from = (ByteSequence) byteStrings.get(fromIndex);
            } else {
                prefixIndex = -1;
            }
            // Different bytes in the first and last strings mean the range splits here and needs a
            // select node; equal bytes mean the sorted range shares at least that byte, so a scan
            // node follows.
            if (from.getByte(byteStringOffset) != to.getByte(byteStringOffset)) {
                // Select node: one branch per distinct byte at this offset
                int selectChoiceCount = 1;
                for (int i = fromIndex + 1; i < toIndex; i++) {
                    if (((ByteSequence) byteStrings.get(i - 1)).getByte(byteStringOffset) != ((ByteSequence) byteStrings.get(i)).getByte(byteStringOffset)) {
                        selectChoiceCount++;
                    }
                }
                // Offsets count ints: node.size / 4 converts the bytes already written, and the
                // header takes 2 ints plus a byte and a pointer per choice. With nothing written
                // yet, nodeOffset 0 and 3 choices, children start at 0 + 2 + 6 = 8.
                long childNodesOffset = node.size / 4L + nodeOffset + 2L + selectChoiceCount * 2;
                node.writeInt(selectChoiceCount);
                node.writeInt(prefixIndex);
                for (int i = fromIndex; i < toIndex; i++) {
                    byte rangeByte = ((ByteSequence) byteStrings.get(i)).getByte(byteStringOffset);
                    if (i == fromIndex || rangeByte != ((ByteSequence) byteStrings.get(i - 1)).getByte(byteStringOffset)) {
                        node.writeInt(rangeByte & 0xff);
                    }
                }
                OutputBuffer childNodes = new OutputBuffer();
                int rangeEnd;
                for (int rangeStart = fromIndex; rangeStart < toIndex; rangeStart = rangeEnd) {
                    byte rangeByte = ((ByteSequence) byteStrings.get(rangeStart)).getByte(byteStringOffset);
                    int afterStart = rangeEnd = rangeStart + 1;
                    while (true) {
                        if (rangeEnd >= toIndex) {
                            rangeEnd = toIndex;
                            break;
                        }
                        if (rangeByte != ((ByteSequence) byteStrings.get(rangeEnd)).getByte(byteStringOffset)) {
                            break;
                        }
                        rangeEnd++;
                    }
                    // A run of one string that ends right after this byte needs no child, so its
                    // result index is written directly; every other run gets a negative pointer to
                    // where its child starts in childNodes and is built one byte deeper.
                    if (afterStart == rangeEnd && byteStringOffset + 1 == ((ByteSequence) byteStrings.get(rangeStart)).size()) {
                        node.writeInt(((Number) indexes.get(rangeStart)).intValue());
                    } else {
                        node.writeInt((int) (childNodes.size / 4L + childNodesOffset) * -1);
                        buildTrie(childNodesOffset, childNodes, byteStringOffset + 1, byteStrings, rangeStart, rangeEnd, indexes);
                    }
                }
                node.writeAll(childNodes);
                return;
            }
            // Scan node: the common prefix of all byte strings in the range
            int min = Math.min(from.size(), to.size());
            int scanByteCount = 0;
            for (int i = byteStringOffset; i < min && from.getByte(i) == to.getByte(i); i++) {
                scanByteCount++;
            }
            // The header is 2 ints, one per scanned byte, plus the single pointer; with nothing
            // written, nodeOffset 0 and 4 scanned bytes, the child starts at 7.
            long childNodesOffset = node.size / 4L + nodeOffset + 2L + scanByteCount + 1L;
            node.writeInt(-scanByteCount);
            node.writeInt(prefixIndex);
            int end = byteStringOffset + scanByteCount;
            for (int i = byteStringOffset; i < end; i++) {
                node.writeInt(from.getByte(i) & 0xff);
            }
            // When one string remains it must end exactly after the scanned bytes so its index can
            // be the final pointer; otherwise the check fails.
            if (fromIndex + 1 == toIndex) {
                if (end == ((ByteSequence) byteStrings.get(fromIndex)).size()) {
                    node.writeInt(((Number) indexes.get(fromIndex)).intValue());
                    return;
                }
                CheckErrors.fail("Check failed.");
                return;
            }
            OutputBuffer childNodes = new OutputBuffer();
            // The child buffer is still empty, so the pointer is the negated childNodesOffset and
            // the child continues from the first byte after the scanned run.
            node.writeInt((int) (childNodes.size / 4L + childNodesOffset) * -1);
            buildTrie(childNodesOffset, childNodes, end, byteStrings, fromIndex, toIndex, indexes);
            node.writeAll(childNodes);
            return;
        }
        DebugLog.log("Failed requirement.");
    }

    /**
     * glGetError reports one pending error per call, so the loop drains all of them until
     * GL_NO_ERROR, which keeps errors from earlier calls out of later checks. Each error adds a
     * "glError: " line, using the hex code when GLU has no text for it, and the codes are
     * collected in a growing array. Any error ends in one GlException that carries the joined
     * message and all codes.
     */
    public static void checkGlError() throws GlException {
        StringBuilder message = new StringBuilder();
        CollectionChecks.checkNonnegative(4, "initialCapacity");
        Object[] errorCodes = new Object[4];
        boolean hadError = false;
        int count = 0;
        while (true) {
            int error = GLES20.glGetError();
            if (error == GLES20.GL_NO_ERROR) {
                break;
            }
            if (hadError) {
                message.append('\n');
            }

            String errorString = GLU.gluErrorString(error);
            if (errorString == null) {
                errorString = "error code: 0x" + Integer.toHexString(error);
            }

            message.append("glError: ");
            message.append(errorString);
            Integer code = error;
            int newCount = count + 1;
            // The code array starts with four slots and is copied to the larger capacity only when
            // newCount no longer fits.
            int capacity = CapacityMath.expandedCapacity(errorCodes.length, newCount);
            if (capacity > errorCodes.length) {
                errorCodes = Arrays.copyOf(errorCodes, capacity);
            }
            errorCodes[count] = code;
            hadError = true;
            count = newCount;
        }

        if (hadError) {
            throw new GlException(message.toString(), ImmutableCollectionBase.fromArray(count, errorCodes));
        }
    }

    /**
     * Throws with an empty code list, since the failure comes from a condition and not from
     * glGetError.
     */
    public static void checkOrThrow(String message, boolean condition) throws GlException {
        if (!condition) {
            throw new GlException(message, ImmutableObjectArray.EMPTY);
        }
    }

    /**
     * Shares the class lock with handleOperationPush. Every shown notification in the operations
     * group is cancelled by its own tag and id, and the summary id 2002 is cancelled as well.
     * clearAll wipes the whole preferences file, seen ids included, while the other path drops
     * only the items, so the seen map keeps blocking redelivered events.
     */
    public static synchronized void clearOperationNotifications(Context context, boolean clearAll) {
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        StatusBarNotification[] active = nm.getActiveNotifications();
        for (StatusBarNotification notification : active) {
            String group = notification.getNotification().getGroup();
            if ("wcpa-operations".equals(group)) {
                String tag = notification.getTag();
                int id = notification.getId();
                nm.cancel(tag, id);
            }
        }
        nm.cancel(2002);
        if (clearAll) {
            context.getSharedPreferences("operation-notifications", Context.MODE_PRIVATE).edit().clear().apply();
        } else {
            context.getSharedPreferences("operation-notifications", Context.MODE_PRIVATE).edit().remove("items").apply();
        }
    }

    /**
     * Allocates 4 bytes per float in a direct buffer in native byte order, as OpenGL needs; three
     * floats take 12 bytes. After the put the position sits at the end, and flipping moves it back
     * to 0 with the limit at the count, so readers start at the first float.
     */
    public static FloatBuffer toFloatBuffer(float[] floats) {
        ByteBuffer allocated = ByteBuffer.allocateDirect(floats.length * 4);
        ByteBuffer order = allocated.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = order.asFloatBuffer();
        FloatBuffer putBuffer = floatBuffer.put(floats);
        // Flip through Buffer so the call also links on runtimes without FloatBuffer.flip()
        return (FloatBuffer) ((Buffer) putBuffer).flip();
    }

    /**
     * Size must be a power of two from 2 to 2^30. The element width is the smallest that holds
     * every value up to size as an unsigned number: up to 256 uses byte[], up to 65536 uses
     * short[] and larger uses int[]. For example 512 gives a short[512], and 6 logs the message
     * and returns null.
     */
    public static Object newPowerOfTwoArray(int size) {
        if (size >= 2 && size <= 1 << 30 && Integer.highestOneBit(size) == size) {
            if (size <= 256) {
                return new byte[size];
            }
            if (size <= 65536) {
                return new short[size];
            }
            return new int[size];
        }
        DebugLog.log(ExceptionUtils.appendNumber(size, "must be power of 2 between 2^1 and 2^30: "));
        return null;
    }

    /**
     * All dismiss intents share request code 0, so the per-event data URI is what keeps their
     * PendingIntents apart; update-current replaces the extras when an equal intent already
     * exists.
     */
    public static PendingIntent dismissPendingIntent(Context context, String notificationId) {
        Intent intent = new Intent(context, OperationNotificationReceiver.class).setData(Uri.parse("wcpa://operation-dismiss/" + notificationId)).putExtra("event", notificationId);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Only a class with exactly one constructor is searched; the first value parameter whose name
     * equals name is returned, and null means no match or a different number of constructors.
     */
    public static ValueParameter getAnnotationParameterByName(Name name, ClassDescriptor klass) {
        if (name == null) {
            throwNotNullViolation(19);
        }
        if (klass == null) {
            throwNotNullViolation(20);
        }
        Collection constructors = klass.getConstructors();
        if (constructors.size() != 1) {
            return null;
        }
        MemberHolder constructor = (MemberHolder) constructors.iterator().next();
        for (ValueParameter valueParameter : (List<ValueParameter>) constructor.getValueParameters()) {
            if (valueParameter.getName().equals(name)) {
                return valueParameter;
            }
        }
        return null;
    }

    /**
     * Results are cached per resources and theme pair, one SparseArray per pair keyed by resource
     * id. A cached entry is used only while its configuration equals the current one and its theme
     * hash matches, with 0 standing for a null theme; a stale entry is removed. The cache lock is
     * held only for map access, never while a resource is inflated.
     */
    public static ColorStateList getColorStateListCompat(Context context, int resId) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourcesKey key = new ResourcesKey(resources, theme);
        ColorStateList cachedColorStateList = null;
        Object lock = ThemeCache.cacheLock;
        synchronized (lock) {
            SparseArray entries = (SparseArray) ThemeCache.colorCache.get(key);
            if (entries != null && entries.size() > 0) {
                CachedColorStateList entry = (CachedColorStateList) entries.get(resId);
                if (entry != null) {
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())) {
                        cachedColorStateList = entry.colorStateList;
                    } else {
                        entries.remove(resId);
                    }
                }
            }
        }

        if (cachedColorStateList != null) {
            return cachedColorStateList;
        }
        // Each thread reuses its own TypedValue, so no lock is needed to resolve the resource.
        ThreadLocal typedValueHolder = ThemeCache.typedValueHolder;
        TypedValue value = (TypedValue) typedValueHolder.get();
        if (value == null) {
            value = new TypedValue();
            typedValueHolder.set(value);
        }

        resources.getValue(resId, value, true);
        ColorStateList inflated = null;
        int type = value.type;
        // Plain color values are left to the framework
        if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
            XmlResourceParser xml = resources.getXml(resId);
            try {
                inflated = ColorStateListInflater.inflate(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }

        // Only XML results are cached; a plain color or a failed inflation is fetched from the
        // framework each time without caching.
        if (inflated != null) {
            Object cacheLock = ThemeCache.cacheLock;
            synchronized (cacheLock) {
                WeakHashMap colorCache = ThemeCache.colorCache;
                SparseArray entries = (SparseArray) colorCache.get(key);
                if (entries == null) {
                    entries = new SparseArray<>();
                    colorCache.put(key, entries);
                }
                entries.append(resId, new CachedColorStateList(inflated, key.resources.getConfiguration(), theme));
            }
        } else {
            inflated = resources.getColorStateList(resId, theme);
        }
        return inflated;
    }

    /**
     * Delegates to the shared DrawableManager instance.
     */
    public static Drawable getDrawableCompat(Context context, int id) {
        DrawableManager drawableManager = DrawableManager.getInstance();
        return drawableManager.getDrawable(context, id);
    }

    /**
     * Returns the first element the iterator yields, or value when the collection is empty.
     */
    public static Object firstOrDefault(AbstractCollection abstractCollection, String value) {
        Iterator iterator = abstractCollection.iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        } else {
            return value;
        }
    }

    /**
     * Lists are answered by index without iterating; an empty list is reported and gives null.
     * Other iterables are walked to the end, and an empty one makes the first next() throw
     * NoSuchElementException.
     */
    public static Object lastElement(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (!list.isEmpty()) {
                return list.get(list.size() - 1);
            }
            AppLog.reportEmpty();
            return null;
        }
        Iterator iterator = iterable.iterator();
        Object element;
        do {
            element = iterator.next();
        } while (iterator.hasNext());
        return element;
    }

    public static List getLazyValueList() {
        return (List) LazyValues.valueList.getValue();
    }

    /**
     * Returns the text a screen reader would speak for view. With no node given, a fresh node is
     * filled from the view and a NullPointerException during that fill yields null; a given node
     * is copied so the caller's node is not changed. Content description wins unless the view is
     * an EditText with text, then the text itself, and for a ViewGroup the joined texts of its
     * children.
     */
    public static CharSequence getAccessibilityText(AccessibilityNodeCompat nodeInfo, View view) {
        AccessibilityNodeCompat nodeCompat;
        view.getClass();
        if (nodeInfo == null) {
            AccessibilityNodeInfo newNodeInfo = AccessibilityNodeInfo.obtain();
            nodeCompat = new AccessibilityNodeCompat(newNodeInfo);
            try {
                view.onInitializeAccessibilityNodeInfo(newNodeInfo);
            } catch (NullPointerException e) {
                nodeCompat = null;
            }
        } else {
            AccessibilityNodeInfo clonedInfo = AccessibilityNodeInfo.obtain(nodeInfo.info);
            nodeCompat = new AccessibilityNodeCompat(clonedInfo);
        }

        CharSequence accessibilityText = null;
        if (nodeCompat != null) {
            CharSequence contentDescription = nodeCompat.info.getContentDescription();
            CharSequence text = nodeCompat.getText();
            boolean textIsNullOrEmpty = text == null || text.length() == 0;
            boolean isEditText = view instanceof EditText;

            StringBuilder accessibilityTextBuilder = new StringBuilder();

            // For an EditText the typed text comes first, so a content description is used only
            // when the field is empty.
            if (contentDescription != null && contentDescription.length() != 0 && (!isEditText || textIsNullOrEmpty)) {
                accessibilityText = accessibilityTextBuilder.append(contentDescription);
            } else if (!textIsNullOrEmpty) {
                accessibilityText = accessibilityTextBuilder.append(text);
            } else if (view instanceof ViewGroup) {
                // Join the texts of the focusable-content children
                StringBuilder childAccessibilityText = new StringBuilder();

                int childCount = ((ViewGroup) view).getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View viewChild = ((ViewGroup) view).getChildAt(i);

                    AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
                    AccessibilityNodeCompat childNode = new AccessibilityNodeCompat(info);

                    viewChild.onInitializeAccessibilityNodeInfo(info);

                    // Children that are focusable on their own are read separately and are
                    // skipped; each remaining child that is content is read recursively with a
                    // fresh node.
                    if (isAccessibilityContent(childNode, viewChild) && !isAccessibilityLeaf(childNode, viewChild)) {
                        CharSequence childAccessibilityTextItem = getAccessibilityText(null, viewChild);
                        if (childAccessibilityTextItem != null && childAccessibilityTextItem.length() != 0) {
                            childAccessibilityText.append(childAccessibilityTextItem + ", ");
                        }
                    }
                }

                int length = childAccessibilityText.length();
                if (length > 0) {
                    // Removes the final ", ", so children "Nome" and "Valor" give "Nome, Valor"; a
                    // ViewGroup with no readable children returns an empty string, while a
                    // non-group view without text or description returns null.
                    childAccessibilityText.delete(length - 2, length);
                }

                accessibilityText = childAccessibilityText.toString();
            }
        }
        return accessibilityText;
    }

    /**
     * A view the user cannot see is never a leaf. A visible node counts as one when it is
     * screen-reader focusable, clickable, long-clickable or focusable, or when its actions include
     * click, long click or focus; before Android P the screen-reader flag comes from the compat
     * boolean property 1.
     */
    public static boolean isAccessibilityLeaf(AccessibilityNodeCompat node, View view) {
        AccessibilityNodeInfo info = node.info;
        if (!info.isVisibleToUser()) {
            return false;
        } else {
            boolean screenReaderFocusable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                screenReaderFocusable = info.isScreenReaderFocusable();
            } else {
                screenReaderFocusable = node.getBooleanProperty(1);
            }

            if (!screenReaderFocusable && !info.isClickable() && !info.isLongClickable() && !info.isFocusable()) {
                ArrayList supportedActions = node.getActions();
                if (supportedActions.isEmpty()) {
                    return false;
                } else {
                    for (RoleFlags action : (ArrayList<RoleFlags>) supportedActions) {
                        if (CharMath.matches(action, RoleFlags.ACTION_CLICK)
                                || CharMath.matches(action, RoleFlags.ACTION_LONG_CLICK)
                                || CharMath.matches(action, RoleFlags.ACTION_FOCUS)) {
                            return true;
                        }
                    }
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Fails with GlException when no default display exists or eglInitialize fails, then drains
     * pending GL errors before querying; a null extension string returns false.
     */
    public static boolean isEglExtensionSupported(String extensionName) throws GlException {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);

        checkOrThrow("No EGL display.", !display.equals(EGL14.EGL_NO_DISPLAY));
        checkOrThrow("Error in eglInitialize.", EGL14.eglInitialize(display, new int[1], 0, new int[1], 0));
        checkGlError();

        String extensions = EGL14.eglQueryString(display, EGL14.EGL_EXTENSIONS);
        return extensions != null && extensions.contains(extensionName);
    }

    /**
     * Decides whether a view carries content of its own. Hidden descendants, or a node marked not
     * important that has no children, never count. Non-empty text, content description or hint
     * count unless the node has collection info, and so do a state description or being checkable,
     * a valid range, or a visible non-leaf child that counts itself.
     */
    public static boolean isAccessibilityContent(AccessibilityNodeCompat node, View view) {
        AccessibilityNodeInfo info = node.info;
        int importanceOption = view.getImportantForAccessibility();
        // A view that is not important still counts when it has children
        if (importanceOption != View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS && (importanceOption != View.IMPORTANT_FOR_ACCESSIBILITY_NO || info.getChildCount() > 0)) {
            AccessibilityNodeInfo.CollectionInfo collectionInfo = info.getCollectionInfo();
            MetadataVisitor rangeHolder = null;
            // The holder is built only when collectionInfo is non-null and a constructor never
            // returns null, so this branch runs exactly when the node has no collection info.
            if ((collectionInfo != null ? new FabricHolder(2, collectionInfo) : null) == null) {
                CharSequence cs = node.getText();
                if (cs != null && cs.length() != 0) {
                    return true;
                }
                cs = info.getContentDescription();
                if (cs != null && cs.length() != 0) {
                    return true;
                }
                cs = info.getHintText();
                if (cs != null && cs.length() != 0) {
                    return true;
                }
            }
            CharSequence stateDescription;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                stateDescription = WindowInsetsHelper.getStateDescription(info);
            } else {
                stateDescription = info.getExtras()
                        .getCharSequence("androidx.view.accessibility.AccessibilityNodeInfoCompat.STATE_DESCRIPTION_KEY");
            }

            if ((stateDescription == null || stateDescription.length() == 0) && !info.isCheckable()) {
                AccessibilityNodeInfo.RangeInfo rangeInfo = info.getRangeInfo();
                if (rangeInfo != null) {
                    rangeHolder = new MetadataVisitor(rangeInfo);
                }
                if (rangeHolder != null) {
                    AccessibilityNodeInfo.RangeInfo range = (AccessibilityNodeInfo.RangeInfo) rangeHolder.rangeInfo;
                    float max = range.getMax();
                    float min = range.getMin();
                    float current = range.getCurrent();
                    // A range needs a positive span with the current value inside it: min 0, max
                    // 100 and current 40 count, while min and max both 5 do not.
                    if (max - min > 0.0F && current >= min && current <= max) {
                        return true;
                    }
                }
                if (!info.isCheckable()) {
                    // Without text, state or range, a plain view is not content, and a ViewGroup
                    // counts only through one of its children.
                    if (!(view instanceof ViewGroup)) {
                        return false;
                    }
                    ViewGroup viewGroup = (ViewGroup) view;
                    int childCount = viewGroup.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = viewGroup.getChildAt(i);
                        if (child != null) {
                            AccessibilityNodeInfo childInfo = AccessibilityNodeInfo.obtain();
                            AccessibilityNodeCompat childCompat = new AccessibilityNodeCompat(childInfo);
                            child.onInitializeAccessibilityNodeInfo(childInfo);
                            if (childInfo.isVisibleToUser()
                                    && !isAccessibilityLeaf(childCompat, child)
                                    && isAccessibilityContent(childCompat, child)) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the bits selected by mask with those from bits and keeps the rest of value; value
     * 0b10101100 with bits 0b0011 and mask 0b1111 gives 0b10100011.
     */
    public static int mergeBits(int value, int bits, int mask) {
        int inverseMask = ~mask;
        return (value & inverseMask) | (bits & mask);
    }

    public static ArrayList newArrayListOf(Object... elements) {
        int arraySize = elements.length;
        CollectionChecks.checkNonnegative(arraySize, "arraySize");
        // Capacity is the element count plus 5 plus a tenth of it, so 20 elements reserve 27
        // slots.
        int initialCapacity = IntCasts.fromLong((long) arraySize + 5L + (long) (arraySize / 10));
        ArrayList arrayList = new ArrayList(initialCapacity);
        Collections.addAll(arrayList, elements);
        return arrayList;
    }

    /**
     * Pooled objects keep the values of their last use, so every field is written even when the
     * event comes from the pool. Down time and event time get the same uptime reading, so the
     * event starts at the moment it is obtained.
     */
    public static MotionEventData obtainMotionEvent(
            int deviceId, int source, ScrollPhase phase,
            float x, float y, float size, float pressure, int metaState,
            int buttonState, int edgeFlags, int flags) {
        MotionEventData motionEvent = (MotionEventData) MotionEventData.POOL.acquire();
        if (motionEvent == null) {
            motionEvent = new MotionEventData();
        }

        long eventTime = SystemClock.uptimeMillis();
        long downTime = eventTime;

        motionEvent.deviceId = deviceId;
        motionEvent.source = source;
        motionEvent.downTime = downTime;
        motionEvent.phase = phase;
        motionEvent.x = x;
        motionEvent.y = y;
        motionEvent.size = size;
        motionEvent.pressure = pressure;
        motionEvent.metaState = metaState;
        motionEvent.buttonState = buttonState;
        motionEvent.edgeFlags = edgeFlags;
        motionEvent.flags = flags;
        motionEvent.eventTime = eventTime;

        return motionEvent;
    }

    /**
     * An empty order id opens the history in both the URI and the extra. Clear-top with single-top
     * reuses an existing activity instance at the top instead of stacking a new one, and the
     * per-order data URI keeps the PendingIntents of different orders apart even with the shared
     * request code 0.
     */
    public static PendingIntent operationPendingIntent(Context context, String orderId) {
        Intent intent = new Intent(context, NativeMainActivity.class)
                .setData(Uri.parse("wcpa://operation/" + (orderId.isEmpty() ? "history" : orderId)))
                .putExtra("operation", orderId.isEmpty() ? "history" : orderId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Never returns normally: Errors and RuntimeExceptions are thrown unchanged, and any checked
     * Throwable is wrapped in a new RuntimeException.
     */
    public static void rethrowUnchecked(Throwable throwable) {
        if (Error.class.isInstance(throwable)) {
            throw Error.class.cast(throwable);
        } else if (!RuntimeException.class.isInstance(throwable)) {
            throw new RuntimeException(throwable);
        } else {
            throw RuntimeException.class.cast(throwable);
        }
    }

    /**
     * read may return fewer bytes than asked, so reading repeats until len bytes have arrived or
     * the stream ends. With len 10, reads of 6 and then 4 return 10, while 6 followed by end of
     * stream returns 6; len 0 returns 0 without reading. A negative len is reported through
     * Errors.fail, and 0 is returned if that call comes back.
     */
    public static int readFully(InputStream stream, byte[] b, int len) throws IOException {
        if (len < 0) {
            Errors.fail("len is negative");
            return 0;
        }

        int total;
        int n;
        for (total = 0; total < len; total += n) {
            n = stream.read(b, total, len - total);
            if (n == -1) {
                break;
            }
        }

        return total;
    }

    // Unlinks the matching entry from its hash bucket and returns its index, or -1 if absent.
    public static int findHashIndex(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int hash = AvatarLoader.hashOf(key);
        int tableIndex = hash & mask;
        int next = getUnsignedElement(tableIndex, table);
        if (next != 0) {
            int hashPrefixMask = ~mask;
            int hashPrefix = hash & hashPrefixMask;
            int lastEntryIndex = -1;
            while (true) {
                // Converts the 1-based link into a 0-based position in entries, keys and values.
                next--;
                int entry = entries[next];
                if ((entry & hashPrefixMask) == hashPrefix && CharMath.areEqual(key, keys[next]) && (values == null || CharMath.areEqual(value, values[next]))) {
                    int newNext = entry & mask;
                    // Removing the head of a chain points the bucket at the following entry;
                    // otherwise the previous entry's link bits are rewritten with mergeBits and
                    // its hash bits stay as they were.
                    if (lastEntryIndex == -1) {
                        setArrayElement(tableIndex, newNext, table);
                        return next;
                    }
                    entries[lastEntryIndex] = mergeBits(entries[lastEntryIndex], newNext, mask);
                    return next;
                }
                // A link of 0 ends the chain without a match; otherwise the current entry becomes
                // the predecessor for the next step.
                int newNext = entry & mask;
                if (newNext == 0) {
                    return -1;
                }
                lastEntryIndex = next;
                next = newNext;
            }
        }

        return -1;
    }

    static {
        smallPool = new ObjectPool(7);
        largePool = new ObjectPool(6);
        noThreadElements = new MarkerValue("NO_THREAD_ELEMENTS", 1);
        sumIntAccumulator = new IntAccumulator(18);
        nullFolder = new IntAccumulator(19);
        contextWrapper = new IntAccumulator(20);
    }
}
