package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.LruCache;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Busca apps e configurações, calcula score de correspondência e abre o resultado escolhido na Activity.
 *
 * - LRU cache de ícones (48 entradas) evita re-decodificação ao digitar.
 * - lastRefreshMillis é resetado em qualquer erro ao abrir um resultado para forçar recarga na próxima busca.
 */
public final class AppSearchModule {

    /**
     * Caps the matched results; the settings fallback can still add one more after them.
     */
    private static final int MAX_RESULTS = 8;
    /**
     * Entries are rebuilt at most once per 15 s unless lastRefreshMillis is reset to -1.
     */
    private static final long CACHE_TTL_MS = 15_000L;
    /**
     * Text longer than 150 chars, or null, returns an empty array without touching the caches.
     */
    private static final int MAX_TEXT_LENGTH = 150;
    /**
     * Strips one leading verb and any run of articles or "app" words after it. For example, "abra
     * o app camera" becomes "camera". It needs the trailing space, so "abrir" alone stays as is.
     */
    private static final String OPEN_PREFIX_PATTERN =
            "^(?:abrir|abra|iniciar|inicie|open) (?:(?:o|a|os|as|app|aplicativo) )*";
    private static final String ACTION_SETTINGS = "android.settings.SETTINGS";
    private static final String ACTION_APP_SEARCH_SETTINGS = "android.settings.APP_SEARCH_SETTINGS";

    public final Context context;
    public final PackageManager packageManager;
    public final ArrayList<SearchEntry> entries = new ArrayList<>();
    /**
     * Holds null for actions that did not resolve, so those aren't queried again until the next
     * refresh clears the map.
     */
    public final HashMap<String, Intent> intentCache = new HashMap<>();

    /** Mapa LinkedHashMap para garantir ordem de inserção ao limitar a 128 pendentes. */
    public final LinkedHashMap<String, PendingResult> pendingResults = new LinkedHashMap<>();

    /**
     * LRU cache de ícones: (ComponentName → PNG base64).
     * Armazena até 48 ícones.
     * Elimina decodificação repetitiva enquanto o usuário digita.
     */
    public final LruCache<ComponentName, String> iconCache = new LruCache<>(48);

    /** elapsedRealtime do último refreshEntries(); -1 força recarga. @GuardedBy("this") */
    public long lastRefreshMillis = -1L;

    public AppSearchModule(ReactApplicationContext context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }

