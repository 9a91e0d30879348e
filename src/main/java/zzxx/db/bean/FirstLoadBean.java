/*
 * LitePal-persisted row holding a single string, FirstLoad, read and written through its getter
 * and setter.
 */
package zzxx.db.bean;

import org.litepal.crud.LitePalSupport;

public class FirstLoadBean extends LitePalSupport{
    private String FirstLoad;

    public String getFirstLoad() {
        return FirstLoad;
    }

    public void setFirstLoad(String firstLoad) {
        FirstLoad = firstLoad;
    }
}
