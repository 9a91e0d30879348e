/*
 * Mutable carrier for one outgoing chat message: sender id and name, phone, text and three int
 * flags, each read and written through a plain getter and setter pair with no checks.
 */
package com.ixsalio.http.model;

public  class AddMessageBean{

    /**
     * The String fields are null until their setters run, and no setter trims or validates its
     * input.
     */
    private String phone;
    private String chatContent;
    private String initiatorUserName;
    /**
     * This flag, isMsg and isPic are ints rather than booleans, so they hold numbers and stay 0
     * until set.
     */
    private int isCustomerService;
    private String initiatorUserId;
    private int isMsg;
    private int isPic;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public String getInitiatorUserName() {
        return initiatorUserName;
    }

    public void setInitiatorUserName(String initiatorUserName) {
        this.initiatorUserName = initiatorUserName;
    }

    public int getIsCustomerService() {
        return isCustomerService;
    }

    public void setIsCustomerService(int isCustomerService) {
        this.isCustomerService = isCustomerService;
    }

    public String getInitiatorUserId() {
        return initiatorUserId;
    }

    public void setInitiatorUserId(String initiatorUserId) {
        this.initiatorUserId = initiatorUserId;
    }

    public int getIsMsg() {
        return isMsg;
    }

    public void setIsMsg(int isMsg) {
        this.isMsg = isMsg;
    }

    public int getIsPic() {
        return isPic;
    }

    public void setIsPic(int isPic) {
        this.isPic = isPic;
    }
}