    /**
     * Monta um item de resultado e enfileira o PendingResult para abertura posterior.
     * Ícones são obtidos do cache LRU ou decodificados via getActivityIcon se necessário.
     */
    public final void pushResult(
            WritableArray out,
            String query,
            SearchEntry entry,
            boolean exact,
            boolean fallback) {
        // Each result gets a fresh random token. openResult accepts it only together with the same
        // query string.
        final String token = UUID.randomUUID().toString();
        pendingResults.put(token, new PendingResult(query, entry));
        // Insertion order makes this evict the oldest token, so a result stops opening after 128
        // newer results have been pushed.
        if (pendingResults.size() > 128) {
            pendingResults.remove(pendingResults.keySet().iterator().next());
        }

        final WritableMap item = Arguments.createMap();
        item.putString("title", entry.title);
        item.putString("kind", entry.app ? "app" : "system");
        if (entry.app) {
            final ComponentName componentName = entry.intent.getComponent();
            // Consultar cache LRU primeiro
            String cachedIcon = iconCache.get(componentName);
            if (cachedIcon == null) {
                // Decodificar do PackageManager e armazenar em cache
                try {
                    final Drawable iconDrawable = packageManager.getActivityIcon(componentName);
                    // Icons are drawn at 72x72. A PNG over 24,576 bytes is neither cached nor
                    // sent, so it is redrawn on every search.
                    final Bitmap bitmap = Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888);
                    try {
                        iconDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        iconDrawable.draw(new Canvas(bitmap));
                        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                && stream.size() <= 24_576) {
                            cachedIcon = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
                            iconCache.put(componentName, cachedIcon);
                        }
                    } finally {
                        // Runs whether or not drawing or compression threw, so a failed icon never
                        // keeps its bitmap.
                        bitmap.recycle();
                    }
                } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
                    // Ícone indisponível: o resultado segue sem ícone
                }
            }
            if (cachedIcon != null) {
                item.putString("iconPng", cachedIcon);
            }
        }
        item.putString("token", token);
        item.putBoolean("exact", exact);
        item.putBoolean("fallback", fallback);
        out.pushMap(item);
    }

    /**
     * Abre um resultado pendente a partir de um token gerado em search().
     *
     * Apps são iniciados via launchLauncherEntry(); ações de sistema resolvidas por action
     * são resolvidas novamente via resolveAction(), e o lançamento usa um NOVO Intent.
     *
     * Em caso de RuntimeException durante o lançamento, lastRefreshMillis é resetado
     * para forçar recarga na próxima busca e o erro é repassado.
     */
    public final void openResult(Activity activity, String query, String token) {
        final PendingResult pending;
        // pendingResults is written by the synchronized search(), so reads must hold the same
        // lock.
        synchronized (this) {
            pending = pendingResults.get(token);
        }
        // Rejects unknown or evicted tokens and tokens issued for a different query.
        if (pending == null || !pending.query.equals(query)) {
            throw new IllegalStateException("stale result");
        }
        try {
            final SearchEntry entry = pending.entry;
            Intent target = entry.intent;
            if (entry.app) {
                launchLauncherEntry(activity, target.getComponent());
                return;
            }
            // Settings entries are resolved again under the lock, because a refresh may have
            // cleared the cached resolution.
            if (entry.resolvesByAction) {
                synchronized (this) {
                    target = resolveAction(target.getAction());
                }
                if (target == null) {
                    // Thrown here so the catch below also resets the refresh time for a setting
                    // that vanished.
                    throw new ActivityNotFoundException("Setting unavailable");
                }
            }
            // Starts a copy, so the Intent held in the cache is never passed to startActivity.
            activity.startActivity(new Intent(target));
        } catch (RuntimeException error) {
            synchronized (this) {
                // Any launch failure forces the next search to rebuild entries and the intent
                // cache.
                lastRefreshMillis = -1L;
            }
            throw error;
        }
    }

    /**
     * Confere que o componente ainda é uma entrada de launcher utilizável e o inicia,
     * preferindo LauncherApps.
     */
    public final void launchLauncherEntry(
            Activity activity,
            ComponentName targetComponent) {
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(targetComponent.getPackageName());
        ComponentName resolved = null;
        // Re-queries the package so that an app removed, disabled or unexported since the search
        // fails here instead of launching.
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            final ActivityInfo act = info.activityInfo;
            if (isUsable(act)) {
                final ComponentName candidate = new ComponentName(act.packageName, act.name);
                if (candidate.equals(targetComponent)) {
                    resolved = candidate;
                    break;
                }
            }
        }
        if (resolved == null) {
            throw new ActivityNotFoundException("Launcher entry no longer exists");
        }
        // Usar LauncherApps quando disponível para iniciar a partir do perfil atual
        final LauncherApps launcherApps =
                activity.getSystemService(LauncherApps.class);
        if (launcherApps != null) {
            try {
                // Launches for the current user profile. If it throws one of the caught
                // exceptions, the code falls through to a plain startActivity.
                launcherApps.startMainActivity(
                        resolved, android.os.Process.myUserHandle(), null, null);
                return;
            } catch (ActivityNotFoundException | SecurityException | IllegalStateException ignored) {
                // Fallback: startActivity com o ComponentName
            }
        }
        activity.startActivity(
                Intent.makeMainActivity(resolved).addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
    }

    /**
     * Reconstrói a lista de entradas pesquisáveis:
     * - Launcher activities utilizáveis (exceto as deste app).
     * - Calculadora, câmera e alarmes.
     * - A tabela de configurações.
     *
     * Só recarrega se passaram 15 s desde a última carga.
     */
    public final void refreshEntries() {
        final long now = SystemClock.elapsedRealtime();
        // elapsedRealtime keeps counting through wall-clock changes, so the 15 s window can't be
        // skewed by them.
        if (lastRefreshMillis >= 0L && now - lastRefreshMillis < CACHE_TTL_MS) {
            return;
        }

        // The intent cache is cleared too, so unresolved actions get retried after each rebuild.
        entries.clear();
        intentCache.clear();

        // Pacotes que declaram CATEGORY_APP_CALCULATOR
        final Set<String> calculatorPackages = new HashSet<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALCULATOR), 0)) {
            if (isUsable(info.activityInfo)) {
                calculatorPackages.add(info.activityInfo.packageName);
            }
        }

        boolean hasCalculatorEntry = false;
        for (ResolveInfo info : packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            final ActivityInfo activity = info.activityInfo;
            // This app's own launcher entries are never offered.
            if (!isUsable(activity) || context.getPackageName().equals(activity.packageName)) {
                continue;
            }
            final CharSequence label = info.loadLabel(packageManager);
            // The shown title is the activity label, but the index uses the application label plus
            // the package name, joined by "|".
            if (label == null || label.toString().trim().isEmpty()) {
                continue;
            }
            // Índice de busca: rótulo do app + nome do pacote + sinônimos
            String indexText = activity.applicationInfo.loadLabel(packageManager)
                    + "|" + activity.packageName;
            // A package counts as a calculator if it declares the calculator category or its name
            // contains "calculator".
            if (calculatorPackages.contains(activity.packageName)
                    || activity.packageName.contains("calculator")) {
                indexText += "|calculator|calculadora|calcular|fazer conta|contas";
                hasCalculatorEntry = true;
            }
            // One fixed package gets extra synonyms in its index.
            if ("com.santander.app".equals(activity.packageName)) {
                indexText += "|santander|banco santander|santander brasil|banco santander brasil";
            }
            final ComponentName launcherComponent =
                    new ComponentName(activity.packageName, activity.name);
            entries.add(new SearchEntry(
                    label.toString().trim(),
                    indexText,
                    Intent.makeMainActivity(launcherComponent),
                    true,
                    false));
        }

        // Nenhuma entrada de launcher marcada como calculadora
        if (!hasCalculatorEntry && !calculatorPackages.isEmpty()) {
            // Generic calculator chooser, added only when calculator packages exist but none of
            // them showed up as a launcher entry.
            entries.add(new SearchEntry(
                    "Calculadora",
                    "calculator|calculadora|calcular|fazer conta|contas",
                    Intent.makeMainSelectorActivity(
                            Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR),
                    false, false));
        }

        // Intents de sistema
        entries.add(new SearchEntry("Câmera", "camera|fotografar|tirar foto",
                new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA), false, false));
        entries.add(new SearchEntry("Alarmes", "alarme|despertador|relógio",
                new Intent(AlarmClock.ACTION_SHOW_ALARMS), false, false));

        // Reads exactly the first 42 rows as title, index text and action. These entries resolve
        // by action when opened.
        for (int i = 0; i < 42; i++) {
            final String[] setting = MediaUtils.SETTINGS_TABLE[i];
            entries.add(new SearchEntry(setting[0], setting[1], new Intent(setting[2]), false, true));
        }

        // Set only after a full rebuild. A rebuild that throws leaves the old timestamp in place.
        lastRefreshMillis = now;
    }

    /**
     * Synchronized because entries, both caches and pendingResults are shared with openResult.
     */
    public final synchronized WritableArray search(
            String query,
            String text) {
        final WritableArray out = Arguments.createArray();
        if (text == null || text.length() > MAX_TEXT_LENGTH) {
            return out;
        }

        String normalized = FuzzyMatcher.normalize(text).replaceFirst(OPEN_PREFIX_PATTERN, "");
        // Input that was only an open prefix, or normalizes to nothing, returns no results.
        if (normalized.isEmpty()) {
            return out;
        }

        refreshEntries();

        // Calcular score: texto limpo + texto sem action-keyword prefix
        final List<ScoredEntry> scored = new ArrayList<>();
        for (SearchEntry entry : entries) {
            final FuzzyMatcher matcher = entry.matcher;
            final boolean resolvesByAction = entry.resolvesByAction;
            // Lower is better. Integer.MAX_VALUE means no match, and such entries are dropped
            // below.
            int score = matcher.score(normalized);

            // For settings entries the text with STRIP_PATTERN removed is also scored, and the
            // better score wins. This happens only if stripping changed the text and left
            // something.
            if (resolvesByAction) {
                final String stripped = FuzzyMatcher.STRIP_PATTERN
                        .matcher(normalized).replaceFirst("");
                if (!stripped.isEmpty() && !stripped.equals(normalized)) {
                    score = Math.min(score, matcher.score(stripped));
                }
            }
            if (score != Integer.MAX_VALUE) {
                scored.add(new ScoredEntry(entry, score));
            }
        }

        // Ordenar: menor score primeiro, depois os critérios de desempate
        scored.sort(Comparator
                .comparingInt(new ScoreKey())
                .thenComparing(new TieBreakKey(0))
                .thenComparing(new TieBreakKey(1)));

        // Deduplicar
        final Set<String> seenActivities = new HashSet<>();
        final Set<String> seenLabels = new HashSet<>();
        boolean settingsFallbackSuppressed = false;
        int count = 0;
        for (ScoredEntry entry : scored) {
            final SearchEntry se = entry.entry;

            // Pular entradas que não resolvem
            if (!se.app
                    && (se.resolvesByAction
                    ? resolveAction(se.intent.getAction()) == null
                    : se.intent.resolveActivity(packageManager) == null)) {
                continue;
            }
            // Deduplicar por componente (apps) ou texto do matcher (sistema)
            if (se.app) {
                // Apps are deduplicated by component. Their index text is recorded so that later
                // system entries with the same text are skipped. Apps themselves are never skipped
                // by text.
                final String comp = se.intent.getComponent().flattenToString();
                if (!seenActivities.add(comp)) continue;
                seenLabels.add(se.matcher.text);
            } else if (seenLabels.contains(se.matcher.text)) {
                continue;
            }

            // A score of 0 or 1 is reported as exact.
            pushResult(out, query, se, entry.score <= 1, false);
            // Once the settings app itself is listed, the plain settings fallback is not offered
            // again.
            if (ACTION_SETTINGS.equals(se.intent.getAction())) {
                settingsFallbackSuppressed = true;
            }
            if (++count == MAX_RESULTS) break;
        }

        // Fallback de buscar nas configurações
        final int textLength =
                normalized.codePointCount(0, normalized.length());
        if (textLength >= 2) {
            String fallbackIntent;
            String fallbackTitle;
            // App-search settings are preferred and added even when settings was already listed.
            if (resolveAction(ACTION_APP_SEARCH_SETTINGS) != null) {
                fallbackIntent = ACTION_APP_SEARCH_SETTINGS;
                fallbackTitle = "Pesquisar nas configurações";
            } else if (!settingsFallbackSuppressed
                    && resolveAction(ACTION_SETTINGS) != null) {
                fallbackIntent = ACTION_SETTINGS;
                fallbackTitle = "Abrir as configurações do celular";
            } else {
                fallbackIntent = null;
                fallbackTitle = null;
            }
            if (fallbackIntent != null) {
                // The fallback resolves by action, so openResult looks it up again before
                // launching.
                pushResult(out, query,
                        new SearchEntry(fallbackTitle, "",
                                new Intent(fallbackIntent), false, true),
                        false, true);
            }
        }
        return out;
    }

    /**
     * Resolve uma action para a primeira activity de sistema utilizável.
     * Cacheado (inclusive quando não resolve) para evitar queries repetidas ao PackageManager.
     */
    public final Intent resolveAction(String action) {
        // containsKey rather than a null check, so a cached "unresolved" answer is reused.
        if (!intentCache.containsKey(action)) {
            final Intent intent = new Intent(action);
            Intent resolved = null;

            for (ResolveInfo info :
                    packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                final ActivityInfo act = info.activityInfo;
                if (isUsable(act) && (act.applicationInfo.flags
                        & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                    // setComponent changes and returns the same Intent, and that instance is what
                    // gets cached.
                    resolved = intent.setComponent(new ComponentName(act.packageName, act.name));
                    break;
                }
            }

            intentCache.put(action, resolved);
        }
        return intentCache.get(action);
    }

    /**
     * Verifica se um componente é utilizável por este app.
     *
     * Retorna true somente se a activity e o seu aplicativo estão habilitados, a activity
     * é exportada e, se exigir uma permissão, essa permissão foi concedida.
     */
    public final boolean isUsable(ActivityInfo activity) {
        // A declared permission must already be granted to this app, or the activity is treated as
        // unusable.
        return activity != null
                && activity.enabled
                && activity.exported
                && activity.applicationInfo != null
                && activity.applicationInfo.enabled
                && (activity.permission == null
                || context.checkSelfPermission(activity.permission)
                == PackageManager.PERMISSION_GRANTED);
    }

    /** A search result waiting to be opened: the search it came from and its entry. */
    static final class PendingResult {
        final String query;
        final SearchEntry entry;

        PendingResult(String query, SearchEntry entry) {
            this.query = query;
            this.entry = entry;
        }
    }
}
