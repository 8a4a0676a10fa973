/*
 * Maps a string's first character to an uppercase index letter for grouping, using pinyin4j for
 * Chinese characters.
 */
package com.dralania.qianqian.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    /**
     * Returns the first toneless reading pinyin4j lists, so a character with several readings
     * yields only one of them. Characters pinyin4j cannot map give null.
     */
    public static String toPinyin(char zh) {
        String pinyin = null;
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String[] pinyinArray = null;

        try {
            pinyinArray = PinyinHelper.toHanyuPinyinStringArray(zh, format);
        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            e1.printStackTrace();
        }
        if (pinyinArray != null) {
            pinyin = pinyinArray[0];
        }
        return pinyin;
    }

    /**
     * Tries Chinese first, then an ASCII letter, then falls back to "#": 张 becomes Z via zhang, b
     * becomes B, and 1 becomes #. An empty string returns null; str must be non-null.
     */
    public static String getFirstLetter(String str) {
        if (str.length() == 0) {
            return null;
        }
        String letter = null;

        char firstChar = str.charAt(0);

        // 中文: 数组第一个元素的首字母大写即可, 英文: 首字母大写 其它为#
        String pinyin = toPinyin(firstChar);
        if (pinyin != null) {
            letter = pinyin.substring(0, 1).toUpperCase();
        } else {
            if (isAsciiLetter(firstChar)) {
                letter = String.valueOf(firstChar).toUpperCase();
            } else {
                letter = "#";
            }
        }

        return letter;
    }

    public static boolean isAsciiLetter(char character) {
        return ('a' <= character && character <= 'z') || ('A' <= character && character <= 'Z');
    }
}
