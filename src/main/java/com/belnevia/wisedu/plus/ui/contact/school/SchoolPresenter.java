/*
 * Fetches media lists through MediaApi and campus media through the base user API, then passes
 * each result to the view if one is still attached. getMediaList flags a search by checking that
 * the name is non-empty. On error it sends an empty list with the same flag, so the matching list
 * still finishes loading.
 */
package com.belnevia.wisedu.plus.ui.contact.school;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.belnevia.wisedu.plus.api.MediaApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.FocusMedia;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.utils.ServiceHelper;

import java.util.ArrayList;
import java.util.List;

class SchoolPresenter extends BasePresenter<SchoolContract.View> implements SchoolContract.Presenter {

  SchoolPresenter(@NonNull SchoolContract.View view) {
    super();
    this.mBaseView = view;
  }

  @Override
  public void getCampusMedia(int start) {
    String cursor = null;
    // The cursor is always null and the limit is fixed at 20; only start varies between calls.
    Integer limit = 20;
    makeRequest(mBaseUserApi.getCampusMedia(cursor, limit, start), new BaseObserver<List<UserComplete>>() {
      @Override
      public void onNextDo(List<UserComplete> userCompleteList) {
        if (mBaseView != null) {
          mBaseView.showCampusMedia(userCompleteList);
        }
      }
    });
  }

  @Override
  public void getMediaList(String visitTenant, final String name, int start, int limit) {
    MediaApi mediaApi = ServiceHelper.getInstance().getService(MediaApi.class);
    makeRequest(mediaApi.getMediaList(visitTenant, name, start, limit), new BaseObserver<List<FocusMedia>>() {
      @Override
      public void onNextDo(List<FocusMedia> mediaList) {
        if (mBaseView != null) {
          // Reads name from the enclosing call, which is why it is final, to decide which list the
          // result belongs to.
          mBaseView.showMediaList(mediaList, !TextUtils.isEmpty(name));
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        if (mBaseView != null) {
          mBaseView.showMediaList(new ArrayList<FocusMedia>(), !TextUtils.isEmpty(name));
        }
      }
    });
  }
}
