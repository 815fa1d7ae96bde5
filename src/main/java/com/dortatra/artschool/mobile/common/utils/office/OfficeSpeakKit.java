/*
 * Turns recognized speech text into a numbered option and looks up a device by address. Both
 * operation methods scan the text for a Chinese numeral or a digit. They return a Discern that
 * holds status OK with the number as its message, or NO with an empty message. Callers get the
 * shared instance from Initial.
 */
package com.dortatra.artschool.mobile.common.utils.office;

import com.dortatra.artschool.mobile.entity.widoffice.BullExpend;

import java.util.List;

public class OfficeSpeakKit {
    private static OfficeSpeakKit instance;

    public static final int NO = 0;
    public static final int OK = 1;

    /**
     * Double-checked locking creates the single instance lazily on the first call and then returns
     * that same object.
     */
    public static OfficeSpeakKit Initial() {
        if (instance == null) {
            synchronized (OfficeSpeakKit.class) {
                if (instance == null) {
                    instance = new OfficeSpeakKit();
                }
            }
        }
        return instance;
    }

    /**
     * Checks run from 1 up to 8 and the first hit wins: "一二" yields "1", and "10" also yields "1"
     * because it contains the digit 1. Text naming none of 1 to 8 gives NO.
     */
    public Discern operationBull(String nbest) {
        Discern discern = new Discern();
        String opt = "";
        if (nbest.contains("一")||nbest.contains("1")) opt = "1";
        else if (nbest.contains("二")||nbest.contains("2")) opt = "2";
        else if (nbest.contains("三")||nbest.contains("3")) opt = "3";
        else if (nbest.contains("四")||nbest.contains("4")) opt = "4";
        else if (nbest.contains("五")||nbest.contains("5")) opt = "5";
        else if (nbest.contains("六")||nbest.contains("6")) opt = "6";
        else if (nbest.contains("七")||nbest.contains("7")) opt = "7";
        else if (nbest.contains("八")||nbest.contains("8")) opt = "8";
        if(opt.equals("")) discern.setMessage("").setStatus(NO);
        else discern.setMessage(opt).setStatus(OK);
        return discern;
    }

    /**
     * Same scan limited to 1 through 3, so "四" or "5" gives NO.
     */
    public Discern operationCurtain(String nbest) {
        Discern discern = new Discern();
        String opt = "";
        if (nbest.contains("一")||nbest.contains("1")) opt = "1";
        else if (nbest.contains("二")||nbest.contains("2")) opt = "2";
        else if (nbest.contains("三")||nbest.contains("3")) opt = "3";
        if(opt.equals("")) discern.setMessage("").setStatus(NO);
        else discern.setMessage(opt).setStatus(OK);
        return discern;
    }

    /**
     * Only the stored device address is trimmed before the exact comparison. It returns the first
     * match, or null when nothing matches or the list is empty.
     */
    public BullExpend queryBullResource(List<BullExpend> sources, String address) {
        for (int pp = 0; pp < sources.size(); pp++) {
            if (sources.get(pp).getDEVICEADDRESS().trim().equals(address)) {
                return sources.get(pp);
            }
        }
        return null;
    }

    /**
     * Discern is an inner class, so each instance is tied to the OfficeSpeakKit that created it.
     * Its setters return this so calls can be chained.
     */
    public class Discern {
        private String message;
        private int status;

        public int getStatus() {
            return status;
        }

        public Discern setStatus(int status) {
            this.status = status;
            return this;
        }

        public String getMessage() {
            return message;
        }

        public Discern setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
