/*
 * Binds "SMALL_VIDEO" feed entries into the video item layout. The base delegate's convertData
 * fills the shared fields. The imgUrls value is then shown as a single cover image, and tapping it
 * opens a preview of the entry's smallVideoUrl through Goto, using the activity passed to the
 * constructor.
 */
package com.belnevia.wisedu.plus.ui.expand.expandsticker.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.module.basis.ui.view.widget.ninegridlayout.NineGridClickListener;
import com.module.basis.ui.view.widget.ninegridlayout.NineGridLayoutImpl;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExpandVideoItemDelegate extends ExpandBaseItemDelegate implements ItemViewDelegate<Imprint> {

    public ExpandVideoItemDelegate(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_expand_video_item;
    }

    @Override
    public boolean isForViewType(Imprint item, int position) {
        // Because of the null check, a null entry never matches this delegate.
        return item != null && "SMALL_VIDEO".equals(item.noteType);
    }

    @Override
    public void convert(ViewHolder holder, final Imprint imprint, int position) {
        convertData(holder, imprint, position);
        String imgUrls = imprint.imgUrls;
        if (TextUtils.isEmpty(imgUrls)) {
            holder.setVisible(R.id.relative_short_video, false);
        } else {
            holder.setVisible(R.id.relative_short_video, true);
            List<String> urlList = new ArrayList<>();
            // The whole imgUrls string is added as a single entry without splitting, so
            // "a.jpg,b.jpg" is passed to the cover as one URL, not two.
            urlList.add(imgUrls);
            NineGridLayoutImpl nineGridLayoutImpl = holder.getView(R.id.short_video_cover);
            // If the layout has no view with this id, the cover gets neither URLs nor a click
            // listener.
            if (nineGridLayoutImpl != null) {
                nineGridLayoutImpl.setUrlList(urlList);
                nineGridLayoutImpl.setNineGridClickListener(new NineGridClickListener() {
                    @Override
                    public void onClickImage(int position, String url, List<String> urlList) {
                        // The position and url of the tap are ignored. Every tap opens the same
                        // smallVideoUrl, read from the final imprint parameter that the listener
                        // captured.
                        Goto.gotoVideoPreview(context, imprint.smallVideoUrl, true);
                    }
                });
            }
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
