/*
 * Drives one device's view through a DongDeviceBase that shares the account's IMobUser. Every
 * method forwards to that view, and initDeviceConfig also starts viewing the given device.
 */
package com.melsatra.DongSDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

public class DongDevice {
    private DongAccountBase mUser = null;
    private DongCallback.DongDeviceCallback mSink = null;
    protected DongDeviceBase mView = null;
    /**
     * The view is built from the account's IMobUser and the given sink.
     */
    public DongDevice(DongAccount account, DongCallback.DongDeviceCallback sink) {
        mUser = account.mUser;
        mSink = sink;
        mView = new DongDeviceBase(mUser.mUser, sink);
    }

    protected void finalize() {
        destroy();
    }
    /**
     * Only the view is torn down. The IMobUser stays with the account, which releases it in its
     * own destroy.
     */
    public void destroy() {
        mView.destroy();
    }

    public void initDeviceConfig(Context context, SurfaceView surface, DeviceInfo device) {
        mView.initDeviceConfig(context, surface, device);
        // The view is configured with the surface before the camera for this device id is
        // requested.
        mView.ViewCamera(device.dwDeviceID, 0);
    }

    public void stopDevice() {
        mView.stopDevice();
    }

    public void releaseTheEchoCancellation() {
        mView.releaseTheEchoCancellation();
    }

    public Bitmap getBitmap(boolean b) {
        return mView.getBitmap(b);
    }

    public void openRecord() {
        mView.openRecord();
    }

    public void closeRecord() {
        mView.closeRecord();
    }

    /**
     * The new sink goes to the view; the mSink field here keeps the one from the constructor.
     */
    public void SetSink(DongCallback.DongDeviceCallback sink){
        mView.SetSink(sink);
    }

    public void openPhoneSound(){
        mView.openPhoneSound();
    }

    public void closePhoneSound() {
        mView.closePhoneSound();
    }

    public void releaseAudio() {
        mView.releaseAudio();
    }

    public void openPhoneMic(){
        mView.openPhoneMic();
    }

    public void closePhoneMic(){
        mView.closePhoneMic();
    }
}
