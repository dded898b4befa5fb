package com.galvotia.nplan.widget.pinyin;

import java.text.Collator;
import java.util.Locale;

/**
 * Gives the first letter of a name's pinyin, for grouping names under A-Z. A Latin letter gives
 * itself; a Chinese character gives its pinyin initial, found by where the Chinese collator sorts
 * it among the first characters of each initial in GB2312's first level (the 3755 common
 * characters, which that level orders by pinyin). Anything else gives "#".
 */
public class PinyinConverter {

    /**
     * The first character of each initial in GB2312's first level; no syllable starts with I, U
     * or V.
     */
    private static final String[] INITIAL_CHARS = {"阿", "芭", "擦", "搭", "蛾", "发", "噶", "哈", "击", "喀",
            "垃", "妈", "拿", "哦", "啪", "期", "然", "撒", "塌", "挖", "昔", "压", "匝"};
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /**
     * The last character of GB2312's first level. Characters sorted after it are rarer ones whose
     * reading the table does not know.
     */
    private static final String LAST_CHAR = "座";

    private final boolean upperCase;
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    /**
     * @param upperCase true gives "W" for "王", false gives "w"
     */
    public PinyinConverter(boolean upperCase) {
        this.upperCase = upperCase;
    }

    /**
     * "Wang" and "王" both give "W"; "1号", an empty or null name give "#".
     */
    public String getFirstLetter(String name) {
        if (name == null || name.trim().length() == 0) {
            return "#";
        }
        char c = name.trim().charAt(0);
        String letter;
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            letter = String.valueOf(c);
        } else if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
            letter = getInitial(String.valueOf(c));
        } else {
            letter = "#";
        }
        return upperCase ? letter.toUpperCase(Locale.ENGLISH) : letter.toLowerCase(Locale.ENGLISH);
    }

    private String getInitial(String hanzi) {
        if (collator.compare(hanzi, LAST_CHAR) > 0) {
            return "#";
        }
        for (int i = INITIAL_CHARS.length - 1; i > 0; i--) {
            if (collator.compare(hanzi, INITIAL_CHARS[i]) >= 0) {
                return String.valueOf(INITIALS.charAt(i));
            }
        }
        return "A";
    }
}
