package com.dortatra.artschool.mobile.common.utils.office;

/**
 * Text helpers of the office assistant.
 */
public class ChatUtil {

    /**
     * The part of the text between the first start mark and the end mark after it (e.g. the city
     * of "湖南省长沙市" between "省" and "市"); the whole text when a mark is missing.
     */
    public static String getTailorStr(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return text;
        }
        from += start.length();
        int to = text.indexOf(end, from);
        if (to < 0) {
            return text;
        }
        return text.substring(from, to);
    }
}
