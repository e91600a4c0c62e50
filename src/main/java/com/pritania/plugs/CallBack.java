package com.pritania.plugs;

public interface CallBack {
    void call(Object data);
}
