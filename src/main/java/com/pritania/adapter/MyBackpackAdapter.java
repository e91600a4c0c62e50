/*
 * Binds each backpack entry, from the list given at construction, to an image and a title. Type 1
 * entries show the bundled ticket for pid 1, or otherwise a loaded picture with a fragment count
 * in the title. Every other type shows a fixed image with the name and count.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.MyBackpackListData;
import com.pritania.util.ImageUtils;

import java.util.List;

public class MyBackpackAdapter extends BaseQuickAdapter<MyBackpackListData.Info, BaseViewHolder> {

    public MyBackpackAdapter(List<MyBackpackListData.Info> data) {
        super(R.layout.item_my_backpack, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBackpackListData.Info item) {
        ImageView image = helper.getView(R.id.imb_image);
        TextView title = helper.getView(R.id.imb_title);

        // This default title swaps "点券" for "福券". The formatted titles set further down use the
        // name unchanged.
        title.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName().replace("点券", "福券"));

        if (item.getType() == 1) {
            if (item.getPid() == 1) {
                image.setImageResource(R.mipmap.ticket);
            } else {
                // Only with a non-empty URL is the title replaced by name plus "碎片X" and count,
                // e.g. "A碎片X3". Otherwise the title set above is kept and the image cleared.
                if (!TextUtils.isEmpty(item.getImg())) {
                    ImageUtils.loadImgByUrl(image, item.getImg().trim());
                    title.setText(String.format("%s碎片X%d", item.getName(), item.getCount()));
                } else {
                    image.setImageDrawable(null);
                }
            }
        } else {
            image.setImageResource(R.mipmap.zoom_);
            // A name A with count 2 gives the title "AX2".
            title.setText(String.format("%sX%d", item.getName(), item.getCount()));
        }
    }
}
