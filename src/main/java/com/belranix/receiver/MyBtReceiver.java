/*
 * Shows a toast for every broadcast it receives, then a second toast for two Bluetooth actions: a
 * found device, with its name, and the end of discovery. Other actions get only the first toast.
 * The switch on the action string throws on a null action.
 */
package com.belranix.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class MyBtReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "触发广播", Toast.LENGTH_SHORT).show();
        String action = intent.getAction();
        BluetoothDevice device;
        switch (action) {
            case BluetoothDevice.ACTION_FOUND:
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                Toast.makeText(context, "找到设备" + device.getName(), Toast.LENGTH_SHORT).show();
                break;
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                Toast.makeText(context, "搜索结束", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;

        }
    }
}
