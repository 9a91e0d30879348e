/*
 * Declares paged learn-record loading and deletion by an id string, with a callback for each.
 */
package com.ixsalio.zzxx.mvp.contract;

import com.ixsalio.http.mvp.IBaseView;

import zzxx.bean.LearnRecordBean;

public interface LearnRecordContract {
    interface Presenter {
        void getLearnRecord(int page);

        void deleteLearnRecord(String id);
    }

    interface View extends IBaseView {
        void onLearnRecord(LearnRecordBean learnRecordBean);

        void onDeleteLearnRecord();
    }
}
