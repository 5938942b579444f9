package com.ym.ggcrm.utils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 汉字拼音首字母。The common characters of GB2312 (its first level, codes 0xB0A1 to 0xD7F9) are
 * ordered by their pinyin, so a character's initial follows from where its code falls.
 */
public class PinyinUtils {

    /** The first GB2312 code of each initial; the initials I, U and V start no pinyin. */
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1};
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final int END = 0xD7F9;

    /** Surnames read otherwise than the character's first reading, e.g. 曾 as Zeng, 单 as Shan. */
    private static final Map<Character, String> SURNAMES = new HashMap<>();

    static {
        String[][] surnames = {{"曾", "Z"}, {"单", "S"}, {"解", "X"}, {"仇", "Q"}, {"朴", "P"}, {"查", "Z"},
                {"区", "O"}, {"乐", "Y"}, {"缪", "M"}, {"尉", "Y"}, {"秘", "B"}, {"种", "C"}};
        for (String[] s : surnames) {
            SURNAMES.put(s[0].charAt(0), s[1]);
        }
    }

    /**
     * The capital initial of a name's surname as the contact index shows it: a Latin letter as it
     * is, a Chinese character by its pinyin (surnames by their own reading), "#" for anything else;
     * null for an empty name.
     */
    public static String getSurnameFirstLetter(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        char first = name.trim().charAt(0);
        if (first < 128) {
            return Character.isLetter(first) ? String.valueOf(Character.toUpperCase(first)) : "#";
        }
        if (SURNAMES.containsKey(first)) {
            return SURNAMES.get(first);
        }
        byte[] bytes = String.valueOf(first).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return "#";
        }
        int code = (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
        if (code < STARTS[0] || code > END) {
            return "#";
        }
        int i = STARTS.length - 1;
        while (code < STARTS[i]) {
            i--;
        }
        return String.valueOf(INITIALS.charAt(i));
    }
}
