/*
 * Maps typed words to emoji suggestions through four tag tables and merges them into keyboard
 * suggestion lists. A word is lowercased and looked up in tagTransToId, whose value is a tag ID,
 * or else translated through tagNames; that key selects emojis from tagEmojis or tagFollowEmojis,
 * and each emoji is kept only if EmojiSupportChecker says the font can draw it. lookupEmojis adds
 * phrase shortening, and expandSuggestions and prependSuggestion splice its results into a
 * SuggestionResult. The singleton starts with empty tables filled by a background task, so lookups
 * made before loading ends find no emojis.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SuggestionEngine {
    private static SuggestionEngine instance;
    /**
     * When set, expandSuggestions moves the top suggestion's word to the front of recentWords and
     * updates the language key label.
     */
    public boolean promoteFollowEmojis;
    private TagIndex tagNames;
    private TagIndex tagEmojis;
    private TagIndex tagFollowEmojis;
    /**
     * Set by expandSuggestions whenever recentWords is reordered; nothing here clears it.
     */
    public boolean orderChanged;
    private TagIndex tagTransToId;

    /**
     * A copy-on-write list, so readers iterating it see a snapshot while expandSuggestions
     * reorders it.
     */
    public List<String> recentWords;

    private SuggestionEngine() {
        this.tagNames = new TagIndex(new HashMap<>());
        this.tagEmojis = new TagIndex(new HashMap<>());
        this.tagFollowEmojis = new TagIndex(new HashMap<>());
        this.tagTransToId = new TagIndex(new HashMap<>());
        this.promoteFollowEmojis = false;
        this.recentWords = new CopyOnWriteArrayList<>();
    }

    public static SuggestionEngine getInstance() {
        if (SuggestionEngine.instance == null) {
            // Double-checked creation; only the thread that creates the instance schedules the
            // asset load.
            synchronized (SuggestionEngine.class) {
                if (SuggestionEngine.instance == null) {
                    SuggestionEngine.instance = new SuggestionEngine();
                    BackgroundExecutor.executeDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            InputStream wordStream = null;
                            try {
                                // The three bundled tables load in this order; an exception skips
                                // the remaining assignments, so every later table in the sequence
                                // stays empty.
                                wordStream = MainApplication.getAppContext().getAssets().open("emoji_suggestion/tagEmojis.kc");
                                SuggestionEngine.instance.tagEmojis = StickerParser.parse(wordStream);
                                wordStream.close();
                                wordStream = MainApplication.getAppContext().getAssets().open("emoji_suggestion/tagFollowEmojis.kc");
                                SuggestionEngine.instance.tagFollowEmojis = StickerParser.parse(wordStream);
                                wordStream.close();
                                wordStream = MainApplication.getAppContext().getAssets().open("emoji_suggestion/tagNames.kc");
                                SuggestionEngine.instance.tagNames = StickerParser.parse(wordStream);
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            } finally {
                                if (wordStream != null) {
                                    try {
                                        wordStream.close();
                                    } catch (IOException ex) {
                                        ThrowableExtension.printStackTrace(ex);
                                    }
                                }
                            }

                            // Runs after the finally block, so the language table loads even when
                            // the bundled tables failed.
                            SuggestionEngine.instance.loadTagTransToId();
                        }
                    });
                }
            }
        }
        return SuggestionEngine.instance;
    }

    // Loads the word-to-tag table for the current language, from assets or else from the downloaded file.
    public final void loadTagTransToId() {
        // A locale such as "pt_BR" is cut to "pt", the bare-language file name that the downloader
        // also uses.
        String currentLanguage = new StringBuilder(LanguageManager.getInstance().currentLanguage.subtype.getLocale()).toString();
        String lang = currentLanguage.split("_")[0];
        InputStream stream = null;
        try {
            // A bundled asset wins; the downloaded file is read only when the asset is missing.
            stream = openTagStream(lang);
            if (stream == null) {
                File dataFile = EmojiSuggestionDownloader.getDataFile(lang);
                // If the downloaded file is absent too, FileInputStream throws and the catch runs
                // before any assignment, so the previous table stays in use.
                stream = new FileInputStream(dataFile);
            }
            if (stream != null) {
                this.tagTransToId = StickerParser.parse(stream);
            }
        } catch (Exception ex) {
            // tagTransToId is set in the constructor, so these checks only replace a null table
            // and otherwise leave the existing one.
            if (this.tagTransToId == null) {
                this.tagTransToId = new TagIndex(new HashMap<>());
            }
        } finally {
            if (this.tagTransToId == null) {
                this.tagTransToId = new TagIndex(new HashMap<>());
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    ThrowableExtension.printStackTrace(closeError);
                }
            }
        }
    }

    /**
     * Returns null rather than throwing when the language has no bundled table.
     */
    private static InputStream openTagStream(String lang) {
        InputStream wordStream = null;
        String tagFilePath = "emoji_suggestion/tagTransToID_" + lang + ".kc";
        try {
            wordStream = MainApplication.getAppContext().getAssets().open(tagFilePath);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return wordStream;
    }

    /**
     * Reports whether a bundled table exists by opening and at once closing the asset; a missing
     * asset returns false after its stack trace is printed.
     */
    public static boolean hasTagFile(String str) {
        boolean b;
        String str2 = "emoji_suggestion/tagTransToID_" + str + ".kc";
        try {
            MainApplication.getAppContext().getAssets().open(str2).close();
            b = true;
        } catch (IOException ex) {
            ThrowableExtension.printStackTrace(ex);
            b = false;
        }
        return b;
    }

    public final List<Object> getEmojis(String word) {
        String lowerCaseWord = word.toLowerCase();
        StickerList list;
        // A translation entry gives a tag ID, lowercased before it keys into tagEmojis; words
        // without one go through tagNames instead.
        if (this.tagTransToId.containsKey(lowerCaseWord)) {
            list = this.tagEmojis.getStickers(this.tagTransToId.get(lowerCaseWord).toString().toLowerCase());
        } else {
            list = this.tagEmojis.getStickers(this.translateTag(lowerCaseWord));
        }
        List<Object> list2 = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); ++i) {
                String s = list.get(i).toString();
                // Emojis the device cannot draw are dropped, so the returned list may be shorter
                // than the table's entry or empty, but is never null.
                if (EmojiSupportChecker.getInstance().isSupported(s)) {
                    list2.add(s);
                }
            }
        }
        return list2;
    }

    /**
     * Same lookup as getEmojis, but against tagFollowEmojis, the table used for promoting a word
     * in expandSuggestions and for prependSuggestion.
     */
    public final List<Object> getFollowEmojis(String str) {
        List<Object> list = new ArrayList<Object>();
        String lowerCaseWord = str.toLowerCase();
        StickerList list2;
        if (this.tagTransToId.containsKey(lowerCaseWord)) {
            list2 = this.tagFollowEmojis.getStickers(this.tagTransToId.get(lowerCaseWord).toString().toLowerCase());
        } else {
            list2 = this.tagFollowEmojis.getStickers(this.translateTag(lowerCaseWord));
        }
        if (list2 != null) {
            int i = 0;
            while (i < list2.size()) {
                String s = list2.get(i).toString();
                if (EmojiSupportChecker.getInstance().isSupported(s)) {
                    list.add(s);
                }
                i = i + 1;
            }
        }
        return list;
    }

    private String translateTag(String name) {
        // Returns the tagNames entry for the lowercased name, or an empty string when the name is
        // empty, the table is null or the name has no entry.
        return (!TextUtils.isEmpty(name) && this.tagNames != null && this.tagNames.get(name.toLowerCase()) != null) ? this.tagNames.get(name.toLowerCase()).toString() : "";
    }

    // Removes duplicate words and inserts the first matching emoji after each word.
    public final SuggestionResult expandSuggestions(SuggestionResult suggestionResult) {
        ArrayList<SuggestionResult.Candidate> list = new ArrayList<>();
        // seenWords drops later repeats of a word; seenEmojis stops the same emoji being inserted
        // after two different words.
        HashSet<String> seenWords = new HashSet<>();
        HashSet<String> seenEmojis = new HashSet<>();
        int count = suggestionResult.size();
        for (int i = 0; i < count; ++i) {
            SuggestionResult.Candidate candidate = suggestionResult.getCandidate(i);
            String word = candidate.word;
            if (!seenWords.contains(word)) {
                list.add(candidate);
                seenWords.add(word);
                // Only the top candidate, which can never be a repeat, can promote its word.
                if (this.promoteFollowEmojis && i == 0) {
                    List<Object> followList = this.lookupEmojis(word, true);
                    if (followList != null && !followList.isEmpty()) {
                        String emojiKey = (String) followList.get(0);
                        // Moving the word only when it is not already first limits orderChanged
                        // and the label update to real reorderings.
                        if (this.recentWords.indexOf(word) != 0) {
                            this.recentWords.remove(word);
                            this.recentWords.add(0, word);
                            this.orderChanged = true;
                            // The first follow emoji becomes the language key's label.
                            EmoticonKeyboardService.getInstance().setLanguageKeyLabel(emojiKey);
                        }
                    }
                }
                // For example ["love", "love", "heart"] becomes love, its first emoji, heart, then
                // heart's first emoji unless it equals the one already placed after love.
                List<Object> emojiList = this.lookupEmojis(word, false);
                if (emojiList != null && !emojiList.isEmpty() && !seenEmojis.contains(emojiList.get(0).toString())) {
                    // The emoji candidate reuses the word's kind and start and end offsets.
                    list.add(new SuggestionResult.Candidate((String) emojiList.get(0), candidate.kind, candidate.start, candidate.end, -1, -1, 1));
                    seenEmojis.add((String) emojiList.get(0));
                }
            }
        }
        return new SuggestionResult(list, false, suggestionResult.typedWord, true, suggestionResult.isPrediction);
    }

    public final SuggestionResult prependSuggestion(String str, String str2, SuggestionResult suggestionResult) {
        ArrayList<SuggestionResult.Candidate> list = new ArrayList<SuggestionResult.Candidate>();
        int size = suggestionResult.size();
        // The input must hold at least one candidate, since the first one supplies kind, start and
        // end for every prepended entry.
        SuggestionResult.Candidate candidate = suggestionResult.getCandidate(0);
        List<Object> emojiSuggestions = this.lookupEmojis(str2, true);
        // A non-empty str is prepended alone; only without it are all follow emojis for str2
        // prepended, in lookup order, though the lookup runs either way.
        if (!TextUtils.isEmpty(str)) {
            list.add(new SuggestionResult.Candidate(str, candidate.kind, candidate.start, candidate.end, -1, -1, 2));
        } else if (emojiSuggestions != null && !emojiSuggestions.isEmpty()) {
            for (Object next : emojiSuggestions) {
                list.add(new SuggestionResult.Candidate((String) next, candidate.kind, candidate.start, candidate.end, -1, -1, 2));
            }
        }
        // The original candidates follow, unchanged and in their original order.
        int i = 0;
        while (i < size) {
            list.add(suggestionResult.getCandidate(i));
            ++i;
        }
        return new SuggestionResult(list, false, suggestionResult.typedWord, true, suggestionResult.isPrediction);
    }

    // Tries the whole text first, then drops leading words one at a time until something matches.
    public final List<Object> lookupEmojis(String str, boolean z) {
        // Cuts the normalized text, so "i love you" tries "i love you", then "love you", then
        // "you", then returns null; z selects the follow table.
        while (true) {
            if (str == null) {
                return null;
            }
            String word = InputRules.getInstance().normalize(str).toString();
            List<Object> emojiList = z ? this.getFollowEmojis(word) : this.getEmojis(word);
            // Returns null, not an empty list, when nothing matches, which is why callers check
            // both.
            if (!emojiList.isEmpty()) {
                return emojiList;
            }
            // A newline is used as the cut point only when the text has no space.
            int indexOf = word.indexOf(" ");
            if (indexOf < 0) {
                if ((indexOf = word.indexOf("\n")) < 0) {
                    return null;
                }
            }
            str = word.substring(indexOf + 1);
        }
    }
}
