package com.dortatra.artschool.mobile.ui.questionnaire.chart;

/**
 * One row of the satisfaction summary: a question and its rate in percent.
 */
public class MyBean {

    private String name = "";
    private float number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
    }
}
