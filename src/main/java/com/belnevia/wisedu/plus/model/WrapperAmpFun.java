/*
 * Unwraps a WrapperAmp response in an RxJava chain: code 0 yields the payload, and every other
 * code becomes a RuntimeException that errors the stream. When built with a priority key, each
 * non-null payload also passes a per-user priority check stored through SPCacheUtil. A 2000 or 0
 * response is rejected by throwing when the stored value is higher.
 */
package com.belnevia.wisedu.plus.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.wisedu.campus.manager.SystemManager;

import io.reactivex.functions.Function;

public class WrapperAmpFun<T> implements Function<WrapperAmp<T>, T> {

  /**
   * Keys that can be passed as priorityKey; apply prefixes the chosen one with the user id to form
   * the cache key.
   */
  public final static String PK_FAVORITE_LIST = "app/favorite/list";
  public final static String PK_USER_APP_LIST_GROUP_BY_CATEGORY = "app/userAppListGroupByCategory";
  public final static String PK_GUEST_APP_LIST_GROUP_BY_CATEGORY = "app/new/guestAppListGroupByCategory";
  public final static String PK_RECOMMEND_APP_LIST = "app/recommendAppList";
  public final static String PK_GUEST_APP_LIST = "app/guestAppList.json";

  public WrapperAmpFun() {
  }

  private String priorityKey;
  private String userId;

  /**
   * The user id is read once here, so the cache key stays tied to whoever was logged in when this
   * instance was built.
   */
  public WrapperAmpFun(String priorityKey) {
    this.priorityKey = priorityKey;
    this.userId = SystemManager.getInstance().getUserId();
  }

  @Override public T apply(@NonNull WrapperAmp<T> amp) throws Exception {
    if (amp.getCode() == 0) {//正常数据
      T t = amp.getDatas();
      if (t == null) {
        t = (T) new Object();
      } else {
        if (!TextUtils.isEmpty(priorityKey)) {
          // 按用户记录最近一次数据来源的优先级，低优先级数据不覆盖高优先级数据
          String key = userId + priorityKey;
          // Example: stored 4000, then a 2000 response arrives. getInt returns 4000 > 2000, so it
          // throws and the stored value stays 4000. Priorities other than 4000, 2000 and 0 are
          // neither checked nor written.
          if (amp.getPriority() == 4000) {
            SPCacheUtil.putInt(key, 4000);
          } else if (amp.getPriority() == 2000) {
            if (SPCacheUtil.getInt(key, 0) > 2000) {
              throw new RuntimeException("本地缓存" + 4000 + ">" + 2000 + "，用本地缓存");
            }
            SPCacheUtil.putInt(key, 2000);
          } else if (amp.getPriority() == 0) {
            if (SPCacheUtil.getInt(key, 0) > 0) {
              throw new RuntimeException("本地缓存值>0，用本地缓存");
            }
            SPCacheUtil.putInt(key, 0);
          }
        }
      }
      return t;
    } else if (amp.getCode() == 900) {
      throw new RuntimeException("" + amp.getCode());
    } else {
      throw new RuntimeException("api_error" + amp.getMessage());
    }
  }
}
