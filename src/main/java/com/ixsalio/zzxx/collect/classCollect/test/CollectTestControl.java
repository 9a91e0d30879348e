package com.ixsalio.zzxx.collect.classCollect.test;

/**
 * Process-wide relay between the collection activity and its fragments. It holds only the most
 * recently registered MainControl and FragControl.
 */
public class CollectTestControl {
    private static CollectTestControl instance;
    private CollectTestCallback.MainControl mainCallback;
    /**
     * Registered objects stay referenced here until they are replaced or released.
     */
    private CollectTestCallback.FragControl fragCallback;

    private CollectTestControl() {
    }

    public static CollectTestControl getInstance() {
        if (instance == null)
            synchronized (CollectTestControl.class) {
                if (instance == null)
                    instance = new CollectTestControl();
            }
        return instance;
    }

    public void setMainCallback(CollectTestCallback.MainControl mainCallback) {
        this.mainCallback = mainCallback;
    }

    public void setFragCallback(CollectTestCallback.FragControl fragCallback) {
        this.fragCallback = fragCallback;
    }

    /**
     * Drops the finished activity and its fragment, unless a newer activity has registered since.
     */
    public void release(CollectTestCallback.FragControl fragCallback) {
        if (this.fragCallback == fragCallback) {
            this.fragCallback = null;
            this.mainCallback = null;
        }
    }

    /**
     * Relay methods do not check for null. Calling one before its callback is set throws
     * NullPointerException.
     */
    public void manager() {
        mainCallback.manager();
    }

    public void cancel() {
        mainCallback.cancel();
    }

    public void filtrate() {
        mainCallback.filtrate();
    }

    public void allSelect() {
        mainCallback.allSelect();
    }

    public void allUnselect() {
        mainCallback.allUnselect();
    }

    public void delete() {
        mainCallback.delete();
    }


    /**
     * Calls from fragments go to the FragControl, which is the activity registered in initData.
     * A call that comes after that activity was released is dropped.
     */
    public void closeFiltrate() {
        if (fragCallback != null)
            fragCallback.closeFiltrate();
    }

    public void Status(boolean isAllSelect, boolean isSelect) {
        if (fragCallback != null)
            fragCallback.Status(isAllSelect, isSelect);
    }

    public void Status(Status status) {
        if (fragCallback != null)
            fragCallback.Status(status);
    }


}
