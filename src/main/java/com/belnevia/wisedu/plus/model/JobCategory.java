/*
 * Holds one job category as an id, a display name and a checked flag, and can pass between Android
 * components as a Parcelable. getCategoryList builds a selection list in which the first entry,
 * with an empty id, starts checked and the twenty entries after it start unchecked. equals and
 * hashCode use only the id and the name, so two entries that differ only in their checked flag
 * compare equal and hash alike.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class JobCategory implements Parcelable {
    private String categoryId;
    private String categoryName;
    private boolean isChecked;

    public JobCategory(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public JobCategory(String categoryId, String categoryName, boolean isChecked) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.isChecked = isChecked;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; the flag comes back from a
     * single byte, and any nonzero byte means checked.
     */
    protected JobCategory(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
        isChecked = in.readByte() != 0;
    }

    public static final Creator<JobCategory> CREATOR = new Creator<JobCategory>() {
        @Override
        public JobCategory createFromParcel(Parcel in) {
            return new JobCategory(in);
        }

        @Override
        public JobCategory[] newArray(int size) {
            return new JobCategory[size];
        }
    };

    /**
     * Each call returns a new list, so toggling checked flags on one list leaves any other list
     * untouched; after the empty-id entry come ids 01 through 20 in order.
     */
    public static ArrayList<JobCategory> getCategoryList() {
        ArrayList<JobCategory> list = new ArrayList<>();
        list.add(new JobCategory("", "不限", true));
        list.add(new JobCategory("01", "产品/运营/新媒体"));
        list.add(new JobCategory("02", "IT/技术/开发"));
        list.add(new JobCategory("03", "美术/设计/传媒"));
        list.add(new JobCategory("04", "市场/销售/公关"));
        list.add(new JobCategory("05", "人事/行政/助理"));
        list.add(new JobCategory("06", "财务/审计/税务"));
        list.add(new JobCategory("07", "法务/法律"));
        list.add(new JobCategory("08", "翻译/编辑"));
        list.add(new JobCategory("09", "金融/保险/投资理财"));
        list.add(new JobCategory("10", "教育/培训/咨询"));
        list.add(new JobCategory("11", "客服/技术支持"));
        list.add(new JobCategory("12", "质量管理/项目管理"));
        list.add(new JobCategory("13", "机械制造/自动化"));
        list.add(new JobCategory("14", "贸易/交通/物流"));
        list.add(new JobCategory("15", "旅游/酒店/度假"));
        list.add(new JobCategory("16", "公务员/事业单位/科研"));
        list.add(new JobCategory("17", "房地产/物业"));
        list.add(new JobCategory("18", "健康/医疗"));
        list.add(new JobCategory("19", "管培生/储备干部"));
        list.add(new JobCategory("20", "其它"));

        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JobCategory category = (JobCategory) o;

        // This object's id and name must be non-null here, or this line and the next throw
        // NullPointerException; a null id or name on the other object just yields false.
        if (!categoryId.equals(category.categoryId)) return false;
        return categoryName.equals(category.categoryName);

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, using the usual multiplier 31, and
        // also throws on a null id or name.
        int result = categoryId.hashCode();
        result = 31 * result + categoryName.hashCode();
        return result;
    }
}
