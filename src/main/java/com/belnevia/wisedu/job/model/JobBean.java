/*
 * One row of the job home list. A row is either a real job or, when jobItemType holds one of the
 * BANNER_BY constants, a banner inserted among the jobs. The setters cover only the salary
 * strings, intent state, resume point, item type and banner name, so those are the values that can
 * change after a row is read in. The other fields have getters only.
 */
package com.belnevia.wisedu.job.model;

/**
 * 找工作首页的职位，也用作插在列表中的横幅和头部入口（jobItemType 大于 0 的是横幅）
 */
public class JobBean {

    /**
     * Banner kinds for jobItemType. They start at 1, so 0 still means an ordinary job.
     */
    public static final int BANNER_BY_PROFESSION = 1;
    public static final int BANNER_BY_PRACTICE = 2;
    public static final int BANNER_BY_INTENTION = 3;

    private String id;
    private String jobName;
    /**
     * A separate field from jobItemType, so it plays no part in telling banners from jobs.
     */
    private int jobType;
    private String salary;
    private String city;
    private String district;
    private String publishDate;
    private String companyName;
    private String companyLogo;
    private String fulltimeSalary;
    private String internSalary;
    private boolean intentState;
    private int resumePoint;
    /**
     * An int field starts at 0, so a row counts as a job unless this is set to one of the banner
     * constants above.
     */
    private int jobItemType;
    private String bannerName;

    public String getId() {
        return id;
    }

    public String getJobName() {
        return jobName;
    }

    public int getJobType() {
        return jobType;
    }

    public String getSalary() {
        return salary;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getFulltimeSalary() {
        return fulltimeSalary;
    }

    public void setFulltimeSalary(String fulltimeSalary) {
        this.fulltimeSalary = fulltimeSalary;
    }

    public String getInternSalary() {
        return internSalary;
    }

    public void setInternSalary(String internSalary) {
        this.internSalary = internSalary;
    }

    public boolean isIntentState() {
        return intentState;
    }

    public void setIntentState(boolean intentState) {
        this.intentState = intentState;
    }

    public int getResumePoint() {
        return resumePoint;
    }

    public void setResumePoint(int resumePoint) {
        this.resumePoint = resumePoint;
    }

    public int getJobItemType() {
        return jobItemType;
    }

    public void setJobItemType(int jobItemType) {
        this.jobItemType = jobItemType;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }
}
