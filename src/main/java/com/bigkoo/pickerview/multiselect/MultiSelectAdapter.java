/*
 * Shows a list of MultiEntity rows, each with a title and a check icon that shows only when the
 * entity is selected. Tapping a row flips the entity's selected flag and adds or removes its
 * position in selectList, then redraws the list. The constructor fills selectList from the entries
 * that start out selected, so the flags and the list begin in step. MultiSelectPopupWindow reads
 * selectList to report the choice.
 */
package com.bigkoo.pickerview.multiselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.widget.R;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectAdapter extends BaseAdapter {
    private LayoutInflater mFlater;
    private List<MultiEntity> list;

    /**
     * Public so the popup can read it; holds row positions as decimal strings, e.g. "0" and "2",
     * in the order they were selected rather than list order.
     */
    public List<String> selectList = new ArrayList<>();

    public MultiSelectAdapter(Context context, List<MultiEntity> list) {
        mFlater = LayoutInflater.from(context);
        this.list = list;
        for (MultiEntity multiEntity : list) {
            if (multiEntity.isSelected()) {
                // The position is found with indexOf, so a preselected entry is recorded under its
                // place in the list.
                selectList.add(String.valueOf(list.indexOf(multiEntity)));
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MultiEntity getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row id is just its position.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = mFlater.inflate(R.layout.view_multi_select_item, null);
            vh = new ViewHolder();
            vh.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            vh.txt_select = (ImageView) convertView.findViewById((R.id.txt_select));
            // The tag keeps the holder so a recycled row skips the findViewById lookups.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        MultiEntity entity = list.get(position);
        vh.txt_title.setText(entity.getTitle());
        if (entity.isSelected()) {
            vh.txt_select.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether
            // checked or not.
            vh.txt_select.setVisibility(View.INVISIBLE);
        }
        // The listener is set again on every bind, so a recycled row's click acts on the position
        // it now shows, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiEntity multiEntity = list.get(position);
                if (multiEntity.isSelected()) {
                    multiEntity.setSelected(false);
                    // Passing a String picks List.remove(Object), which drops the entry equal to
                    // "3", for example, rather than the element at index 3.
                    selectList.remove(String.valueOf(position));
                } else {
                    multiEntity.setSelected(true);
                    selectList.add(String.valueOf(position));
                }
                // Rebinds the rows so the check icon follows the new flag.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView txt_title;
        ImageView txt_select;
    }
}
