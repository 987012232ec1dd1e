package com.nordenia.pos.shop.phone.net.entity;

/**
 * Local settings of the code scanner broadcast. Empty values mean the receiver picks the action
 * and data key by device model.
 */
public class OtherSetting {

    /**
     * 扫码广播
     */
    private String ScanBroadcastAction = "";
    /**
     * 广播数据键值名称
     */
    private String ScanBroadcastDataKey = "";

    public String getScanBroadcastAction() {
        return ScanBroadcastAction;
    }

    public void setScanBroadcastAction(String scanBroadcastAction) {
        ScanBroadcastAction = scanBroadcastAction;
    }

    public String getScanBroadcastDataKey() {
        return ScanBroadcastDataKey;
    }

    public void setScanBroadcastDataKey(String scanBroadcastDataKey) {
        ScanBroadcastDataKey = scanBroadcastDataKey;
    }
}
