/*
 * Holds four strings describing how a door is opened: a device type, QR code content, an image
 * string and a Bluetooth name.
 */
package com.altenix.xiaoa.bean;

/**
 * data of Door/getOpenData: how this project opens its door
 */
public class OpenDoorInfo {
    /**
     * device_type is a free string, and this class does not decide which of qrcode_content or
     * bluetooth_name applies for a given value.
     */
    private String device_type;
    private String qrcode_content;
    private String red_pack_img;
    private String bluetooth_name;

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getQrcode_content() {
        return qrcode_content;
    }

    public void setQrcode_content(String qrcode_content) {
        this.qrcode_content = qrcode_content;
    }

    public String getRed_pack_img() {
        return red_pack_img;
    }

    public void setRed_pack_img(String red_pack_img) {
        this.red_pack_img = red_pack_img;
    }

    public String getBluetooth_name() {
        return bluetooth_name;
    }

    public void setBluetooth_name(String bluetooth_name) {
        this.bluetooth_name = bluetooth_name;
    }
}
