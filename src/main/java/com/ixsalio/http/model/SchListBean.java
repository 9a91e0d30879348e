/*
 * Holds a paged list result in three nested levels. The outer envelope has an int code, a text
 * message and a datas object. Inside it, a DatasBean carries an int total and a list of ListBean
 * records, and each ListBean holds one record's String, Object, int and long fields. Every type
 * here is a plain holder: getters return the stored value or reference and setters overwrite it,
 * with no checks, copying or derived values. A caller walks getDatas(), then getList(), then each
 * record, and must handle null at the first two steps because no field in this file is given a
 * starting value.
 */
package com.ixsalio.http.model;

import java.util.List;

/**
 * Fields and get/set pairs follow the JavaBean pattern. Renaming a field or one of its accessors
 * therefore changes the property name seen by any name-based mapping that fills or reads this
 * class, so rename both together.
 */
public class SchListBean {

    /**
     * A primitive int reads as 0 when it was never set, so a zero cannot be told apart from a
     * missing value. Nothing in this class compares it against a success value.
     */
    private int code;
    private String message;
    /**
     * Stays null until setDatas is called. Because getDatas hands this reference back directly,
     * callers must check it for null before calling getList() on it.
     */
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DatasBean getDatas() {
        return datas;
    }

    /**
     * Replaces the whole nested object at once. Passing null drops both the total and the list
     * together.
     */
    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Declared static, so it can be created on its own with new SchListBean.DatasBean(), without
     * an enclosing SchListBean. This matters to any code that builds it through a no-argument
     * constructor.
     */
    public static class DatasBean {

        /**
         * Stored independently of list, and nothing here ties it to list.size(). For example,
         * total = 20 with a 10-element list is kept exactly as given, so paging or counting code
         * must decide which of the two it relies on.
         */
        private int total;
        /**
         * Has no initializer, so getList() returns null until setList runs. Looping over it
         * without a null check throws NullPointerException on an unfilled bean.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself, not a copy. Adding or removing elements through the
         * result changes this bean's contents.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's reference, so later changes the caller makes to that list show up
         * here. Passing null returns the bean to its unfilled state.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record of the list. Like DatasBean, it is static and can be created without any
         * outer instance. Its Object-typed fields accept any value, so code reading them must test
         * the runtime type before casting, or it risks a ClassCastException.
         */
        public static class ListBean {

            /**
             * A primitive int, so a record whose id was never set reads as 0. That cannot be told
             * apart from a real value of 0.
             */
            private int id;
            private String xxdm;
            private String xxmc;
            private String xxywmc;
            private String xxdz;
            private String xxyzbm;
            private String xzqhm;
            private String jxny;
            private String xqr;
            private String xxbxlxm;
            /**
             * Typed Object rather than String, unlike the fields beside it. Whatever value is set
             * comes back unchanged from getXxzgbmm, with no conversion to text.
             */
            private Object xxzgbmm;
            private String fddbrh;
            private Object frzsh;
            private String xzgh;
            private String xzxm;
            private Object dwfzrh;
            private String zzjgm;
            private String lxdh;
            private String czdh;
            private String dzxx;
            private String zydz;
            private Object xxbbm;
            private Object sszgdwm;
            private Object szdcxlxm;
            private Object szdjjsxm;
            private Object szdmzsx;
            private Object xxxz;
            private Object xxrxnl;
            private Object czxz;
            private Object czrxnl;
            private Object gzxz;
            private Object zjxyym;
            private Object fjxyym;
            private Object zsbj;
            private String logoimage;
            private String defaultadmin;
            private Object domain;
            private Object lsyg;
            private Object rv;
            /**
             * Held as a long, so values above 2,147,483,647 fit without overflow. The class
             * attaches no unit or time zone and does no conversion, so the caller must know how to
             * read the number.
             */
            private long createTime;
            /**
             * Another primitive int that defaults to 0. Its accessors sit at the top of the class
             * while the field is declared near the end; this order has no effect on behaviour.
             */
            private int orgId;
            private String topLogo;
            /**
             * Object-typed, like the other loosely typed fields. The getter returns whatever was
             * stored, including null on an unfilled record.
             */
            private Object schoolType;

            /**
             * Returns 0 for a record whose orgId was never set. A caller cannot tell that apart
             * from a stored 0.
             */
            public int getOrgId() {
                return orgId;
            }

