package com.ym.ggcrm.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text (through pinyin4j), for ordering and indexing names by letter.
 */
public class PinyinUtils {

    /**
     * One format is shared by all calls. It is set in the static block and only read after that.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü is written as "v", so 女 gives "nv".
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * The text with each Chinese character replaced by its pinyin, lower case and without tones
     * (the first reading of a character with several); other characters stay as they are:
     * "张三a" gives "zhangsana".
     */
    public static String getPingYin(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // Only invalid format combinations throw. WITHOUT_TONE with WITH_V is valid, so
                // this is not expected to happen.
                throw new IllegalStateException(e);
            }
            // Characters without a reading, such as Latin letters or digits, come back null and
            // are kept as they are.
            out.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
        }
        return out.toString();
    }

    /**
     * The upper-case first letter of a name's pinyin ("李雷" gives "L"), "#" when it does not start
     * with a letter, and null for a missing or empty name.
     */
    public static String getSurnameFirstLetter(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        // Trimmed first, so leading spaces do not turn the result into "#".
        String letter = getPingYin(name.trim()).substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }
}
