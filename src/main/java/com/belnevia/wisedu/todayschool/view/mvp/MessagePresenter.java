/*
 * Loads three message feeds (system, school and class) through RxJava network calls, marks every
 * item unchecked and gives each list to the view, with an empty list on error or no data. Each
 * request sends a start time read from shared-preference storage, and a non-empty reply stores its
 * first item's create time for the next call. The cache and getCache methods store and reload each
 * feed as fastjson text under its own key, capping reloads at 200 items. Four class queries all
 * report through the one setHasAssociateClass callback, so the reply that arrives last sets the
 * flag.
 */
package com.belnevia.wisedu.todayschool.view.mvp;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.time.DateUtil;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.ixsalio.http.model.AssociateClassBean;
import com.ixsalio.http.model.ClassMessageBean;
import com.ixsalio.http.model.GourpListBean;
import com.ixsalio.http.model.SchoolMessageBean;
import com.ixsalio.http.model.StuTeacherBean;
import com.ixsalio.http.model.SystemMessageBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {

    /**
     * The view is kept in BasePresenter's mBaseView field; the feed callbacks below check it for
     * null before each use.
     */
    public MessagePresenter(@NonNull MessageContract.View mBaseView) {
        this.mBaseView = mBaseView;
    }

    @Override
    public void getSystemMessage() {
        // Read with a null default, so a user id that was never stored is passed to the request as
        // null.
        String userId = CacheFactory.loadSpCache("user_id", String.class, null);
        String startData;
        // The first-load flag is shared by all three feeds. Once any feed stores items, the other two
        // also switch to their own stored time. If that time was never stored, it falls back to 0.
        boolean isFirstLoad = CacheFactory.loadSpCache(WiseduConstants.AppCache.getIsFirstLoadKey(), boolean.class, true);
        if (isFirstLoad) {
            // An empty start string is sent until some feed has stored items and cleared the
            // first-load flag.
            startData = "";
        } else {
            long firstItemTime = CacheFactory.loadSpCache(WiseduConstants.AppCache.getFirstItemTimeKey(), long.class, 0l);
            // formateNYRSFM turns the stored long time into the request's date string; when the
            // key was never written, the fallback 0 is what gets formatted.
            startData = DateUtil.formateNYRSFM(firstItemTime);
        }

        // defaultSchedulers is composed in before subscribing. The view gets a showSystemMessage
        // call on failure, on an empty reply and on data, so it is never left without an answer.
        RetrofitManage.getInstance().getSystemMessages(userId, startData)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<SystemMessageBean>() {
                    @Override
                    public void onError(Throwable e) {
                        if (mBaseView != null) {
                            mBaseView.showSystemMessage(new ArrayList<SystemMessageBean.DataBean>());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(SystemMessageBean systemMessageBean) {
                        // The null checks come before size(), so a missing bean or data list goes
                        // to the else branch instead of throwing.
                        if (systemMessageBean != null && systemMessageBean.getData() != null && systemMessageBean.getData().size() > 0) {
                            List<SystemMessageBean.DataBean> data = systemMessageBean.getData();
                            // Every item's check flag is set to false before display, so a freshly
                            // loaded list starts with nothing checked.
                            for (int i = 0; i < data.size(); i++) {
                                data.get(i).setCheck(false);
                            }
                            if (mBaseView != null) {
                                // Here the list is shown before the time is stored, while the
                                // school and class feeds store first. Both writes sit inside the
                                // null check, so a reply handled while mBaseView is null leaves
                                // the stored start time unchanged.
                                mBaseView.showSystemMessage(data);
                                //刷新缓存的时间
                                CacheFactory.refresSpCache(WiseduConstants.AppCache.getIsFirstLoadKey(), boolean.class, false);
                                // Item 0's createTime becomes the next start time. For example, a
                                // reply whose first item has createTime T makes the next call send
                                // formateNYRSFM(T).
                                CacheFactory.refresSpCache(WiseduConstants.AppCache.getFirstItemTimeKey(), long.class, data.get(0).getCreateTime());
                            }
                        } else {
                            if (mBaseView != null) {
                                mBaseView.showSystemMessage(new ArrayList<SystemMessageBean.DataBean>());
                            }
                        }
                    }
                });
    }

    @Override
    public void getSchoolMessage() {
        String startData;
        boolean isFirstLoad = CacheFactory.loadSpCache(WiseduConstants.AppCache.getIsFirstLoadKey(), boolean.class, true);
        if (isFirstLoad) {
            //第一次加载，时间为空
            startData = "";
        } else {
            // Reads the school-specific time key, so each feed keeps its own start time while all
            // three share the first-load flag.
            long firstItemTime = CacheFactory.loadSpCache(WiseduConstants.AppCache.getFirstSchoolTimeKey(), long.class, 0l);
            startData = DateUtil.formateNYRSFM(firstItemTime);
        }
        String userId = CacheFactory.loadSpCache("user_id", String.class, null);
        // school_id falls back to -1 when absent, and that value is still sent with the request.
        int schoolId = CacheFactory.loadSpCache("school_id", int.class, -1);
        RetrofitManage.getInstance().getSchoolMessages(schoolId, 1, startData, userId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<SchoolMessageBean>() {
                    @Override
                    public void onError(Throwable e) {
                        if (mBaseView != null) {
                            mBaseView.showSchoolMessage(new ArrayList<SchoolMessageBean.DataEntity.ListEntity>());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(SchoolMessageBean schoolMessageBean) {
                        // A reply counts as data only when its list has at least one entry.
                        // Otherwise the view gets an empty list and the stored time and flag stay
                        // as they were.
                        if (schoolMessageBean != null && schoolMessageBean.getData() != null && schoolMessageBean.getData().getList().size() > 0) {
                            List<SchoolMessageBean.DataEntity.ListEntity> list = schoolMessageBean.getData().getList();
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setCheck(false);
                            }
                            if (mBaseView != null) {
                                //刷新缓存的时间
                                CacheFactory.refresSpCache(WiseduConstants.AppCache.getIsFirstLoadKey(), boolean.class, false);
                                // The time is stored before showSchoolMessage runs, so the new
                                // start time is already saved even if the view callback throws.
                                CacheFactory.refresSpCache(WiseduConstants.AppCache.getFirstSchoolTimeKey(), long.class, schoolMessageBean.getData().getList().get(0).getCreateTime());
                                mBaseView.showSchoolMessage(list);
                            }

                        } else {
                            if (mBaseView != null) {
                                mBaseView.showSchoolMessage(new ArrayList<SchoolMessageBean.DataEntity.ListEntity>());
                            }
                        }
                    }
                });
    }

    @Override
    public void getClassMessage() {
        String startData;
        boolean isFirstLoad = CacheFactory.loadSpCache(WiseduConstants.AppCache.getIsFirstLoadKey(), boolean.class, true);
        if (isFirstLoad) {
            //第一次加载，时间为空
            startData = "";
        } else {
            //之后加载，时间取缓存中记录的第一条数据的时间
            long firstItemTime = CacheFactory.loadSpCache(WiseduConstants.AppCache.getFirstClassTimeKey(), long.class, 0l);
            startData = DateUtil.formateNYRSFM(firstItemTime);

        }
        String userId = CacheFactory.loadSpCache("user_id", String.class, null);
        // The class request sends only the user id and the start time. Unlike the school request,
        // no school_id is read or passed.
        RetrofitManage.getInstance().getClassMessages(userId, startData)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<ClassMessageBean>() {
                    @Override
                    public void onError(Throwable e) {
                        if (mBaseView != null) {
                            mBaseView.showClassMessage(new ArrayList<ClassMessageBean.DataEntity.ListEntity>());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ClassMessageBean classMessageBean) {
                        // Mirrors the school feed: only a non-empty list updates the class start time
                        // and the shared first-load flag.
                        if (classMessageBean != null && classMessageBean.getData() != null && classMessageBean.getData().getList().size() > 0) {
                            List<ClassMessageBean.DataEntity.ListEntity> list = classMessageBean.getData().getList();
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setCheck(false);
                            }
                            if (mBaseView != null) {

                                //刷新缓存的时间
                                CacheFactory.refresSpCache(WiseduConstants.AppCache.getIsFirstLoadKey(), boolean.class, false);
                                CacheFactory.refresSpCache(WiseduConstants.AppCache.getFirstClassTimeKey(), long.class, classMessageBean.getData().getList().get(0).getCreateTime());
                                mBaseView.showClassMessage(list);
                            }

                        } else {
                            if (mBaseView != null) {
                                mBaseView.showClassMessage(new ArrayList<ClassMessageBean.DataEntity.ListEntity>());
                            }
                        }
                    }
                });

    }

    /**
     * An empty list hides the system section and leaves the last stored JSON in place, so
     * getCacheSystemMessage still returns the earlier items. A non-empty list replaces the stored
     * text whole.
     */
    @Override
    public void cacheSystemMessage(List<SystemMessageBean.DataBean> list) {
        if (list.size() == 0) {
            mBaseView.hideSystemMessage();
        } else {
            CacheFactory.refresSpCache(WiseduConstants.AppCache.getSystemMessageKey(), String.class, JSON.toJSONString(list));
        }
    }

    @Override
    public void cacheSchoolMessage(List<SchoolMessageBean.DataEntity.ListEntity> list) {
        // Same rule as the system feed: empty hides the section, non-empty overwrites the school
        // key.
        if (list.size() == 0) {
            mBaseView.hideSchoolMessage();
        } else {
            CacheFactory.refresSpCache(WiseduConstants.AppCache.getSchoolMessageKey(), String.class, JSON.toJSONString(list));
        }
    }

    @Override
    public void cacheClassMessage(List<ClassMessageBean.DataEntity.ListEntity> list) {
        // Same rule for the class feed, under the class message key.
        if (list.size() == 0) {
            mBaseView.hideClassMessage();
        } else {
            CacheFactory.refresSpCache(WiseduConstants.AppCache.getClassMessageKey(), String.class, JSON.toJSONString(list));
        }
    }

    @Override
    public List<SystemMessageBean.DataBean> getCacheSystemMessage() {
        // The null default tells "never stored" apart from stored text, and only the null case
        // returns a fresh empty list.
        String json = CacheFactory.loadSpCache(WiseduConstants.AppCache.getSystemMessageKey(), String.class, null);
        if (json != null) {
            List<SystemMessageBean.DataBean> list = JSON.parseArray(json, SystemMessageBean.DataBean.class);
            //只保留200条
            if (list.size() >= 200) {
                // Keeps the first 200 entries and writes the trimmed list back, so the stored text
                // stays bounded. For example, 250 stored items reload as items 0 to 199, and the
                // next load parses 200. At exactly 200 the same list is rewritten unchanged.
                list = list.subList(0, 200);
                CacheFactory.refresSpCache(WiseduConstants.AppCache.getSystemMessageKey(), String.class, JSON.toJSONString(list));
            }
            // The list returned may be a subList view over the parsed list rather than a separate
            // list.
            return list;
        }
        return new ArrayList<>();
    }

    @Override
    public List<SchoolMessageBean.DataEntity.ListEntity> getCacheSchoolMessage() {
        // Same load, trim and write-back path as getCacheSystemMessage, under the school message
        // key.
        String json = CacheFactory.loadSpCache(WiseduConstants.AppCache.getSchoolMessageKey(), String.class, null);
        if (json != null) {
            List<SchoolMessageBean.DataEntity.ListEntity> list = JSON.parseArray(json, SchoolMessageBean.DataEntity.ListEntity.class);
            //只保留200条
            if (list.size() >= 200) {
                list = list.subList(0, 200);
                CacheFactory.refresSpCache(WiseduConstants.AppCache.getSchoolMessageKey(), String.class, JSON.toJSONString(list));
            }
            return list;

        }
        return new ArrayList<>();
    }

    @Override
    public List<ClassMessageBean.DataEntity.ListEntity> getCacheClassMessage() {
        // Same load, trim and write-back path as getCacheSystemMessage, under the class message
        // key.
        String json = CacheFactory.loadSpCache(WiseduConstants.AppCache.getClassMessageKey(), String.class, null);
        if (json != null) {
            List<ClassMessageBean.DataEntity.ListEntity> list = JSON.parseArray(json, ClassMessageBean.DataEntity.ListEntity.class);
            //只保留200条
            if (list.size() >= 200) {
                list = list.subList(0, 200);
                CacheFactory.refresSpCache(WiseduConstants.AppCache.getClassMessageKey(), String.class, JSON.toJSONString(list));
            }
            return list;
        }
        return new ArrayList<>();
    }

    @Override
    public void getAssociateMember(String user_id, String className, String classId) {
        // Passes null as the second request argument, so the query is made with the user id alone.
        RetrofitManage.getInstance()
                .getStuTeacherList(user_id, null)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<StuTeacherBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request makes no view call, so the associate flag stays at whatever
                    // an earlier query set.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(StuTeacherBean stuTeacherBean) {
                        List<StuTeacherBean.DataBean.StudentListBean> studentList = stuTeacherBean.getData().getStudentList();
                        List<StuTeacherBean.DataBean.TeachListBean> teachList = stuTeacherBean.getData().getTeachList();
                        // The user counts as associated when either the student list or the teach
                        // list has entries; only both being empty gives false.
                        if (studentList.size() <= 0 && teachList.size() <= 0) {
                            //没有关联班级
                            mBaseView.setHasAssociateClass(false);
                        } else {
                            //有关联班级
                            mBaseView.setHasAssociateClass(true);
                        }
                    }
                });

    }

    @Override
    public void getStuAssociateClass(String user_id, int pageSize) {
        // Sends the user id and page size as given; one or more rows in the returned page sets the
        // flag to true.
        RetrofitManage.getInstance()
                .getStuGroupList(user_id, pageSize)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<GourpListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // No null check is made on the reply or mBaseView before the rows are counted.
                    @Override
                    public void onNext(GourpListBean stuAssociateClassBean) {
                        if (stuAssociateClassBean.getRows().size() > 0) {
                            mBaseView.setHasAssociateClass(true);
                        } else {
                            mBaseView.setHasAssociateClass(false);
                        }
                    }
                });
    }

    @Override
    public void getGroupList(String schoolId, String classId, String parentName, int pageNo, int pageSize, int typeId) {
        // All six arguments go straight to the request, and any row in the reply sets the flag to
        // true.
        RetrofitManage.getInstance()
                .getGroupList(schoolId, classId, parentName, pageNo, pageSize, typeId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<GourpListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GourpListBean gourpListBean) {
                        if (gourpListBean.getRows().size() > 0) {
                            mBaseView.setHasAssociateClass(true);
                        } else {
                            mBaseView.setHasAssociateClass(false);
                        }
                    }

                });
    }

    @Override
    public void getAssociateClass(String user_id) {
        // This query decides the flag from the size of getData() instead of a rows list.
        RetrofitManage.getInstance()
                .getAssociateClass(user_id)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<AssociateClassBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AssociateClassBean associateClassBean) {
                        if (associateClassBean.getData().size() > 0) {
                            mBaseView.setHasAssociateClass(true);
                        } else {
                            mBaseView.setHasAssociateClass(false);
                        }
                    }
                });
    }
}
