/*
 * Ranks apps by how well their titles match a search query. filterApps lowercases the query and
 * splits it with SPACE_PATTERN into terms. It then scores each title with matchScore, drops zero
 * scores and returns the component keys ordered by ScoreComparator from best to worst. Equal
 * scores keep the apps' original order because the sort is stable.
 */
package com.drarerix.emoticon.love.screen;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class AppSearcher extends AppSearchBase {
    public AppSearcher(List<AppInfo> list) {
        super(list);
    }

    @Override
    protected final ArrayList<AppEntry2> filterApps(String str) {
        String toLowerCase = str.toLowerCase();
        String[] split = SPACE_PATTERN.split(toLowerCase);
        List arrayList = new ArrayList();
        for (AppInfo appInfo : this.apps) {
            int matchScore = matchScore(appInfo.title, split);
            if (matchScore > 0) {
                arrayList.add(new Pair(appInfo.getComponentKey(), Integer.valueOf(matchScore)));
            }
        }
        Collections.sort(arrayList, new ScoreComparator());
        ArrayList<AppEntry2> arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add((AppEntry2) ((Pair) it.next()).first);
        }
        return arrayList2;
    }

    // Every search term must score on some word of the title; prefix matches count most,
    // then prefixes with at most one differing character, then substrings.
    @Override
    public final int matchScore(CharSequence targetStr, String[] searchNames) {
        String[] split = SPACE_PATTERN.split(targetStr.toString().toLowerCase());
        int total = 0;
        int i = 0;
        while (i < searchNames.length) {
            boolean z = true;
            int totalWordScore = 0;
            int wordIndex = 0;
            while (wordIndex < split.length) {
                int wordScore = 0;
                if (split[wordIndex].startsWith(searchNames[i])) {
                    wordScore = 16;
                    z = false;
                } else if (split[wordIndex].contains(searchNames[i])) {
                    wordScore = 4;
                } else if (searchNames[i].length() >= 3) {
                    // When the word is shorter than the term, the cut-off prefix is shorter too
                    // and the length check below rejects it.
                    String substring = split[wordIndex].substring(0, Math.min(searchNames[i].length(), split[wordIndex].length()));
                    if (substring.length() == searchNames[i].length()) {
                        boolean z2 = true;
                        int i2 = 0;
                        for (int i3 = 0; i3 < substring.length(); i3++) {
                            if (substring.charAt(i3) != searchNames[i].charAt(i3)) {
                                i2++;
                            }
                            if (i2 > 1) {
                                z2 = false;
                                break;
                            }
                        }
                        if (z2) {
                            wordScore = 8;
                        }
                    }
                }
                // A word at the same position as the term scores double. For query ca and title
                // Camera App, camera is a prefix at position 0, giving 32; for cemera against
                // Camera, the one-letter difference gives 8, doubled to 16.
                if (wordIndex == i) {
                    wordScore *= 2;
                }
                totalWordScore += wordScore;
                wordIndex++;
            }
            // A term that scores on no word rejects the whole title.
            if (totalWordScore <= 0) {
                return 0;
            }
            // Without any prefix hit, the term's score is averaged over the title's word count, so
            // long titles rank lower for substring matches.
            if (z) {
                totalWordScore /= split.length;
            }
            total += totalWordScore;
            i++;
        }
        return total;
    }

    static final class ScoreComparator implements Comparator {
        private ScoreComparator() {
        }

        @Override
        public final int compare(Object obj, Object obj2) {
            // Subtracts the first score from the second so higher scores sort first.
            return ((Integer) ((Pair) obj2).second).intValue() - ((Integer) ((Pair) obj).second).intValue();
        }
    }
}
