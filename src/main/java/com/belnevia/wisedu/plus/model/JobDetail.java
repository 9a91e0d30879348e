/*
 * Holds the details of one job posting, and only the favourite and deliver flags can change after
 * construction, through their setters. City, district and publishDate have no getters of their own
 * and are reachable only through getCityDistinctDate, which joins them into one display line.
 */
package com.belnevia.wisedu.plus.model;

import android.text.TextUtils;

public class JobDetail {

    private String jobName;
    private String salary;
    private int jobType;
    private String city;
    private String district;
    private String publishDate;
    private int jobHireNumber;
    private int daysPerWeek;
    private String companyId;
    private String companyName;
    private String companyLogo;
    private int jobNumber;
    private String jobDesc;
    private boolean favoriteState;
    private boolean deliverState;
    private boolean validState;

    public String getJobName() {
        return jobName;
    }

    public String getSalary() {
        return salary;
    }

    public int getJobType() {
        return jobType;
    }

    public int getJobHireNumber() {
        return jobHireNumber;
    }

    public int getDaysPerWeek() {
        return daysPerWeek;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public int getJobNumber() {
        return jobNumber;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public boolean isFavoriteState() {
        return favoriteState;
    }

    public boolean isDeliverState() {
        return deliverState;
    }

    public boolean isValidState() {
        return validState;
    }

    public void setFavoriteState(boolean favoriteState) {
        this.favoriteState = favoriteState;
    }

    public void setDeliverState(boolean deliverState) {
        this.deliverState = deliverState;
    }

    /**
     * City, district and publish date joined by " | ", skipping empty parts, e.g. "北京 | 海淀区 | 2019-05-01".
     */
    public String getCityDistinctDate() {
        StringBuilder builder = new StringBuilder();
        // The parts are taken in a fixed order of city, district, then date, and a null or empty
        // part is skipped without leaving a doubled separator.
        for (String part : new String[]{city, district, publishDate}) {
            if (!TextUtils.isEmpty(part)) {
                // The separator goes before every kept part except the first one, so with city
                // null and the other two set the result is "海淀区 | 2019-05-01".
                if (builder.length() > 0) {
                    builder.append(" | ");
                }
                builder.append(part);
            }
        }
        // When all three parts are empty the result is "" rather than null.
        return builder.toString();
    }
}
