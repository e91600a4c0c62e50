/*
 * Fetches the welfare types for the home tab and publishes them through LiveData. Callers pass
 * loose parameters, which are turned into strings for a GET sent with the user's token; the
 * endpoint depends on Constant.IS_SKIN. Observers get the list, or null for any failure, so they
 * must handle null.
 */
package com.pritania.core.index;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pritania.config.Constant;
import com.pritania.entity.Type;
import com.pritania.entity.WelfareTypeBean;
import com.pritania.http.MyHttpUtil;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Loads the welfare types the home tab shows as tabs: the list on success, null on failure.
 */
public class IndexViewModel extends ViewModel {

    /**
     * Receives one value per request; null means the load failed, not that there are no types.
     */
    private final MutableLiveData<List<Type>> welfareTypeResult = new MutableLiveData<>();

    public LiveData<List<Type>> getWelfareTypeResult() {
        return welfareTypeResult;
    }

    public void getWelfareType(HashMap<String, Object> map) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // String.valueOf turns each value into text: 3 becomes "3", and a null value becomes
            // the text "null".
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // The skin build asks the skin endpoint; both answers are read as the same
        // WelfareTypeBean.
        String url = Constant.IS_SKIN ? "app/getSkinIntegralCacheType" : "app/getIntegralCacheTypeNew";
        MyHttpUtil.getWithToken(url, params).execute(new ClassCallBack<Result<WelfareTypeBean>>() {
            @Override
            public void onResponse(Result<WelfareTypeBean> response, int id) {
                // A null response, a code other than 1, or a missing body or list all count as
                // failure.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null
                        && response.getResultBody().getList() != null) {
                    welfareTypeResult.setValue(response.getResultBody().getList());
                } else {
                    welfareTypeResult.setValue(null);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                welfareTypeResult.setValue(null);
            }
        });
    }
}
