/*
 * Lists the user's delivery addresses fetched from the backend and offers one form that both adds
 * and edits them. initLayout reads the choose flag, wires the list and the save button, then loads
 * the list. A tap either returns the address id through ChangeAddressEvent and finishes, or copies
 * the address into the form and remembers its id in mEditId. saveAddress posts the form, with the
 * id only when editing, and on success clears the form and reloads the list.
 */
package com.pritania.core.address;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.entity.UserAddressBean;
import com.pritania.event.ChangeAddressEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The user's delivery addresses from the backend, and a form that adds one (or edits the tapped
 * one). In choose mode a tap on an address posts ChangeAddressEvent with its id and closes.
 */
public class MyAddressActivity extends BaseActivity {

    /**
     * Intent extra holding the choose flag; start writes it and initLayout reads it, defaulting to
     * false.
     */
    private static final String KEY_CHOOSE = "key_choose";

    private final BaseQuickAdapter<UserAddressBean.UserAddress, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<UserAddressBean.UserAddress, BaseViewHolder>(R.layout.item_my_address) {
                @Override
                protected void convert(BaseViewHolder helper, UserAddressBean.UserAddress item) {
                    helper.setText(R.id.tv_address_name, item.getName() + "  " + item.getTelephone());
                    helper.setText(R.id.tv_address_detail, item.getAddress());
                }
            };
    private boolean mChooseMode;
    /**
     * Id of the address being edited; 0 means the form adds a new address, and a successful save
     * sets it back to 0.
     */
    private int mEditId;
    private EditText etName, etTel, etAddress;
    private CheckBox cbDefault;

    public static void start(Context context, boolean chooseMode) {
        Intent intent = new Intent(context, MyAddressActivity.class);
        intent.putExtra(KEY_CHOOSE, chooseMode);
        // Needed because the context passed in may not be an activity, and starting an activity
        // from a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_address;
    }

    @Override
    protected void initLayout() {
        mChooseMode = getIntent().getBooleanExtra(KEY_CHOOSE, false);
        initToolBar(mChooseMode ? "选择收货地址" : "我的地址", null, null);
        etName = findViewById(R.id.et_address_name);
        etTel = findViewById(R.id.et_address_tel);
        etAddress = findViewById(R.id.et_address_detail);
        cbDefault = findViewById(R.id.cb_address_default);
        RecyclerView rvAddress = findViewById(R.id.rv_address);
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        rvAddress.setAdapter(mAdapter);
        // The position indexes the adapter's current data, which setNewInstance replaces on each
        // reload.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserAddressBean.UserAddress item = mAdapter.getData().get(position);
            if (mChooseMode) {
                EventBusHelper.post(new ChangeAddressEvent(item.getId()));
                finish();
            } else {
                // Only the three text fields are copied; the default checkbox keeps whatever state
                // it had.
                mEditId = item.getId();
                etName.setText(item.getName());
                etTel.setText(item.getTelephone());
                etAddress.setText(item.getAddress());
            }
        });
        findViewById(R.id.tv_address_save).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                saveAddress();
            }
        });
        getAddressList();
    }

    private void getAddressList() {
        MyHttpUtil.postWithToken("app/user-address/getUserAddressList", new HashMap<>()).execute(new ClassCallBack<Result<AddressList>>() {
            @Override
            public void onResponse(Result<AddressList> result, int id) {
                // The list is replaced only when the result code is 1 and a body is present;
                // otherwise the old list stays and any backend message is toasted.
                if (result.getResultCode() == 1 && result.getResultBody() != null) {
                    mAdapter.setNewInstance(result.getResultBody().list);
                } else if (!TextUtils.isEmpty(result.getResultMsg())) {
                    ToastUtil.show(result.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }

    private void saveAddress() {
        String name = etName.getText().toString().trim();
        String tel = etTel.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Any field that is blank after trimming stops the save before a request is made.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(address)) {
            ToastUtil.show("请填写完整的收货信息");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // An id is sent only when an address was tapped for editing; a new address goes without
        // one.
        if (mEditId != 0) {
            params.put("id", String.valueOf(mEditId));
        }
        params.put("name", name);
        params.put("telephone", tel);
        params.put("address", address);
        params.put("isDefault", cbDefault.isChecked() ? "1" : "0");
        MyHttpUtil.postWithToken("app/user-address/saveUserAddress", params).execute(new ClassCallBack<Result<Object>>() {
            @Override
            public void onResponse(Result<Object> result, int id) {
                // The backend message is toasted on success and on failure alike.
                ToastUtil.show(result.getResultMsg());
                if (result.getResultCode() == 1) {
                    // Resetting mEditId returns the form to adding mode, so the next save is sent
                    // without an id.
                    mEditId = 0;
                    etName.setText("");
                    etTel.setText("");
                    etAddress.setText("");
                    cbDefault.setChecked(false);
                    getAddressList();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }

    /** Body of getUserAddressList. */
    static class AddressList {
        /**
         * Filled by Gson from the response body's list field; a missing field leaves it null.
         */
        List<UserAddressBean.UserAddress> list;
    }
}
