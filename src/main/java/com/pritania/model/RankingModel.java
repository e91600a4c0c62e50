/*
 * Wraps the server's exchange, ranking, fragment, lottery, rush-card, reward and address endpoints
 * behind one lazily created singleton, so each call becomes a POST whose parsed Result is routed
 * to a typed callback. Every method builds a fresh parameter map, may create its own
 * LoadingDialog, and sends the request through MyHttpUtil. The response handler treats result code
 * 1 as success; on failure most methods show the server's message or a fixed fallback toast
 * instead of calling the callback. getRandomImg is the only method that posts without the user
 * token. The calls share no state besides the instance, and wherever a dialog is used it is
 * cancelled before the callback runs.
 */
package com.pritania.model;

import android.content.Context;
import android.text.TextUtils;

import com.lanrotro.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.config.ConfigManager;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.DrawCountBean;
import com.pritania.entity.DrawLotteryResultBean;
import com.pritania.entity.ExchangeBean;
import com.pritania.entity.FragmentCountBean;
import com.pritania.entity.FragmentOrderBean;
import com.pritania.entity.FragmentRecordData;
import com.pritania.entity.HasOldTowerRecordBean;
import com.pritania.entity.HelpInfoBean;
import com.pritania.entity.HighPriceBean;
import com.pritania.entity.LastDrawInfo;
import com.pritania.entity.LastExchangeFragmentData;
import com.pritania.entity.LastQueueInfo;
import com.pritania.entity.MyExchangeBean;
import com.pritania.entity.NewRankingBean;
import com.pritania.entity.OldRecordBean;
import com.pritania.entity.RandomImgBean;
import com.pritania.entity.RankHelpListData;
import com.pritania.entity.RankHelpListInfo;
import com.pritania.entity.RankingResultBean;
import com.pritania.entity.RealOrderBean;
import com.pritania.entity.ReceiveOrderDetailData;
import com.pritania.entity.RushCardBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.entity.UpdateQueueStatusData;
import com.pritania.entity.UserAddressBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.DefaultAddressCallBack;
import com.pritania.plugs.ExchangeListCallBack;
import com.pritania.plugs.GetRushCardCallBack;
import com.pritania.plugs.HelpInfoCallBack;
import com.pritania.plugs.NewRankingCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.OldRankingRecordCallBack;
import com.pritania.plugs.OnListener;
import com.pritania.plugs.RankingResultCallBack;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Each method builds its own parameter map and, where it shows progress, its own LoadingDialog, so
 * nothing carries over from one call to the next except the shared instance itself.
 */
public class RankingModel {
    /**
     * volatile is what makes the double-checked locking in getInstance sound: without it, another
     * thread could see a non-null reference before the constructor's writes are visible.
     */
    private static volatile RankingModel _instance;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each creating an instance.
     */
    public static RankingModel getInstance() {
        if (_instance == null) {
            synchronized (RankingModel.class) {
                if (_instance == null) {
                    _instance = new RankingModel();
                }
            }
        }
        return _instance;
    }

