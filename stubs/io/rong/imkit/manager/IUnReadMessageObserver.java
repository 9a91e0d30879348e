// Stand-in for the RongCloud IM kit (io.rong.imkit.manager.IUnReadMessageObserver).
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
