package com.tormerio.inputmethod.language;

import android.content.Context;

import com.drarerix.emoticon.love.screen.InputResult;
import com.drarerix.emoticon.love.screen.SessionContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A dictionary that grows as the user types. Words (unigrams) and word pairs (n-grams) are held in
 * memory with a count and the time they were last used, and are kept in a tab-separated file
 * under the app's files folder, one entry a line.
 */
public abstract class ExpandableBinaryDictionary extends Dictionary {
    public static final class Entry {
        public final String word;
        public int count;
        public int timestamp;

        Entry(String word, int count, int timestamp) {
            this.word = word;
            this.count = count;
            this.timestamp = timestamp;
        }
    }

    protected final Context context;
    public final String dictName;
    public final Locale locale;
    public final File dictFile;
    /** Words by their lower-case form. */
    protected Map<String, Entry> unigrams = new HashMap<>();
    /** Key is "previous\tword". */
    protected Map<String, Entry> ngrams = new HashMap<>();
    private boolean hasUpdated;

    public ExpandableBinaryDictionary(Context context, String dictName, Locale locale, String dictType, File dictFile) {
        super(dictType);
        this.context = context;
        this.dictName = dictName;
        this.locale = locale;
        this.dictFile = dictFile != null ? dictFile
                : new File(new File(context.getFilesDir(), "dicts"), dictName + ".dict");
        load();
    }

    public static String getDictName(String name, Locale locale, File dictFile) {
        return dictFile != null ? dictFile.getName() : name + "." + locale.toString();
    }

    public synchronized void clear() {
        unigrams.clear();
        ngrams.clear();
        hasUpdated = true;
    }

    @Override
    public boolean isValidWord(String word) {
        return word != null && unigrams.containsKey(word.toLowerCase(locale));
    }

    public void loadInitialContentsLocked() {
    }

    public synchronized void addUnigramEntryWithCheckingDistracter(String word, int freq, String shortcutTarget,
            int shortcutFreq, boolean isNotAWord, boolean isPossiblyOffensive, int timestamp, SessionContext sessionContext) {
        if (word == null || word.isEmpty() || isNotAWord || isPossiblyOffensive) {
            return;
        }
        addEntry(unigrams, word.toLowerCase(locale), word, freq, timestamp);
    }

    public synchronized void addNgramEntry(InputResult result, String word, int freq, int timestamp) {
        CharSequence prevWord = result.suggestions[0].word;
        if (prevWord == null || word == null) {
            return;
        }
        String key = prevWord.toString().toLowerCase(locale) + "\t" + word.toLowerCase(locale);
        addEntry(ngrams, key, word, freq, timestamp);
    }

    /** A frequency of -1 counts one use; any other value adds that much. */
    private void addEntry(Map<String, Entry> map, String key, String word, int freq, int timestamp) {
        Entry entry = map.get(key);
        int add = freq < 0 ? 1 : freq;
        if (entry == null) {
            map.put(key, new Entry(word, add, timestamp));
        } else {
            entry.count += add;
            entry.timestamp = Math.max(entry.timestamp, timestamp);
        }
        hasUpdated = true;
    }

    public synchronized int getCount(String word) {
        Entry entry = unigrams.get(word.toLowerCase(locale));
        return entry == null ? 0 : entry.count;
    }

    /**
     * The words that start with prefix (ignoring case), the most used first; after a previous word,
     * the words that followed it come before the rest.
     */
    public synchronized List<String> getSuggestions(String prevWord, String prefix, int max) {
        String lowerPrefix = prefix == null ? "" : prefix.toLowerCase(locale);
        List<String> result = new ArrayList<>();
        if (prevWord != null) {
            String head = prevWord.toLowerCase(locale) + "\t";
            List<Entry> following = new ArrayList<>();
            for (Map.Entry<String, Entry> e : ngrams.entrySet()) {
                if (e.getKey().startsWith(head + lowerPrefix)) {
                    following.add(e.getValue());
                }
            }
            sortByCount(following);
            for (Entry entry : following) {
                result.add(entry.word);
            }
        }
        List<Entry> words = new ArrayList<>();
        for (Map.Entry<String, Entry> e : unigrams.entrySet()) {
            if (e.getKey().startsWith(lowerPrefix)) {
                words.add(e.getValue());
            }
        }
        sortByCount(words);
        for (Entry entry : words) {
            if (!result.contains(entry.word)) {
                result.add(entry.word);
            }
        }
        return result.size() > max ? new ArrayList<>(result.subList(0, max)) : result;
    }

    private static void sortByCount(List<Entry> entries) {
        Collections.sort(entries, (a, b) -> b.count != a.count ? b.count - a.count : a.word.compareTo(b.word));
    }

    public void createNewDictionaryLocked() {
        closeBinaryDictionaryLocked();
        createOnMemoryBinaryDictionaryLocked();
        loadInitialContentsLocked();
        flushBinaryDictionaryWithGCIfHasUpdated();
    }

    public synchronized void closeBinaryDictionaryLocked() {
        flushBinaryDictionaryWithGCIfHasUpdated();
        unigrams = new HashMap<>();
        ngrams = new HashMap<>();
    }

    public synchronized void createOnMemoryBinaryDictionaryLocked() {
        unigrams = new HashMap<>();
        ngrams = new HashMap<>();
        hasUpdated = true;
    }

    /** Runs the garbage collection of subclasses, then writes the file if anything changed. */
    public synchronized void flushBinaryDictionaryWithGCIfHasUpdated() {
        if (!hasUpdated) {
            return;
        }
        runGC();
        hasUpdated = false;
        save();
    }

    protected void runGC() {
    }

    protected final void markUpdated() {
        hasUpdated = true;
    }

    private synchronized void load() {
        if (!dictFile.exists()) {
            return;
        }
        try {
            load(new FileInputStream(dictFile));
        } catch (IOException e) {
            // gone since the check: nothing to read
        }
    }

    /** Reads the entries of a stream in the file's format, then closes it. */
    protected final synchronized void load(InputStream stream) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\t");
                if (parts.length == 4 && "1".equals(parts[0])) {
                    unigrams.put(parts[1].toLowerCase(locale), new Entry(parts[1], Integer.parseInt(parts[2]), Integer.parseInt(parts[3])));
                } else if (parts.length == 5 && "2".equals(parts[0])) {
                    ngrams.put(parts[1].toLowerCase(locale) + "\t" + parts[2].toLowerCase(locale),
                            new Entry(parts[2], Integer.parseInt(parts[3]), Integer.parseInt(parts[4])));
                }
            }
        } catch (IOException | NumberFormatException e) {
            unigrams.clear();
            ngrams.clear();
        }
    }

    private void save() {
        File dir = dictFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(dictFile), "UTF-8")) {
            for (Entry e : unigrams.values()) {
                writer.write("1\t" + e.word + "\t" + e.count + "\t" + e.timestamp + "\n");
            }
            for (Map.Entry<String, Entry> e : ngrams.entrySet()) {
                String prev = e.getKey().substring(0, e.getKey().indexOf('\t'));
                writer.write("2\t" + prev + "\t" + e.getValue().word + "\t" + e.getValue().count + "\t" + e.getValue().timestamp + "\n");
            }
        } catch (IOException e) {
            hasUpdated = true;
        }
    }
}
