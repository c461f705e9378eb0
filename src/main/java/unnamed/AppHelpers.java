/*
 * Static helpers for several unrelated jobs: resolving relative URLs, caching verified room photos
 * in shared preferences, measuring the clock offset to an SNTP server, parsing canonical CBOR,
 * blocking on or creating tasks, and reading and building function types. resolveUrl works on the
 * boundary offsets that splitUriComponents finds and cleans each path with removeDotSegments. The
 * room-photo methods are synchronized on the class, so their read-modify-write of the same
 * preference string never interleaves. The function-type readers rely on the value-parameter
 * layout and the context-receiver count annotation that createFunctionType writes. The remaining
 * members are small list, stream, bitmap, bundle and theme utilities.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;

import br.com.velmevik.app.BrasilMessagingService;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppHelpers {
    /**
     * Pool given to PooledBitmapResource by drawableToResource for bitmaps the method did not draw
     * itself, such as a BitmapDrawable's own bitmap.
     */
    public static final BitmapPoolStub cache = new BitmapPoolStub(16);
    public static final Object lock = new Object();
    public static boolean enabled;
    public static final Object sntpLock = new Object();
    public static long lastOffset;

    /**
     * Returns the extension receiver's type only when the type carries the extension-function
     * annotation, and null otherwise; the receiver is read from the value-parameter list that
     * createFunctionType lays out.
     */
    public static final DeclarationNode getExtensionReceiverType(DeclarationNode declarationNode) {
        declarationNode.getClass();
        isFunctionType(declarationNode);
        if (declarationNode.getAnnotations().findAnnotation(FunctionTypeAnnotations.EXTENSION_FUNCTION_ANNOTATION) != null) {
            int contextReceiverCount = getContextReceiverCount(declarationNode);
            // The extension receiver sits directly after the context receivers.
            return ((ValueParameter) declarationNode.getValueParameters().get(contextReceiverCount)).getType();
        }
        return null;
    }

    // Returns {scheme colon index, authority end, path end, query end} for the given URI string.
    public static int[] splitUriComponents(String str) {
        int[] result = new int[4];
        // An empty or null string yields {-1, 0, 0, 0}: no scheme, and every other boundary at
        // zero.
        if (TextUtils.isEmpty(str)) {
            result[0] = -1;
            return result;
        }
        int length = str.length();
        int hashIndex = str.indexOf('#');
        int fragmentStart = hashIndex == -1 ? length : hashIndex;
        int queryStart = str.indexOf('?');
        // A '?' that appears only inside the fragment does not start a query, so the query end
        // falls back to the fragment start.
        if (queryStart == -1 || queryStart > fragmentStart) {
            queryStart = fragmentStart;
        }
        int pathStart = str.indexOf('/');
        if (pathStart == -1 || pathStart > queryStart) {
            pathStart = queryStart;
        }
        int schemeColon = str.indexOf(':');
        // A colon after the first '/' or after the query start belongs to the path, as in "a/b:c",
        // so the string has no scheme.
        if (schemeColon > pathStart) {
            schemeColon = -1;
        }
        // With "//" right after the colon, or at the very start when schemeColon is -1, the
        // authority runs to the next '/', capped at the query start; otherwise the path begins
        // right after the colon, or at 0.
        if (schemeColon + 2 < queryStart && str.charAt(schemeColon + 1) == '/' && str.charAt(schemeColon + 2) == '/') {
            int nextSlash = str.indexOf('/', schemeColon + 3);
            pathStart = nextSlash == -1 ? queryStart : nextSlash > queryStart ? queryStart : nextSlash;
        } else {
            pathStart = schemeColon + 1;
        }
        result[0] = schemeColon;
        result[1] = pathStart;
        result[2] = queryStart;
        result[3] = fragmentStart;
        return result;
    }

    public static final List getValueParameterTypes(DeclarationNode declarationNode) {
        declarationNode.getClass();
        isFunctionType(declarationNode);
        List parameters = declarationNode.getValueParameters();
        int contextReceiverCount = getContextReceiverCount(declarationNode);
        // Skips the context receivers and any extension receiver, and leaves out the last entry,
        // the return type. For example, one context receiver, an extension receiver and two
        // parameters make five entries and give subList(2, 4).
        return parameters.subList((isFunctionType(declarationNode)
                && declarationNode.getAnnotations().findAnnotation(FunctionTypeAnnotations.EXTENSION_FUNCTION_ANNOTATION) != null
                ? 1 : 0) + contextReceiverCount, parameters.size() - 1);
    }

    public static void throwUnknownLibrary(String message) {
        throw new IllegalArgumentException(ExceptionUtils.concat("Unknown library: ", message));
    }

    /**
     * True only when the classifier maps through getFunctionKind to the plain or suspend function
     * kind; a type with no declaration descriptor, or any other kind, gives false.
     */
    public static final boolean isFunctionType(DeclarationNode declarationNode) {
        declarationNode.getClass();
        Classifier declarationDescriptor = declarationNode.getTypeConstructor().getDeclarationDescriptor();
        if (declarationDescriptor != null) {
            FunctionKind kind = AppHelpers.getFunctionKind(declarationDescriptor);
            if (CharMath.areEqual(kind, PlainFunctionKind.INSTANCE) || CharMath.areEqual(kind, SuspendFunctionKind.INSTANCE)) {
                return true;
            }
        }
        return false;
    }

    public static List singletonListOf(Object element) {
        List<Object> singletonList = Collections.singletonList(element);
        singletonList.getClass();
        return singletonList;
    }

    /**
     * No arguments give the shared EmptyList; otherwise the result is a fixed-size view backed by
     * the varargs array, so set writes through and add or remove throw.
     */
    public static List listOf(Object... elements) {
        elements.getClass();
        if (elements.length <= 0) {
            return EmptyList.INSTANCE;
        }
        List<Object> asList = Arrays.asList(elements);
        asList.getClass();
        return asList;
    }

    public static List listOfNullable(Object element) {
        return element != null ? singletonListOf(element) : EmptyList.INSTANCE;
    }

    /**
     * Only the small cases are replaced: an empty list becomes EmptyList and a one-element list a
     * singleton list; larger lists are returned as the same instance.
     */
    public static final List compactList(List list) {
        switch (list.size()) {
            case 0:
                return EmptyList.INSTANCE;
            case 1:
                return singletonListOf(list.get(0));
            default:
                return list;
        }
    }

    /**
     * Wraps one id and photo pair in the array form saveRoomPhotos expects, and drops a
     * JSONException from building it. Both methods lock the class monitor, so the nested call
     * simply re-enters it.
     */
    public static synchronized void saveRoomPhoto(Context context, String roomId, String photoUrl) {
        try {
            saveRoomPhotos(context, new JSONArray().put(new JSONObject().put("id", roomId).put("photo", photoUrl)));
        } catch (JSONException e) {
        }
    }

    /**
     * Merges id-to-photo updates into a JSON object stored under "roomPhotos" in the
     * "conversation-notifications" preferences; each value holds the photo string and the time it
     * was last checked. Unreadable stored JSON starts over from an empty object, and the
     * preference is written only if some entry was added, replaced or removed.
     */
    public static synchronized void saveRoomPhotos(Context context, JSONArray items) {
        JSONObject existing;
        try {
            existing = new JSONObject(context.getSharedPreferences("conversation-notifications", Context.MODE_PRIVATE).getString("roomPhotos", "{}"));
        } catch (Exception e) {
            existing = new JSONObject();
        }
        try {
            long now = System.currentTimeMillis();
            boolean changed = false;
            for (int i = 0; i < items.length(); i++) {
                JSONObject o = items.optJSONObject(i);
                // Items that are not objects, or whose photo is not a string, are ignored.
                if (o == null || !(o.opt("photo") instanceof String)) {
                    continue;
                }
                String id = o.optString("id");
                String photo = o.getString("photo");
                // Ids must be 1 to 80 letters, digits or hyphens; anything else, including a
                // missing id for which optString gives an empty string, is skipped.
                if (!id.matches("[a-zA-Z0-9-]{1,80}")) {
                    continue;
                }
                JSONObject previous = existing.optJSONObject(id);
                // An empty photo deletes the id; deleting an id that is not stored does not count
                // as a change.
                if (photo.isEmpty()) {
                    if (existing.remove(id) == null) {
                        continue;
                    }
                } else {
                    // Skip photos that were verified recently
                    if (previous != null && photo.equals(previous.optString("photo"))
                            && now - previous.optLong("checked") < 3600000L) {
                        continue;
                    }
                    // The photo is stored only if AvatarLoader.decodeJpegDataUri returns a bitmap;
                    // the bitmap serves only as that check and is recycled at once.
                    Bitmap b = AvatarLoader.decodeJpegDataUri(photo);
                    if (b == null) {
                        continue;
                    }
                    b.recycle();
                    // Replacing the entry stamps it with now. An entry skipped above, re-sent
                    // within 3,600,000 ms (one hour), keeps its older stamp, so the one-day limit
                    // in getRoomPhoto counts from the last real decode check.
                    existing.put(id, new JSONObject().put("photo", photo).put("checked", now));
                }
                changed = true;
            }
            if (!changed) {
                return;
            }
            // Evict the least recently checked entries beyond 64
            while (existing.length() > 64) {
                long oldestChecked = Long.MAX_VALUE;
                String oldestKey = null;
                Iterator<String> keys = existing.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    long checked = existing.getJSONObject(key).optLong("checked");
                    // Using <= makes ties go to the key met last, and an entry with no "checked"
                    // reads as 0 and is evicted first. A value that is not an object makes
                    // getJSONObject throw, and the catch then drops the whole save.
                    if (checked <= oldestChecked) {
                        oldestChecked = checked;
                        oldestKey = key;
                    }
                }
                if (oldestKey == null) {
                    break;
                }
                existing.remove(oldestKey);
            }
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a following getRoomPhoto already sees the new value.
            context.getSharedPreferences("conversation-notifications", Context.MODE_PRIVATE).edit().putString("roomPhotos", existing.toString()).apply();
        } catch (JSONException e) {
        }
    }

    /**
     * Reads four bytes as an unsigned big-endian number; masking with 255 and widening to long
     * keep it non-negative, so bytes 80 00 00 01 (hex) give 2147483649 rather than a negative int.
     */
    public static long readInt32BE(int offset, byte[] buffer) {
        int a = buffer[offset + 0] & 255;
        int b = buffer[offset + 1] & 255;
        int c = buffer[offset + 2] & 255;
        int d = buffer[offset + 3] & 255;
        return (((long) a) << 24) + (((long) b) << 16) + (((long) c) << 8) + ((long) d);
    }

    // Converts an NTP timestamp (seconds since 1900 plus 32-bit fraction) to Unix milliseconds.
    public static long readNtpTimestamp(int offset, byte[] buffer) {
        long seconds = readInt32BE(offset + 0, buffer);
        long fraction = readInt32BE(offset + 4, buffer);
        // A timestamp whose seconds and fraction are both zero is reported as 0 instead of as a
        // time in 1900.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // 2208988800 is the number of seconds from 1900 to 1970, and the fraction is scaled by
        // 1000 / 2^32: seconds 2208988801 with fraction 2147483648 give 1500 ms.
        return (1000L * (seconds - 2208988800L)) + ((1000L * fraction) / 4294967296L);
    }

    /**
     * Deletes "." and ".." segments in place from the part of uri between offset and pathEnd and
     * returns the whole builder as a string, keeping any text after pathEnd such as the query. A
     * ".." never deletes anything before offset, so it cannot climb above the path root.
     */
    public static String removeDotSegments(StringBuilder uri, int offset, int pathEnd) {
        if (offset >= pathEnd) {
            return uri.toString();
        }
        // A leading '/' is kept; the first segment starts after it.
        if (uri.charAt(offset) == '/') {
            offset++;
        }
        int state = offset;
        int segmentStart = state;
        // state scans forward to the end of the current segment, the next '/' or pathEnd, and
        // nextStart is where the following segment begins, one past that slash.
        while (state <= pathEnd) {
            int nextStart;
            if (state == pathEnd) {
                nextStart = state;
            } else {
                if (uri.charAt(state) != '/') {
                    state++;
                    continue;
                }
                nextStart = state + 1;
            }
            // A lone "." segment is deleted together with its slash, and pathEnd shrinks by the
            // same amount so the scan stays inside the path.
            if (state == segmentStart + 1 && uri.charAt(segmentStart) == '.') {
                uri.delete(segmentStart, nextStart);
                pathEnd -= nextStart - segmentStart;
            } else {
                if (state == segmentStart + 2 && uri.charAt(segmentStart) == '.' && uri.charAt(segmentStart + 1) == '.') {
                    // For "..", the scan goes back to the start of the previous segment, found by
                    // searching for '/' from two characters before this one, and deletes from
                    // there through this segment's slash: "/a/b/../c" with offset 0 and pathEnd 9
                    // loses "b/../" and becomes "/a/c".
                    state = uri.lastIndexOf("/", segmentStart - 2) + 1;
                    int removeFrom = state > offset ? state : offset;
                    uri.delete(removeFrom, nextStart);
                    pathEnd -= nextStart - removeFrom;
                } else {
                    // An ordinary segment is kept, and the next one starts past its slash.
                    state++;
                }
                segmentStart = state;
            }
            state = segmentStart;
        }
        return uri.toString();
    }

    /**
     * Resolves relUrl against baseUrl by splicing strings at the offsets from splitUriComponents,
     * picking one case by how rel begins; null inputs count as empty strings. Each result that
     * carries a path goes through removeDotSegments, with the path bounds shifted to where rel
     * landed in the builder.
     */
    public static String resolveUrl(String baseUrl, String relUrl) {
        String base = baseUrl;
        String rel = relUrl;
        StringBuilder result = new StringBuilder();
        if (base == null) {
            base = "";
        }
        if (rel == null) {
            rel = "";
        }
        int[] parseRel = splitUriComponents(rel);
        // rel has a scheme, so it is already absolute and only its own path is normalized.
        if (parseRel[0] != -1) {
            result.append(rel);
            removeDotSegments(result, parseRel[1], parseRel[2]);
            return result.toString();
        }
        int[] parseBase = splitUriComponents(base);
        // rel starts with '#' or is empty: base is kept up to its fragment and rel appended, so an
        // empty rel returns base without its fragment.
        if (parseRel[3] == 0) {
            result.append(base, 0, parseBase[3]);
            return result.append(rel).toString();
        } else if (parseRel[2] == 0) {
            result.append(base, 0, parseBase[2]);
            return result.append(rel).toString();
        } else if (parseRel[1] != 0) {
            int baseAuthorityStart = parseBase[0] + 1;
            result.append(base, 0, baseAuthorityStart);
            result.append(rel);
            return removeDotSegments(result, parseRel[1] + baseAuthorityStart, parseRel[2] + baseAuthorityStart);
        } else if (rel.charAt(parseRel[1]) == '/') {
            result.append(base, 0, parseBase[1]).append(rel);
            return removeDotSegments(result, parseBase[1], parseBase[1] + parseRel[2]);
        } else if (parseBase[0] + 2 >= parseBase[1] || parseBase[1] != parseBase[2]) {
            int pathEnd = base.lastIndexOf('/', parseBase[2] - 1);
            int baseLimit = pathEnd == -1 ? parseBase[1] : pathEnd + 1;
            result.append(base, 0, baseLimit).append(rel);
            return removeDotSegments(result, parseBase[1], baseLimit + parseRel[2]);
        } else {
            result.append(base, 0, parseBase[1]).append('/').append(rel);
            return removeDotSegments(result, parseBase[1], parseBase[1] + parseRel[2] + 1);
        }
    }

    public static Uri resolveUri(String baseUrl, String relUrl) {
        return Uri.parse(resolveUrl(baseUrl, relUrl));
    }

    /**
     * Wraps suspendBlock in a CoroutineBlock and runs it through CharMath.runWithContext with an
     * empty coroutine context, returning that call's result for the given continuation.
     */
    public static Object runSuspend(Function2 suspendBlock, Continuation continuation) {
        CoroutineBlock coroutineScope = new CoroutineBlock(8, null, suspendBlock);
        return CharMath.runWithContext(EmptyCoroutineContext.INSTANCE, coroutineScope, continuation);
    }

    /**
     * Opens file for writing from the start, since append is false and any existing content is
     * truncated; a checked IOException escapes unchecked through sneakyThrow.
     */
    public static FileSink openFileSink(File file) {
        try {
            file.getClass();
            FileOutputStream fileOutputStream = new FileOutputStream(file, false);
            return new FileSink(1, fileOutputStream, new ByteBufferAllocator());
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final StreamReader createInputReader(InputStream inputStream) {
        inputStream.getClass();
        StreamReader reader = new StreamReader(inputStream, new ByteBufferAllocator());
        return reader;
    }

    /**
     * A null prefix, or one longer than data, gives false; an empty prefix matches any data.
     */
    public static boolean startsWith(byte[] data, byte[] prefix) {
        byte[] data2 = data;
        byte[] prefix2 = prefix;
        if (prefix2 == null || data2.length < prefix2.length) {
            return false;
        }
        for (int i = 0; i < prefix2.length; i++) {
            if (data2[i] != prefix2[i]) {
                return false;
            }
        }
        return true;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Reads a task that has already finished: success gives its result, cancellation a
     * CancellationException, and any other outcome an ExecutionException wrapping the task's
     * exception. A task that did not succeed must be a TaskImpl for the cast.
     */
    public static Object getTaskResultOrThrow(TaskHandle task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (((TaskImpl) task).isCanceled) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.getException());
    }

    /**
     * Reads one CBOR item, recursing into arrays and maps, and holds it to a canonical form:
     * shortest headers for lengths and integers, at most 1000 entries per array or map, strictly
     * ascending map keys, and no tags. IOExceptions and runtime exceptions raised while reading
     * are wrapped in CborParseException.
     */
    public static final CborItem readCborItem(CborParser parser) throws CborParseException {
        CborHeader header;
        try {
            header = parser.readHeader();
        } catch (IOException e) {
            throw new CborParseException(e);
        }
        if (header == null) {
            throw new CborParseException("Parser being asked to parse an empty input stream");
        }
        try {
            byte addInfo = header.additionalInfo;
            byte majorType = header.majorType;
            // majorType keeps the CBOR major type in its top three bits, as the default branch's
            // (majorType >> 5 & 7) shows; 4 << 5 read as a signed byte is -128, so this case is an
            // array.
            if (majorType == -128) {
                long length = parser.readArrayLength();
                // The 1000-entry cap is checked before the array is allocated, so a huge declared
                // length cannot size it.
                if (length > 1000L) {
                    throw new CborParseException("Parser being asked to read a large CBOR array");
                }
                checkMinimalEncoding(addInfo, length);
                CborItem[] values = new CborItem[(int) length];
                for (int i = 0; i < length; i++) {
                    values[i] = readCborItem(parser);
                }
                return new CborArrayItem(CborArrays.fromArray(values));
            }
            // 0, 32, 64 and 96 are major types 0 to 3: unsigned integer, negative integer, byte
            // string and text string.
            switch (majorType) {
                case 0:
                case 32:
                    long rawVal = parser.readIntValue();
                    // A negative integer is checked on its complement, the encoded argument: -25
                    // gives ~(-25) = 24, which is allowed with additional info 24.
                    checkMinimalEncoding(addInfo, rawVal > 0L ? rawVal : ~rawVal);
                    return new CborIntItem(rawVal);
                case 64:
                    parser.expectMajorType((byte) 64);
                    byte[] bytes = parser.readBytes();
                    int byteCount = bytes.length;
                    checkMinimalEncoding(addInfo, byteCount);
                    return new CborBytesItem(CborBytes.of(byteCount, bytes));
                case 96:
                    parser.expectMajorType((byte) 96);
                    byte[] textBytes = parser.readBytes();
                    checkMinimalEncoding(addInfo, textBytes.length);
                    // Text strings are decoded as UTF-8, and this String constructor replaces
                    // malformed bytes instead of throwing.
                    String text = new String(textBytes, StandardCharsets.UTF_8);
                    return new CborStringItem(text);
            }
            switch (majorType) {
                // -96 is major type 5, a map; -64 is 6, a tag; and -32 is 7, which is read here
                // only as a boolean.
                case -96:
                    long length2 = parser.readMapLength();
                    if (length2 > 1000L) {
                        throw new CborParseException("Parser being asked to read a large CBOR map");
                    }
                    checkMinimalEncoding(addInfo, length2);
                    int entryCount = (int) length2;
                    CborMapEntry[] sortedEntries = new CborMapEntry[entryCount];
                    CborItem lastKey = null;
                    for (int i2 = 0; i2 < length2; i2++) {
                        CborItem key = readCborItem(parser);
                        // Each key must compare greater than the one before, so keys out of order
                        // and repeated keys both fail before their value is read.
                        if (lastKey != null && key.compareTo(lastKey) <= 0) {
                            throw new CborValidationException("Keys in CBOR Map not in strictly ascending natural order:\nPrevious key: "
                                    + lastKey.toString() + "\nCurrent key: " + key.toString());
                        }
                        sortedEntries[i2] = new CborMapEntry(key, readCborItem(parser));
                        lastKey = key;
                    }
                    // The entries go into a TreeMap, so the map that is built keeps its keys in
                    // order.
                    TreeMap orderedMapEntries = new TreeMap<>();
                    for (int i3 = 0; i3 < entryCount; i3++) {
                        CborMapEntry entry = sortedEntries[i3];
                        if (orderedMapEntries.containsKey(entry.key)) {
                            throw new CborValidationException("Attempted to add duplicate key to canonical CBOR Map.");
                        }
                        orderedMapEntries.put(entry.key, entry.value);
                    }
                    return new CborMapItem(CborMap.copyOf(orderedMapEntries));
                case -64:
                    throw new CborParseException("Tags are currently unsupported");
                case -32:
                    return new CborBoolItem(parser.readBoolean());
                default:
                    // The message gives the major type number from 0 to 7, not the raw byte.
                    throw new CborParseException("Unidentifiable major type: " + (majorType >> 5 & 7));
            }
        } catch (IOException | RuntimeException e) {
            throw new CborParseException(e);
        }
    }

    /**
     * Rejects a header that used more following bytes than the value needs. Additional info 24,
     * 25, 26 and 27 means 1, 2, 4 and 8 following bytes, so each case fails if the value fits the
     * next smaller form: value 200 with info 25 fails because one byte suffices. Other info values
     * pass unchecked.
     */
    public static final void checkMinimalEncoding(byte byteToCheck, long value) throws CborValidationException {
        switch (byteToCheck) {
            case 24:
                if (value < 24L) {
                    CborChecks.failNonMinimal(value, " after add info could have been represented in 0 additional bytes, but used 1");
                }
                return;
            case 25:
                if (value < 256L) {
                    CborChecks.failNonMinimal(value, " after add info could have been represented in 0-1 additional bytes, but used 2");
                }
                return;
            case 26:
                if (value < 65536L) {
                    CborChecks.failNonMinimal(value, " after add info could have been represented in 0-2 additional bytes, but used 4");
                }
                return;
            case 27:
                if (value < 4294967296L) {
                    CborChecks.failNonMinimal(value, " after add info could have been represented in 0-4 additional bytes, but used 8");
                }
                return;
            default:
                return;
        }
    }

    // Queries an SNTP server and returns the offset between network time and elapsedRealtime().
    public static long queryNtpTimeOffset() {
        try {
            long localResponseTime;
            long responseTime;
            long clockOffset;
            // The socket is closed by try-with-resources, and any exception, checked or not,
            // leaves the method through sneakyThrow.
            try (DatagramSocket socket = new DatagramSocket()) {
                synchronized (sntpLock) {
                }
                socket.setSoTimeout(1000);
                synchronized (sntpLock) {
                }
                // Each resolved address is tried in turn with a one-second receive timeout. A
                // timeout is recorded, later ones as suppressed, and the loop moves on; the first
                // timeout's exception is thrown once the addresses run out or at the eleventh
                // timeout. Other errors, and any rejected reply, end the query at once.
                InetAddress[] addresses = InetAddress.getAllByName("time.android.com");
                Throwable e = null;
                int index = 0;
                int retries = 0;
                while (true) {
                    if (index >= addresses.length) {
                        e.getClass();
                        throw e;
                    }
                    InetAddress address = addresses[index];
                    byte[] data = new byte[48];
                    DatagramPacket datagramPacket = new DatagramPacket(data, 48, address, 123);
                    // 27 is binary 00011011: leap indicator 0, version 3 and mode 3, which marks
                    // an SNTP client request.
                    data[0] = 27;
                    // The request is stamped with wall-clock time, and elapsedRealtime() is
                    // sampled with it so the reply time can be measured on a clock that does not
                    // jump.
                    long requestTime = System.currentTimeMillis();
                    long bootTime = SystemClock.elapsedRealtime();
                    if (requestTime == 0L) {
                        Arrays.fill(data, 40, 48, (byte) 0);
                    } else {
                        // The transmit timestamp at bytes 40 to 47 is the wall time in NTP form,
                        // seconds since 1900 and then a 32-bit fraction, so 500 ms gives fraction
                        // 2^31. Only its top three fraction bytes are written; the last byte is
                        // random.
                        long secondsSinceEpoch = requestTime / 1000L;
                        long seconds = secondsSinceEpoch + 2208988800L;
                        data[40] = (byte) (seconds >> 24);
                        data[41] = (byte) (seconds >> 16);
                        data[42] = (byte) (seconds >> 8);
                        data[43] = (byte) seconds;
                        long fraction = (requestTime - secondsSinceEpoch * 1000L) * 4294967296L / 1000L;
                        data[44] = (byte) (fraction >> 24);
                        data[45] = (byte) (fraction >> 16);
                        data[46] = (byte) (fraction >> 8);
                        data[47] = (byte) (Math.random() * 255.0);
                    }
                    socket.send(datagramPacket);
                    // The reply is read into the same 48-byte buffer, overwriting the request.
                    DatagramPacket incomingPacket = new DatagramPacket(data, 48);
                    try {
                        socket.receive(incomingPacket);
                    } catch (SocketTimeoutException timeoutEx) {
                        if (e == null) {
                            e = timeoutEx;
                        } else {
                            e.addSuppressed(timeoutEx);
                        }
                        int nextRetries = retries + 1;
                        if (retries >= 10) {
                            e.getClass();
                            throw e;
                        }
                        index++;
                        retries = nextRetries;
                        continue;
                    }
                    localResponseTime = SystemClock.elapsedRealtime();
                    // responseTime is the wall time at the reply, taken as the request wall time
                    // plus the elapsed monotonic time, so a clock change during the exchange does
                    // not skew it.
                    responseTime = localResponseTime - bootTime + requestTime;
                    byte header = data[0];
                    byte mode = (byte) (header & 7);
                    int stratum = data[1] & 0xff;
                    // Bytes 24, 32 and 40 of the reply hold the originate, receive and transmit
                    // timestamps.
                    long originateTime = readNtpTimestamp(24, data);
                    long receiveTime = readNtpTimestamp(32, data);
                    long transmitTime = readNtpTimestamp(40, data);
                    // A reply is accepted only if the leap indicator is not 3 (unsynchronized),
                    // the mode is 4 or 5, the stratum is 1 to 15 and the transmit time is
                    // non-zero; every other case throws IOException.
                    if ((byte) (header >> 6 & 3) != 3) {
                        if (mode != 4 && mode != 5) {
                            throw new IOException(ExceptionUtils.appendNumber(mode, "SNTP: Untrusted mode: "));
                        } else if (stratum != 0 && stratum <= 15) {
                            if (transmitTime == 0L) {
                                throw new IOException("SNTP: Zero transmitTime");
                            }
                        } else {
                            throw new IOException(ExceptionUtils.appendNumber(stratum, "SNTP: Untrusted stratum: "));
                        }
                    } else {
                        throw new IOException("SNTP: Unsynchronized server");
                    }
                    // The SNTP offset is the mean of (receive - originate) and (transmit -
                    // responseTime): originate 1000, receive 1120, transmit 1130 and responseTime
                    // 1050 give (120 + 80) / 2 = 100 ms.
                    clockOffset = (transmitTime - responseTime + (receiveTime - originateTime)) / 2L;
                    break;
                }
            }
            // responseTime - localResponseTime equals requestTime - bootTime, so the result is
            // that difference plus clockOffset, and adding elapsedRealtime() to it gives the
            // estimated network time.
            return responseTime + clockOffset - localResponseTime;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * The padding is read before the listener is installed and the insets requested, so
     * InsetsListener is given the view's padding as it stood before any insets pass;
     * requestApplyInsets then asks for such a pass.
     */
    public static void applyWindowInsets(ViewGroup viewGroup) {
        PaddingInsets initialPadding = PaddingInsets.of(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop(), viewGroup.getPaddingRight(), viewGroup.getPaddingBottom());
        InsetsListener insetsListener = new InsetsListener(16, initialPadding);
        WeakHashMap views = ViewAccessibilityHelper.delegateCache;
        WindowInsetsHelper.setOnApplyWindowInsetsListener(viewGroup, insetsListener);
        viewGroup.addOnAttachStateChangeListener(new DetachListener());
        ViewHelper.requestApplyInsets(viewGroup);
    }

    /**
     * Blocks until the task finishes, then returns its result or throws through
     * getTaskResultOrThrow; a task already complete returns without waiting. A call on the main
     * thread, or on a looper thread with the name checked below, only logs a warning and returns
     * null.
     */
    public static Object awaitTask(TaskHandle task) throws InterruptedException, ExecutionException {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Looper looper = Looper.myLooper();
            if (looper != null && Objects.equals(looper.getThread().getName(), "GoogleApiHandler")) {
                AppLog.warn("Must not be called on GoogleApiHandler thread.");
                return null;
            }
            Checks.checkNotNull(task, "Task must not be null");
            if (task.isComplete()) {
                return getTaskResultOrThrow(task);
            }
            // One latch listener is registered on the direct dispatcher for success, for failure,
            // and as an extra callback enqueued on the task's listener queue before flush(); the
            // wait below ends once its latch reaches zero.
            LatchListener latchListener = new LatchListener(8);
            ThreadDispatcher threadDispatcher = TaskDispatchers.DIRECT;
            task.addOnSuccessListener(threadDispatcher, latchListener);
            task.addOnFailureListener(threadDispatcher, latchListener);
            TaskImpl taskImpl = (TaskImpl) task;
            taskImpl.listeners.enqueue(new ListenerCallback(threadDispatcher, latchListener));
            taskImpl.flush();
            ((CountDownLatch) latchListener.latch).await();
            return getTaskResultOrThrow(task);
        }
        AppLog.warn("Must not be called on the main application thread");
        return null;
    }

    /**
     * Works like awaitTask, but the wait is bounded: timeout counts in seconds, since the unit is
     * fixed to TimeUnit.SECONDS, and expiry throws TimeoutException without cancelling the task
     * here.
     */
    public static Object awaitTaskWithTimeout(TaskHandle task, long timeout) throws InterruptedException, ExecutionException, TimeoutException {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Looper looper = Looper.myLooper();
            if (looper != null && Objects.equals(looper.getThread().getName(), "GoogleApiHandler")) {
                AppLog.warn("Must not be called on GoogleApiHandler thread.");
                return null;
            }
            Checks.checkNotNull(task, "Task must not be null");
            TimeUnit timeUnit = TimeUnit.SECONDS;
            Checks.checkNotNull(timeUnit, "TimeUnit must not be null");
            if (task.isComplete()) {
                return getTaskResultOrThrow(task);
            }
            LatchListener latchListener = new LatchListener(8);
            ThreadDispatcher threadDispatcher = TaskDispatchers.DIRECT;
            task.addOnSuccessListener(threadDispatcher, latchListener);
            task.addOnFailureListener(threadDispatcher, latchListener);
            TaskImpl taskImpl = (TaskImpl) task;
            taskImpl.listeners.enqueue(new ListenerCallback(threadDispatcher, latchListener));
            taskImpl.flush();
            if (!((CountDownLatch) latchListener.latch).await(timeout, timeUnit)) {
                throw new TimeoutException("Timed out waiting for Task");
            }
            return getTaskResultOrThrow(task);
        }
        AppLog.warn("Must not be called on the main application thread");
        return null;
    }

    /**
     * Flushes pending entries, marks the builder frozen and returns it; a builder with size 0 is
     * swapped for the shared Builder.EMPTY.
     */
    public static Builder markReadOnly(Builder builder) {
        Builder compiled = builder;
        compiled.flushPending();
        compiled.frozen = true;
        return compiled.size > 0 ? compiled : Builder.EMPTY;
    }

    /**
     * Creates the task, hands the callable to the executor wrapped in a RunnableAdapter, and
     * returns the task at once, before the executor has run it.
     */
    public static TaskImpl submitTask(Callable callable, Executor executor) {
        Checks.checkNotNull(executor, "Executor must not be null");
        TaskImpl taskImpl = new TaskImpl();
        executor.execute(new RunnableAdapter(28, taskImpl, callable));
        return taskImpl;
    }

    /**
     * Null is ignored and checked exceptions from close() are dropped, but runtime exceptions are
     * rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception e) {
        }
    }

    /**
     * Reads the context receiver count from the single int argument of the context-function
     * annotation, or 0 when that annotation is absent. createFunctionType writes this annotation,
     * and the other readers use the count to skip the leading value parameters.
     */
    public static final int getContextReceiverCount(DeclarationNode declarationNode) {
        declarationNode.getClass();
        AnnotationEntry annotation = declarationNode.getAnnotations().findAnnotation(FunctionTypeAnnotations.CONTEXT_FUNCTION_ANNOTATION);
        if (annotation == null) {
            return 0;
        }
        ConstantArgument firstValue = (ConstantArgument) AnnotationArguments.getValueOf(annotation.getAllValueArguments(), KotlinTypeNames.VALUE_PARAMETER_NAME);
        firstValue.getClass();
        return ((Number) ((IntArgument) firstValue).value).intValue();
    }

    /**
     * Turns a drawable into a bitmap resource: a BitmapDrawable's own bitmap is reused, an
     * Animatable gives null, and any other drawable is drawn into a bitmap taken from bitmapPool.
     * Integer.MIN_VALUE as width or height is the original-size request named in the log messages,
     * and it needs a positive intrinsic size, else null is returned.
     */
    public static PooledBitmapResource drawableToResource(BitmapSource bitmapPool, Drawable drawable, int width, int height) {
        BitmapSource pool = bitmapPool;
        Drawable current = drawable.getCurrent();
        boolean drawableRendered = false;
        Bitmap bitmap;
        if (current instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) current).getBitmap();
        } else if (!(current instanceof Animatable)) {
            if (width == Integer.MIN_VALUE && current.getIntrinsicWidth() <= 0) {
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w("DrawableToBitmap", "Unable to draw " + current + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width");
                }
                bitmap = null;
            } else if (height != Integer.MIN_VALUE || current.getIntrinsicHeight() > 0) {
                // A positive intrinsic size overrides the requested one: width MIN_VALUE with
                // intrinsic width 48 and requested height 100 gives width 48, and height is the
                // intrinsic height if positive, else 100.
                if (current.getIntrinsicWidth() > 0) {
                    width = current.getIntrinsicWidth();
                }
                if (current.getIntrinsicHeight() > 0) {
                    height = current.getIntrinsicHeight();
                }
                // The draw runs under the shared bitmap lock, and the canvas drops its bitmap
                // afterwards so it keeps no reference to it.
                Lock lock2 = BitmapLocks.BITMAP_LOCK;
                lock2.lock();
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                bitmap = pool.get(width, height);
                try {
                    Canvas canvas = new Canvas(bitmap);
                    current.setBounds(0, 0, width, height);
                    current.draw(canvas);
                    canvas.setBitmap(null);
                } finally {
                    lock2.unlock();
                }
            } else {
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w("DrawableToBitmap", "Unable to draw " + current + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height");
                }
                bitmap = null;
            }
            drawableRendered = true;
        } else {
            bitmap = null;
        }
        // Bitmaps not drawn here are not owned by the pool and must not be recycled
        if (!drawableRendered) {
            pool = AppHelpers.cache;
        }
        if (bitmap == null) {
            return null;
        }
        return new PooledBitmapResource(pool, bitmap);
    }

    /**
     * An int array is widened into a new long array, a long array is returned as the same
     * instance, and any other value, null included, gives null.
     */
    public static long[] toLongArray(Serializable serializable) {
        Serializable serializable2 = serializable;
        if (serializable2 instanceof int[]) {
            int[] iArr = (int[]) serializable2;
            long[] jArr = new long[iArr.length];
            for (int i = 0; i < iArr.length; i++) {
                jArr[i] = (long) iArr[i];
            }
            return jArr;
        } else if (serializable2 instanceof long[]) {
            return (long[]) serializable2;
        } else {
            return null;
        }
    }

    /**
     * Copies exactly copyTotal bytes in chunks of up to 8192. A read that returns fewer bytes than
     * asked logs an error and stops, leaving only the chunks already written in the output; a
     * copyTotal of zero or less copies nothing.
     */
    public static void copyBytes(OrderedDataInputStream inputStream, OrderedDataOutputStream outputStream, int copyTotal) throws IOException {
        int temp = copyTotal;
        byte[] temps = new byte[8192];
        while (temp > 0) {
            int toRead = Math.min(temp, 8192);
            int nread = inputStream.read(temps, 0, toRead);
            if (nread != toRead) {
                AppLog.error("Failed to copy the given amount of bytes from the inputstream to the output stream.");
                return;
            }
            temp -= nread;
            outputStream.write(temps, 0, nread);
        }
    }

    /**
     * Copies until read returns -1; neither stream is closed or flushed here.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        while (true) {
            int nread = input.read(buffer);
            if (nread != -1) {
                output.write(buffer, 0, nread);
            } else {
                return;
            }
        }
    }

    /**
     * Builds a component spec that provides VersionEntry, with a factory given the new name and
     * value entry, and with no dependencies.
     */
    public static ComponentSpec createVersionComponent(String name, String value) {
        VersionEntry versionEntry = new VersionEntry(name, value);
        HashSet hashSet = new HashSet<>();
        HashSet hashSet2 = new HashSet<>();
        HashSet hashSet3 = new HashSet<>();
        hashSet.add(Interfaces.ofType(VersionEntry.class));
        ComponentFactory factory = new ComponentFactory(0, versionEntry);
        return new ComponentSpec(null, new HashSet<>(hashSet), new HashSet<>(hashSet2), 0, 1, factory, hashSet3);
    }

    /**
     * Creates a dynamic proxy implementing only cls, loaded by cls's class loader; its
     * ProxyHandler receives the map, the parameter types and two LazyValue objects built over the
     * map.
     */
    public static final Object createProxy(Class cls, Map map, List parameterTypes) {
        cls.getClass();
        parameterTypes.getClass();
        LazyValue hashCodeValue = new LazyValue(new MapHandler(3, map));
        LazyValue toStringValue = new LazyValue(new ClassHandler(cls, map, 1, false));
        Object proxy = Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new ProxyHandler(cls, map, toStringValue, hashCodeValue, parameterTypes));
        proxy.getClass();
        return proxy;
    }

    /**
     * Builds a function type whose type arguments are the context receivers, the optional
     * receiver, the parameters and the return type, in that order, the layout the readers above
     * rely on. The arity leaves out the return type: one context receiver, a receiver and two
     * parameters make arity 4, so a non-suspend type uses class "Function4" with five arguments.
     */
    public static final SimpleTypeNode createFunctionType(BuiltIns module, AnnotationSet annotations, DeclarationNode receiverType, List contextReceiverTypes, ArrayList parameterTypes, DeclarationNode returnType, boolean isSuspend) {
        AnnotationSet emptyAnnotations = AnnotationSets.EMPTY;
        int size = parameterTypes.size();
        int typeCount = contextReceiverTypes.size() + size;
        int receiverCount = receiverType != null ? 1 : 0;
        ArrayList arrayList = new ArrayList<>(typeCount + receiverCount + 1);
        ArrayList contextArguments = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(contextReceiverTypes));
        for (DeclarationNode item : (List<DeclarationNode>) contextReceiverTypes) {
            item.getClass();
            contextArguments.add(new TypeArgument(item));
        }
        arrayList.addAll(contextArguments);
        TypeArgument receiverArgument;
        if (receiverType != null) {
            receiverArgument = new TypeArgument(receiverType);
        } else {
            receiverArgument = null;
        }
        if (receiverArgument != null) {
            arrayList.add(receiverArgument);
        }
        int index = 0;
        for (Object obj : parameterTypes) {
            int nextIndex = index + 1;
            // index turns negative only after wrapping past Integer.MAX_VALUE elements, and that
            // case throws instead of going on.
            if (index < 0) {
                throwIndexOverflow();
                throw null;
            }
            DeclarationNode parameterType = (DeclarationNode) obj;
            parameterType.getClass();
            arrayList.add(new TypeArgument(parameterType));
            index = nextIndex;
        }
        arrayList.add(new TypeArgument(returnType));
        int functionArity = contextReceiverTypes.size() + parameterTypes.size() + (receiverType == null ? 0 : 1);
        ClassModel templateType;
        if (isSuspend) {
            templateType = module.getSuspendFunction(functionArity);
        } else {
            templateType = module.getBuiltInClass("Function" + functionArity);
        }
        // A receiver adds the extension-function annotation unless one is present already, so
        // getExtensionReceiverType and getValueParameterTypes can find it later.
        if (receiverType != null) {
            FqName extensionName = FunctionTypeAnnotations.EXTENSION_FUNCTION_ANNOTATION;
            if (!annotations.hasAnnotation(extensionName)) {
                EmptyImmutableMap noArguments = EmptyImmutableMap.INSTANCE;
                ArrayList combined = IntCollections.plus(annotations, new AnnotationContext(module, extensionName, noArguments));
                if (combined.isEmpty()) {
                    annotations = emptyAnnotations;
                } else {
                    annotations = new ArgumentsHolder(0, combined);
                }
            }
        }
        if (!contextReceiverTypes.isEmpty()) {
            int contextCount = contextReceiverTypes.size();
            FqName contextName = FunctionTypeAnnotations.CONTEXT_FUNCTION_ANNOTATION;
            // The count is recorded in the annotation so getContextReceiverCount can split the
            // type arguments again.
            if (!annotations.hasAnnotation(contextName)) {
                Name countName = KotlinTypeNames.VALUE_PARAMETER_NAME;
                IntArgument countValue = new IntArgument(contextCount);
                Map map = MapsKt.mapOf(new Pair<>(countName, countValue));
                ArrayList combined = IntCollections.plus(annotations, new AnnotationContext(module, contextName, map));
                annotations = !combined.isEmpty() ? new ArgumentsHolder(0, combined) : emptyAnnotations;
            }
        }
        return Nat.create(Log2.wrapAnnotations(annotations), templateType, arrayList);
    }

    public static Builder createBuilder() {
        return new Builder(10);
    }

    /**
     * Returns a name only when the parameter-name annotation has exactly one argument, that
     * argument is a string, and the string is a valid identifier; every other case gives null.
     */
    public static final Name getParameterNameFromAnnotation(DeclarationNode declarationNode) {
        AnnotationEntry parameterNameAnnotation = declarationNode.getAnnotations().findAnnotation(FunctionTypeAnnotations.PARAMETER_NAME_ANNOTATION);
        if (parameterNameAnnotation != null) {
            Object value = IntCollections.singleOrNull(parameterNameAnnotation.getAllValueArguments().values());
            ConstantArgument stringValue;
            if (value instanceof StringArgument) {
                stringValue = (StringArgument) value;
            } else {
                stringValue = null;
            }
            if (stringValue != null) {
                String name = (String) stringValue.value;
                if (name != null) {
                    if (!Name.isValidIdentifier(name)) {
                        name = null;
                    }
                    if (name != null) {
                        return Name.identifier(name);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a task that is already completed with result.
     */
    public static TaskImpl forResult(Object result) {
        TaskImpl taskImpl = new TaskImpl();
        taskImpl.setResult(result);
        return taskImpl;
    }

    /**
     * Builds a component spec that provides VersionEntry and requires a Context, with a factory
     * given name and resourceProvider.
     */
    public static ComponentSpec createContextComponent(String name, ResourceProvider resourceProvider) {
        Class[] clsArr = new Class[0];
        HashSet hashSet = new HashSet<>();
        HashSet hashSet2 = new HashSet<>();
        HashSet hashSet3 = new HashSet<>();
        hashSet.add(Interfaces.ofType(VersionEntry.class));
        for (Class cls : clsArr) {
            CompatUtils.requireNonNullWithMessage(cls, "Null interface");
            hashSet.add(Interfaces.ofType(cls));
        }
        ComponentDependency dependency = ComponentDependency.required(Context.class);
        if (hashSet.contains(dependency.interfaceClass)) {
            DebugLog.log("Components are not allowed to depend on interfaces they themselves provide.");
            return null;
        }
        hashSet2.add(dependency);
        ComponentFactoryLambda factory = new ComponentFactoryLambda(9, name, resourceProvider);
        return new ComponentSpec(null, new HashSet<>(hashSet), new HashSet<>(hashSet2), 0, 1, factory, hashSet3);
    }

    /**
     * Returns the stored photo for roomId only if it was checked within the last 86,400,000 ms
     * (one day); a missing or stale entry, or unreadable preferences, give an empty string. It
     * locks the same class monitor as saveRoomPhotos.
     */
    public static synchronized String getRoomPhoto(BrasilMessagingService brasilMessagingService, String roomId) {
        JSONObject roomPhotos;
        try {
            roomPhotos = new JSONObject(brasilMessagingService.getSharedPreferences("conversation-notifications", Context.MODE_PRIVATE).getString("roomPhotos", "{}"));
        } catch (Exception e) {
            roomPhotos = new JSONObject();
        }
        JSONObject details = roomPhotos.optJSONObject(roomId);
        return details != null && System.currentTimeMillis() - details.optLong("checked") <= 86400000L
                ? details.optString("photo") : "";
    }

    /**
     * Reads the "challenge" field of options; Base64.decode throws IllegalArgumentException, not
     * JSONException, for text that is not valid base64.
     */
    public static byte[] decodeChallenge(JSONObject options) throws JSONException {
        LinkedHashMap defaults = ChallengeDefaults.fields;
        String challengeBase64 = options.optString("challenge", "");
        challengeBase64.getClass();
        if (challengeBase64.length() == 0) {
            throw new JSONException("Challenge not found in request or is unexpectedly empty");
        }
        // Decodes base64url without padding. A missing or empty challenge throws JSONException.
        byte[] challenge = Base64.decode(challengeBase64, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        challenge.getClass();
        return challenge;
    }

    /**
     * Returns the types of the first contextReceiverCount value parameters, or EmptyList when the
     * count is 0.
     */
    public static final List getContextReceiverTypes(DeclarationNode declarationNode) {
        declarationNode.getClass();
        isFunctionType(declarationNode);
        int contextReceiverCount = getContextReceiverCount(declarationNode);
        if (contextReceiverCount == 0) {
            return EmptyList.INSTANCE;
        }
        Iterable parameters = declarationNode.getValueParameters().subList(0, contextReceiverCount);
        ArrayList contextReceiverTypes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(parameters));
        for (ValueParameter valueParameter : (Iterable<ValueParameter>) parameters) {
            contextReceiverTypes.add(valueParameter.getType());
        }
        return contextReceiverTypes;
    }

    /**
     * Reads the theme's text highlight color, recycling the TypedArray right after use; 0 is
     * returned when the attribute holds no color.
     */
    public static final int getTextHighlightColor(Context context) {
        TypedArray attrs = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.textColorHighlight});
        attrs.getClass();
        ColorStateList colorStateList = attrs.getColorStateList(0);
        attrs.recycle();
        return colorStateList != null ? colorStateList.getDefaultColor() : 0;
    }

    /**
     * Maps a class descriptor to a function kind by its package and relative class name, but only
     * for built-in classes with a valid, non-local class id; every other classifier gives null.
     */
    public static final FunctionKind getFunctionKind(Classifier classifier) {
        if (classifier instanceof ClassModel && BuiltIns.isBuiltIn(classifier)) {
            int mode = ModuleResolver.mode;
            ClassIdentifier fqName = DescriptorNames.getQualifiedName(classifier);
            fqName.getClass();
            if (fqName.isValidClassId() && !fqName.isLocal()) {
                ClassMapper mapper = ClassMapper.INSTANCE;
                FqName packageName = fqName.getPackageFqName().toSafe();
                String className = fqName.getRelativeClassName().asString();
                className.getClass();
                mapper.getClass();
                FunctionKindMatch match = mapper.mapFunctionClass(packageName, className);
                if (match != null) {
                    return match.kind;
                }
            }
        }
        return null;
    }

    /**
     * An empty list gives -1.
     */
    public static int lastIndex(List list) {
        list.getClass();
        return list.size() - 1;
    }

    /**
     * From API 34 the typed platform lookup is used; earlier versions read the value untyped and
     * return it only if it is an instance of cls, else null.
     */
    public static Object getParcelableCompat(Bundle bundle, String key, Class cls) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return BundleApi34.getParcelable(bundle, key, cls);
        }
        Parcelable value = bundle.getParcelable(key);
        if (cls.isInstance(value)) {
            return value;
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the throwable is thrown as it is; the declared
        // return type lets callers write "throw sneakyThrow(th)" so the compiler sees the branch
        // end.
        throw (T) thrown;
    }
}
