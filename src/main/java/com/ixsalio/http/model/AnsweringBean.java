/*
 * Read-only model of an exercise response: return code, message and data. The data holds an
 * exercise id, a single flag, a subject text, a list of options each with a tag and text, and a
 * list of pictures each with a location, an option tag and a url.
 */
package com.ixsalio.http.model;

import java.util.List;

public class AnsweringBean {

    private DataBean data;
    private String msg;
    private int returnCode;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public static class DataBean {

        private int exercisesId;
        private boolean single;
        private String subject;
        private List<OptionVOListBean> optionVOList;
        private List<PicturesBean> pictures;

        public int getExercisesId() {
            return exercisesId;
        }

        public boolean isSingle() {
            return single;
        }

        public String getSubject() {
            return subject;
        }

        /**
         * Returns the stored list itself, so changes made by the caller show in this object; the
         * same holds for getPictures.
         */
        public List<OptionVOListBean> getOptionVOList() {
            return optionVOList;
        }

        public List<PicturesBean> getPictures() {
            return pictures;
        }

        public static class OptionVOListBean {

            private String tag;
            private String option;

            public String getTag() {
                return tag;
            }

            public String getOption() {
                return option;
            }
        }

        public static class PicturesBean {

            private String location;
            private String optionTag;
            private String url;

            public String getLocation() {
                return location;
            }

            public String getOptionTag() {
                return optionTag;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