            public void setOrgId(int orgId) {
                this.orgId = orgId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getXxdm() {
                return xxdm;
            }

            public void setXxdm(String xxdm) {
                this.xxdm = xxdm;
            }

            public String getXxmc() {
                return xxmc;
            }

            public void setXxmc(String xxmc) {
                this.xxmc = xxmc;
            }

            public String getXxywmc() {
                return xxywmc;
            }

            public void setXxywmc(String xxywmc) {
                this.xxywmc = xxywmc;
            }

            public String getXxdz() {
                return xxdz;
            }

            public void setXxdz(String xxdz) {
                this.xxdz = xxdz;
            }

            public String getXxyzbm() {
                return xxyzbm;
            }

            public void setXxyzbm(String xxyzbm) {
                this.xxyzbm = xxyzbm;
            }

            public String getXzqhm() {
                return xzqhm;
            }

            public void setXzqhm(String xzqhm) {
                this.xzqhm = xzqhm;
            }

            public String getJxny() {
                return jxny;
            }

            public void setJxny(String jxny) {
                this.jxny = jxny;
            }

            public String getXqr() {
                return xqr;
            }

            public void setXqr(String xqr) {
                this.xqr = xqr;
            }

            public String getXxbxlxm() {
                return xxbxlxm;
            }

            public void setXxbxlxm(String xxbxlxm) {
                this.xxbxlxm = xxbxlxm;
            }

            public Object getXxzgbmm() {
                return xxzgbmm;
            }

            public void setXxzgbmm(Object xxzgbmm) {
                this.xxzgbmm = xxzgbmm;
            }

            public String getFddbrh() {
                return fddbrh;
            }

            public void setFddbrh(String fddbrh) {
                this.fddbrh = fddbrh;
            }

            public Object getFrzsh() {
                return frzsh;
            }

            public void setFrzsh(Object frzsh) {
                this.frzsh = frzsh;
            }

            public String getXzgh() {
                return xzgh;
            }

            public void setXzgh(String xzgh) {
                this.xzgh = xzgh;
            }

            public String getXzxm() {
                return xzxm;
            }

            public void setXzxm(String xzxm) {
                this.xzxm = xzxm;
            }

            public Object getDwfzrh() {
                return dwfzrh;
            }

            public void setDwfzrh(Object dwfzrh) {
                this.dwfzrh = dwfzrh;
            }

            public String getZzjgm() {
                return zzjgm;
            }

            public void setZzjgm(String zzjgm) {
                this.zzjgm = zzjgm;
            }

            public String getLxdh() {
                return lxdh;
            }

            public void setLxdh(String lxdh) {
                this.lxdh = lxdh;
            }

            public String getCzdh() {
                return czdh;
            }

            public void setCzdh(String czdh) {
                this.czdh = czdh;
            }

            public String getDzxx() {
                return dzxx;
            }

            public void setDzxx(String dzxx) {
                this.dzxx = dzxx;
            }

            public String getZydz() {
                return zydz;
            }

            public void setZydz(String zydz) {
                this.zydz = zydz;
            }

            public Object getXxbbm() {
                return xxbbm;
            }

            public void setXxbbm(Object xxbbm) {
                this.xxbbm = xxbbm;
            }

            public Object getSszgdwm() {
                return sszgdwm;
            }

            public void setSszgdwm(Object sszgdwm) {
                this.sszgdwm = sszgdwm;
            }

            public Object getSzdcxlxm() {
                return szdcxlxm;
            }

            public void setSzdcxlxm(Object szdcxlxm) {
                this.szdcxlxm = szdcxlxm;
            }

            public Object getSzdjjsxm() {
                return szdjjsxm;
            }

            public void setSzdjjsxm(Object szdjjsxm) {
                this.szdjjsxm = szdjjsxm;
            }

            public Object getSzdmzsx() {
                return szdmzsx;
            }

            public void setSzdmzsx(Object szdmzsx) {
                this.szdmzsx = szdmzsx;
            }

            public Object getXxxz() {
                return xxxz;
            }

            public void setXxxz(Object xxxz) {
                this.xxxz = xxxz;
            }

            public Object getXxrxnl() {
                return xxrxnl;
            }

            public void setXxrxnl(Object xxrxnl) {
                this.xxrxnl = xxrxnl;
            }

            public Object getCzxz() {
                return czxz;
            }

            public void setCzxz(Object czxz) {
                this.czxz = czxz;
            }

            public Object getCzrxnl() {
                return czrxnl;
            }

            public void setCzrxnl(Object czrxnl) {
                this.czrxnl = czrxnl;
            }

            public Object getGzxz() {
                return gzxz;
            }

            public void setGzxz(Object gzxz) {
                this.gzxz = gzxz;
            }

            public Object getZjxyym() {
                return zjxyym;
            }

            public void setZjxyym(Object zjxyym) {
                this.zjxyym = zjxyym;
            }

            public Object getFjxyym() {
                return fjxyym;
            }

            public void setFjxyym(Object fjxyym) {
                this.fjxyym = fjxyym;
            }

            public Object getZsbj() {
                return zsbj;
            }

            public void setZsbj(Object zsbj) {
                this.zsbj = zsbj;
            }

            public String getLogoimage() {
                return logoimage;
            }

            public void setLogoimage(String logoimage) {
                this.logoimage = logoimage;
            }

            public String getDefaultadmin() {
                return defaultadmin;
            }

            public void setDefaultadmin(String defaultadmin) {
                this.defaultadmin = defaultadmin;
            }

            public Object getDomain() {
                return domain;
            }

            public void setDomain(Object domain) {
                this.domain = domain;
            }

            public Object getLsyg() {
                return lsyg;
            }

            public void setLsyg(Object lsyg) {
                this.lsyg = lsyg;
            }

            public Object getRv() {
                return rv;
            }

            public void setRv(Object rv) {
                this.rv = rv;
            }

            /**
             * Returns 0 when the value was never set. Code that formats this number should treat 0
             * as a possible missing value.
             */
            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getTopLogo() {
                return topLogo;
            }

            public void setTopLogo(String topLogo) {
                this.topLogo = topLogo;
            }

            /**
             * Returns the stored Object as is. Check it with instanceof before casting, since the
             * field has no fixed type.
             */
            public Object getSchoolType() {
                return schoolType;
            }

            public void setSchoolType(Object schoolType) {
                this.schoolType = schoolType;
            }
        }
    }
}
