/*
 * Renders chat history rows, each holding both a service bubble and a user bubble, and shows one
 * of them according to isCustomerService. Within the shown bubble, isPic selects between text and
 * an image loaded with Glide from chatContent. The user bubble's avatar comes from the cached
 * head_url. Tapping either image opens PhotoActivity with that single image.
 */
package com.belnevia.wisedu.campus.activity.adatper.recyclerview;

import android.content.ActivityNotFoundException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.wisedu.R;
import com.ixsalio.http.model.GetHistoryNoteResultBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChatAdapter extends BaseQuickAdapter<GetHistoryNoteResultBean.DataEntity.ListEntity, BaseViewHolder> {
    /**
     * These view fields are reassigned in every convert call, so they refer only to the row
     * currently being bound.
     */
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private RelativeLayout serviceChatLayout;
    private RelativeLayout userChatLayout;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;


    public ChatAdapter(int layoutResId, @Nullable List<GetHistoryNoteResultBean.DataEntity.ListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, GetHistoryNoteResultBean.DataEntity.ListEntity homeBean) {


        serviceChatLayout = helper.itemView.findViewById(R.id.chat_one);
        userChatLayout = helper.itemView.findViewById(R.id.chat_two);

        textView1 = helper.itemView.findViewById(R.id.ktext1);
        textView2 = helper.itemView.findViewById(R.id.ktext2);
        textView3 = helper.itemView.findViewById(R.id.ktext3);
        textView4 = helper.itemView.findViewById(R.id.ytext1);
        textView5 = helper.itemView.findViewById(R.id.ytext2);

        imageView1 = helper.itemView.findViewById(R.id.photo1);
        imageView2 = helper.itemView.findViewById(R.id.touxiang2);
        imageView3 = helper.itemView.findViewById(R.id.photo2);


        // The cache is read once per bound row; default_man serves as both placeholder and error
        // image for the avatar.
        String head_url = CacheFactory.loadSpCache("head_url",String.class,null);


        // Zero marks the user's own message; any other value shows the service bubble with sender
        // name and date.
        if (homeBean.getIsCustomerService()==0){
            serviceChatLayout.setVisibility(View.GONE);
            userChatLayout.setVisibility(View.VISIBLE);
            textView4.setText(homeBean.getChatDate());
            Glide.with(mContext).load(head_url).placeholder(R.drawable.default_man).error(R.drawable.default_man).into(imageView2);


            // Zero means chatContent is text; any other value treats chatContent as an image URL.
            if (homeBean.getIsPic()==0){
                textView5.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.GONE);

                textView5.setText(homeBean.getChatContent());
            } else {
                textView5.setVisibility(View.GONE);
                imageView3.setVisibility(View.VISIBLE);

                Glide.with(mContext).load(homeBean.getChatContent()).into(imageView3);
            }
        } else {

            serviceChatLayout.setVisibility(View.VISIBLE);
            userChatLayout.setVisibility(View.GONE);

            textView1.setText(homeBean.getChatDate());
            textView2.setText(homeBean.getChatUserName());

            if (homeBean.getIsPic()==0){
                textView3.setVisibility(View.VISIBLE);
                imageView1.setVisibility(View.GONE);

                textView3.setText(homeBean.getChatContent());
            }else{
                textView3.setVisibility(View.GONE);
                imageView1.setVisibility(View.VISIBLE);

                Glide.with(mContext).load(homeBean.getChatContent()).into(imageView1);
            }


        }


        // Listeners are attached to both image views whether or not they are visible. Each
        // captures this row's item, and a missing activity is only logged.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String[] images = new String[]{homeBean.getChatContent()};
                    PhotoActivity.openPhotoAlbum(mContext, images, null, 0);
                } catch (ActivityNotFoundException e) {
                    Log.i(LCIMConstants.LCIM_LOG_TAG, e.toString());
                }
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String[] images = new String[]{homeBean.getChatContent()};
                    PhotoActivity.openPhotoAlbum(mContext, images, null, 0);
                } catch (ActivityNotFoundException e) {
                    Log.i(LCIMConstants.LCIM_LOG_TAG, e.toString());
                }
            }
        });
    }
}
