/*
 * Holds a list of album entries, each with an int id, a name, a description and a cover URL.
 */
package zzxx.bean;

import java.util.List;

public class PersonalCharismaBean {
    /**
     * Null until filled, and each element is read-only through its getters.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private int id;
        private String albumName;
        private String albumDesc;
        private String coverUrl;

        public int getId() {
            return id;
        }

        public String getAlbumName() {
            return albumName;
        }

        public String getAlbumDesc() {
            return albumDesc;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
