package com.pritania.plugs;

import com.pritania.entity.HelpInfoBean;

/**
 * Help info of a ranking.
 */
public interface HelpInfoCallBack {
    void OnHelpInfo(HelpInfoBean bean);

    void onError();
}
