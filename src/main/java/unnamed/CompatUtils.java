/*
 * Groups unrelated static helpers whose only shared mutable state is the useNewDrawable flag;
 * FRAME_SIZES is a read-only table for parseSyncFrameInfo. One group parses media bitstreams:
 * parseSeiMessages walks SEI payloads and hands caption payloads to consumeCaptionData, while the
 * AC-4 helpers read sync frame headers and substream fields, with parseSubstream and
 * parseSubstreamGroup both calling skipLanguageTag. Another reads Kotlin class metadata
 * annotations and rewrites nullability of types, with makeDefinitelyNotNullOrNotNull and
 * makeIntersectionDefinitelyNotNull calling each other. The rest wrap Android APIs for drawables,
 * parent activity intents, right-to-left layout, window insets and credential responses.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Objects;

import kotlin.jvm.internal.PropertyReference;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import org.json.JSONObject;

public abstract class CompatUtils {
    /**
     * Starts true. getDrawableCompat clears it for good once the themed lookup throws
     * NoClassDefFoundError. It is volatile so other threads see the switch.
     */
    public static volatile boolean useNewDrawable = true;
    /**
     * Sample counts indexed by the 4-bit frame rate index read in parseSyncFrameInfo. Only index
     * 13 (2048) is used at 44100 Hz, while indices 0 to 13 are used at 48000 Hz.
     */
    public static final int[] FRAME_SIZES = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};
    public static final MarkerValue noOwner = new MarkerValue("NO_OWNER", 1);

    /**
     * Returns first on its own when FileBufferLoader.isMarkedNullable accepts it; otherwise it
     * pairs first and second, in that order, in a new FlexibleType.
     */
    public static final SimpleTypeNode coalesce(SimpleTypeNode first, SimpleTypeNode second) {
        if (FileBufferLoader.isMarkedNullable(first)) {
            return first;
        }
        return new FlexibleType(first, second);
    }

    /**
     * The only abstract member. Subclasses supply it, and none of the static helpers here call it.
     */
    public abstract void processList(ArrayList arrayList);

    /**
     * Maps one hex digit through char arithmetic. ':' is the character after '9', 'W' sits 10
     * below 'a' and '7' sits 10 below 'A', so 'b' gives 98 - 87 = 11 and 'F' gives 70 - 55 = 15.
     * Any other character throws IllegalArgumentException.
     */
    public static final int hexToInt(char c) {
        if ('0' <= c && c < ':') {
            return c - '0';
        }
        if ('a' <= c && c < 'g') {
            return c - 'W';
        }
        if ('A' <= c && c < 'G') {
            return c - '7';
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    /**
     * Returns null when no handler is given. Otherwise it builds a proxy implementing only cls
     * through the class loader of CompatUtils, so cls must be an interface visible to that loader.
     * Every call on the proxy goes to the handler.
     */
    public static Object createProxy(Class cls, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        return cls.cast(Proxy.newProxyInstance(CompatUtils.class.getClassLoader(), new Class[]{cls}, invocationHandler));
    }

    /**
     * Does nothing when condition holds. Otherwise it only passes message to DebugLog.log, so
     * whether a failure stops the caller depends on that method.
     */
    public static void checkArgument(String message, boolean condition) {
        if (condition) {
            return;
        }
        DebugLog.log(message);
    }

    /**
     * Delegates with a fixed default message.
     */
    public static void requireNonNull(Object obj) {
        requireNonNullWithMessage(obj, "Argument must not be null");
    }

    /**
     * Hands message to Errors.throwNullPointer only when obj is null.
     */
    public static void requireNonNullWithMessage(Object obj, String message) {
        if (obj == null) {
            Errors.throwNullPointer(message);
        }
    }

    /**
     * Walks an SEI body payload by payload while more than one byte is left, forwarding only
     * caption payloads to consumeCaptionData.
     */
    public static void parseSeiMessages(long presentationTimeUs, ParsableByteArray parsableByteArray, TrackOutput[] trackOutputArr) {
        while (parsableByteArray.bytesLeft() > 1) {
            // Payload type and size are each a run of 0xFF bytes plus a final byte.
            int payloadType = 0;
            int readUnsignedByte;
            do {
                // Running out of bytes partway through a run marks the value as -1, which the size
                // check below treats as malformed.
                if (parsableByteArray.bytesLeft() == 0) {
                    payloadType = -1;
                    break;
                }
                readUnsignedByte = parsableByteArray.readUnsignedByte();
                // Example: bytes 0xFF, 0xFF, 0x04 sum to 255 + 255 + 4 = 514, and the loop stops
                // at the first byte under 255.
                payloadType += readUnsignedByte;
            } while (readUnsignedByte == 255);
            int payloadSize = 0;
            int readUnsignedByte2;
            do {
                if (parsableByteArray.bytesLeft() == 0) {
                    payloadSize = -1;
                    break;
                }
                readUnsignedByte2 = parsableByteArray.readUnsignedByte();
                payloadSize += readUnsignedByte2;
            } while (readUnsignedByte2 == 255);
            // The end is fixed before any field is read, so moving to it afterwards skips whatever
            // the caption reader did not consume.
            int payloadEnd = parsableByteArray.position + payloadSize;
            // A missing or oversized size jumps to the limit, which leaves no bytes and so ends
            // the outer loop.
            if (payloadSize == -1 || payloadSize > parsableByteArray.bytesLeft()) {
                Log2.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                payloadEnd = parsableByteArray.limit;
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = parsableByteArray.readUnsignedByte();
                int providerCode = parsableByteArray.readUnsignedShort();
                int userIdentifier;
                // The 4-byte identifier is present only for provider 49, while provider 47 instead
                // has one extra byte skipped after the type code.
                if (providerCode == 49) {
                    userIdentifier = parsableByteArray.readInt();
                } else {
                    userIdentifier = 0;
                }
                int userDataTypeCode = parsableByteArray.readUnsignedByte();
                if (providerCode == 47) {
                    parsableByteArray.skipBytes(1);
                }
                // Every listed field must match for the payload to count as caption data, and
                // provider 49 also needs the identifier check below.
                boolean isCaption = countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
                if (providerCode == 49) {
                    isCaption &= userIdentifier == 1195456820;
                }
                if (isCaption) {
                    consumeCaptionData(presentationTimeUs, parsableByteArray, trackOutputArr);
                }
            }
            parsableByteArray.setPosition(payloadEnd);
        }
    }

    /**
     * The first byte must have bit 0x40 set or nothing is written. Its low five bits count 3-byte
     * entries, so 0x45 gives 5 * 3 = 15 bytes. One byte is skipped before the entries.
     */
    public static void consumeCaptionData(long j, ParsableByteArray parsableByteArray, TrackOutput[] trackOutputArr) {
        int readUnsignedByte = parsableByteArray.readUnsignedByte();
        if ((readUnsignedByte & 64) == 0) {
            return;
        }
        parsableByteArray.skipBytes(1);
        int sampleLength = (readUnsignedByte & 31) * 3;
        int sampleStart = parsableByteArray.position;
        for (TrackOutput trackOutput : trackOutputArr) {
            // Rewinds for each output so every one of them receives the same entry bytes.
            parsableByteArray.setPosition(sampleStart);
            trackOutput.sampleData(sampleLength, parsableByteArray);
            // The timestamp j must differ from -9223372036854775807, checked once per output after
            // its data is written.
            Assertions.checkState(j != -9223372036854775807L);
            trackOutput.sampleMetadata(j, 1, sampleLength, 0, null);
        }
    }

    /** Reads the Kotlin metadata annotations of a class, or returns null when there is no usable header. */
    public static KotlinClassInfo readClassHeader(Class cls) {
        // The annotation visitors fill this builder. Every field is cleared first so the checks
        // below see null or 0 for anything no annotation set.
        KotlinClassBuilder kotlinClassBuilder = new KotlinClassBuilder();
        kotlinClassBuilder.metadataVersion = null;
        kotlinClassBuilder.packageName = null;
        kotlinClassBuilder.flags = 0;
        kotlinClassBuilder.data = null;
        kotlinClassBuilder.strings = null;
        kotlinClassBuilder.incompatibleData = null;
        kotlinClassBuilder.kind = null;
        kotlinClassBuilder.packageData = null;
        // Only annotations declared directly on cls are read.
        ArrayIterator iterate = ArrayIterators.iterate(cls.getDeclaredAnnotations());
        while (iterate.hasNext()) {
            Annotation annotation = (Annotation) iterate.next();
            Class unwrapClass = ContentQuery.unwrapClass(ContentQuery.annotationClassOf(annotation));
            ClassIdentifier classId = ClassMapper.toClassId(unwrapClass);
            FqName fqName = classId.getFqName();
            AnnotationVisitor annotationVisitor;
            // The two header annotation names get their own visitors. Any other annotation is
            // looked up in kindMap only while the builder is not frozen and no kind is set yet, so
            // the first match decides the kind.
            if (fqName.equals(KotlinConstants.HEADER_ANNOTATION)) {
                annotationVisitor = new FabricHolder(29, kotlinClassBuilder);
            } else if (fqName.equals(KotlinConstants.METADATA_ANNOTATION)) {
                annotationVisitor = new MetadataVisitor(kotlinClassBuilder);
            } else if (!KotlinClassBuilder.frozen && kotlinClassBuilder.kind == null) {
                KotlinClassKind kotlinClassKind = (KotlinClassKind) KotlinClassBuilder.kindMap.get(classId);
                if (kotlinClassKind != null) {
                    kotlinClassBuilder.kind = kotlinClassKind;
                    annotationVisitor = new ClassField(27, kotlinClassBuilder);
                } else {
                    annotationVisitor = null;
                }
            } else {
                annotationVisitor = null;
            }
            if (annotationVisitor != null) {
                StringUtils.readAnnotation(annotationVisitor, annotation, unwrapClass);
            }
        }
        MetadataVersion metadataVersion = MetadataVersion.CURRENT;
        // A kind and a metadata version are both required.
        if (kotlinClassBuilder.kind == null || kotlinClassBuilder.metadataVersion == null) {
            return null;
        }
        // Flag bit 8 is passed to MetadataVersion as a boolean; for example, flags 9 gives (9 & 8)
        // != 0, which is true.
        MetadataVersion metadataVersion2 = new MetadataVersion(kotlinClassBuilder.metadataVersion, (kotlinClassBuilder.flags & 8) != 0);
        // An incompatible version keeps its data only as incompatibleData, leaving data null in
        // the header. A compatible one must carry data for the three listed kinds.
        if (!metadataVersion2.isCompatibleWith(metadataVersion)) {
            kotlinClassBuilder.incompatibleData = kotlinClassBuilder.data;
            kotlinClassBuilder.data = null;
        } else {
            KotlinClassKind kind = kotlinClassBuilder.kind;
            if ((kind == KotlinClassKind.CLASS || kind == KotlinClassKind.FILE_FACADE || kind == KotlinClassKind.MULTIFILE_CLASS_PART) && kotlinClassBuilder.data == null) {
                return null;
            }
        }
        String[] strArr = kotlinClassBuilder.packageData;
        if (strArr != null) {
            StringDecoder.decodeStrings(strArr);
        }
        KotlinClassHeader kotlinClassHeader = new KotlinClassHeader(kotlinClassBuilder.kind, metadataVersion2, kotlinClassBuilder.data, kotlinClassBuilder.incompatibleData, kotlinClassBuilder.strings, kotlinClassBuilder.packageName, kotlinClassBuilder.flags);
        return new KotlinClassInfo(cls, kotlinClassHeader);
    }

    /**
     * type must not be null: the first equals call would throw NullPointerException, which no
     * catch here handles. Parse failures for a recognized type become CredentialException and end
     * in the catch below.
     */
    public static CredentialResponse createCredentialResponse(String type, Bundle bundle) {
        try {
            // A password credential ignores the bundle.
            if (type.equals("android.credentials.TYPE_PASSWORD_CREDENTIAL")) {
                return new CredentialBundle();
            }
            if (type.equals("androidx.credentials.TYPE_DIGITAL_CREDENTIAL")) {
                try {
                    String responseJson = bundle.getString("androidx.credentials.BUNDLE_KEY_RESPONSE_JSON");
                    Objects.requireNonNull(responseJson);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("androidx.credentials.BUNDLE_KEY_RESPONSE_JSON", responseJson);
                    CredentialBundle credentialBundle = new CredentialBundle();
                    // Both an empty string and text that JSONObject cannot parse reach the throw
                    // below. The enclosing catch turns that IllegalArgumentException into
                    // CredentialException, as it does for a missing key reported by
                    // Objects.requireNonNull.
                    if (responseJson.length() != 0) {
                        try {
                            new JSONObject(responseJson);
                            return credentialBundle;
                        } catch (Exception unused) {
                        }
                    }
                    throw new IllegalArgumentException("responseJson must not be empty, and must be a valid JSON");
                } catch (Exception unused2) {
                    throw new CredentialException();
                }
            }
            if (type.equals("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL")) {
                try {
                    String string = bundle.getString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON");
                    // A missing registration JSON or a failing RegistrationResponse constructor
                    // becomes CredentialException.
                    return new RegistrationResponse(Objects.requireNonNull(string), bundle);
                } catch (Exception unused3) {
                    throw new CredentialException();
                }
            }
            // Any other type is unrecognized and goes to the fallback.
            throw new CredentialException();
        } catch (CredentialException unused4) {
            // Unknown or malformed responses fall back to a generic credential.
            CredentialBundle fallback = new CredentialBundle();
            // An empty type is logged and gives null instead of the fallback; for example, type
            // "x" with no match returns a new CredentialBundle.
            if (type.length() > 0) {
                return fallback;
            }
            DebugLog.log("type should not be empty");
            return null;
        }
    }

    /**
     * Writes a 7-byte header whose last three bytes hold size big-endian; size must fit in 24 bits.
     * Example: 0x012345 gives 01 23 45.
     */
    public static void writeHeader(int size, ParsableByteArray parsableByteArray) {
        parsableByteArray.reset(7);
        byte[] bArr = parsableByteArray.data;
        // The first four bytes are the same for every header.
        bArr[0] = -84;
        bArr[1] = 64;
        bArr[2] = -1;
        bArr[3] = -1;
        // The masks drop bits of size above 24; for example, 0x1000000 writes 00 00 00.
        bArr[4] = (byte) ((size >> 16) & 255);
        bArr[5] = (byte) ((size >> 8) & 255);
        bArr[6] = (byte) (size & 255);
    }

    /**
     * Tries getDrawableWithTheme on context2 first, and falls back to the Resources of context2
     * with an explicit theme. context only supplies the package name compared on
     * IllegalStateException.
     */
    public static Drawable getDrawableCompat(Context context, Context context2, int resId, Resources.Theme theme) {
        try {
            if (useNewDrawable) {
                return getDrawableWithTheme(context2, resId, theme);
            }
        } catch (NoClassDefFoundError unused) {
            // Clears the shared flag so later calls go straight to the Resources path.
            useNewDrawable = false;
        } catch (IllegalStateException e) {
            // Rethrown when both contexts share a package. For a foreign package the drawable
            // comes from context2.getDrawable, without the given theme.
            if (context.getPackageName().equals(context2.getPackageName())) {
                throw e;
            }
            return context2.getDrawable(resId);
        } catch (Resources.NotFoundException unused2) {
        }
        // Reached after Resources.NotFoundException, after NoClassDefFoundError, or when the flag
        // is off. A null theme falls back to the theme of context2.
        if (theme == null) {
            theme = context2.getTheme();
        }
        Resources resources = context2.getResources();
        return resources.getDrawable(resId, theme);
    }

    /**
     * Forces the lazily computed member collection and keeps, in iteration order, only Marker
     * elements whose descriptor has no containing class. An empty collection gives an empty list.
     */
    public static final ArrayList filterChildren(KotlinNode kotlinNode) {
        LazyValue allMembers = ((NodeData) ((KotlinNodeImpl) kotlinNode).data.getValue()).allMembers;
        PropertyReference property = NodeData.delegatedProperties[13];
        Iterable iterable = (Collection) allMembers.invoke();
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            Element element = (Element) obj;
            if (element.getDescriptor().getContainingClass() == null && (element instanceof Marker)) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /**
     * Prefers the intent the activity reports itself, then falls back to the manifest parent name
     * from getParentActivityName.
     */
    public static Intent getParentIntent(Activity parentNavigable) {
        String parentActivityName;
        Intent parentActivityIntent = parentNavigable.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        try {
            parentActivityName = getParentActivityName(parentNavigable, parentNavigable.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // A missing entry for the activity's own component is an argument error, unlike a
            // missing parent entry below, which is only logged and gives null.
            throw new IllegalArgumentException(e);
        }
        if (parentActivityName == null) {
            return null;
        }
        ComponentName componentName = new ComponentName(parentNavigable, parentActivityName);
        try {
            // A parent that declares no parent of its own gets a main launcher intent from
            // Intent.makeMainActivity; otherwise it gets a plain explicit intent.
            if (getParentActivityName(parentNavigable, componentName) == null) {
                return Intent.makeMainActivity(componentName);
            }
            return new Intent().setComponent(componentName);
        } catch (PackageManager.NameNotFoundException unused) {
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivityName + "' in manifest");
            return null;
        }
    }

    /**
     * Same lookup as getParentIntent for any component, but the parent is resolved in the package
     * of componentName and NameNotFoundException reaches the caller.
     */
    public static Intent getParentIntentForComponent(Activity parentNavigable, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivityName = getParentActivityName(parentNavigable, componentName);
        if (parentActivityName == null) {
            return null;
        }
        ComponentName componentName2 = new ComponentName(componentName.getPackageName(), parentActivityName);
        if (getParentActivityName(parentNavigable, componentName2) == null) {
            return Intent.makeMainActivity(componentName2);
        }
        return new Intent().setComponent(componentName2);
    }

    /**
     * Returns the parentActivityName manifest attribute if set, else the PARENT_ACTIVITY meta-data
     * value, else null. Unknown components throw NameNotFoundException.
     */
    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String string;
        // Flags let disabled components and components in any direct-boot state be found.
        // MATCH_DIRECT_BOOT_AUTO is added only from Android Q.
        ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_COMPONENTS | PackageManager.MATCH_DIRECT_BOOT_UNAWARE
                        | PackageManager.MATCH_DIRECT_BOOT_AWARE | PackageManager.MATCH_DIRECT_BOOT_AUTO
                : PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_COMPONENTS | PackageManager.MATCH_DIRECT_BOOT_UNAWARE
                        | PackageManager.MATCH_DIRECT_BOOT_AWARE);
        String str = activityInfo.parentActivityName;
        if (str != null) {
            return str;
        }
        BaseBundle baseBundle = activityInfo.metaData;
        if (baseBundle == null || (string = baseBundle.getString("android.support.PARENT_ACTIVITY")) == null) {
            return null;
        }
        // A leading dot marks a name relative to the caller's package; for example, ".Home" in
        // package "a.b" becomes "a.b.Home". An empty string would throw at charAt(0).
        if (string.charAt(0) != '.') {
            return string;
        }
        return context.getPackageName() + string;
    }

    /**
     * Returns false outright unless the app declares RTL support. After that, a force setting
     * wins, and otherwise the first locale decides.
     */
    public static boolean isRtlEnabled(Context context) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) != 0) {
            // Forcing needs either the stored force flag, false by default, or the
            // FORCE_RTL_FOR_TESTING system property equal to "true" ignoring case.
            if (context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", Context.MODE_PRIVATE).getBoolean("RCTI18nUtil_forceRTL", false) || StringOps.equalsIgnoreCase(System.getProperty("FORCE_RTL_FOR_TESTING", "false"), "true")) {
                return true;
            }
            if (context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", Context.MODE_PRIVATE).getBoolean("RCTI18nUtil_allowRTL", true)) {
                Configuration configuration = context.getResources().getConfiguration();
                // Only the first configured locale is checked, and
                // only when the allow preference, true by default, is set.
                if (TextUtils.getLayoutDirectionFromLocale(configuration.getLocales().get(0)) == View.LAYOUT_DIRECTION_RTL) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With a theme, the context is wrapped so the drawable resolves against that theme and its
     * resources' configuration; a null theme leaves context as is.
     * OperationNotificationHelper.getDrawableCompat does the actual load.
     */
    public static Drawable getDrawableWithTheme(Context context, int resId, Resources.Theme theme) {
        if (theme != null) {
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, theme);
            Configuration configuration = theme.getResources().getConfiguration();
            // ContextThemeWrapper accepts an override configuration only before its resources are
            // first used, so this call comes right after construction.
            themedContext.applyOverrideConfiguration(configuration);
            context = themedContext;
        }
        return OperationNotificationHelper.getDrawableCompat(context, resId);
    }

    /**
     * Tries three conversions in order: a definitely-not-null type, then an intersection rebuilt
     * with not-null members, then the type itself marked not nullable when both earlier steps
     * return null.
     */
    public static final UnwrappedType makeDefinitelyNotNullOrNotNull(UnwrappedType type, boolean useCorrectedNullability) {
        DefinitelyNotNullType definitelyNotNull = DefinitelyNotNullTypes.makeDefinitelyNotNull(type, useCorrectedNullability);
        if (definitelyNotNull != null) {
            return definitelyNotNull;
        }
        SimpleTypeNode intersection = makeIntersectionDefinitelyNotNull(type);
        if (intersection != null) {
            return intersection;
        }
        return type.makeNullableAsSpecified(false);
    }

    /** Rebuilds an intersection type with its nullable members made not-null, or returns null if nothing changes. */
    public static final SimpleTypeNode makeIntersectionDefinitelyNotNull(UnwrappedType type) {
        TypeConstructor constructor = type.getTypeConstructor();
        IntersectionTypeConstructor intersection;
        // Anything but an intersection constructor returns null at once.
        if (constructor instanceof IntersectionTypeConstructor) {
            intersection = (IntersectionTypeConstructor) constructor;
        } else {
            intersection = null;
        }
        if (intersection != null) {
            Iterable types = intersection.intersectedTypes;
            // Members keep their order. Each nullable one is converted through
            // makeDefinitelyNotNullOrNotNull, which can call back here for nested intersections.
            ArrayList list = new ArrayList(CollectionUtils.collectionSizeOrDefault(types));
            boolean changed = false;
            for (DeclarationNode member : (Iterable<DeclarationNode>) types) {
                if (TypeUtils.isNullableType(member)) {
                    member = makeDefinitelyNotNullOrNotNull(member.unwrap(), false);
                    changed = true;
                }
                list.add(member);
            }
            IntersectionTypeConstructor result;
            // If no member was nullable, null means no change and the caller uses its next
            // fallback.
            if (!changed) {
                result = null;
            } else {
                DeclarationNode alternative = intersection.alternativeType;
                // The alternative type, when present and nullable, is converted the same way and
                // carried over.
                if (alternative != null && TypeUtils.isNullableType(alternative)) {
                    alternative = makeDefinitelyNotNullOrNotNull(alternative.unwrap(), false);
                }
                list.isEmpty();
                // Members that compare equal after conversion are kept once, in first-seen order.
                LinkedHashSet set = new LinkedHashSet(list);
                set.hashCode();
                result = new IntersectionTypeConstructor(set);
                result.alternativeType = alternative;
            }
            if (result != null) {
                return result.createType();
            }
        }
        return null;
    }

    /**
     * Reads a sync frame header from the reader's current position and returns sample rate, total
     * frame size in bytes and samples per frame.
     */
    public static Ac4SyncFrameInfo parseSyncFrameInfo(ParsableBitArray data) {
        int syncWord = data.readBits(16);
        int frameSize = data.readBits(16);
        int headerSize;
        // 65535 escapes to a 24-bit size, and the header grows from 4 to 7 bytes to count it.
        // Example: a 16-bit size of 1000 gives 1004, while an escaped 70000 gives 70007.
        if (frameSize == 65535) {
            frameSize = data.readBits(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }
        int totalSize = frameSize + headerSize;
        // This sync word adds two more bytes; for example, 1004 becomes 1006.
        if (syncWord == 44097) {
            totalSize += 2;
        }
        // Value 3 is followed by an extension read as 2-bit groups while each continuation bit is
        // set.
        if (data.readBits(2) == 3) {
            do {
                data.readBits(2);
            } while (data.readBit());
        }
        int sequenceCounter = data.readBits(10);
        // When the flag is set and the 3-bit value is non-zero, two more bits are skipped.
        if (data.readBit() && data.readBits(3) > 0) {
            data.skipBits(2);
        }
        int sampleRate;
        if (data.readBit()) {
            sampleRate = 48000;
        } else {
            sampleRate = 44100;
        }
        int frameRateIndex = data.readBits(4);
        int[] frameSizes = FRAME_SIZES;
        int sampleCount;
        // 44100 Hz is valid only with index 13. At 48000 Hz, indices 0 to 13 read the table, and
        // anything else gives 0 samples.
        if (sampleRate == 44100 && frameRateIndex == 13) {
            sampleCount = frameSizes[frameRateIndex];
        } else if (sampleRate == 48000 && frameRateIndex < 14) {
            sampleCount = frameSizes[frameRateIndex];
            // Some frame rates carry one extra sample on certain frames of the sequence.
            switch (sequenceCounter % 5) {
                case 1:
                case 3:
                    if (frameRateIndex == 3 || frameRateIndex == 8) {
                        sampleCount++;
                    }
                    break;
                case 2:
                    if (frameRateIndex == 8 || frameRateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                case 4:
                    if (frameRateIndex == 3 || frameRateIndex == 8 || frameRateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                default:
                    break;
            }
        } else {
            sampleCount = 0;
        }
        return new Ac4SyncFrameInfo(sampleRate, totalSize, sampleCount);
    }

    /**
     * Skips one substream description. Its 5-bit level is stored in presentation.levelIndex only
     * if none is stored yet (-1), the level is at most 15 and the 3-bit mode is 0 or 1. For
     * example, level 20 is skipped but not stored.
     */
    public static void parseSubstream(ParsableBitArray data, Ac4Presentation presentation) throws ParserException {
        int level = data.readBits(5);
        data.skipBits(2);
        if (data.readBit()) {
            data.skipBits(5);
        }
        // Levels 7 to 10 carry one extra bit.
        if (level >= 7 && level <= 10) {
            data.skipBit();
        }
        if (data.readBit()) {
            int mode = data.readBits(3);
            if (presentation.levelIndex == -1 && level >= 0 && level <= 15 && (mode == 0 || mode == 1)) {
                presentation.levelIndex = level;
            }
            if (data.readBit()) {
                skipLanguageTag(data);
            }
        }
    }

    /**
     * Reads an 8-bit entry count. Channel-coded groups skip 24 bits per entry. Others may carry a
     * 6-bit channel field stored plus one, so 5 gives 6 channels, and each later entry overwrites
     * presentation.channelCount.
     */
    public static void parseSubstreamGroup(ParsableBitArray data, Ac4Presentation presentation) throws ParserException {
        data.skipBits(2);
        boolean channelCoded = data.readBit();
        int count = data.readBits(8);
        for (int index = 0; index < count; index++) {
            data.skipBits(2);
            if (data.readBit()) {
                data.skipBits(5);
            }
            if (channelCoded) {
                data.skipBits(24);
            } else {
                if (data.readBit()) {
                    if (!data.readBit()) {
                        data.skipBits(4);
                    }
                    presentation.channelCount = data.readBits(6) + 1;
                }
                data.skipBits(4);
            }
        }
        // An optional trailing block may end with a language tag.
        if (data.readBit()) {
            data.skipBits(3);
            if (data.readBit()) {
                skipLanguageTag(data);
            }
        }
    }

    /**
     * API 35 and 30 each have their own path; older versions toggle the layout bits of the decor
     * view's system UI flags.
     */
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowInsetsApi.setDecorFitsApi35(window, decorFitsSystemWindows);
            return;
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            WindowInsetsApi.setDecorFitsApi30(window, decorFitsSystemWindows);
            return;
        }
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // true clears the three layout flags and false sets them, while other visibility bits are
        // kept.
        decorView.setSystemUiVisibility(decorFitsSystemWindows ? systemUiVisibility & ~layoutFlags : systemUiVisibility | layoutFlags);
    }

    /**
     * Reads a 6-bit byte count and skips that many bytes; for example, 5 skips 40 bits. Counts 0,
     * 1 and 43 to 63 throw ParserException.
     */
    public static void skipLanguageTag(ParsableBitArray data) throws ParserException {
        int byteCount = data.readBits(6);
        if (byteCount < 2 || byteCount > 42) {
            throw ParserException.createMalformed(String.format("Invalid language tag bytes number: %d. Must be between 2 and 42.",
                    Integer.valueOf(byteCount)));
        }
        data.skipBits(byteCount * 8);
    }

    /**
     * Converts a descriptor tree recursively. Parameterized class descriptors convert each
     * argument in order, plain class descriptors keep class, nullability and type info, and the
     * empty descriptor maps to its singleton. Any other input goes to Unreachable.fail.
     */
    public static final TypeModel toTypeModel(TypeDescriptor descriptor) {
        if (descriptor instanceof ClassTypeDescriptor) {
            // The parameterized check must come first, because such a descriptor has also passed
            // the class check above.
            if (descriptor instanceof ParameterizedTypeDescriptor) {
                ParameterizedTypeDescriptor parameterized = (ParameterizedTypeDescriptor) descriptor;
                Class rawClass = (Class) parameterized.owner.javaClass;
                boolean nullable = parameterized.nullable;
                TypeInfo typeInfo = parameterized.typeInfo;
                Iterable arguments = parameterized.arguments;
                ArrayList list = new ArrayList(CollectionUtils.collectionSizeOrDefault(arguments));
                for (TypeDescriptor argument : (Iterable<TypeDescriptor>) arguments) {
                    list.add(toTypeModel(argument));
                }
                return new ParameterizedTypeModel(rawClass, nullable, typeInfo, list);
            }
            ClassTypeDescriptor classType = (ClassTypeDescriptor) descriptor;
            return new ClassTypeModel((Class) classType.owner.javaClass, classType.nullable, classType.typeInfo);
        }
        if (descriptor.equals(EmptyTypeDescriptor.INSTANCE)) {
            return EmptyTypeModel.INSTANCE;
        }
        Unreachable.fail();
        return null;
    }
}
