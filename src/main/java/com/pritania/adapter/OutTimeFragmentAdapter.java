/*
 * Binds each expired fragment entry, from the list given at construction, to an image, a title and
 * either a status text or an out date. The item's status picks which of those two rows is visible,
 * and its pid picks a bundled or a loaded image.
 */
package com.pritania.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.OutTimeFragmentListData;
import com.pritania.util.ImageUtils;

import java.util.List;

public class OutTimeFragmentAdapter extends BaseQuickAdapter<OutTimeFragmentListData.Info, BaseViewHolder> {

    public OutTimeFragmentAdapter(List<OutTimeFragmentListData.Info> data) {
        super(R.layout.item_out_time_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutTimeFragmentListData.Info item) {
        ImageView image = helper.getView(R.id.iotf_image);
        TextView title = helper.getView(R.id.iotf_title);
        TextView time = helper.getView(R.id.iotf_time);

        // pid 1 uses the local ticket image. With an empty URL nothing is loaded and the image is
        // cleared.
        if (item.getPid() == 1) {
            image.setImageResource(R.mipmap.ticket);
        } else {
            if (!TextUtils.isEmpty(item.getImg())) {
                ImageUtils.loadImgByUrl(image, item.getImg());
            } else {
                image.setImageDrawable(null);
            }
        }

        // Status 3 shows only the status text. Any other status hides the status text and shows
        // the time title and time, with a null or empty out date shown as blank. Both branches set
        // all three views because rows are recycled.
        if (item.getStatus() == 3) {
            helper.setVisible(R.id.iotf_status_text, true);
            helper.setGone(R.id.iotf_time_title, true);
            helper.setGone(R.id.iotf_time, true);
        } else {
            helper.setGone(R.id.iotf_status_text, true);
            helper.setVisible(R.id.iotf_time_title, true);
            helper.setVisible(R.id.iotf_time, true);

            time.setText(TextUtils.isEmpty(item.getOutDate()) ? "" : item.getOutDate());
        }

        // A null or empty name gives a blank title. Otherwise every "点券" is shown as "福券".
        title.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName().replace("点券", "福券"));
    }
}
