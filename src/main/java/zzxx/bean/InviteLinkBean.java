/*
 * Holds a single URL string, reached as getDatas().getUrl(); datas may be null.
 */
package zzxx.bean;

public class InviteLinkBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