    //获取兑换列表
    public void getExchangeNewList(ExchangeListCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        MyHttpUtil.postWithToken("user_exchange/getNewExchangeAllList", params).execute(new ClassCallBack<Result<MyExchangeBean>>() {
            @Override
            public void onResponse(Result<MyExchangeBean> response, int id) {
                try{
                    // Success needs both code 1 and a non-null body, so a code-1 reply with no
                    // body takes the failure branch and reaches onError.
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (callBack != null) {
                            callBack.OnExchangeInfo(response.getResultBody());
                        }
                    }else {
                        if (callBack != null) {
                            callBack.onError();
                        }
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a network failure says the network is lost; a refusal shows the server's message.
                ToastUtil.show("阿哦，网络丢失了~");
                callBack.onError();
            }
        });

    }

    //获取兑换列表
    public void getExchangeList(ExchangeListCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        MyHttpUtil.postWithToken("user_exchange/getExchangeList", params).execute(new ClassCallBack<Result<MyExchangeBean>>() {
            @Override
            public void onResponse(Result<MyExchangeBean> response, int id) {
                try{
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (callBack != null) {
                            callBack.OnExchangeInfo(response.getResultBody());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }
        });
    }

    //是否自由塔
    public void hasTowerCount(Callable<Integer> callBack) {
        // The map is empty, so the request carries nothing but what postWithToken adds.
        MyHttpUtil.postWithToken("user_exchange/hasTowerCount", new HashMap<>()).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onResponse(Result<Object> result, int id) {
                try{
                    if (callBack != null){
                        if (result == null){
                            callBack.call(0);
                        }else {
                            callBack.call(result.getResultCode());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callBack != null){
                    callBack.call(0);
                }
            }
        });
    }

    //是否存在旧的自由塔记录
    public void hasOldTowerRecord(Callable<Boolean> callBack) {
        Map<String, String> params = new HashMap<>();
        // The type sent here is 2, while the exchange list methods send 1.
        params.put("type", String.valueOf(2));
        MyHttpUtil.postWithToken("user_exchange/hasOldTowerRecord", params).execute(new ClassCallBack<Result<HasOldTowerRecordBean>>() {
            @Override
            public void onResponse(Result<HasOldTowerRecordBean> response, int id) {
                try{
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.call(response.getResultBody().isHasOldTowerRecord());
                        }
                    } else {
                        if (callBack != null) {
                            callBack.call(false);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callBack != null) {
                    callBack.call(false);
                }
            }
        });
    }

    //获取福利兑换订单
    public void getRealOrderDetail(int id, Callable<RealOrderBean> callBack) {
        Map<String, String> params = new HashMap<>();
        if (id > 0){
            params.put("id", String.valueOf(id));
        }
        MyHttpUtil.postWithToken("user_exchange/getWelfareExchangeOrder", params).execute(new ClassCallBack<Result<RealOrderBean>>() {
            @Override
            public void onResponse(Result<RealOrderBean> response, int id) {
                try{
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (callBack != null) {
                            callBack.call(response.getResultBody());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });

    }

    //下一单
    public void startNextOrder(Context context, int pid, int doTask, RealOrderBean bean, Callable<ExchangeBean> callBack) {
        //加载动画
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(pid));
        params.put("doTask", String.valueOf(doTask));
        params.put("type", String.valueOf(bean.getType()));
        // num and remarks go into the map exactly as the bean returns them, with no empty or null
        // check.
        params.put("num", bean.getNum());
        params.put("remarks", bean.getRemarks());
        MyHttpUtil.postWithToken("user_exchange/toNewQueueWelfareExchange", params).execute(new ClassCallBack<Result<ExchangeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<ExchangeBean> response, int requestId) {
                // The cancel runs before the try block, so the dialog closes even if the callback
                // throws.
                loadingDialog.cancel();
                try{
                    // Success here needs only code 1. A code-1 reply with a null body is still
                    // passed to the callback, so the caller must handle a null ExchangeBean.
                    if(response != null && response.getResultCode() == 1 ){
                        if (callBack != null){
                            callBack.call(response.getResultBody());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            // The fallback toast for a refused exchange differs from the generic
                            // fetch-failure text used elsewhere in this class.
                            ToastUtil.show("兑换失败，请您检查您的金币和活跃度是否足够");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    //获取排行榜列表
    public void getRankingList(Context context, int id, boolean load, boolean isNew, NewRankingCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // The dialog is built even when load is false, so both handlers can call cancel without
        // checking load.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if (load) loadingDialog.show();
        params.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken(isNew ? "user_exchange/getNewExchangeById" : "user_exchange/getExchangeById", params).execute(new ClassCallBack<Result<NewRankingBean>>() {
            @Override
            public void onResponse(Result<NewRankingBean> response, int id) {
                try{
                    loadingDialog.cancel();
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (callBack != null) {
                            callBack.OnRankingInfo(response.getResultBody());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }
        });
    }

    //按照id获取当前用户的抽取次数
    public void getDrawCount(int id, String type, Callable<Integer> callBack){
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(id));
        params.put("type", type);
        MyHttpUtil.postWithToken("user_exchange/getUserDrawCount", params).execute(new ClassCallBack<Result<DrawCountBean>>() {
            @Override
            public void onResponse(Result<DrawCountBean> response, int id) {
                try {
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.call(response.getResultBody().getCount());
                        }
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    //获取记录
    public void getLastQueueInfo(int id, Callable<LastQueueInfo> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/getLastQueueInfo", params).execute(new ClassCallBack<Result<LastQueueInfo>>() {
            @Override
            public void onResponse(Result<LastQueueInfo> response, int id) {
                try{
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (callBack != null) {
                            callBack.call(response.getResultBody());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            if (callBack != null) callBack.call(null);
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    //获取碎片记录
    public void getFragmentRecord(Context context, int pid, Callable<FragmentRecordData> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(pid));
        MyHttpUtil.postWithToken("user_exchange/getFragmentRecord", params).execute(new ClassCallBack<Result<FragmentRecordData>>() {
            @Override
            public void onResponse(Result<FragmentRecordData> response, int id) {
                loadingDialog.cancel();
                try{
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (callBack != null) {
                            callBack.call(response.getResultBody());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                            if (callBack != null) {
                                callBack.call(null);
                            }
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
            }
        });
    }

    //查看转盘碎片
    public void getFragmentCount(Context context, int pid, String type, Callable<FragmentCountBean> callBack) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if (context != null) loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(pid));
        params.put("type", type);
        MyHttpUtil.postWithToken("user_exchange/getExchangeFragment", params).execute(new ClassCallBack<Result<FragmentCountBean>>() {
            @Override
            public void onResponse(Result<FragmentCountBean> response, int id) {
                loadingDialog.cancel();
                try{
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (callBack != null) {
                            callBack.call(response.getResultBody());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
            }
        });
    }

    /**
     * The code and body are passed through unchecked, so the listener must decide what counts as
     * success. A null response or a null listener throws inside the try; the exception is printed
     * and the listener hears nothing.
     */
    public void getLastExchangeFragment(OnListener<Integer, LastExchangeFragmentData> onListener){
        MyHttpUtil.postWithToken("user_exchange/getLastExchangeFragment", new HashMap<>()).execute(new ClassCallBack<Result<LastExchangeFragmentData>>() {
            @Override
            public void onResponse(Result<LastExchangeFragmentData> response, int id) {
                try {
                    onListener.onListen(response.getResultCode(), response.getResultBody());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Same pass-through as getLastExchangeFragment, except that a null listener is skipped instead
     * of raising an exception.
     */
    public void getLastDrawInfo(OnListener<Integer, LastDrawInfo> onListener){
        MyHttpUtil.postWithToken("user_exchange/getLastDrawInfo", new HashMap<>()).execute(new ClassCallBack<Result<LastDrawInfo>>() {
            @Override
            public void onResponse(Result<LastDrawInfo> result, int id) {
                try{
                    if(onListener != null) onListener.onListen(result.getResultCode(), result.getResultBody());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    //查看指定batch过期碎片
    public void getOutTimeFragmentRecordByBatchId(Context context, int batchId, Callable<FragmentCountBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("batchId", String.valueOf(batchId));
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/getOutTimeFragmentRecordByBatchId", params).execute(new ClassCallBack<Result<FragmentCountBean>>() {
            @Override
            public void onResponse(Result<FragmentCountBean> response, int id) {
                loadingDialog.cancel();
                try{
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (callBack != null) {
                            callBack.call(response.getResultBody());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
            }
        });
    }

    //开启转盘
    public void doDrawLottery(Context context, int pid, String type, Callable<DrawLotteryResultBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(pid));
        params.put("type", type);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/drawFragment", params).execute(new ClassCallBack<Result<DrawLotteryResultBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
            }

            @Override
            public void onResponse(Result<DrawLotteryResultBean> response, int requestId) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) {
                            callBack.call(response.getResultBody());
                        }
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取排行榜好友帮助列表
    public void getRankHelpList(Context context, int id, Callable<List<RankHelpListInfo>> callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/helpList", params).execute(new ClassCallBack<Result<RankHelpListData>>() {
            @Override
            public void onResponse(Result<RankHelpListData> response, int id) {
                try{
                    loadingDialog.cancel();
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (callBack != null) {
                            callBack.call(response.getResultBody().getList());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
            }
        });
    }

    //获取老排名
    public void getHasOldRecord(Context context, OldRankingRecordCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("user_exchange/hasOldRecord", params).execute(new ClassCallBack<Result<OldRecordBean>>() {
            @Override
            public void onResponse(Result<OldRecordBean> response, int id) {
                try{
                    loadingDialog.cancel();
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if(callBack != null) callBack.onOldRankingRecord(response.getResultBody());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }
        });
    }



    //快速跳动
    public void jumpRanking(Context context, int id, boolean isNew, NewRankingCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken(isNew ? "user_exchange/newJumpRanking" : "user_exchange/jumpRanking", params).execute(new ClassCallBack<Result<NewRankingBean>>() {
            @Override
            public void onResponse(Result<NewRankingBean> response, int id) {
                try{
                    loadingDialog.cancel();
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (callBack != null) {
                            callBack.OnRankingInfo(response.getResultBody());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }
        });
    }

    //增加跳动
    public void addJump(Context context, int id, boolean isNew, NewRankingCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken(isNew ? "user_exchange/newAddJump" : "user_exchange/addJump", params).execute(new ClassCallBack<Result<NewRankingBean>>() {
            @Override
            public void onResponse(Result<NewRankingBean> response, int id) {
                try{
                    loadingDialog.cancel();
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (callBack != null) {
                            callBack.OnRankingInfo(response.getResultBody());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }
        });
    }

    //获取加速卡
    public void getRushCard(Context context, String id, boolean isNew, GetRushCardCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", id);
        MyHttpUtil.postWithToken(isNew ? "user_exchange/getSprintCardRecord" : "user_exchange/getSprintCard", params).execute(new ClassCallBack<Result<RushCardBean>>() {
            @Override
            public void onResponse(Result<RushCardBean> response, int id) {
                try{
                    loadingDialog.cancel();
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if(callBack != null) callBack.onRushCard(response.getResultBody());
                    }else if (response != null && response.getResultBody() == null){
                        if (callBack != null) callBack.onRushCard(null);
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }
        });
    }

    //使用加速卡
    public void useRushCard(Context context, String id, String cardId, boolean isNew, NewRankingCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", id);
        params.put("cardId", cardId);
        MyHttpUtil.postWithToken(isNew ? "user_exchange/newUseSprintCard" : "user_exchange/useSprintCard", params).execute(new ClassCallBack<Result<NewRankingBean>>() {
            @Override
            public void onResponse(Result<NewRankingBean> response, int id) {
                try{
                    loadingDialog.cancel();
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (callBack != null) {
                            callBack.OnRankingInfo(response.getResultBody());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }
        });
    }

    //获取帮助信息
    public void getHelpInfo(Context context, int id, HelpInfoCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/getHelpInfo", params).execute(new ClassCallBack<Result<HelpInfoBean>>() {
            @Override
            public void onResponse(Result<HelpInfoBean> response, int id) {
                try{
                    loadingDialog.cancel();
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if(callBack != null) callBack.OnHelpInfo(response.getResultBody());
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }
        });
    }

    //好友帮助接口
    public void friendHelp(Context context, int id, boolean isNew, NormalCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken(isNew ? "user_exchange/newFriendHelp" : "user_exchange/friendHelp", params).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onResponse(Result<String> response, int id) {
                try{
                    loadingDialog.cancel();
                    if(response != null ){
                        if (response.getResultCode() == 1){
                            if (callBack != null) callBack.onCallBack("success");
                        }else {
                            if (callBack != null) callBack.onCallBack(response.getResultMsg());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }
        });
    }

    //领取奖励的接口
    public void receiveReward(Context context, String id, String type, RankingResultCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", id);
        // The ranking's type (NewRankingBean.getType()) goes with its id.
        params.put("type", type);
        MyHttpUtil.postWithToken("user_exchange/receiveNew", params).execute(new ClassCallBack<Result<RankingResultBean>>() {
            @Override
            public void onResponse(Result<RankingResultBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (response.getResultBody().getIntegral() > 0) {
                            SpScore.saveScore(response.getResultBody().getIntegral());
                            MyApplication.updateScore();
                        }
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception's own message is toasted when it has one, before the dialog is
                // cancelled and onError is called.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) ToastUtil.show(e.getMessage());
                loadingDialog.cancel();
                callBack.onError();
            }
        });
    }

    //查看正在兑换的订单详细信息
    public void getReceivingOrder(Context context, int id, Callable<ReceiveOrderDetailData> callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/getReceivingOrder", params).execute(new ClassCallBack<Result<ReceiveOrderDetailData>>() {
            @Override
            public void onResponse(Result<ReceiveOrderDetailData> response, int id) {
                try{
                    loadingDialog.cancel();
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (callBack != null) {
                            callBack.call(response.getResultBody());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (e != null && !TextUtils.isEmpty(e.getMessage())) ToastUtil.show(e.getMessage());
                loadingDialog.cancel();
            }
        });
    }

    //查询碎片兑换的详细信息
    public void getFragmentOrder(Context context, int id, Callable<FragmentOrderBean> callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("app/getFragmentOrder", params).execute(new ClassCallBack<Result<FragmentOrderBean>>() {
            @Override
            public void onResponse(Result<FragmentOrderBean> response, int id) {
                try{
                    loadingDialog.cancel();
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (callBack != null) {
                            callBack.call(response.getResultBody());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
            }
        });
    }

    //领取碎片兑换的奖励
    public void updateFragmentOrder(Context context, int id, String type, String address, boolean load, boolean toast, NormalCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        if (load) loadingDialog.show();
        params.put("id", String.valueOf(id));
        params.put("type", type);
        params.put("account", address);
        params.put("platform", String.valueOf(1));
        MyHttpUtil.postWithToken("app/updateFragmentOrder", params).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onResponse(Result<String> response, int id) {
                try{
                    loadingDialog.cancel();
                    if(response != null && response.getResultCode() == 1){
                        if (callBack != null) {
                            callBack.onCallBack("success");
                        }
                        // On success the server's message is toasted only when toast is true and
                        // the message is not empty. The callback has already received "success" at
                        // that point.
                        if (toast && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        }
                    }else {
                        if (toast){
                            if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                                ToastUtil.show(response.getResultMsg());
                            } else {
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }
        });
    }

    //修改皮肤订单的游戏信息
    public void updateSkinOrder(Context context, int id, String loginType, String platform, String serviceArea, String gameId, NormalCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(id));
        params.put("loginType", loginType);
        params.put("platform", platform);
        params.put("serviceArea", serviceArea);
        params.put("gameId", gameId);
        MyHttpUtil.postWithToken("app/updateSkinOrder", params).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onResponse(Result<String> response, int id) {
                loadingDialog.cancel();
                // The server's message is shown either way; only a success reaches the callback.
                ToastUtil.show(response != null && !TextUtils.isEmpty(response.getResultMsg()) ? response.getResultMsg() : "修改失败");
                if (response != null && response.getResultCode() == 1 && callBack != null) {
                    callBack.onCallBack("success");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }
        });
    }

    //更新我的兑换详情信息
    public void updateQueueStatus(Context context, int id, Callable<UpdateQueueStatusData> callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", String.valueOf(id));
        MyHttpUtil.postWithToken("user_exchange/updateQueueStatus", params).execute(new ClassCallBack<Result<UpdateQueueStatusData>>() {
            @Override
            public void onResponse(Result<UpdateQueueStatusData> response, int id) {
                try{
                    loadingDialog.cancel();
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (callBack != null) {
                            callBack.call(response.getResultBody());
                        }
                    }else {
                        // The body is handed to the callback in both branches. On a non-success
                        // code, or no response, it may be null, so callers check for null rather
                        // than relying on a separate error path.
                        if (callBack != null) {
                            callBack.call(response == null ? null : response.getResultBody());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (e != null && !TextUtils.isEmpty(e.getMessage())) ToastUtil.show(e.getMessage());
                loadingDialog.cancel();
            }
        });
    }


    //老排名领取奖励的接口
    public void receiveOlderReward(Context context, String id, RankingResultCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        params.put("id", id);
        MyHttpUtil.postWithToken("user_exchange/receiveOld", params).execute(new ClassCallBack<Result<RankingResultBean>>() {
            @Override
            public void onResponse(Result<RankingResultBean> response, int id) {
                try{
                    loadingDialog.cancel();
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if (response.getResultBody().getIntegral() > 0){
                            SpScore.saveScore(response.getResultBody().getIntegral());
                            MyApplication.updateScore();
                        }
                        if (callBack != null) {
                            callBack.onCallBack(response.getResultBody());
                        }
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }
        });
    }

    //获取用户的默认地址
    public void getUserDefaultAddress(Context context, DefaultAddressCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/user-address/getUserDefaultAddress", params).execute(new ClassCallBack<Result<UserAddressBean>>() {
            @Override
            public void onResponse(Result<UserAddressBean> response, int id) {
                try{
                    loadingDialog.cancel();
                    if(response != null && response.getResultCode() == 1 && response.getResultBody() != null){
                        if(callBack != null) callBack.onCallBack(response.getResultBody());
                    }else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }
        });
    }

    //根据id获取地址
    public void getUserAddressById(Context context, String addressId, DefaultAddressCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.postWithToken("app/user-address/getUserAddressById/" + addressId, params).execute(new ClassCallBack<Result<UserAddressBean>>() {
            @Override
            public void onResponse(Result<UserAddressBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                        if (callBack != null) callBack.onCallBack(response.getResultBody());
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                            ToastUtil.show(response.getResultMsg());
                        } else {
                            ToastUtil.show("获取失败，请稍后再试哦~");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }
        });
    }

    //获取高价商品
    public void getHighPriceProduct(String typeId, CommonCallBack<HighPriceBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("typeId", typeId);
        MyHttpUtil.postWithToken("app/getHighPriceProduct", params).execute(new ClassCallBack<Result<HighPriceBean>>() {
            @Override
            public void onResponse(Result<HighPriceBean> response, int id) {
                try {
                    if (response != null){
                        if (response.getResultCode() == 1){
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        }else {
                            if (!TextUtils.isEmpty(response.getResultMsg())){
                                callBack.onError();
                                ToastUtil.show(response.getResultMsg());
                            } else{
                                callBack.onError();
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }
                    }else {
                        callBack.onError();
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }
        });
    }

    //获取随机打卡塔商品
    public void getRandomClockInProduct(CommonCallBack<HighPriceBean> callBack){
        Map<String, String> params = new HashMap<>();
        // appId comes from ConfigManager each time the method is called rather than from a
        // parameter.
        params.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        MyHttpUtil.postWithToken("app/getRandomTowerProduct", params).execute(new ClassCallBack<Result<HighPriceBean>>() {
            @Override
            public void onResponse(Result<HighPriceBean> response, int id) {
                try {
                    if (response != null){
                        if (response.getResultCode() == 1){
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        }else {
                            if (!TextUtils.isEmpty(response.getResultMsg())){
                                callBack.onError();
                                ToastUtil.show(response.getResultMsg());
                            } else{
                                callBack.onError();
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }
                    }else {
                        callBack.onError();
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }
        });
    }

    //判断是否可以弹出自由塔
    public void canPopTower(CommonCallBack<Result> callBack){
        MyHttpUtil.postWithToken("app/canPopTower", new HashMap<>()).execute(new ClassCallBack<Result>() {
            @Override
            public void onResponse(Result response, int id) {
                try {
                    if (response != null){
                        if (response.getResultCode() == 1){
                            if (callBack != null) callBack.onCallBack(response);
                        }else {
                            if (!TextUtils.isEmpty(response.getResultMsg())){
                                callBack.onError();
                            } else{
                                callBack.onError();
                            }
                        }
                    }else {
                        callBack.onError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }
        });
    }

    //获取随机图
    public void getRandomImg(Context context, CommonCallBack<RandomImgBean> callBack){
        Map<String, String> params = new HashMap<>();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        MyHttpUtil.post("config/randomImg", params).execute(new ClassCallBack<Result<RandomImgBean>>() {
            @Override
            public void onResponse(Result<RandomImgBean> response, int id) {
                try {
                    loadingDialog.cancel();
                    if (response != null){
                        if (response.getResultCode() == 1){
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        }else {
                            if (!TextUtils.isEmpty(response.getResultMsg())){
                                callBack.onError();
                                ToastUtil.show(response.getResultMsg());
                            } else{
                                callBack.onError();
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }
                    }else {
                        callBack.onError();
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    loadingDialog.cancel();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                callBack.onError();
            }
        });
    }
    //获取是否可弹窗打开自由塔
    public void getTowerPop(Context context, CommonCallBack<TowerPopEntity> callBack){
        MyHttpUtil.postWithToken("user_exchange/hasTowerPop", new HashMap<>()).execute(new ClassCallBack<Result<TowerPopEntity>>() {
            @Override
            public void onResponse(Result<TowerPopEntity> response, int id) {
                try {
                    if (response != null){
                        if (response.getResultCode() == 1){
                            if (callBack != null) callBack.onCallBack(response.getResultBody());
                        }else {
                            if (!TextUtils.isEmpty(response.getResultMsg())){
                                callBack.onError();
                            } else{
                                callBack.onError();
                                ToastUtil.show("获取失败，请稍后再试哦~");
                            }
                        }
                    }else {
                        callBack.onError();
                        ToastUtil.show("获取失败，请稍后再试哦~");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }
        });
    }
}
