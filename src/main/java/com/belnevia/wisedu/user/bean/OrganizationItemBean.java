/*
 * Organization entry with an int id, a name, an icon URL and an initials string; the id, name and
 * icon have setters.
 */
package com.belnevia.wisedu.user.bean;

/**
 * 可选的机构
 */
public class OrganizationItemBean {

    private int organizationId;
    private String name;
    private String iconUrl;
    /**
     * Only readable through this class: letters has a getter but, unlike the other fields, no
     * setter.
     */
    private String letters;//名称拼音的首字母

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLetters() {
        return letters;
    }
}
