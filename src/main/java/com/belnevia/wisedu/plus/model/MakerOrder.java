/*
 * One order: product and price data, overall, buyer and seller status strings, a mark, a score and
 * sale counts, chart and time flow lists, and a SellerInfo for each side. Being Parcelable, its
 * Parcel constructor reads the 22 fields in the same order writeToParcel writes them, and CREATOR
 * rebuilds an order from a Parcel. Only status, statusDescr and mark have setters, so those are
 * the only fields that can change on an instance once it exists.
 */
package com.belnevia.wisedu.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MakerOrder implements Parcelable {

    private String orderId;
    private String productId;
    private String productTitle;
    private String productImg;
    private int productNum;
    private String price;
    private String totalPrice;
    private String status;
    private String statusDescr;
    private String buyerStatus;
    private String sellerStatus;
    private boolean seller;
    private String mark;
    private String createTime;
    private int score;
    private int saleNum;
    private int satisfyNum;
    private String chartTitle;
    private List<ChartFlow> chartFlows;
    private List<TimeFlow> timeFlows;
    private SellerInfo sellerInfo;
    /**
     * Uses the same SellerInfo type as sellerInfo, so both sides share one shape.
     */
    private SellerInfo buyerInfo;

    public MakerOrder() {
    }

    /**
     * Sets only orderId and leaves every other field null, 0 or false, which gives an order known
     * by its id alone.
     */
    public MakerOrder(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductImg() {
        return productImg;
    }

    public int getProductNum() {
        return productNum;
    }

    public String getPrice() {
        return price;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDescr() {
        return statusDescr;
    }

    public String getBuyerStatus() {
        return buyerStatus;
    }

    public String getSellerStatus() {
        return sellerStatus;
    }

    public boolean isSeller() {
        return seller;
    }

    public String getMark() {
        return mark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getScore() {
        return score;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public int getSatisfyNum() {
        return satisfyNum;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public List<ChartFlow> getChartFlows() {
        return chartFlows;
    }

    public List<TimeFlow> getTimeFlows() {
        return timeFlows;
    }

    public SellerInfo getSellerInfo() {
        return sellerInfo;
    }

    public SellerInfo getBuyerInfo() {
        return buyerInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDescr(String statusDescr) {
        this.statusDescr = statusDescr;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * The read order must match writeToParcel exactly, since adding a field to one method but not
     * the other shifts every following value.
     */
    protected MakerOrder(Parcel in) {
        orderId = in.readString();
        productId = in.readString();
        productTitle = in.readString();
        productImg = in.readString();
        productNum = in.readInt();
        price = in.readString();
        totalPrice = in.readString();
        status = in.readString();
        statusDescr = in.readString();
        buyerStatus = in.readString();
        sellerStatus = in.readString();
        seller = in.readByte() != 0;
        mark = in.readString();
        createTime = in.readString();
        score = in.readInt();
        saleNum = in.readInt();
        satisfyNum = in.readInt();
        chartTitle = in.readString();
        // Typed lists are rebuilt through each element type's CREATOR and pair with
        // writeTypedList, so a list written as null reads back as null.
        chartFlows = in.createTypedArrayList(ChartFlow.CREATOR);
        timeFlows = in.createTypedArrayList(TimeFlow.CREATOR);
        // Both values are read with SellerInfo's class loader, sellerInfo first and then
        // buyerInfo, matching the write order.
        sellerInfo = in.readParcelable(SellerInfo.class.getClassLoader());
        buyerInfo = in.readParcelable(SellerInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(productId);
        dest.writeString(productTitle);
        dest.writeString(productImg);
        dest.writeInt(productNum);
        dest.writeString(price);
        dest.writeString(totalPrice);
        dest.writeString(status);
        dest.writeString(statusDescr);
        dest.writeString(buyerStatus);
        dest.writeString(sellerStatus);
        // seller is stored as one byte, 1 or 0, and reads back as true for any non-zero byte.
        dest.writeByte((byte) (seller ? 1 : 0));
        dest.writeString(mark);
        dest.writeString(createTime);
        dest.writeInt(score);
        dest.writeInt(saleNum);
        dest.writeInt(satisfyNum);
        dest.writeString(chartTitle);
        dest.writeTypedList(chartFlows);
        dest.writeTypedList(timeFlows);
        // Passing flags on gives each nested Parcelable the same write flags as this object.
        dest.writeParcelable(sellerInfo, flags);
        dest.writeParcelable(buyerInfo, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no special objects such as file descriptors.
        return 0;
    }

    public static final Creator<MakerOrder> CREATOR = new Creator<MakerOrder>() {
        @Override
        public MakerOrder createFromParcel(Parcel in) {
            return new MakerOrder(in);
        }

        @Override
        public MakerOrder[] newArray(int size) {
            return new MakerOrder[size];
        }
    };
}
