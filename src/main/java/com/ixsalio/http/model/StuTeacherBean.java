/*
 * Holds a response in which an envelope with data, msg and returnCode wraps a DataBean carrying
 * two lists: one of StudentListBean records and one of TeachListBean records. Each StudentListBean
 * can also carry its own list of UserFamilyListBean entries, so the path from envelope to family
 * entry is data, then studentList, then userFamilyList. All classes are plain holders: getters
 * return stored values or references and setters overwrite them, with no validation or copying.
 * The two DataBean lists start as empty ArrayLists, while the envelope's data and each student's
 * family list start as null, so only those two steps need null checks on a fresh object.
 */
package com.ixsalio.http.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps msg and returnCode side by side with data but does not link them. data can be present or
 * absent whatever returnCode holds.
 */
public class StuTeacherBean {

    /**
     * Starts null and is returned directly by getData(). Calling getData().getStudentList() on an
     * unfilled bean therefore throws NullPointerException.
     */
    private DataBean data;
    private String msg;
    /**
     * A primitive int, so it reads as 0 until set. Zero cannot be told apart from a missing code.
     */
    private int returnCode;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * Static, so it can be created without an enclosing StuTeacherBean. Both its lists are ready
     * to use as soon as it is constructed.
     */
    public static class DataBean {
        /**
         * Initialised to an empty ArrayList, so on a new DataBean getStudentList() returns an
         * empty list rather than null and a for-each loop simply runs zero times. This holds only
         * until setStudentList is called, which can replace it with any list or with null.
         */
        private List<StudentListBean> studentList = new ArrayList<>();
        /**
         * Initialised to an empty ArrayList for the same reason as studentList. A caller can add
         * teacher records straight away without calling the setter first.
         */
        private List<TeachListBean> teachList = new ArrayList<>();

        /**
         * Returns the live list, not a copy. Adding to the result changes what this DataBean
         * holds.
         */
        public List<StudentListBean> getStudentList() {
            return studentList;
        }

        /**
         * Stores the given reference as is. Passing null removes the empty-list default set at
         * construction.
         */
        public void setStudentList(List<StudentListBean> studentList) {
            this.studentList = studentList;
        }

        public List<TeachListBean> getTeachList() {
            return teachList;
        }

        /**
         * Stores the caller's list, so later changes to it show through getTeachList(). Passing
         * null undoes the empty-list default.
         */
        public void setTeachList(List<TeachListBean> teachList) {
            this.teachList = teachList;
        }

        /**
         * A static nested record for one entry of teachList. Its int fields read as 0 and its
         * String fields as null when not set.
         */
        public static class TeachListBean {

            private int bzr;
            private String bzrdj;
            /**
             * An int here, whereas StudentListBean keeps its id as a String. Matching ids across
             * the two lists needs a conversion: String.valueOf(7) equals "7", but an Integer 7
             * compared with equals() to "7" gives false.
             */
            private int id;
            /**
             * Kept as a String, not a boolean, so checking it means comparing text with equals().
             * Calling equals on a null value throws, so handle null first or call equals on the
             * literal.
             */
            private String isNow;
            private int rkkchid;
            private int rkzxs;
            private int skbj;
            private int sknj;
            private int skrs;
            private String sysId;
            /**
             * The underscore is part of the name and carries into getTea_ID and setTea_ID.
             * Renaming the field without both accessors, or the other way round, splits the
             * JavaBean property.
             */
            private String tea_ID;
            private String teacherName;
            private String courseName;
            private String teacherMobile;
            /**
             * Same name and type as the field in UserFamilyListBean, but each class keeps its own
             * value. No code here copies one into the other.
             */
            private int collectFlag;

            public int getCollectFlag() {
                return collectFlag;
            }

            public void setCollectFlag(int collectFlag) {
                this.collectFlag = collectFlag;
            }

            public String getTea_ID() {
                return tea_ID;
            }

