/*
 * Runs the contact search requests for discover data, classmates, teachers and campus media, and
 * passes each result to the view. Each paged search has its own in-flight flag, set before the
 * request and cleared on success or error. A call made while that category's request is still
 * running is dropped, while the three categories can run at the same time.
 */
package com.belnevia.wisedu.plus.ui.contact.search;

import androidx.annotation.NonNull;

import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.Discover;
import com.belnevia.wisedu.plus.model.UserComplete;

import java.util.List;

class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {
    /**
     * The three flags are separate, so a running teacher search never blocks a classmate or media
     * search.
     */
    private boolean isGettingClassmate = false;
    private boolean isGettingMedia = false;
    private boolean isGettingTeacher = false;


    SearchPresenter(@NonNull SearchContract.View baseView) {
        mBaseView = baseView;
    }

    @Override
    public void getDiscover() {
        // This request has no in-flight guard, so repeated calls each start a new request.
        makeRequest(mBaseUserApi.getDiscover(), new BaseObserver<Discover>() {
            @Override
            public void onNextDo(Discover discover) {
                if (mBaseView != null) {
                    mBaseView.showDiscover(discover);
                }
            }
        });
    }

    @Override
    public void getClassmates(String content, int offset) {
        // A second call made before the first returns, such as a repeated load-more, is ignored
        // rather than queued.
        if (!isGettingClassmate) {
            isGettingClassmate = true;
            // The four leading nulls leave those filters unset, so only the search text, a page
            // size of 20 and the offset are sent; offset 40 asks for the third page.
            makeRequest(mBaseUserApi.getClassmates(null, null, null, null, content, 20, offset), new BaseObserver<List<UserComplete>>() {
                @Override
                public void onNextDo(List<UserComplete> userCompleteList) {
                    // The flag is cleared before the view check, so a detached view still lets
                    // later searches run.
                    isGettingClassmate = false;
                    if (mBaseView != null) {
                        mBaseView.showClassmates(userCompleteList);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Resetting the flag on error lets the next call try again instead of staying
                    // blocked.
                    super.onError(e);
                    isGettingClassmate = false;
                }
            });
        }
    }

    @Override
    public void getTeacher(String content, int offset) {
        if (!isGettingTeacher) {
            isGettingTeacher = true;
            // The null argument leaves the department filter unset, so this searches teachers by
            // text alone, 20 per page.
            makeRequest(mBaseUserApi.getTeacher(content, null, 20, offset), new BaseObserver<List<UserComplete>>() {
                @Override
                public void onNextDo(List<UserComplete> teacherVoList) {
                    isGettingTeacher = false;
                    if (mBaseView != null) {
                        mBaseView.showTeacher(teacherVoList);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    isGettingTeacher = false;
                }
            });
        }
    }

    @Override
    public void getMedia(String content, int offset) {
        if (!isGettingMedia) {
            isGettingMedia = true;
            // Campus media use the same page size of 20 as the other searches.
            makeRequest(mBaseUserApi.getCampusMedia(content, 20, offset), new BaseObserver<List<UserComplete>>() {
                @Override
                public void onNextDo(List<UserComplete> mediaVoList) {
                    isGettingMedia = false;
                    if (mBaseView != null) {
                        mBaseView.showMedia(mediaVoList);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    isGettingMedia = false;
                }
            });
        }
    }
}
