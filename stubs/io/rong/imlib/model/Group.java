// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.Group): a group's name and portrait.
package io.rong.imlib.model;

import android.net.Uri;

public class Group {
    private String id;
    private String name;
    private Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The SDK's Group also has getPortraitUri; this stub has none.
     */
    public void setPortraitUri(Uri portraitUri) {
        this.portraitUri = portraitUri;
    }
}
