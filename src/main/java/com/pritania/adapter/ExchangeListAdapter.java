/*
 * Binds each exchange session row. It fills in the goods name, the ranking, either the remaining
 * take count or the next refresh time, status icons with a red point, the session number and the
 * goods image. Rows with status 1 also run a per-second countdown. That countdown is tied to its
 * row through the countdown view's tag and to the adapter through the shared timer list. The row
 * tag and the list must change together: convert replaces the row's old timer before starting a
 * new one, and clearTimers stops everything still listed.
 */
package com.pritania.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.entity.MyExchangeBean;
import com.pritania.util.ImageUtils;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * List of exchange sessions. Each status 1 row starts a countdown timer, and timerSupports holds
 * them so clearTimers can stop them; rebinding a row stops and drops the timer it held.
 */
public class ExchangeListAdapter extends BaseQuickAdapter<MyExchangeBean.ListDTO, BaseViewHolder> {

    /**
     * Holds the timers that convert started for status 1 rows. An entry is removed only when its
     * row is rebound. clearTimers stops entries but leaves them in the list.
     */
    private ArrayList<CountDownTimerSupport> timerSupports = new ArrayList<>();

    public ExchangeListAdapter() {
        super(R.layout.item_exchange_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyExchangeBean.ListDTO item) {
        // A null or empty name gives a blank label. Otherwise every "点券" in the name is shown as
        // "福券", unless Constant.IS_SKIN is set.
        if (TextUtils.isEmpty(item.getName())) {
            holder.setText(R.id.tv_goods_name, "");
        } else {
            if (Constant.IS_SKIN) {
                holder.setText(R.id.tv_goods_name, item.getName());
            } else {
                holder.setText(R.id.tv_goods_name, item.getName().replace("点券", "福券"));
            }
        }
        ImageView statusImage = holder.getView(R.id.iv_goods_status);
        ImageView statusArrowImage = holder.getView(R.id.iv_goods_status_arrow);
        TextView sessionNumberText = holder.getView(R.id.tv_good_session);
        //红点的View
        TextView redPoint = holder.getView(R.id.tv_exchange_list_red_point);
        //排名数字
        TextView rankingTextView = holder.getView(R.id.tv_ranking_ranking);
        //可垒楼层数
        TextView countTextView = holder.getView(R.id.tv_count_ranking);
        //倒计时时间
        TextView tvCountDownRanking = holder.getView(R.id.tv_count_down_ranking);

        TextView countStr = holder.getView(R.id.tv_count_str);

        ConstraintLayout cl_count_ranking = holder.getView(R.id.cl_count_ranking);

        rankingTextView.setText(String.valueOf(item.getRanking()));
        // With takes left, the view shows the count in bold at 12sp. Otherwise the same view shows
        // the next refresh time at 10sp in normal weight. Both branches set size and typeface
        // because rows are recycled.
        if (item.getCanTakeCount() > 0) {
            countStr.setText("可垒楼层:");
            countTextView.setText(String.valueOf(item.getCanTakeCount()));
            countTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            countTextView.setTypeface(null, Typeface.BOLD);
        } else {
            countStr.setText("下场刷新:");
            countTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            countTextView.setTypeface(null, Typeface.NORMAL);
            //获取日历
            Calendar calendar = Calendar.getInstance();
            // HOUR runs 0 to 11 in each half of the day, so adding 12 in the afternoon gives a 0
            // to 23 hour. For example, at 14:30 AM_PM is 1 and HOUR is 2, so hour becomes 14.
            int hour = 0;
            //hour(int类型) calendar.get(Calendar.HOUR)；
            //AM_PM(int类型) calendar.get(Calendar.AM_PM)；
            //Calendar.AM = 0 为上午12小时HOUR = 0 -> 11
            //Calendar.PM = 1 为下午12小时HOUR = 0 -> 11
            if (calendar.get(Calendar.AM_PM) == 0) {
                hour = calendar.get(Calendar.HOUR);
            } else {
                hour = 12 + calendar.get(Calendar.HOUR);
            }
            // 刷新时间：08:00、16:00、次日00:00
            if (hour <= 7) {
                // Only whole hours are compared. So 07:59 still gives today 08:00, 08:00 moves to
                // 16:00, and any hour from 16 on gives next day 00:00.
                countTextView.setText("今日08:00");
            } else if (hour <= 15) {
                countTextView.setText("今日16:00");
            } else {
                countTextView.setText("次日00:00");
            }
        }
        // The ranking panel and the countdown text are visible only while the session has status
        // 1.
        if (item.getStatus() == 1) {
            cl_count_ranking.setVisibility(View.VISIBLE);
            tvCountDownRanking.setVisibility(View.VISIBLE);
        } else {
            cl_count_ranking.setVisibility(View.GONE);
            tvCountDownRanking.setVisibility(View.GONE);
        }
        // A recycled row first stops the countdown its earlier item started there.
        if (tvCountDownRanking.getTag() instanceof CountDownTimerSupport) {
            ((CountDownTimerSupport) tvCountDownRanking.getTag()).stop();
            // Removing the tagged timer from the list means the adapter no longer holds it once
            // this row shows another item.
            timerSupports.remove(tvCountDownRanking.getTag());
        }
        // Each status sets its own icon, arrow and red point. A status outside 1 to 6 leaves those
        // views as the recycled row had them.
        switch (item.getStatus()) {
            case 1:
                // The item's countdown is passed as the time left in milliseconds, and the timer
                // ticks every 1000 ms.
                CountDownTimerSupport countDownTimerSupport = new CountDownTimerSupport(item.getCountDown(), 1000);
                countDownTimerSupport.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining milliseconds into hours, minutes and seconds, and
                        // hours are not wrapped. For example, 3,725,000 ms is 3,725 s, which gives
                        // 1 h, 2 min and 5 s, shown as 01:02:05.
                        tvCountDownRanking.setText(String.format("%02d:%02d:%02d", millisUntilFinished / 1000 / 60 / 60, (millisUntilFinished / 1000 / 60) % 60, millisUntilFinished / 1000 % 60));
                    }

                    // Cancel and finish change nothing, so the text stays as the last tick left
                    // it.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
                // Added before start so clearTimers reaches every timer a row still runs.
                timerSupports.add(countDownTimerSupport);
                // The tag lets the next bind of this row find this timer and stop it.
                tvCountDownRanking.setTag(countDownTimerSupport);
                countDownTimerSupport.start();
                // For an active session, the red point shows only while the item can still be
                // taken.
                if (item.isCanTake()) {
                    redPoint.setVisibility(View.VISIBLE);

                } else {
                    redPoint.setVisibility(View.GONE);
                }
                statusImage.setBackgroundResource(R.mipmap.ic_goods_status_ing);
                statusArrowImage.setBackgroundResource(R.mipmap.right_arrow_blue);
                break;
            case 2:
                redPoint.setVisibility(View.GONE);
                statusImage.setBackgroundResource(R.mipmap.ic_goods_status_result);
                statusArrowImage.setBackgroundResource(R.mipmap.right_arrow_black);
                break;
            case 3:
                // A finished session that still has draws left shows the unlottery icon with a red
                // point. Otherwise it shows the ended icon with no red point.
                if (item.isHasDrawCount()) {
                    redPoint.setVisibility(View.VISIBLE);
                    statusImage.setBackgroundResource(R.mipmap.list_unlottery);
                    statusArrowImage.setBackgroundResource(R.mipmap.right_arrow_blue);
                } else {
                    statusImage.setBackgroundResource(R.mipmap.ic_goods_status_end);
                    statusArrowImage.setBackgroundResource(R.mipmap.right_arrow_gray);
                    redPoint.setVisibility(View.GONE);
                }
                break;
            case 4:
                redPoint.setVisibility(View.VISIBLE);
                statusImage.setBackgroundResource(R.mipmap.list_confirm);
                statusArrowImage.setBackgroundResource(R.mipmap.right_arrow_blue);
                break;
            case 5:
                redPoint.setVisibility(View.VISIBLE);
                statusImage.setBackgroundResource(R.mipmap.list_delivering);
                statusArrowImage.setBackgroundResource(R.mipmap.right_arrow_blue);
                break;
            case 6:
                redPoint.setVisibility(View.GONE);
                statusImage.setBackgroundResource(R.mipmap.list_finish);
                statusArrowImage.setBackgroundResource(R.mipmap.right_arrow_black);
                break;
        }
        sessionNumberText.setText("场次:" + item.getNum());
        ImageView goodsContentImageView = holder.getView(R.id.iv_goods_content);
        // Pid 1 uses the bundled ticket image. Any other pid loads the item's image URL with
        // surrounding spaces trimmed.
        if (item.getPid() == 1) {
            goodsContentImageView.setImageResource(R.mipmap.ticket);
        } else {
            ImageUtils.loadImg(goodsContentImageView, item.getImg().trim());
        }

    }

    /**
     * Stops every listed timer but keeps the list. A later rebind of a row can therefore still
     * find its own entry and remove it.
     */
    public void clearTimers() {
        if (timerSupports.size() > 0) {
            for (int i = 0; i < timerSupports.size(); i++) {
                timerSupports.get(i).stop();
            }
        }
    }
}
