package com.midelor;

import android.icu.text.AlphabeticIndex;

import java.util.Locale;

/**
 * Index letter of a title: its first Latin letter, or for Chinese the initial of its pinyin
 * (the buckets of the Chinese collation, as contact lists use).
 */
public class WordLocaleUtils {
    private static WordLocaleUtils instance;
    private final AlphabeticIndex.ImmutableIndex<Object> index;

    private WordLocaleUtils() {
        index = new AlphabeticIndex<Object>(Locale.SIMPLIFIED_CHINESE)
                .addLabels(Locale.ENGLISH)
                .buildImmutableIndex();
    }

    public static synchronized WordLocaleUtils getIntance() {
        if (instance == null) {
            instance = new WordLocaleUtils();
        }
        return instance;
    }

    /**
     * The bucket label of name, e.g. "A".."Z"; "#" (or another non-letter label) for anything else.
     */
    public String getFirstLetter(String name) {
        if (name == null || name.trim().isEmpty()) return "#";
        String label = index.getBucket(index.getBucketIndex(name.trim())).getLabel();
        return label == null || label.isEmpty() ? "#" : label;
    }
}
