package com.pritania.config;

/** The app variants built from this code; each has its own config and ad ids. */
public enum APP {
    CiYuanFanDan, DreamSkin, FanTangYuanYu, QueenWelfare, WelfareLifeHuaWei, FullSkinBoss, CiYuanFanDanHuaWei,
    YHeHeBox187, YCiYuanFanDan262, IWantToWinSkin159
}
