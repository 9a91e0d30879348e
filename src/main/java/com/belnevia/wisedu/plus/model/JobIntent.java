/*
 * Read-only job-intent record of nine strings: work city and work category, each paired with an
 * id, intern days, and intern pay and full-time pay, each with a range field. There are no setters
 * and no declared constructor, so a directly constructed instance has every field null.
 */
package com.belnevia.wisedu.plus.model;

/**
 * 求职意向
 */
public class JobIntent {

    private String workCity;
    private String workCityId;
    private String workCategory;
    private String workCategoryId;
    private String internDays;
    private String internPay;
    private String internPayRange;
    private String fulltimePay;
    private String fulltimePayRange;

    public String getWorkCity() {
        return workCity;
    }

    public String getWorkCityId() {
        return workCityId;
    }

    public String getWorkCategory() {
        return workCategory;
    }

    public String getWorkCategoryId() {
        return workCategoryId;
    }

    public String getInternDays() {
        return internDays;
    }

    public String getInternPay() {
        return internPay;
    }

    public String getInternPayRange() {
        return internPayRange;
    }

    public String getFulltimePay() {
        return fulltimePay;
    }

    public String getFulltimePayRange() {
        return fulltimePayRange;
    }
}
