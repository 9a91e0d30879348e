/*
 * Holds a list of exercises, each with subject text, a correctAnswer and a userAnswer, plus lists
 * of pictures and options. Both answers are plain strings with no checking here, so any marking
 * compares them as text.
 */
package com.ixsalio.http.model;

import java.util.List;

public class LiveExercises {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String subject;
        private String correctAnswer;
        private String userAnswer;
        private List<PicturesBean> pictures;
        private List<OptionVOListBean> optionVOList;

        public String getSubject() {
            return subject;
        }

        public String getCorrectAnswer() {
            return correctAnswer;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        public List<PicturesBean> getPictures() {
            return pictures;
        }

        public List<OptionVOListBean> getOptionVOList() {
            return optionVOList;
        }

        /**
         * optionTag here and tag in OptionVOListBean are both strings, and nothing in these
         * classes links them, so any pairing of a picture with an option is done by the reader.
         */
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
    }
}
