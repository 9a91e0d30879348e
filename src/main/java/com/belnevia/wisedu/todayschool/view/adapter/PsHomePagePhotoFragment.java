/*
 * Loads the user's albums from the network and shows them as a grid of cover tiles through
 * PsHomePagePhotoAdapter. onCreateView inflates the layout and starts the request. The grid is set
 * up only in the response or error callback, and each of them calls initRecyclerView with the
 * shared homePages list. A tap opens PsHomePagePhotoActivity with the chosen album's cover URL,
 * id, title and description as extras.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.BaseHomePagePhoto;
import com.belnevia.wisedu.todayschool.view.activity.PsHomePagePhotoActivity;
import com.belnevia.wisedu.user.utils.Goto;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.ixsalio.zzxx.collect.bean.ClassRecordByTeacherBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import zzxx.bean.PersonalCharismaBean;

public class PsHomePagePhotoFragment extends Fragment {
    private RecyclerView recyclerView;
    private PsHomePagePhotoAdapter psHomePagePhotoAdapter;
    /**
     * Cleared and refilled on each response; the same list backs the adapter and is indexed by the
     * click handler.
     */
    private ArrayList<BaseHomePagePhoto> homePages = new ArrayList<>();

    private View view;
    public List<ClassRecordByTeacherBean.AnswerInfoBean> answerInfoBeans;


    public static Fragment newInstance() {
        return new PsHomePagePhotoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.basis_pshomepage_list_no_refresh, container, false);
        initData();
        return view;
    }


    public void initData() {
        String user_id = CacheFactory.loadSpCache("user_id", String.class, null);
        // The cached user id is passed as both the first and the third argument.
        RetrofitManage.getInstance().getPersonalCharisma(user_id, 1, user_id).compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<PersonalCharismaBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the grid is built from the list as it stands. That list is
                        // empty on first load, so the placeholder tile shows.
                        initRecyclerView(homePages);
                    }

                    @Override
                    public void onNext(PersonalCharismaBean personalCharismaBean) {
                        List<PersonalCharismaBean.DatasBean> userAnswerInfos = personalCharismaBean.getDatas();
                        homePages.clear();
                        // Each album maps to one entry: its name becomes the caption, its cover
                        // URL the photo and its description the content, and its id is kept for
                        // the detail screen.
                        for (int i = 0; i < userAnswerInfos.size(); i++) {
                            BaseHomePagePhoto beseHomePageTeacher = new BaseHomePagePhoto();
                            beseHomePageTeacher.setPhText(userAnswerInfos.get(i).getAlbumName());
                            beseHomePageTeacher.setPhPhoto(userAnswerInfos.get(i).getCoverUrl());
                            beseHomePageTeacher.setPhContent(userAnswerInfos.get(i).getAlbumDesc());
                            beseHomePageTeacher.setPhPhotoId(userAnswerInfos.get(i).getId());
                            homePages.add(beseHomePageTeacher);
                        }
                        initRecyclerView(homePages);

                    }
                });
    }


    @SuppressLint("WrongConstant")
    private void initRecyclerView(final ArrayList<BaseHomePagePhoto> homePages) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        psHomePagePhotoAdapter = new PsHomePagePhotoAdapter(getActivity(), homePages);
        recyclerView.setAdapter(psHomePagePhotoAdapter);
        // Two columns are used for real tiles, which the adapter sizes to half the screen width.
        // One column is used when the list is empty, so the single placeholder row spans the full
        // width.
        if (!homePages.isEmpty()) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        }
        psHomePagePhotoAdapter.setOnItemClickListener(new PsHomePagePhotoAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, BaseHomePagePhoto basePsHomeTeacher) {
                // The tapped row's adapter position indexes homePages. The extras url, id, title
                // and content carry that entry's cover URL, album id, caption and description.
                int p = recyclerView.getChildAdapterPosition(view);
                Intent intent = new Intent(getContext(),PsHomePagePhotoActivity.class);
                intent.putExtra("url",homePages.get(p).getPhPhoto());
                intent.putExtra("id",homePages.get(p).getPhPhotoId());
                intent.putExtra("title",homePages.get(p).getPhText());
                intent.putExtra("content",homePages.get(p).getPhContent());
               Goto.startActivity(getContext(),intent);
            }
        });

    }

}
