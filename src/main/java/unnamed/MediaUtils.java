/*
 * Gathers static helpers for several unrelated jobs, with no mutable state of its own. The largest
 * group decodes fields from a Parcel in which each field starts with an int header: readSize takes
 * the size from the header's upper half or from the following int, readHeader validates an object
 * header and returns the object's end position, and the typed readers either demand an exact size
 * or read a value and then jump to the field's start plus its size. Callers can pass the end from
 * readHeader to enforceNoOverread to check that reading stopped exactly there. The other helpers
 * cover ceiling division, forwarding touch events from a video view, stripping one URI query
 * parameter, building a settings list row, one-time notification setup, type checks on declaration
 * nodes and running a two-argument suspending function against a completion scope.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import br.com.velmevik.app.R;

import com.facebook.react.uimanager.events.EventDispatcher;

import expo.modules.video.VideoView;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public abstract class MediaUtils {

    /**
     * Each row holds three strings: a Portuguese display label, a pipe-separated list of
     * alternative terms, and an Android settings intent action.
     */
    public static final String[][] SETTINGS_TABLE = {
        {"Configurações",             "ajustes|configurações do aparelho|configuração do celular|settings",   "android.settings.SETTINGS"},
        {"Wi-Fi",                    "wifi|wi fi|rede sem fio|redes wi-fi|senha do wifi",                  "android.settings.WIFI_SETTINGS"},
        {"Bluetooth",                "bluetooth|parear dispositivo|pareamento|fone sem fio",               "android.settings.BLUETOOTH_SETTINGS"},
        {"Rede e internet",          "internet|redes|conexões|rede móvel|roteador|ponto de acesso|tethering", "android.settings.WIRELESS_SETTINGS"},
        {"Uso de dados",             "dados móveis|consumo de dados|franquia de internet",                 "android.settings.DATA_USAGE_SETTINGS"},
        {"Operadora de rede",        "operadora|rede celular|selecionar operadora",                        "android.settings.NETWORK_OPERATOR_SETTINGS"},
        {"Roaming de dados",         "roaming|dados em viagem",                                            "android.settings.DATA_ROAMING_SETTINGS"},
        {"Chips e eSIM",             "chip|sim|gerenciar chips|esim",                                      "android.settings.MANAGE_ALL_SIM_PROFILES_SETTINGS"},
        {"Nomes de pontos de acesso","apn|ponto de acesso da operadora",                                   "android.settings.APN_SETTINGS"},
        {"Modo avião",               "avião|perfil offline",                                               "android.settings.AIRPLANE_MODE_SETTINGS"},
        {"VPN",                      "rede privada virtual|conexão vpn",                                   "android.settings.VPN_SETTINGS"},
        {"NFC",                      "nfc|comunicação por aproximação",                                    "android.settings.NFC_SETTINGS"},
        {"Pagamento por aproximação","carteira padrão|pagamento nfc|contactless",                          "android.settings.NFC_PAYMENT_SETTINGS"},
        {"Tela",                     "brilho|papel de parede|tema|modo escuro|tamanho da fonte|tempo limite da tela|resolução", "android.settings.DISPLAY_SETTINGS"},
        {"Rotação automática",       "girar tela|rotação de tela|orientação da tela",                      "android.settings.AUTO_ROTATE_SETTINGS"},
        {"Luz noturna",              "modo leitura|filtro de luz azul|conforto ocular",                     "android.settings.NIGHT_DISPLAY_SETTINGS"},
        {"Som e vibração",           "volume|áudio|som|toque|vibrar|vibração|silencioso",                  "android.settings.SOUND_SETTINGS"},
        {"Notificações",             "alertas|notificações de aplicativos|notificações dos apps",          "android.settings.ALL_APPS_NOTIFICATION_SETTINGS"},
        {"Não perturbe",             "modo foco|prioridade de notificações|interrupções",                  "android.settings.ZEN_MODE_PRIORITY_SETTINGS"},
        {"Economia de bateria",      "bateria|poupar energia|economizar bateria|economia de energia",       "android.settings.BATTERY_SAVER_SETTINGS"},
        {"Armazenamento",            "espaço livre|espaço do celular|memória interna|armazenamento interno", "android.settings.INTERNAL_STORAGE_SETTINGS"},
        {"Cartão de memória",        "cartão sd|armazenamento externo|microsd",                            "android.settings.MEMORY_CARD_SETTINGS"},
        {"Aplicativos",              "apps|aplicativos instalados|gerenciar aplicativos|gerenciar apps",   "android.settings.MANAGE_APPLICATIONS_SETTINGS"},
        {"Aplicativos padrão",       "apps padrão|navegador padrão|telefone padrão",                       "android.settings.MANAGE_DEFAULT_APPS_SETTINGS"},
        {"Tela inicial",             "launcher|aplicativo de início|tela de início",                       "android.settings.HOME_SETTINGS"},
        {"Acessibilidade",           "leitor de tela|talkback|ampliação|zoom|acesso por voz",              "android.settings.ACCESSIBILITY_SETTINGS"},
        {"Legendas",                 "legendas ocultas|acessibilidade de áudio",                           "android.settings.CAPTIONING_SETTINGS"},
        {"Privacidade",              "privacidade|permissões|painel de privacidade",                        "android.settings.PRIVACY_SETTINGS"},
        {"Segurança",                "senha da tela|biometria|impressão digital|bloqueio de tela|desbloqueio facial|pin", "android.settings.SECURITY_SETTINGS"},
        {"Localização",              "gps|serviços de localização|acesso à localização",                   "android.settings.LOCATION_SOURCE_SETTINGS"},
        {"Contas e sincronização",   "minhas contas|sincronizar|contas do celular",                        "android.settings.SYNC_SETTINGS"},
        {"Data e hora",              "data|hora|fuso horário|horário automático",                           "android.settings.DATE_SETTINGS"},
        {"Idiomas",                  "idioma|língua|idioma do aparelho",                                   "android.settings.LOCALE_SETTINGS"},
        {"Teclado",                  "método de entrada|gboard|teclado virtual|teclados",                  "android.settings.INPUT_METHOD_SETTINGS"},
        {"Dicionário pessoal",       "palavras salvas|dicionário do teclado",                              "android.settings.USER_DICTIONARY_SETTINGS"},
        {"Entrada por voz",          "ditado|reconhecimento de voz|digitação por voz",                     "android.settings.VOICE_INPUT_SETTINGS"},
        {"Impressão",                "impressora|imprimir|serviços de impressão",                           "android.settings.ACTION_PRINT_SETTINGS"},
        {"Transmitir tela",          "espelhamento de tela|espelhar|cast|transmitir para tv",              "android.settings.CAST_SETTINGS"},
        {"Atualização do sistema",   "atualizar android|versão do sistema|atualização de software",         "android.settings.SYSTEM_UPDATE_SETTINGS"},
        {"Sobre o telefone",         "modelo do celular|informações do aparelho|versão do android|sobre o dispositivo", "android.settings.DEVICE_INFO_SETTINGS"},
        {"Preferências regionais",   "região|unidades de medida|temperatura",                               "android.settings.REGIONAL_PREFERENCES_SETTINGS"},
        {"Proteção de tela",         "descanso de tela|protetor de tela",                                   "android.settings.DREAM_SETTINGS"},
    };

    public static final MarkerValue NO_VALUE = new MarkerValue("NO_VALUE", 1);

    /**
     * Divides and rounds the exact quotient toward positive infinity, and a zero divisor throws
     * ArithmeticException. Java's / truncates toward zero, so the truncated quotient is already
     * the ceiling when the remainder is zero or the exact result is negative, and is one short
     * otherwise.
     */
    public static int divideCeiling(int dividend, int divisor) {
        RoundingMode mode = RoundingMode.CEILING;
        mode.getClass();
        if (divisor == 0) {
            throw new ArithmeticException("/ by zero");
        }
        int quotient = dividend / divisor;
        int remainder = dividend - (divisor * quotient);
        if (remainder == 0) {
            return quotient;
        }
        // 1 when both operands have the same sign, -1 otherwise
        int sign = ((dividend ^ divisor) >> 31) | 1;
        switch (mode) {
            case UNNECESSARY:
                throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
            case DOWN:
                return quotient;
            case FLOOR:
                if (sign >= 0) {
                    return quotient;
                }
                break;
            case UP:
                break;
            // For 7 and 2, the quotient is 3, the remainder 1 and the sign 1, so this breaks out
            // and 4 is returned. For -7 and 2, the quotient is -3 and the sign -1, so -3 is
            // returned as the ceiling of -3.5.
            case CEILING:
                if (sign <= 0) {
                    return quotient;
                }
                break;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                int absRemainder = Math.abs(remainder);
                int halfCompare = absRemainder - (Math.abs(divisor) - absRemainder);
                if (halfCompare == 0) {
                    return quotient;
                }
                if (halfCompare > 0) {
                    break;
                } else {
                    return quotient;
                }
            default:
                throw new AssertionError();
        }
        // Steps one unit away from zero in the exact result's direction. Under CEILING this is
        // reached only with sign 1.
        return quotient + sign;
    }

    /**
     * Throws a ParcelException carrying the parcel when the already decoded size differs from
     * expected. The message is built from both sizes and the actual size in hex.
     */
    public static void enforceSizeEquals(Parcel parcel, int size, int expected) {
        if (size != expected) {
            throw new ParcelException(MessageParts.finishMessage(MessageParts.startMessage("Expected size ", expected, " got ", size, " (0x"), Integer.toHexString(size), ")"), parcel);
        }
    }

    /**
     * Reads the size from the header, which may consume an extra int from the parcel, then requires
     * it to equal expected.
     */
    public static void enforceSizeAt(Parcel parcel, int header, int expected) {
        int sizeRead = readSize(parcel, header);
        if (sizeRead != expected) {
            throw new ParcelException(MessageParts.finishMessage(MessageParts.startMessage("Expected size ", expected, " got ", sizeRead, " (0x"), Integer.toHexString(sizeRead), ")"), parcel);
        }
    }

    public static final void setArrayElement(Object[] array, long index, Object element) {
        // Masking with length-1 wraps the index only when the array length is a power of two. With
        // length 8, index 10 lands in slot 2.
        array[((int) index) & (array.length - 1)] = element;
    }

    /**
     * Copies the object by writing it into a freshly obtained Parcel and rebuilding it with
     * creator. A null input gives null without touching a parcel. The parcel is recycled on both
     * the normal and the failing path, and any throwable from writing or creating is rethrown.
     */
    public static Parcelable cloneParcelable(Parcelable parcelable, Parcelable.Creator creator) {
        if (parcelable == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            // Rewinds to the start so the creator reads what was just written, instead of starting
            // at the end of the data.
            parcel.setDataPosition(0);
            Parcelable copy = (Parcelable) creator.createFromParcel(parcel);
            parcel.recycle();
            return copy;
        } catch (Throwable th) {
            parcel.recycle();
            throw th;
        }
    }

    /**
     * Follows the pattern shared by the variable-length readers: decode the field size, remember
     * where the payload starts, return null for a zero size, read the value, then set the position
     * to start plus size. That jump keeps the next field aligned even if the nested read consumed
     * fewer or more bytes than the size states.
     */
    public static Bundle readBundle(Parcel parcel, int header) {
        int sizeRead = readSize(parcel, header);
        int start = parcel.dataPosition();
        // A zero size means there is no payload, so the position stays where size decoding left
        // it.
        if (sizeRead == 0) {
            return null;
        }
        Bundle bundle = parcel.readBundle();
        parcel.setDataPosition(start + sizeRead);
        return bundle;
    }

    /**
     * Same layout as readBundle, returning the array from createByteArray, or null for a zero
     * size.
     */
    public static byte[] readByteArray(Parcel parcel, int header) {
        int sizeRead = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (sizeRead == 0) {
            return null;
        }
        byte[] bytes = parcel.createByteArray();
        parcel.setDataPosition(start + sizeRead);
        return bytes;
    }

    /**
     * Same layout as readBundle, with the payload built by the given creator.
     */
    public static Parcelable readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int sizeRead = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (sizeRead == 0) {
            return null;
        }
        Parcelable parcelable = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(start + sizeRead);
        return parcelable;
    }

    /**
     * Same layout as readBundle, for a single string.
     */
    public static String readString(Parcel parcel, int header) {
        int sizeRead = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (sizeRead == 0) {
            return null;
        }
        String string = parcel.readString();
        parcel.setDataPosition(start + sizeRead);
        return string;
    }

    /**
     * Same layout as readBundle, building an array of elements through creator.
     */
    public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
        int sizeRead = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (sizeRead == 0) {
            return null;
        }
        Object[] array = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + sizeRead);
        return array;
    }

    /**
     * Same layout as readBundle, building an ArrayList of elements through creator.
     */
    public static ArrayList readTypedArrayList(Parcel parcel, int header, Parcelable.Creator creator) {
        int sizeRead = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (sizeRead == 0) {
            return null;
        }
        ArrayList list = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + sizeRead);
        return list;
    }

    /**
     * Turns a MotionEvent on the video view into a touch event and hands it to the dispatcher. The
     * event is tagged with the view's surface id and view id, plus the event time and x and y. A
     * null event is ignored, and runtime exceptions while building or dispatching are logged
     * rather than thrown. The getClass calls on the dispatcher and the context run outside the
     * try, so a null there still propagates.
     */
    public static final void dispatchTouchEvent(EventDispatcher eventDispatcher, VideoView videoView, MotionEvent motionEvent, TouchEventContext touchContext) {
        eventDispatcher.getClass();
        touchContext.getClass();
        if (motionEvent == null) {
            return;
        }
        try {
            // loads the builder before the event is created
            TouchEventBuilderCompanion companion = TouchEventBuilder.companion;
            int surfaceId = ViewHelper.surfaceIdOf(videoView);
            int id = videoView.getId();
            int action = motionEvent.getActionMasked();
            // Maps masked action 0 (ACTION_DOWN) to START, 1 (ACTION_UP) to END and 2
            // (ACTION_MOVE) to MOVE. Every other action, including ACTION_CANCEL and pointer down
            // or up, maps to CANCEL.
            TouchAction touchAction = action != 0 ? action != 1 ? action != 2 ? TouchAction.CANCEL : TouchAction.MOVE : TouchAction.END : TouchAction.START;
            long eventTime = motionEvent.getEventTime();
            eventDispatcher.dispatchEvent(ArrayIterators.obtainTouchEvent(surfaceId, id, touchAction, motionEvent, eventTime, motionEvent.getX(), motionEvent.getY(), touchContext));
        } catch (RuntimeException e) {
            Log.e("EventDispatcherUtils", "Error dispatching touch event", e);
        }
    }

    /**
     * Any position other than end fails, whether short of it or past it.
     */
    public static void enforceNoOverread(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new ParcelException(MessageFormats.withValue(end, "Overread allowed size end="), parcel);
        }
    }

    /**
     * Merges every scope's classifier names into one HashSet, so duplicates collapse. If any scope
     * reports null, the whole result is null, even when earlier scopes already added names. An
     * empty iterable gives an empty set.
     */
    public static final HashSet unionSets(Iterable iterable) {
        HashSet union = new HashSet();
        for (MemberScopeContract scope : (Iterable<MemberScopeContract>) iterable) {
            Set names = scope.getClassifierNames();
            if (names == null) {
                return null;
            }
            union.addAll(names);
        }
        return union;
    }

    /**
     * Inflates the single-item settings row without attaching it to a parent, puts str into its
     * text view and makes that text focusable. The returned view is the inflated root, not the
     * text view.
     */
    public static View createTextItemView(Context context, String str) {
        View view = LayoutInflater.from(context).inflate(R.layout.settings_simple_list_item_1, null);
        view.getClass();
        View found = view.findViewById(R.id.settings_item_text);
        ViewChecks.checkFound(found);
        TextView textView = (TextView) found;
        textView.setText(str);
        textView.setFocusable(true);
        // The version check keeps the Api28Views call to API 28 (P) and later. Earlier versions
        // take the other branch with the same text view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Api28Views.markAccessible(textView);
        } else {
            AccessibilityDelegates.install(textView, new ToolbarInteractor(textView));
        }
        return view;
    }

    /**
     * Returns a task already completed with exc and a null second argument. A null exc throws
     * NullPointerException at the getClass call, before the task is completed.
     */
    public static FailedTask failedTask(Exception exc) {
        FailedTask task = new FailedTask();
        exc.getClass();
        task.completeWith(exc, null);
        return task;
    }

    /**
     * Does nothing when the proxy_notification_initialized preference is already true, and this
     * method only reads that preference. The delegation flag defaults to true and is replaced only
     * when the app's manifest meta-data contains the delegation key. A missing package, package
     * manager or meta-data leaves it true.
     */
    public static void initProxyNotification(Context context) {
        if (!PreferenceStore.getPreferences(context).getBoolean("proxy_notification_initialized", false)) {
            boolean delegationEnabled = true;
            try {
                Context applicationContext = context.getApplicationContext();
                PackageManager packageManager = applicationContext.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        Bundle bundle = applicationInfo.metaData;
                        if (bundle != null && bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
                // delegation stays enabled
            }
            // From API 29 (Q) onward, the resolved flag is passed into the setup; older versions
            // never use it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                new ProxyNotificationSetup(context, delegationEnabled, new ProxyCallback()).run();
            } else {
                AppHelpers.forResult(null);
            }
        }
    }

    /**
     * Requires a 4-byte field and treats any nonzero int as true, so 1 and -1 both read as true.
     */
    public static boolean readBoolean(Parcel parcel, int header) {
        enforceSizeAt(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    /**
     * Reads a big-endian int that bounds a span starting at 1 with step 1, then reads one more int
     * for each value the span iterator yields, and wraps the values in an IntArrayHolder. A stream
     * that ends early makes DataInputStream throw EOFException, which is an IOException.
     */
    public static IntArrayHolder readIntArray(InputStream inputStream) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        IntSpan span = new IntStepSpan(1, dataInputStream.readInt(), 1);
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(span));
        Iterator it = span.iterator();
        while (true) {
            IntSpanIterator spanIterator = (IntSpanIterator) it;
            if (!spanIterator.hasNext) {
                break;
            }
            // The span value itself is discarded; the iterator only counts how many ints to read.
            spanIterator.nextInt();
            arrayList.add(Integer.valueOf(dataInputStream.readInt()));
        }
        int[] values = IntCollections.toIntArray(arrayList);
        int[] copy = Arrays.copyOf(values, values.length);
        return new IntArrayHolder(Arrays.copyOf(copy, copy.length));
    }

    /**
     * Requires the field size to be exactly 4 bytes before reading the int. Any other size throws
     * ParcelException.
     */
    public static int readInt(Parcel parcel, int header) {
        enforceSizeAt(parcel, header, 4);
        return parcel.readInt();
    }

    /**
     * Same as readInt, but demands 8 bytes for the long.
     */
    public static long readLong(Parcel parcel, int header) {
        enforceSizeAt(parcel, header, 8);
        return parcel.readLong();
    }

    public static int readSize(Parcel parcel, int header) {
        // a header whose upper half is 0xffff keeps its size in the following int
        if ((-65536) == (header & (-65536))) {
            return parcel.readInt();
        }
        // Otherwise the size is the upper 16 bits, so header 0x00080003 gives 8. The mask keeps
        // the result non-negative for headers whose top bit is set: 0x80000003 gives 32768, not a
        // negative value.
        return (header >> 16) & 65535;
    }

    /**
     * Returns the URI without the CMCD query parameter while keeping every other parameter,
     * including repeated ones, so ?a=1&CMCD=x&a=2 becomes ?a=1&a=2. Opaque URIs and URIs with no
     * CMCD parameter are returned unchanged. Only the query is rebuilt, so scheme, path and
     * fragment carry over, and all values of one name end up next to each other.
     */
    public static Uri stripCmcdQuery(Uri uri) {
        if (uri.isHierarchical() && uri.getQueryParameter("CMCD") != null) {
            Uri.Builder builder = uri.buildUpon();
            builder.clearQuery();
            Iterator<String> it = uri.getQueryParameterNames().iterator();
            while (it.hasNext()) {
                String next = it.next();
                if (!next.equals("CMCD")) {
                    Iterator it2 = uri.getQueryParameters(next).iterator();
                    while (it2.hasNext()) {
                        builder.appendQueryParameter(next, (String) it2.next());
                    }
                }
            }
            return builder.build();
        }
        return uri;
    }

    /**
     * Returns true when the node's classifier is non-null and either is both an inline class and a
     * value class other than the Result type, or the node has a special representation. Because &&
     * binds tighter than ||, a null classifier always falls into the inner branch. There, true
     * comes only from a type parameter whose upper bound passes this same check, recursing through
     * chains of bounds; anything else gives false.
     */
    public static final boolean isStaticallyReachable(DeclarationNode declarationNode) {
        Classifier classifier = declarationNode.getTypeConstructor().getDeclarationDescriptor();
        if (classifier == null || (!ClassifierPredicates.isInlineClass(classifier) || !ClassifierPredicates.isValueClass(classifier) || ModuleResolver.fqNameOf((ClassModel) classifier).equals(KotlinTypeNames.resultName)) && !ClassifierPredicates.hasSpecialRepresentation(declarationNode)) {
            Classifier declared = declarationNode.getTypeConstructor().getDeclarationDescriptor();
            TypeParameterNode typeParameter = declared instanceof TypeParameterNode ? (TypeParameterNode) declared : null;
            if (typeParameter == null || !isStaticallyReachable(NameHelper.upperBoundOf(typeParameter))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Advances past a field's payload without reading it. Any extra size int has already been
     * consumed by readSize.
     */
    public static void skipField(Parcel parcel, int header) {
        int sizeRead = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + sizeRead);
    }

    /**
     * Calls function with receiver and scope, and feeds the outcome into scope. A suspended result
     * is returned as COROUTINE_SUSPENDED. Otherwise tryComplete decides, and a pending answer also
     * yields COROUTINE_SUSPENDED. A completed failure rethrows its cause after afterCompletion,
     * and any other completion is unboxed and returned.
     */
    public static final Object runSuspending(SuspendScope scope, SuspendScope receiver, Function2 function) {
        try {
            Object result;
            try {
                // lets the wrapped exception type be caught below
                if (false) {
                    throw (CoroutineException) null;
                }
                LocaleUtils.checkArity(2, function);
                result = function.invoke(receiver, scope);
            } catch (CoroutineException e) {
                Throwable cause = e.wrapped;
                scope.failWith(new CompletedFailure(cause, false));
                throw cause;
            } catch (Throwable th) {
                result = new CompletedFailure(th, false);
            }
            Object state = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (result != state) {
                Object completion = scope.tryComplete(result);
                if (completion != MetadataDecoder.PENDING_STATE) {
                    scope.afterCompletion();
                    if (completion instanceof CompletedFailure) {
                        throw ((CompletedFailure) completion).cause;
                    }
                    state = MetadataDecoder.unboxState(completion);
                }
            }
            return state;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Looks up one attribute from the platform Animation_Activity style and returns its resource
     * id, or -1 when the style does not set it. The TypedArray is recycled right after the single
     * read, as the platform requires once it is no longer used.
     */
    public static int resolveResourceId(Context ctx, int attr) {
        TypedArray array = ctx.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
        int id = array.getResourceId(0, -1);
        array.recycle();
        return id;
    }

    /**
     * Returns the bundle with its class loader set to this class's loader, or null when its
     * contents cannot be unparcelled. A null input gives null.
     */
    public static Bundle unparcelBundle(Bundle bundle) {
        if (bundle == null) return null;
        bundle.setClassLoader(MediaUtils.class.getClassLoader());

        try {
            // Bundle contents are unparcelled lazily, so this access forces the read now. A
            // BadParcelableException then becomes a logged null instead of failing at a later
            // access.
            bundle.isEmpty();
        } catch (BadParcelableException e) {
            Log.e("MediaSessionCompat", "Could not unparcel the data.");
            return null;
        }

        return bundle;
    }
    /**
     * Reads a header and returns the ending position of this object in the
     * parcel.
     */
    public static int readHeader(Parcel parcel) {
        int h = parcel.readInt();
        // The size is decoded before the id is checked, so a header with 0xffff in its upper half
        // consumes the following int even when the id then fails.
        int size = readSize(parcel, h);
        int start = parcel.dataPosition();
        char id = (char) h;
        // The low 16 bits of the header must match the fixed object id.
        if (id != '\u4f45') {
            throw new ParcelException("Expected object header. Got 0x".concat(Integer.toHexString(h)), parcel);
        }
        int end = size + start;
        int dataAvail = parcel.dataSize();
        // Rejects a negative or overflowing size, where end falls before start, and an end past
        // the parcel's data size. For example, start 8 with size 100 in a 64-byte parcel gives end
        // 108 and throws.
        if (end < start || end > dataAvail) {
            throw new ParcelException(MessageFormats.withRange(start, end, "Size read is invalid start=", " end="), parcel);
        }
        return end;
    }

    /**
     * Rethrows any throwable unchecked. T is erased, so the cast does nothing at run time, and the
     * compiler infers an unchecked type at call sites. The method never returns; the
     * RuntimeException return type lets callers write throw sneakyThrow(th).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
