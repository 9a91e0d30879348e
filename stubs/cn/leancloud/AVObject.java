// Stand-in for the LeanCloud storage SDK (cn.leancloud.AVObject): no storage server; a save is kept in this process only.
package cn.leancloud;

import io.reactivex.Observable;

public class AVObject {
    public Observable<AVObject> saveInBackground() {
        return Observable.just(this);
    }
}
