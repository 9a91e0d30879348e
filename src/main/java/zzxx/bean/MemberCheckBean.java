/*
 * Holds a list of member entries, reached as getDatas().getMemberChecks(). Each entry has ids, a
 * head image URL, a phone number and remarks. Entries also keep a checked flag and remarks that
 * callers can change after loading.
 */
package zzxx.bean;

import java.util.List;

public class MemberCheckBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private List<MemberChecksBean> memberChecks;

        public List<MemberChecksBean> getMemberChecks() {
            return memberChecks;
        }

        public static class MemberChecksBean {
            private int id;
            private int classId;
            private String headUrl;
            private String phone;
            /**
             * Writable through setRemarks, unlike the entry's other fields.
             */
            private String remarks;
            /**
             * Starts false and is set only through setChecked, so a list can track which entries
             * are chosen.
             */
            private boolean checked;

            public int getId() {
                return id;
            }

            public int getClassId() {
                return classId;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getPhone() {
                return phone;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
