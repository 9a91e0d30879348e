/*
 * Holds one class's learning record for the teacher as plain fields with getters that return the
 * stored values unchanged. The lists are handed out as they are, and any list the data source
 * never set is null.
 */
package com.ixsalio.zzxx.collect.bean;

import java.util.List;

/**
 * A class's learning record for the teacher: today's minutes, how many learned, each pupil's
 * learning time, each pupil's answer accuracy and the class's accuracy.
 */
public class ClassRecordByTeacherBean {
    private int todayTime;
    private int learnCount;
    private List<ClassRecordBean> classRecord;
    private List<AnswerInfoBean> answerInfo;
    private List<AccuracyBean> accuracy;

    public int getTodayTime() {
        return todayTime;
    }

    public int getLearnCount() {
        return learnCount;
    }

    public List<ClassRecordBean> getClassRecord() {
        return classRecord;
    }

    public List<AnswerInfoBean> getAnswerInfo() {
        return answerInfo;
    }

    public List<AccuracyBean> getAccuracy() {
        return accuracy;
    }

    /**
     * One pupil's entry in the learning-time list: name, grade, class, avatar URL and a
     * learning-time figure.
     */
    public static class ClassRecordBean {
        private String userName;
        private String gradeName;
        private String className;
        private String headUrl;
        /**
         * Stays 0 when the source leaves it out, which reads the same as no learning.
         */
        private int learingRealTime;

        public String getUserName() {
            return userName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getClassName() {
            return className;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getLearingRealTime() {
            return learingRealTime;
        }
    }

    /**
     * One pupil's entry in the accuracy list: the same identity fields as ClassRecordBean, with a
     * double accuracy in place of a time.
     */
    public static class AnswerInfoBean {
        private String userName;
        private String gradeName;
        private String className;
        private String headUrl;
        /**
         * Stays 0.0 when absent, which is indistinguishable from a pupil who answered nothing
         * correctly.
         */
        private double accuracy;

        public String getUserName() {
            return userName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getClassName() {
            return className;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public double getAccuracy() {
            return accuracy;
        }
    }

    /**
     * An entry of the class-wide accuracy list; each one holds a single double.
     */
    public static class AccuracyBean {
        private double accuracy;

        public double getAccuracy() {
            return accuracy;
        }
    }
}
