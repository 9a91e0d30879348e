/*
 * Carries a whole guide through a Parcel. Each level writes its own strings first and then passes
 * its child list to writeTypedList, which rebuilds every child through that child's CREATOR on the
 * way back. BoyaGuide, SectionListEntity and ElementListEntity must therefore each read their
 * fields in the order they wrote them. Only ElementListEntity holds data beyond text and lists: a
 * link, an icon, a position name and coordinates.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 办事指南：一个问题，分若干段，每段由不同类型的元素组成
 */
public class BoyaGuide implements Parcelable {

    private String question;
    private List<SectionListEntity> sectionList;

    public String getQuestion() {
        return question;
    }

    public List<SectionListEntity> getSectionList() {
        return sectionList;
    }

    protected BoyaGuide(Parcel in) {
        question = in.readString();
        // writeTypedList writes a null list as a marker, and createTypedArrayList turns that
        // marker back into null, so a guide without sections stays null and does not become an
        // empty list.
        sectionList = in.createTypedArrayList(SectionListEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeTypedList(sectionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this through the public static field named CREATOR when it unparcels; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<BoyaGuide> CREATOR = new Creator<BoyaGuide>() {
        @Override
        public BoyaGuide createFromParcel(Parcel in) {
            return new BoyaGuide(in);
        }

        @Override
        public BoyaGuide[] newArray(int size) {
            return new BoyaGuide[size];
        }
    };

    public static class SectionListEntity implements Parcelable {

        private String title;
        private List<ElementListEntity> elementList;

        public String getTitle() {
            return title;
        }

        public List<ElementListEntity> getElementList() {
            return elementList;
        }

        protected SectionListEntity(Parcel in) {
            title = in.readString();
            // A section round-trips the same way as the guide: the title first, then the elements,
            // and a null elementList comes back null.
            elementList = in.createTypedArrayList(ElementListEntity.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeTypedList(elementList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SectionListEntity> CREATOR = new Creator<SectionListEntity>() {
            @Override
            public SectionListEntity createFromParcel(Parcel in) {
                return new SectionListEntity(in);
            }

            @Override
            public SectionListEntity[] newArray(int size) {
                return new SectionListEntity[size];
            }
        };

        /**
         * One element; type is text, tel, link, download, position or ol (an ordered list whose
         * entries are content).
         */
        public static class ElementListEntity implements Parcelable {

            private String type;
            private List<String> content;
            private String url;
            private String icon;
            private String positionName;
            /**
             * The coordinates are primitives, so an element without a position carries 0.0 for
             * both, not null.
             */
            private double latitude;
            private double longitude;

            public String getType() {
                return type;
            }

            public List<String> getContent() {
                return content;
            }

            /**
             * The content entries as one text, one entry per line; "" when there are none.
             */
            public String getContentStr() {
                // TextUtils.join puts the separator only between entries, so ["Step 1", "Step 2"]
                // gives "Step 1\nStep 2" with no trailing newline, and an empty list also gives
                // "".
                return content == null ? "" : TextUtils.join("\n", content);
            }

            public String getUrl() {
                return url;
            }

            public String getIcon() {
                return icon;
            }

            public String getPositionName() {
                return positionName;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            protected ElementListEntity(Parcel in) {
                type = in.readString();
                // createStringArrayList pairs with writeStringList below, and a null content list
                // comes back null.
                content = in.createStringArrayList();
                url = in.readString();
                icon = in.readString();
                positionName = in.readString();
                // The two doubles are read last because they are written last; moving any read out
                // of place here shifts every field after it.
                latitude = in.readDouble();
                longitude = in.readDouble();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(type);
                dest.writeStringList(content);
                dest.writeString(url);
                dest.writeString(icon);
                dest.writeString(positionName);
                dest.writeDouble(latitude);
                dest.writeDouble(longitude);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ElementListEntity> CREATOR = new Creator<ElementListEntity>() {
                @Override
                public ElementListEntity createFromParcel(Parcel in) {
                    return new ElementListEntity(in);
                }

                @Override
                public ElementListEntity[] newArray(int size) {
                    return new ElementListEntity[size];
                }
            };
        }
    }
}
