/*
 * Holds one row of attendance figures for a single date. The head counts and the rate are all kept
 * as strings with plain getters and setters, so any sum or comparison needs parsing first, and
 * toString prints every field for logging.
 */
package com.dortatra.artschool.mobile.entity.leave;

public class HistorycallInquiryEntity {

    /**
     * The counts are strings rather than ints, so a missing value stays null instead of 0, and a
     * caller must parse a value such as "30" before doing arithmetic with it.
     */
    private String actual;// 实到人数
    private String projectCount;// 总人数
    /**
     * The field name starts with a capital letter while its accessors are getAbsence and
     * setAbsence; the setter can assign without this because its parameter, absence, differs in
     * case.
     */
    private String Absence;// 请假人数
    private String dates;// 日期
    private String nonArrival;//未到人数
    private String attendance;//出勤率

    public String getActual() {
        return actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public String getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(String projectCount) {
        this.projectCount = projectCount;
    }

    public String getAbsence() {
        return Absence;
    }

    public void setAbsence(String absence) {
        Absence = absence;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getNonArrival() {
        return nonArrival;
    }

    public void setNonArrival(String nonArrival) {
        this.nonArrival = nonArrival;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    @Override
    public String toString() {
        return "HistorycallInquiryEntity{" +
                "actual='" + actual + '\'' +
                ", projectCount='" + projectCount + '\'' +
                ", Absence='" + Absence + '\'' +
                ", dates='" + dates + '\'' +
                ", nonArrival='" + nonArrival + '\'' +
                ", attendance='" + attendance + '\'' +
                '}';
    }
}
