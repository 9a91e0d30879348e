/*
 * Read-only job listing made of an id, job name, company name, city and salary, all strings, with
 * no setters and only the default constructor.
 */
package com.belnevia.wisedu.plus.model;

public class Job {

    private String id;
    private String jobName;
    private String companyName;
    private String city;
    private String salary;

    public String getId() {
        return id;
    }

    public String getJobName() {
        return jobName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCity() {
        return city;
    }

    public String getSalary() {
        return salary;
    }
}