            public void setTea_ID(String tea_ID) {
                this.tea_ID = tea_ID;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getTeacherMobile() {
                return teacherMobile;
            }

            public void setTeacherMobile(String teacherMobile) {
                this.teacherMobile = teacherMobile;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public int getBzr() {
                return bzr;
            }

            public void setBzr(int bzr) {
                this.bzr = bzr;
            }

            public String getBzrdj() {
                return bzrdj;
            }

            public void setBzrdj(String bzrdj) {
                this.bzrdj = bzrdj;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getIsNow() {
                return isNow;
            }

            public void setIsNow(String isNow) {
                this.isNow = isNow;
            }

            public int getRkkchid() {
                return rkkchid;
            }

            public void setRkkchid(int rkkchid) {
                this.rkkchid = rkkchid;
            }

            public int getRkzxs() {
                return rkzxs;
            }

            public void setRkzxs(int rkzxs) {
                this.rkzxs = rkzxs;
            }

            public int getSkbj() {
                return skbj;
            }

            public void setSkbj(int skbj) {
                this.skbj = skbj;
            }

            public int getSknj() {
                return sknj;
            }

            public void setSknj(int sknj) {
                this.sknj = sknj;
            }

            public int getSkrs() {
                return skrs;
            }

            public void setSkrs(int skrs) {
                this.skrs = skrs;
            }

            public String getSysId() {
                return sysId;
            }

            public void setSysId(String sysId) {
                this.sysId = sysId;
            }
        }

        /**
         * A static nested record for one entry of studentList. Most of its fields, including id,
         * are Strings; bh, claid, graid and xqhid are ints and read as 0 when unset.
         */
        public static class StudentListBean {

            private String adaccount;
            private String archivesno;
            private int bh;
            private String bj;
            private String cardNo;
            private int claid;
            private String csrq;
            private String cym;
            private String dszybz;
            private String dzxx;
            private String graduateGoes;
            private int graid;
            private String hjdjyzgbm;
            private String hjdxxdz;
            private String hkszd;
            /**
             * A String, unlike the int id of TeachListBean and UserFamilyListBean. Comparisons
             * across those types need an explicit conversion.
             */
            private String id;
            /**
             * Stored as text rather than a boolean, so any check on it is a String comparison. It
             * is null when the value was never set.
             */
            private String isDelete;
            private String jg;
            private String jgs;
            private String jtczd;
            private String loginid;
            private String lxdh;
            private String nc;
            private String pinyin;
            private String qgxtxjh;
            private String rxny;
            private String sfzjh;
            private String sfzjyxq;
            private String sxxfs;
            private String sxxjl;
            private String sysId;
            private String tc;
            private String txdz;
            private String xbm;
            private String xh;
            private String xjh;
            private String xm;
            private int xqhid;
            private String xxjl;
            private String xzz;
            private String ywxh;
            private String yzbm;
            private String zp;
            private String zydz;
            /**
             * Unlike the two lists in DataBean, this one has no initializer. getUserFamilyList()
             * returns null for a student until setUserFamilyList runs, so check it before
             * iterating.
             */
            private List<UserFamilyListBean> userFamilyList;

            public String getAdaccount() {
                return adaccount;
            }

            public void setAdaccount(String adaccount) {
                this.adaccount = adaccount;
            }

            public String getArchivesno() {
                return archivesno;
            }

            public void setArchivesno(String archivesno) {
                this.archivesno = archivesno;
            }

            public int getBh() {
                return bh;
            }

            public void setBh(int bh) {
                this.bh = bh;
            }

            public String getBj() {
                return bj;
            }

            public void setBj(String bj) {
                this.bj = bj;
            }

            public String getCardNo() {
                return cardNo;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public int getClaid() {
                return claid;
            }

            public void setClaid(int claid) {
                this.claid = claid;
            }

            public String getCsrq() {
                return csrq;
            }

            public void setCsrq(String csrq) {
                this.csrq = csrq;
            }

            public String getCym() {
                return cym;
            }

            public void setCym(String cym) {
                this.cym = cym;
            }

            public String getDszybz() {
                return dszybz;
            }

            public void setDszybz(String dszybz) {
                this.dszybz = dszybz;
            }

            public String getDzxx() {
                return dzxx;
            }

            public void setDzxx(String dzxx) {
                this.dzxx = dzxx;
            }

            public String getGraduateGoes() {
                return graduateGoes;
            }

            public void setGraduateGoes(String graduateGoes) {
                this.graduateGoes = graduateGoes;
            }

            public int getGraid() {
                return graid;
            }

            public void setGraid(int graid) {
                this.graid = graid;
            }

            public String getHjdjyzgbm() {
                return hjdjyzgbm;
            }

            public void setHjdjyzgbm(String hjdjyzgbm) {
                this.hjdjyzgbm = hjdjyzgbm;
            }

            public String getHjdxxdz() {
                return hjdxxdz;
            }

            public void setHjdxxdz(String hjdxxdz) {
                this.hjdxxdz = hjdxxdz;
            }

            public String getHkszd() {
                return hkszd;
            }

            public void setHkszd(String hkszd) {
                this.hkszd = hkszd;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }

            public String getJg() {
                return jg;
            }

            public void setJg(String jg) {
                this.jg = jg;
            }

            public String getJgs() {
                return jgs;
            }

            public void setJgs(String jgs) {
                this.jgs = jgs;
            }

            public String getJtczd() {
                return jtczd;
            }

            public void setJtczd(String jtczd) {
                this.jtczd = jtczd;
            }

            public String getLoginid() {
                return loginid;
            }

            public void setLoginid(String loginid) {
                this.loginid = loginid;
            }

            public String getLxdh() {
                return lxdh;
            }

            public void setLxdh(String lxdh) {
                this.lxdh = lxdh;
            }

            public String getNc() {
                return nc;
            }

            public void setNc(String nc) {
                this.nc = nc;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getQgxtxjh() {
                return qgxtxjh;
            }

            public void setQgxtxjh(String qgxtxjh) {
                this.qgxtxjh = qgxtxjh;
            }

            public String getRxny() {
                return rxny;
            }

            public void setRxny(String rxny) {
                this.rxny = rxny;
            }

            public String getSfzjh() {
                return sfzjh;
            }

            public void setSfzjh(String sfzjh) {
                this.sfzjh = sfzjh;
            }

            public String getSfzjyxq() {
                return sfzjyxq;
            }

            public void setSfzjyxq(String sfzjyxq) {
                this.sfzjyxq = sfzjyxq;
            }

            public String getSxxfs() {
                return sxxfs;
            }

            public void setSxxfs(String sxxfs) {
                this.sxxfs = sxxfs;
            }

            public String getSxxjl() {
                return sxxjl;
            }

            public void setSxxjl(String sxxjl) {
                this.sxxjl = sxxjl;
            }

            public String getSysId() {
                return sysId;
            }

            public void setSysId(String sysId) {
                this.sysId = sysId;
            }

            public String getTc() {
                return tc;
            }

            public void setTc(String tc) {
                this.tc = tc;
            }

            public String getTxdz() {
                return txdz;
            }

            public void setTxdz(String txdz) {
                this.txdz = txdz;
            }

            public String getXbm() {
                return xbm;
            }

            public void setXbm(String xbm) {
                this.xbm = xbm;
            }

            public String getXh() {
                return xh;
            }

            public void setXh(String xh) {
                this.xh = xh;
            }

            public String getXjh() {
                return xjh;
            }

            public void setXjh(String xjh) {
                this.xjh = xjh;
            }

            public String getXm() {
                return xm;
            }

            public void setXm(String xm) {
                this.xm = xm;
            }

            public int getXqhid() {
                return xqhid;
            }

            public void setXqhid(int xqhid) {
                this.xqhid = xqhid;
            }

            public String getXxjl() {
                return xxjl;
            }

            public void setXxjl(String xxjl) {
                this.xxjl = xxjl;
            }

            public String getXzz() {
                return xzz;
            }

            public void setXzz(String xzz) {
                this.xzz = xzz;
            }

            public String getYwxh() {
                return ywxh;
            }

            public void setYwxh(String ywxh) {
                this.ywxh = ywxh;
            }

            public String getYzbm() {
                return yzbm;
            }

            public void setYzbm(String yzbm) {
                this.yzbm = yzbm;
            }

            public String getZp() {
                return zp;
            }

            public void setZp(String zp) {
                this.zp = zp;
            }

            public String getZydz() {
                return zydz;
            }

            public void setZydz(String zydz) {
                this.zydz = zydz;
            }

            /**
             * Returns the stored list itself. Changes made through it alter this student's family
             * entries directly.
             */
            public List<UserFamilyListBean> getUserFamilyList() {
                return userFamilyList;
            }

            /**
             * Keeps the caller's reference without copying it. Passing null leaves the student
             * with no family list at all, which differs from an empty list.
             */
            public void setUserFamilyList(List<UserFamilyListBean> userFamilyList) {
                this.userFamilyList = userFamilyList;
            }

            /**
             * Nested two levels down, so its qualified name is
             * StuTeacherBean.DataBean.StudentListBean.UserFamilyListBean. Being static at every
             * level, it can be created without any enclosing instance.
             */
            public static class UserFamilyListBean {

                private String bindType;
                private String bindUserid;
                /**
                 * Held as a String, while the ListBean in SchListBean keeps a field of the same
                 * name as a long. Moving a value between the two requires parsing, which fails on
                 * non-numeric text.
                 */
                private String createTime;
                private int id;
                /**
                 * An int, not a boolean, and the setter accepts any int. An entry that never had
                 * it set reads as 0.
                 */
                private int isDefault;
                private String nickName;
                private String phone;
                /**
                 * An int here, while SysIsReadBean keeps schId as a String. Converting needs
                 * String.valueOf or Integer.parseInt, and parseInt throws NumberFormatException on
                 * text such as an empty string.
                 */
                private int schId;
                private String userId;
                /**
                 * Stored exactly as given. No method here checks it against any set of values, and
                 * an unset entry reads as 0.
                 */
                private int collectFlag;// 1 关注

                public int getCollectFlag() {
                    return collectFlag;
                }

                public void setCollectFlag(int collectFlag) {
                    this.collectFlag = collectFlag;
                }

                public String getBindType() {
                    return bindType;
                }

                public void setBindType(String bindType) {
                    this.bindType = bindType;
                }

                public String getBindUserid() {
                    return bindUserid;
                }

                public void setBindUserid(String bindUserid) {
                    this.bindUserid = bindUserid;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getIsDefault() {
                    return isDefault;
                }

                public void setIsDefault(int isDefault) {
                    this.isDefault = isDefault;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public int getSchId() {
                    return schId;
                }

                public void setSchId(int schId) {
                    this.schId = schId;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }
            }
        }
    }
}
