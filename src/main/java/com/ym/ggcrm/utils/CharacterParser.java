package com.ym.ggcrm.utils;

/**
 * Turns Chinese text into pinyin, for sorting customers by the first letter of their names (see
 * {@link AppUtils#filledData}); one shared instance.
 */
public class CharacterParser {

    /**
     * Holds no state; it is created when the class loads.
     */
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * The spelling of the text: each Chinese character as its pinyin, lower case without tones,
     * other characters as they are ("王芳" gives "wangfang").
     */
    public String getSelling(String chs) {
        // Null text throws NullPointerException; empty text gives "".
        return PinyinUtils.getPingYin(chs);
    }
}
