/*
 * Lists the live exercises returned for a live and user, or an empty placeholder when there are
 * none. Each load replaces the shared list in onNext, then onCompleted updates the empty state
 * and, for a refresh, scrolls to the last item. The fragment's view must exist before isCourseNull
 * or initQuestions is called, since both use the adapter and views created in onCreateView.
 */
package com.belnevia.wisedu.todayschool.alilive.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.alilive.live.adapter.QuestionsAdapter;
import com.belnevia.wisedu.todayschool.alilive.live.view.TFragment;
import com.ixsalio.http.model.LiveExercises;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * The exercises the teacher has given in this live, with the user's answers. A refresh after a
 * submit scrolls to the newest exercise.
 */
public class QuestionsFragment extends TFragment {
    private RecyclerView rvQuestions;
    private RelativeLayout rlEmpty;
    /**
     * Shared with QuestionsAdapter, which reads this list directly, so changes need a notify call
     * afterwards.
     */
    private final List<LiveExercises.DataBean> exercises = new ArrayList<>();
    private QuestionsAdapter questionsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_questions, container, false);
        rvQuestions = view.findViewById(R.id.rv_questions);
        rlEmpty = view.findViewById(R.id.rl_empty);
        questionsAdapter = new QuestionsAdapter(exercises, getContext());
        rvQuestions.setLayoutManager(new LinearLayoutManager(getContext()));
        rvQuestions.setAdapter(questionsAdapter);
        return view;
    }

    /**
     * Clears the list and shows the placeholder without a request.
     */
    public void isCourseNull() {
        exercises.clear();
        questionsAdapter.notifyDataSetChanged();
        showEmpty();
    }

    public void initQuestions(int liveId, String userId, final boolean isRefresh) {
        RetrofitManage.getInstance().getLiveExercises(liveId, userId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<LiveExercises>() {
                    @Override
                    public void onCompleted() {
                        // The placeholder is decided after onNext has filled the list, so it
                        // reflects the new data.
                        showEmpty();
                        if (isRefresh && exercises.size() > 0) {
                            rvQuestions.scrollToPosition(exercises.size() - 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load leaves the previous list in place, so the placeholder
                        // shows only if it was already empty.
                        showEmpty();
                    }

                    @Override
                    public void onNext(LiveExercises liveExercises) {
                        exercises.clear();
                        // A reply with null data clears the list, so the placeholder appears.
                        if (liveExercises.getData() != null) {
                            exercises.addAll(liveExercises.getData());
                        }
                        questionsAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void showEmpty() {
        rlEmpty.setVisibility(exercises.isEmpty() ? View.VISIBLE : View.GONE);
        rvQuestions.setVisibility(exercises.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
