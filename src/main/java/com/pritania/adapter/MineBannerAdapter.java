package com.pritania.adapter;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * The "mine" tab's banner: one image resource (R.mipmap) per page.
 */
public class MineBannerAdapter extends BannerImageAdapter<Integer> {

    public MineBannerAdapter(List<Integer> images) {
        super(images);
    }

    @Override
    public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
        holder.imageView.setImageResource(data);
    }
}
