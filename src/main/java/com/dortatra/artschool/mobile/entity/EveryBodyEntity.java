/*
 * Per-day summary: a date string, int counts for expected, arrived, absent and unassigned, an
 * attendance string and a list of ReceptionInOfOutEntity records. Each count is set on its own,
 * and nothing here derives absence or attendance from the others.
 */
package com.dortatra.artschool.mobile.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录每天接送纪录
 */
public class EveryBodyEntity {
    /** 时间 */
    private String theDate;

    /** 应到 */
    private int totality;

    /** 已到 */
    private int actual;

    /** 未到 */
    private int absence;

    /** 出勤率 */
    private String attendance;

    /** 未分配 */
    private int nonArrival;

    /**
     * Starts as an empty ArrayList so addList works at once. It has package access, so
     * same-package code can reach it without the accessors.
     */
    List<ReceptionInOfOutEntity> list = new ArrayList<ReceptionInOfOutEntity>();

    public int getActual() {
		return actual;
	}

	public void setActual(int actual) {
		this.actual = actual;
	}

	public int getNonArrival() {
		return nonArrival;
	}

	public void setNonArrival(int nonArrival) {
		this.nonArrival = nonArrival;
	}

	public int getTotality() {
		return totality;
	}

	public void setTotality(int totality) {
		this.totality = totality;
	}

	public String getAttendance() {
		return attendance;
	}

	public void setAttendance(String attendance) {
		this.attendance = attendance;
	}

	public int getAbsence() {
		return absence;
	}

	public void setAbsence(int absence) {
		this.absence = absence;
	}

	public String getTheDate() {
        return theDate;
    }

    public void setTheDate(String theDate) {
        this.theDate = theDate;
    }

    /**
     * Returns the live list, so changes through it change this summary.
     */
    public List<ReceptionInOfOutEntity> getList() {
        return list;
    }

    /**
     * Replaces the list outright. After setList(null), addList throws NullPointerException.
     */
    public void setList(List<ReceptionInOfOutEntity> list) {
        this.list = list;
    }

    public void addList(ReceptionInOfOutEntity entity) {
        list.add(entity);
    }
}
