package com.pritania.entity;

/**
 * Body of user_exchange/getHelpInfo. Callers read no field.
 */
public class HelpInfoBean {
}
