package com.galvotia.nplan.widget.pinyin;

import com.galvotia.nplan.beans.FriendsList;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders friends by the letter in their pinyin name, A to Z, with the "#" group last. Within one
 * letter the names follow the Chinese collation.
 */
public class PinyinComparator implements Comparator<FriendsList.ResultEntity> {

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(FriendsList.ResultEntity o1, FriendsList.ResultEntity o2) {
        String p1 = o1.getPinYinName();
        String p2 = o2.getPinYinName();
        boolean other1 = p1 == null || p1.equals("#");
        boolean other2 = p2 == null || p2.equals("#");
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        if (!other1) {
            int byLetter = p1.compareTo(p2);
            if (byLetter != 0) {
                return byLetter;
            }
        }
        String n1 = o1.getUserName() == null ? "" : o1.getUserName();
        String n2 = o2.getUserName() == null ? "" : o2.getUserName();
        return collator.compare(n1, n2);
    }
}
