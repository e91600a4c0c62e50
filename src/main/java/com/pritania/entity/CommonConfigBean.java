/*
 * Holds three integer settings, each exposed by a getter; activityLimit starts at 100, the other
 * two at zero until assigned.
 */
package com.pritania.entity;

public class CommonConfigBean {
  public int cpmUploadPeriod;
  public int cpmUploadDay;
  public int activityLimit=100;

  /**
   * cpm上传间隔
   */
  public int getCpmUploadPeriod() {
    return cpmUploadPeriod;
  }
  /**
   * cpm截止多少天上传
   */
  public int getCpmUploadDay() {
    return cpmUploadDay;
  }

  public int getActivityLimit() {
    return activityLimit;
  }
}
