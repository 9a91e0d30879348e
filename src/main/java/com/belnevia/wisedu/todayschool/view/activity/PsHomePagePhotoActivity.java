/*
 * Shows one album: the cover image from the "url" extra as a background, its title and text, and a
 * three-column grid of its photos fetched from the network for the "id" extra. getImageList
 * subscribes to the photo list request. onNext turns each returned item into a grid entry and a
 * full-size URL, then builds the grid. Tapping a cell opens ShowWebImageActivity with all
 * full-size URLs and the tapped position. The subscription is kept in a field so onDestroy can end
 * it.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.BaseHomePagePhotoList;
import com.belnevia.wisedu.todayschool.view.adapter.PsHomePagePhotoListAdpater;
import com.belnevia.wisedu.user.utils.Goto;
import com.ixsalio.http.model.GetPhotoListBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class PsHomePagePhotoActivity extends AppCompatActivity {

    private ImageView photobBack;
    private ImageView photoLayout;
    private String url;
    private TextView photoTitle;
    private TextView photoContext;
    private String title;
    private String photoContent;
    private PsHomePagePhotoListAdpater psHomePagePhotoListAdpater;
    private RecyclerView recyclerView;
    /**
     * Grid entries, kept in the same order as images so that one grid position indexes both lists.
     */
    private ArrayList<BaseHomePagePhotoList> homePages = new ArrayList<>();
    private int id;
    /**
     * Full-size URLs handed to the viewer; entry i belongs to entry i of homePages.
     */
    private ArrayList<String> images=new ArrayList<>();
    private Subscription photoListSubscription;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_photo);

        photobBack = findViewById(R.id.photo_back);
        photoLayout = findViewById(R.id.photo_layout);
        photoTitle =findViewById(R.id.photo_title);
        photoContext=findViewById(R.id.photo_context);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        photoContent = getIntent().getStringExtra("content");

        // The cover is loaded as a bitmap and set as the background of photoLayout rather than as
        // its image source.
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = new BitmapDrawable(resource);
                photoLayout.setBackground(drawable);
            }
        });

        photoTitle.setText(title);
        photoContext.setText(photoContent);
        photobBack.setOnClickListener(v -> PsHomePagePhotoActivity.this.finish());

        //初始化数据;
        getImageList();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late response from building the grid after the activity has been
        // destroyed.
        if (photoListSubscription != null && !photoListSubscription.isUnsubscribed()) {
            photoListSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    //初始化适配器
    private void initRecyclerView(ArrayList<BaseHomePagePhotoList> homePages) {
        // Called only from onNext, so the grid exists only after a response arrives; the adapter
        // is given the activity's homePages list.
        recyclerView=findViewById(R.id.recycler_photo);
        psHomePagePhotoListAdpater = new PsHomePagePhotoListAdpater(this,homePages);
        recyclerView.setAdapter(psHomePagePhotoListAdpater);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));
        psHomePagePhotoListAdpater.setOnItemClickListener((view, homePagePhotoList) -> {
            // The adapter position of the tapped cell becomes the viewer index; both lists are
            // appended in the same loop, so position 2 opens images.get(2), the full-size URL of
            // the third cell.
            int position = recyclerView.getChildAdapterPosition(view);
            Intent intent=new Intent(PsHomePagePhotoActivity.this.getApplicationContext(),ShowWebImageActivity.class);
            intent.putStringArrayListExtra("images",images);
            intent.putExtra("index",position);
            Goto.startActivity(PsHomePagePhotoActivity.this.getApplicationContext(),intent);
        });
    }

    private void getImageList(){
        // Without an "id" extra the request is made for id 0.
        id = getIntent().getIntExtra("id",0);
        //通过网络请求的拿到的照片链接
        photoListSubscription = RetrofitManage.getInstance().getPhotoList(id,1,1000)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<GetPhotoListBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GetPhotoListBean getPhotoListBean) {
                        // Each item puts its cut URL and origin URL into a new grid entry and adds
                        // its origin URL to images, which keeps both lists the same length and
                        // order.
                        List<GetPhotoListBean.DatasBean.ListBean> list = getPhotoListBean.getDatas().getList();
                        for (int i = 0; i < list.size(); i++) {
                            BaseHomePagePhotoList baseHomePagePhotoList = new BaseHomePagePhotoList();
                            baseHomePagePhotoList.setCutPhotoUrl(list.get(i).getImgCutUrl());
                            baseHomePagePhotoList.setOriginUrl(list.get(i).getImgOriginUrl());
                            images.add(list.get(i).getImgOriginUrl());
                            //将获取到的数据放到存储数据列表中
                            homePages.add(baseHomePagePhotoList);
                        }
                        initRecyclerView(homePages);
                    }
                });
    }
}
