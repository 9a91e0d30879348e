/*
 * Holds a video's detail record, a title and a list of short video entries. Only the detail record
 * and its courseware entries implement Parcelable, so only they can be written to an Android
 * Parcel and rebuilt from it. DetailBean writes its fields in one fixed order in writeToParcel,
 * its Parcel constructor reads them back in the same order, and the courseware list is handed to
 * the nested CREATOR. The title and the short-entry list are not part of that path.
 */
package zzxx.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class VideoDetailBean {
    private String title;
    private DetailBean detail;
    private List<AboutListBean> aboutList;

    public String getTitle() {
        return title;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public List<AboutListBean> getAboutList() {
        return aboutList;
    }

    /**
     * Any field added here must be written in writeToParcel and read in the Parcel constructor at
     * the same position; otherwise every later read gets the wrong data.
     */
    public static class DetailBean implements Parcelable {
        private int id;
        private String videoId;
        private int subId;
        private int chapterId;
        private int sectionId;
        private long videoDuration;
        private boolean free;
        private int clickCount;
        /**
         * Boxed, so that null survives a parcel round trip through writeValue and readValue.
         */
        private Integer collectType;
        private Integer pressId;
        private String coverUrl;
        private String videoTitle;
        private String videoUrl;
        private List<CoursewareListBean> coursewareList;

        public int getId() {
            return id;
        }

        public String getVideoId() {
            return videoId;
        }

        public int getSubId() {
            return subId;
        }

        public int getChapterId() {
            return chapterId;
        }

        public int getSectionId() {
            return sectionId;
        }

        public long getVideoDuration() {
            return videoDuration;
        }

        public boolean isFree() {
            return free;
        }

        public int getClickCount() {
            return clickCount;
        }

        public Integer getCollectType() {
            return collectType;
        }

        public Integer getPressId() {
            return pressId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public List<CoursewareListBean> getCoursewareList() {
            return coursewareList;
        }

        /**
         * Keeps the class constructible with no arguments, because declaring the Parcel
         * constructor removes the default one.
         */
        public DetailBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: an int, a string, three ints, a long, a
         * byte, an int, two values, three strings and a typed list.
         */
        protected DetailBean(Parcel in) {
            id = in.readInt();
            videoId = in.readString();
            subId = in.readInt();
            chapterId = in.readInt();
            sectionId = in.readInt();
            videoDuration = in.readLong();
            // The boolean travels as a byte: true is written as 1, and reading back 1 != 0 gives
            // true, while 0 gives false.
            free = in.readByte() != 0;
            clickCount = in.readInt();
            // The cast is needed because readValue returns Object; a null written by writeValue
            // comes back as null.
            collectType = (Integer) in.readValue(Integer.class.getClassLoader());
            pressId = (Integer) in.readValue(Integer.class.getClassLoader());
            coverUrl = in.readString();
            videoTitle = in.readString();
            videoUrl = in.readString();
            // Rebuilds each element through CoursewareListBean.CREATOR; a null list written by
            // writeTypedList comes back as null.
            coursewareList = in.createTypedArrayList(CoursewareListBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(videoId);
            dest.writeInt(subId);
            dest.writeInt(chapterId);
            dest.writeInt(sectionId);
            dest.writeLong(videoDuration);
            dest.writeByte((byte) (free ? 1 : 0));
            dest.writeInt(clickCount);
            dest.writeValue(collectType);
            dest.writeValue(pressId);
            dest.writeString(coverUrl);
            dest.writeString(videoTitle);
            dest.writeString(videoUrl);
            // Writes the element count, then each element through its own writeToParcel;
            // createTypedArrayList in the constructor reads it back.
            dest.writeTypedList(coursewareList);
        }

        @Override
        public int describeContents() {
            // No file descriptors are held, so no content flags are reported.
            return 0;
        }

        /**
         * Android looks up this static field named CREATOR to rebuild DetailBean objects from a
         * Parcel, so it must keep this name and stay public and static.
         */
        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel in) {
                return new DetailBean(in);
            }

            @Override
            public DetailBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, for the caller to fill.
                return new DetailBean[size];
            }
        };

        public static class CoursewareListBean implements Parcelable {
            private String coursewareName;
            private String fileType;
            private long fileSize;
            private String showAddress;

            public String getCoursewareName() {
                return coursewareName;
            }

            public String getFileType() {
                return fileType;
            }

            public long getFileSize() {
                return fileSize;
            }

            public String getShowAddress() {
                return showAddress;
            }

            public CoursewareListBean() {
            }

            /**
             * Reads two strings, a long and a string, the same order writeToParcel uses; changing
             * only one side breaks every field after it.
             */
            protected CoursewareListBean(Parcel in) {
                coursewareName = in.readString();
                fileType = in.readString();
                fileSize = in.readLong();
                showAddress = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(coursewareName);
                dest.writeString(fileType);
                dest.writeLong(fileSize);
                dest.writeString(showAddress);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<CoursewareListBean> CREATOR = new Creator<CoursewareListBean>() {
                @Override
                public CoursewareListBean createFromParcel(Parcel in) {
                    return new CoursewareListBean(in);
                }

                @Override
                public CoursewareListBean[] newArray(int size) {
                    return new CoursewareListBean[size];
                }
            };
        }
    }

    /**
     * Not Parcelable, unlike DetailBean, so these entries cannot be put into a Parcel as they
     * stand.
     */
    public static class AboutListBean {
        private String videoTitle;

        public String getVideoTitle() {
            return videoTitle;
        }

        private String coverUrl;

        public String getCoverUrl() {
            return coverUrl;
        }

        private int clickCount;

        public int getClickCount() {
            return clickCount;
        }

        private int id;
        private int chapterId;
        private int sectionId;
        private boolean free;

        public int getId() {
            return id;
        }

        public int getChapterId() {
            return chapterId;
        }

        public int getSectionId() {
            return sectionId;
        }

        public boolean isFree() {
            return free;
        }
    }
}
