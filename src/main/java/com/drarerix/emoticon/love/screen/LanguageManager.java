/*
 * Keeps the keyboard's language registry and current language, and decides when dictionaries and
 * emoji suggestion files are downloaded. A static initializer builds one LanguageEntry per subtype
 * from KeyboardConfig into the shared languages map and fills the locale order, QWERTY and
 * secondary sets. getInstance lazily creates the single instance, seeds the dictionary and emoji
 * language sets, and either picks a starting language on first run or restores the saved one from
 * SharedPreferences. Enabled flags live on the shared static entries, while readiness, layouts and
 * pending downloads live on the instance. Download listeners post back to the main thread to
 * refresh dictionaryReady or reload the tag mapping.
 */
package com.drarerix.emoticon.love.screen;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodSubtype;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Central manager for Language management
 */
public final class LanguageManager {

    /**
     * Holds one registered language. enabled starts false and is set by getInstance,
     * setCurrentLanguage, setLanguageEnabled and loadCurrentLanguages.
     */
    public static final class LanguageEntry {
        public boolean enabled;
        public InputMethodSubtype subtype;
    }

    /**
     * Stays null until getInstance first runs, so isDictionaryLocale throws NullPointerException
     * if it is called earlier; emojiLanguages and isEmojiLanguage behave the same way.
     */
    public static HashSet<String> dictionaryLanguages;
    private static LanguageManager instance;
    /**
     * The flag is volatile, so the unlocked check in getInstance sees true only after the instance
     * and its sets were set up under the class lock.
     */
    private static volatile boolean initialized;
    public static HashSet<String> emojiLanguages;
    /**
     * Keyed by the name read from KeyboardConfig.subtypeParams, which getInstance also looks up
     * with locale strings such as en_US; every caller shares these entries and changes them in
     * place.
     */
    public static final HashMap<String, LanguageEntry> languages = new HashMap<String, LanguageEntry>();
    public static final ArrayList<String> localeOrder = new ArrayList<String>();
    private static final HashSet<String> qwertyLanguages = new HashSet<String>();
    private static final HashSet<String> secondaryLanguages = new HashSet<String>();
    public static final InputMethodSubtype defaultSubtype = SubtypeBuilder.build(
            ResourceIds.StringResources.subtype_no_language_qwerty,
            ResourceIds.DrawableResources.ic_ime_switcher,
            "zz",
            "keyboard",
            "KeyboardLayoutSet=qwerty,"
                    + "AsciiCapable,"
                    + "EnabledWhenDefaultIsNotAsciiCapable,"
                    + "EmojiCapable",
            false,
            -572473389
    );
    /**
     * Used for dictionary downloads by every instance; getDownloadListener hands it to other
     * callers.
     */
    private static DictionaryDownloader.DownloadListener downloadListener;
    /**
     * Caches the no-language QWERTY subtype, which getCurrentSubtype builds on demand.
     */
    private InputMethodSubtype fallbackSubtype;
    public SharedPreferences preferences;
    private SubtypeProvider subtypeProvider;

