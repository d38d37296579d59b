package com.ralbenia.ad.sdk;

import java.io.File;
import java.util.Comparator;

/**
 * Orders cache files oldest first by modification time, so a trim deletes the least recently
 * used ones.
 */
public final class FileAgeComparator implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        long ta = a.lastModified();
        long tb = b.lastModified();
        // This compares rather than subtracting, because the difference of two longs cast to int
        // could flip the sign.
        return ta < tb ? -1 : (ta == tb ? 0 : 1);
    }
}
