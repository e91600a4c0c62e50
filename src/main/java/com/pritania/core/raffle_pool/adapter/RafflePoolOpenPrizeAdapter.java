/*
 * Binds each last-draw record to a prize icon and a count. convert switches on the record type:
 * types 1 to 7 show a bundled drawable with a fixed amount, and type 8 loads the product image.
 * The SVGA overloads of initItem work differently. They fetch a bitmap off the main thread, then
 * on the UI thread decode an SVGA asset, put the bitmap into a named image slot and attach the
 * drawable. They all share the isAnimation flag, so startAnimation is called at most once per
 * adapter, and noAnimation can clear the flag ahead of time.
 */
package com.pritania.core.raffle_pool.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.core.raffle_pool.bean.RafflePoolLastDrawRecordBean;
import com.pritania.util.ImageUtils;
import com.pritania.util.ThreadHelper;

import java.util.concurrent.ExecutionException;

/**
 * desc   : 开奖结果列表
 */
public class RafflePoolOpenPrizeAdapter extends BaseQuickAdapter<RafflePoolLastDrawRecordBean.Item, BaseViewHolder> {

    /**
     * Becomes false after the first SVGA drawable is attached, or when noAnimation is called. It
     * is never set back to true, so later loads show their drawable without starting it.
     */
    boolean isAnimation = true;

    public RafflePoolOpenPrizeAdapter() {
        super(R.layout.item_raffle_pool_open_prize);
    }

    @Override
    protected void convert(BaseViewHolder helper, RafflePoolLastDrawRecordBean.Item item) {
        ImageView ivPrize = helper.getView(R.id.iv_prize);
        TextView tvCount = helper.getView(R.id.tv_count);
        //1:金币66,2:活跃度2,3:金币128,4:活跃度5
        // 5:活跃度20,6:金币488,7:冲刺卡1，8：商品
        switch (item.getType()) {
            // Each amount follows the type table above. Any type outside 1 to 8 matches no case,
            // so the recycled views keep whatever they showed last.
            case 1:
                initItem(ivPrize, tvCount, R.mipmap.ic_gold, "66");
                break;
            case 2:
                    initItem(ivPrize, tvCount, R.mipmap.ic_star, "2");
                break;
            case 3:
                initItem(ivPrize, tvCount, R.mipmap.ic_gold, "128");
                break;
            case 4:
                    initItem(ivPrize, tvCount, R.mipmap.ic_star, "5");
                break;
            case 5:
                    initItem(ivPrize, tvCount, R.mipmap.ic_star, "20");
                break;
            case 6:
                    initItem(ivPrize, tvCount, R.mipmap.ic_gold, "488");
                break;
            case 7:
                    initItem(ivPrize, tvCount, R.mipmap.ic_result_rush_card, "1");
                break;
            case 8:
                // Type 8 is the only case that reads the record itself, taking its product image
                // URL; its count is always 1.
                initItem(ivPrize, tvCount, item.getProductImg(), "1");
                break;
        }
    }

    /**
     * Local-resource overload: sets the drawable directly, with no corner rounding.
     */
    private void initItem(ImageView ivPrize, TextView tvCount, int img, String count) {
        ivPrize.setImageResource(img);
        tvCount.setText(count);
    }

    /**
     * URL overload: loads the image with corners of radius 4 through ImageUtils.
     */
    private void initItem(ImageView ivPrize, TextView tvCount, String img, String count) {
        ImageUtils.loadCornersImage(ivPrize, img, 4);
        tvCount.setText(count);
    }
    /**
     * Resource-id overload of the animated variant. It needs a background thread because
     * futureTarget.get blocks until Glide has decoded the bitmap; it then posts parsing and all
     * view changes to the UI thread.
     */
    private void initItem(SVGAImageView svgaImageView, String fileName, int img, String count) {
        new Thread(() -> {
            try {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                FutureTarget<Bitmap> futureTarget = Glide.with(getContext()).asBitmap().load(img).apply(requestOptions).submit();
                // Blocks this worker thread. On an execution failure or an interrupt, the catch
                // blocks only print the stack trace, and the view is left unchanged.
                Bitmap bitmap = futureTarget.get();
                // The SVGA parser and the view calls run on the UI thread, because Android views
                // may only be changed there.
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(getContext());
                    parser.decodeFromAssets(fileName, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            // Puts the fetched bitmap into the asset's image slot keyed
                            // ic_result_rush_card.
                            dynamicEntity.setDynamicImage(bitmap, "ic_result_rush_card");
                            SVGADrawable svgaDrawable = new SVGADrawable(videoItem, dynamicEntity);
                            svgaImageView.setImageDrawable(svgaDrawable);
                            // The flag is read and cleared on the UI thread, so only the first
                            // load to complete across the whole adapter starts playing.
                            if (isAnimation) {
                                svgaImageView.startAnimation();
                                isAnimation = false;
                            }
                            svgaImageView.setCallback(new SVGACallback() {
                                @Override
                                public void onFinished() {
                                    // When playback ends, loops is set to 0 and the player steps
                                    // to frame 60 with its second argument true.
                                    svgaImageView.setLoops(0);
                                    svgaImageView.stepToFrame(60, true);
                                }

                                @Override
                                public void onPause() {

                                }

                                @Override
                                public void onRepeat() {

                                }

                                @Override
                                public void onStep(int frame, double percentage) {

                                }
                            });
                        }

                        @Override
                        public void onError() {

                        }
                    }, list -> {});
                });
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }
    /**
     * Same flow as the resource-id overload, except that the bitmap is loaded from a URL string
     * and goes into the slot keyed ic_prize.
     */
    private void initItem(SVGAImageView svgaImageView, String fileName, String img, String count) {
        new Thread(() -> {
            try {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                FutureTarget<Bitmap> futureTarget = Glide.with(getContext()).asBitmap().load(img).apply(requestOptions).submit();
                Bitmap bitmap = futureTarget.get();
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(getContext());
                    parser.decodeFromAssets(fileName, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            dynamicEntity.setDynamicImage(bitmap, "ic_prize");
                            SVGADrawable svgaDrawable = new SVGADrawable(videoItem, dynamicEntity);
                            svgaImageView.setImageDrawable(svgaDrawable);
                            if (isAnimation) {
                                svgaImageView.startAnimation();
                                isAnimation = false;
                            }
                            svgaImageView.setCallback(new SVGACallback() {
                                @Override
                                public void onFinished() {
                                    svgaImageView.setLoops(0);
                                    svgaImageView.stepToFrame(60, true);
                                }

                                @Override
                                public void onPause() {

                                }

                                @Override
                                public void onRepeat() {

                                }

                                @Override
                                public void onStep(int frame, double percentage) {

                                }
                            });
                        }

                        @Override
                        public void onError() {

                        }
                    }, list -> {});
                });
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Only affects drawables attached after the call: they are shown without auto-starting. It
     * does not stop an animation already playing.
     */
    public void noAnimation() {
        isAnimation = false;
    }
}