    static {
        // Each subtype is described by six consecutive entries
        int i = 0;
        // Fields are read in the order name, extra value, mode, default flag, name resource id,
        // subtype id. An array whose length is not a multiple of six ends in
        // ArrayIndexOutOfBoundsException, and an element of the wrong type causes
        // ClassCastException.
        while (i < KeyboardConfig.subtypeParams.length) {
            String name = (String) KeyboardConfig.subtypeParams[i++];
            String extraValue = (String) KeyboardConfig.subtypeParams[i++];
            String mode = (String) KeyboardConfig.subtypeParams[i++];
            boolean defaultSubtype = (Boolean) KeyboardConfig.subtypeParams[i++];
            int nameResId = (Integer) KeyboardConfig.subtypeParams[i++];
            int subtypeId = (Integer) KeyboardConfig.subtypeParams[i++];
            InputMethodSubtype subtype = SubtypeBuilder.build(
                    nameResId,
                    ResourceIds.DrawableResources.ic_ime_switcher,
                    name,
                    mode,
                    extraValue,
                    defaultSubtype,
                    subtypeId
            );
            LanguageEntry entry = new LanguageEntry();
            entry.subtype = subtype;
            // A later group with the same name replaces the earlier entry, and new entries start
            // disabled.
            languages.put(name, entry);
        }
        //Adding the locale order to the arraylist
        localeOrder.addAll(Arrays.asList(KeyboardConfig.localeOrder));

        qwertyLanguages.addAll(Arrays.asList(KeyboardConfig.qwertyLocales));
        secondaryLanguages.addAll(Arrays.asList(KeyboardConfig.secondaryLocales));
        downloadListener = new DictionaryDownloader.DownloadListener() {
            @Override
            public void onSuccess(final String message) {
                // The success message is parsed as a locale. The work is posted to the main looper
                // so the state refresh and the keyboard service callback run on the UI thread, and
                // the callback is skipped when no service instance exists.
                final Locale locale = LocaleUtils.parseLocale(message);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        LanguageManager.getInstance().refreshDictionaryState();
                        if (EmoticonKeyboardService.getInstance() != null) {
                            EmoticonKeyboardService.getInstance().onLocaleChanged(locale);
                        }
                    }
                });
            }

            @Override
            public void onError(int code) {
                DictionaryDownloader.getErrorMessage(code);
            }
        };
    }

    private LanguageManager() {
    }

    /**
     * Returns the global languageManager instance
     *
     * @return An instance of LanguageManager
     */
    public static LanguageManager getInstance() {
        // Double-checked setup: once the volatile flag is set, the lock is skipped, and instance
        // is tested again under the class lock so only one thread builds it.
        if (!initialized) {
            synchronized (LanguageManager.class) {
                if (instance == null) {
                    instance = new LanguageManager();

                    dictionaryLanguages = new HashSet<String>();
                    dictionaryLanguages.add("ar");
                    dictionaryLanguages.add("tr");
                    dictionaryLanguages.add("sv");
                    dictionaryLanguages.add("sr");
                    dictionaryLanguages.add("sl");
                    dictionaryLanguages.add("pl");
                    dictionaryLanguages.add("nl");
                    dictionaryLanguages.add("nb");
                    dictionaryLanguages.add("lv");
                    dictionaryLanguages.add("lt");
                    dictionaryLanguages.add("iw");
                    dictionaryLanguages.add("hr");
                    dictionaryLanguages.add("fi");
                    dictionaryLanguages.add("en_gb");
                    dictionaryLanguages.add("el");
                    dictionaryLanguages.add("da");
                    dictionaryLanguages.add("cs");
                    dictionaryLanguages.add("ru");
                    dictionaryLanguages.add("pt_br");
                    dictionaryLanguages.add("pt_pt");
                    dictionaryLanguages.add("de");
                    dictionaryLanguages.add("it");
                    dictionaryLanguages.add("fr");
                    dictionaryLanguages.add("es");

                    emojiLanguages = new HashSet<String>();
                    emojiLanguages.add("ar");
                    emojiLanguages.add("de");
                    emojiLanguages.add("en");
                    emojiLanguages.add("es");
                    emojiLanguages.add("fr");
                    emojiLanguages.add("it");
                    emojiLanguages.add("pt");
                    emojiLanguages.add("ru");
                    emojiLanguages.add("zh");

                    instance.subtypeProvider = SubtypeProvider.getInstance();
                    instance.preferences = PreferenceManager
                            .getDefaultSharedPreferences(MainApplication.getAppContext());

                    // An empty saved locale means first run. en_US becomes current and is stored
                    // as list entry 0, and then the device locale may add a second language.
                    if (SettingsHolder.readString(instance.preferences, "").equals("")) {
                        instance.currentLanguage = languages.get("en_US");
                        instance.currentLanguage.enabled = true;
                        instance.commitCurrentLanguage();

                        instance.preferences.edit().putString(
                                "current_language_list_0",
                                "en_US"
                        ).apply();

                        Locale currentLanguageInUse = MainApplication
                                .getAppContext().getResources().getConfiguration().locale;
                        // A German device, for example, gives de_DE; a null configuration locale
                        // gives an empty string, which skips the search.
                        String defaultLanguage = currentLanguageInUse != null
                                ? currentLanguageInUse.toString()
                                : "";

                        //Looks for a similar language manually
                        if (!defaultLanguage.equals("") &&
                                !defaultLanguage.equals(SettingsHolder.readString(instance.preferences, ""))) {
                            // The condition above compares against the locale just saved as en_US,
                            // so an en_US device adds nothing. The lookup tries the full tag
                            // first, and if de_DE is not registered it then tries its first two
                            // letters, de.
                            LanguageEntry similarEntry = languages.get(defaultLanguage);

                            if (similarEntry == null) {
                                similarEntry = languages.get(defaultLanguage.substring(0, 2));

                                if (similarEntry == null) {
                                    // With no match at all, the method marks itself initialized
                                    // and returns with only en_US enabled.
                                    initialized = true;
                                    return instance;
                                }
                            }

                            similarEntry.enabled = true;
                            instance.currentLanguage = similarEntry;
                            instance.commitCurrentLanguage();

                            // The matched language becomes list entry 1 beside en_US at entry 0,
                            // so loadCurrentLanguages restores both on later runs.
                            instance.preferences.edit().putString(
                                    "current_language_list_1",
                                    instance.currentLanguage.subtype.getLocale()
                            ).apply();

                            /*
                             * Downloading the dictionaries.
                             */
                            if (!instance.hasDictionary(defaultLanguage)) {
                                // Both downloads use the device tag, such as de_DE, not the
                                // matched subtype's locale. Each is skipped when hasDictionary or
                                // hasEmojiSupport already finds local data.
                                new DictionaryDownloadTask(defaultLanguage).download(downloadListener);
                            }
                            if (!instance.hasEmojiSupport(defaultLanguage)) {
                                new EmojiSuggestionDownloader(defaultLanguage).downloadIfNeeded(
                                        instance.downloadCallback
                                );
                            }
                        }

                    } else {
                        // On later runs it restores the saved language, recomputes
                        // dictionaryReady, and re-enables the languages listed under
                        // current_language_list_N.
                        String defaultLanguage = SettingsHolder.readString(instance.preferences, "");
                        instance.currentLanguage = languages.get(defaultLanguage);
                        instance.currentLanguage.enabled = true;
                        instance.refreshDictionaryState();
                        instance.loadCurrentLanguages();
                    }
                    // Set last, after every field above is assigned, so readers that skip the lock
                    // see a complete instance.
                    initialized = true;
                }
            }
        }

        return instance;
    }

    /**
     * Matches exact lowercase codes such as pt_br, so a tag like pt_BR is not found.
     */
    public static boolean isDictionaryLocale(String subtypeLanguage) {
        return dictionaryLanguages.contains(subtypeLanguage);
    }

    public LanguageEntry currentLanguage;
    /**
     * Filled by addPendingDownload. A name added twice is stored once, and a single
     * removePendingDownload call clears it.
     */
    private final HashSet<String> pendingDownloads = new HashSet<String>();

    /**
     * Keyboard layout set chosen for a language, keyed by the locale code.
     */
    public final HashMap<String, String> keyboardLayouts = new HashMap<String, String>();

    public final HashMap<String, List<String>> subtypesByLocale =
            new HashMap<String, List<String>>();

    /**
     * A Vector, so add and remove are synchronized. Duplicates are kept, and setActive(tag, false)
     * removes only one occurrence.
     */
    final Vector<String> activeLocales
            = new Vector<String>();

    /**
     * Compares locale strings only. A null subtype gives false, and currentLanguage must already
     * be set.
     */
    public final boolean isCurrentSubtype(InputMethodSubtype subtype) {
        return subtype != null
                && currentLanguage.subtype.getLocale().equals(subtype.getLocale());
    }

    /**
     * Sets the selected language as the current language.
     * If the input parameter in an invalid language, then the default will
     * be set as the en_US language
     *
     * @param languageName Name of the language to set as current.
     */
    public final void setCurrentLanguage(String languageName) {
        // Unknown names fall back to en_US. Other languages keep their enabled flags, and
        // commitCurrentLanguage saves the choice and refreshes state.
        currentLanguage = languages.get(languageName);
        if (currentLanguage == null) {
            currentLanguage = languages.get("en_US");
        }
        currentLanguage.enabled = true;
        commitCurrentLanguage();
    }

    /**
     * Enables or disables the language specified.
     *
     * @param languageName Name of the language to enable or disable.
     * @param enabled      Sets the language as enabled or disabled.
     */
    public static void setLanguageEnabled(String languageName, boolean enabled) {
        // Unknown names are ignored, and the flag changes only in memory; nothing is written to
        // preferences here.
        if (languages.get(languageName) != null) {
            languages.get(languageName).enabled = enabled;
        }
    }

    /**
     * Loads the current enabled languages from the preferences.
     */
    private void loadCurrentLanguages() {
        // Reads current_language_list_0, _1 and so on until the first missing key, at most one per
        // registered language. For example, entries en_US and de with no _2 enable those two. Any
        // non-empty current_language_keyboard_layout_<name> is cached in keyboardLayouts.
        for (int i = 0; i < languages.size(); i++) {
            String key = "current_language_list_" + i;
            String language = preferences.getString(key, "");

            if (language.equals("")) {
                break;
            }

            languages.get(language).enabled = true;
            String layout = preferences.getString(
                    "current_language_keyboard_layout_" + language,
                    ""
            );
            if (!layout.equals("")) {
                keyboardLayouts.put(language, layout);
            }
        }
    }

    /**
     * Order matters: the locale is saved first, then refreshDictionaryState checks readiness for
     * the current language, and the tag mapping is reloaded last.
     */
    private void commitCurrentLanguage() {
        SettingsHolder.saveLocale(preferences, currentLanguage.subtype.getLocale());

        refreshDictionaryState();

        SuggestionEngine.getInstance().loadTagTransToId();
    }

    /**
     * Returns the registered input method subtypes that are enabled or disabled.
     *
     * @param enabled whether the enabled or the disabled subtypes are wanted
     * @return the matching input method subtypes.
     */
    public static List<InputMethodSubtype> getSubtypes(boolean enabled) {
        // Returns a new list in HashMap iteration order, so the order is not fixed.
        List<InputMethodSubtype> tmp = new ArrayList<InputMethodSubtype>();
        for (LanguageEntry entry : languages.values()) {
            if (entry.enabled == enabled) {
                tmp.add(entry.subtype);
            }
        }
        return tmp;
    }

    public static boolean hasMultipleEnabled() {
        int enabled = 0;
        for (LanguageEntry entry : languages.values()) {
            if (entry.enabled) {
                enabled++;
            }
            // Stops as soon as a second enabled entry is seen.
            if (enabled > 1) {
                return true;
            }
        }
        return false;
    }

    public static List<InputMethodSubtypeItem> getSubtypeItems(boolean enabled) {
        List<InputMethodSubtypeItem> subtypeItems = new ArrayList<InputMethodSubtypeItem>();

        //Get package manager information
        String packageName = MainApplication.getAppContext().getPackageName();
        ApplicationInfo appInfo = AppInfoHelper.getAppInfo();

        // Without application info the result stays empty.
        if (appInfo != null) {
            List<InputMethodSubtype> subtypeList
                    = LanguageManager.getSubtypes(enabled);

            if (!subtypeList.isEmpty()) {
                int size = subtypeList.size();
                for (int i = 0; i < size; i++) {
                    InputMethodSubtype subtype = subtypeList.get(i);
                    CharSequence displayTag
                            = subtype.getDisplayName(MainApplication.getAppContext(), packageName, appInfo);

                    // Each item gets its index in the unsorted list, its own locale, and the
                    // constant en_US.
                    subtypeItems.add(
                            new InputMethodSubtypeItem(
                                    subtype, displayTag, i, subtype.getLocale(), "en_US"
                            )
                    );
                }
            }

            // Sorted by the items' natural order, so list positions can differ from the stored
            // indices.
            Collections.sort(subtypeItems);
        }

        return subtypeItems;
    }

    public final void downloadCurrentDictionary() {
        // With no current language there is nothing to download.
        if (currentLanguage == null) {
            return;
        }

        String currentLanguage = this.currentLanguage.subtype.getLocale();
        downloadDictionary(currentLanguage);
    }

    /**
     * Download the dictionary with the selected language
     *
     * @param locale Locale to download
     */
    public final synchronized void downloadDictionary(String locale) {
        DictionaryDownloader downloader = new DictionaryDownloadTask(locale);
        // Skipped when hasDictionary already finds the locale on the device or marked as
        // downloaded.
        if (!hasDictionary(locale)) {
            downloader.download(downloadListener);
        }
    }

    public final void setActive(String tag, boolean active) {
        if (active) {
            activeLocales.add(tag);
        } else {
            activeLocales.remove(tag);
        }
    }

    public final void downloadCurrentEmojiDictionary() {
        // Keeps the part before the first underscore, so pt_BR gives pt.
        String currentLanguage = new StringBuilder(
                getInstance().currentLanguage.subtype.getLocale()
        ).toString().split("_")[0];

        downloadEmojiDictionary(currentLanguage);
    }

    public final synchronized void downloadEmojiDictionary(String locale) {
        EmojiSuggestionDownloader downloader = new EmojiSuggestionDownloader(locale);
        if (!hasEmojiSupport(locale)) {
            downloader.downloadIfNeeded(downloadCallback);
        }
    }

    /**
     * Shared by the emoji downloads started here and by the one started in getInstance.
     */
    private DictionaryDownloader.DownloadListener downloadCallback
            = new DictionaryDownloader.DownloadListener() {
        @Override
        public void onSuccess(String message) {
            // The current language code is read when the callback fires, before the work is
            // posted.
            final String currentLanguage = new StringBuilder(
                    LanguageManager.getInstance().currentLanguage.subtype.getLocale()
            ).toString().split("_")[0];
            final String localeStr = message;
            final Locale locale = LocaleUtils.parseLocale(localeStr);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Reloads the tag mapping only when the downloaded locale matches the current
                    // code, either whole or by its language. A current pt_BR gives pt, which
                    // matches a message of pt or of pt_PT.
                    if (currentLanguage.equals(locale.toString())
                            || currentLanguage.equals(locale.getLanguage().toString())) {
                        SuggestionEngine.getInstance().loadTagTransToId();
                    }
                }
            });
        }

        @Override
        public void onError(int code) {
            DictionaryDownloader.getErrorMessage(code);
        }
    };

    /**
     * True when a bundled tag file exists for the tag, or when a downloaded flag is set for the
     * full tag or for its language, checked as pt_BR and then pt.
     */
    private boolean hasEmojiSupport(String tag) {
        Locale locale = LocaleUtils.parseLocale(tag);

        SuggestionEngine.getInstance();
        return SuggestionEngine.hasTagFile(tag)
                || isEmojiDownloaded(tag.toString())
                || isEmojiDownloaded(locale.getLanguage().toString());
    }

    public final void markEmojiDownloaded(String tag) {
        preferences.edit().putBoolean(emojiDownloadedKey(tag), true).apply();
    }

    private boolean isEmojiDownloaded(String tag) {
        return preferences.getBoolean(emojiDownloadedKey(tag), false);
    }

    /**
     * pt, for example, gives emoji_suggestion_pt_downloaded; markEmojiDownloaded and
     * isEmojiDownloaded share this key.
     */
    private static String emojiDownloadedKey(String tag) {
        return "emoji_suggestion_" + tag + "_downloaded";
    }

    public static boolean isEmojiLanguage(String lang) {
        return emojiLanguages.contains(lang);
    }

    public final boolean isPendingDownload(String name) {
        return pendingDownloads.contains(name);
    }

    public final void addPendingDownload(String name) {
        pendingDownloads.add(name);
    }

    public final void removePendingDownload(String name) {
        pendingDownloads.remove(name);
    }

    public static boolean isQwertyLanguage(String tag) {
        // Uses the first two letters in lowercase, so EN_us and en_GB both check en. A tag shorter
        // than two characters throws StringIndexOutOfBoundsException.
        String sTag = tag.substring(0, 2).toLowerCase(Locale.ROOT);
        return qwertyLanguages.contains(sTag);
    }

    public static String getKeyboardLayoutName(String tag) {
        // A null or unregistered tag gives qwerty.
        if (tag == null) return "qwerty";
        LanguageManager.LanguageEntry entry = languages.get(tag);
        return entry == null ? "qwerty" : LayoutNames.getLayoutName(entry.subtype);
    }

    public final void refreshDictionaryState() {
        // dictionaryReady is false when there is no current language.
        if (currentLanguage != null) {
            dictionaryReady = isDictionaryReady(currentLanguage.subtype.getLocale());
        } else {
            dictionaryReady = false;
        }
    }

    /**
     * Recomputed by refreshDictionaryState, which runs on commit, on restore and after each
     * successful dictionary download.
     */
    public boolean dictionaryReady;

    public static boolean isSecondaryLanguage(String tag) {
        // Uses the same two-letter, lowercase rule as isQwertyLanguage.
        String sTag = tag.substring(0, 2).toLowerCase(Locale.ROOT);
        return secondaryLanguages.contains(sTag);
    }

    public static DictionaryDownloader.DownloadListener getDownloadListener() {
        return downloadListener;
    }

    private boolean isDictionaryDownloaded(String tag) {
        return preferences.getBoolean(
                "dict_downloaded_pref_" + tag,
                false
        );
    }

    public final boolean hasDictionary(String tag) {
        Locale locale = LocaleUtils.parseLocale(tag);
        // Checks three sources in order: DictionaryChecker availability, then the
        // dict_downloaded_pref flag for the full tag, then the flag for its language. For pt_BR
        // that is dict_downloaded_pref_pt_BR and then dict_downloaded_pref_pt.
        return DictionaryChecker.isAvailable(MainApplication.getAppContext(), locale)
                || isDictionaryDownloaded(tag.toString())
                || isDictionaryDownloaded(locale.getLanguage().toString());
    }

    private boolean isDictionaryReady(String tag) {
        Locale locale = LocaleUtils.parseLocale(tag);
        // Uses the same preference fallbacks as hasDictionary, but the first check is
        // DictionaryChecker.isReady rather than isAvailable.
        return DictionaryChecker.isReady(MainApplication.getAppContext(), locale)
                || isDictionaryDownloaded(tag.toString())
                || isDictionaryDownloaded(locale.getLanguage().toString());
    }

    /**
     * Returns the no-language qwerty subtype, falling back to the built-in default.
     *
     * @return the no-language qwerty subtype
     */
    public final InputMethodSubtype getCurrentSubtype() {
        // Built once and cached; while createSubtype returns null, it is tried again on each call.
        if (fallbackSubtype == null) {
            fallbackSubtype = SubtypeProvider.createSubtype("zz", "qwerty");
        }

        // Falls back to the static defaultSubtype when creation returned null.
        return fallbackSubtype != null ? fallbackSubtype : defaultSubtype;
    }

    /**
     * Returns the input method subtype registered for the given locale.
     *
     * @param inputMethodSubtype locale of the subtype
     * @return the subtype, or null if none is registered
     */
    public static InputMethodSubtype getSubtype(String inputMethodSubtype) {
        // Gives null for an unregistered name.
        return languages.get(inputMethodSubtype) != null
                ? languages.get(inputMethodSubtype).subtype
                : null;
    }
}
