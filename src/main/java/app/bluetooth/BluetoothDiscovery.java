/*
 * Scans for Bluetooth devices, reports those whose major class is imaging, and watches bonding for
 * one chosen device. startDiscovery gets the default adapter, turns it on, registers receiver and,
 * once RxPermissions grants access, starts a scan; stopDiscovery unregisters the receiver and
 * cancels any scan. receiver is the hub: found devices go to the instance's foundListener, a bond
 * of the device given to setPairing goes to the static pairingListener, and an adapter turning on
 * starts discovery. Pairing state is static and shared by all instances, while the adapter and
 * found listener belong to each instance.
 */
package app.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class BluetoothDiscovery {
    /**
     * Set only by create; calling the constructor directly leaves it unchanged.
     */
    public static BluetoothDiscovery instance;
    public BluetoothAdapter bluetoothAdapter;
    public Context context;
    public static RxPermissions permissionRequester;
    /**
     * Set true by setPairing and false by stopDiscovery; onBonded is delivered only while it is
     * true.
     */
    public static boolean pairingActive;
    public static BluetoothDevice pairingDevice;
    public static OnBondListener pairingListener;
    public OnDeviceFoundListener foundListener;
    public final  BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_FOUND: { //when discovery finds a device
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Only devices whose major class is imaging reach foundListener; all others
                    // are dropped without notice.
                    int  deviceTpe = device.getBluetoothClass().getMajorDeviceClass();
                    if(deviceTpe==BluetoothClass.Device.Major.IMAGING){
                        if(foundListener!=null){
                            foundListener.onDeviceFound(device);
                        }
                    }
                }
                break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED: {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    switch (device.getBondState()) {
                        case BluetoothDevice.BOND_BONDED: {
                            // Matching by address ties the event to the device passed to
                            // setPairing; bond states other than BOND_BONDED are ignored.
                            if(getPairingListener()!=null&&getPairingDevice()!=null&&pairingActive&&getPairingDevice().getAddress().equals(device.getAddress())){
                                getPairingListener().onBonded();
                            }
                        }
                        break;
                    }
                }
                break;
                case BluetoothAdapter.ACTION_STATE_CHANGED: {
                    // Completes the path where the permission callback enables the adapter and
                    // returns: the scan starts here once the adapter reports STATE_ON. The ERROR
                    // default means a missing extra never matches.
                    if(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)==BluetoothAdapter.STATE_ON&&bluetoothAdapter!=null){
                        bluetoothAdapter.startDiscovery();
                    }
                }
                break;
            }
        }
    };

    public BluetoothDiscovery(Context context) {
        this.context = context;
    }

    public static BluetoothAdapter getBluetoothAdapter(BluetoothDiscovery bluetoothDiscovery) {
        return bluetoothDiscovery.bluetoothAdapter;
    }

    public static BluetoothAdapter setBluetoothAdapter(BluetoothDiscovery bluetoothDiscovery, BluetoothAdapter bluetoothAdapter) {
        bluetoothDiscovery.bluetoothAdapter = bluetoothAdapter;
        return bluetoothAdapter;
    }

    public static BluetoothDiscovery create(Context context){
        instance= new BluetoothDiscovery(context);
        return instance;
    }

    public static OnBondListener getPairingListener() {
        return pairingListener;
    }

    public static BluetoothDevice getPairingDevice() {
        return pairingDevice;
    }

    public static void setPairing(BluetoothDevice pairingDevice, OnBondListener pairingListener) {
        pairingActive= true;
        BluetoothDiscovery.pairingDevice = pairingDevice;
        BluetoothDiscovery.pairingListener = pairingListener;
    }

    /**
     * Expects startDiscovery to have run first. Otherwise unregisterReceiver throws for an
     * unregistered receiver, and bluetoothAdapter is still null.
     */
    public void stopDiscovery(){
        // Cleared first so no bond callback fires after stopping, although pairingDevice and
        // pairingListener stay set.
        pairingActive= false;
        if(receiver!=null&&context!=null){
            context.unregisterReceiver(receiver);
        }
        if(bluetoothAdapter.isDiscovering()){
            bluetoothAdapter.cancelDiscovery();
        }
    }

    public void startDiscovery(){
        if (context != null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); //Get the bluetooth adapter
            if (bluetoothAdapter == null) {
                ToastUtil.showToast( context,"Device does not support Bluetooth");
                return;
            }
            // enable() only requests the change and returns before the adapter is on; the scan is
            // started later by the receiver or the permission callback.
            if (!bluetoothAdapter.isEnabled()) bluetoothAdapter.enable(); //Enable the bluetooth adapter
            // Registered before permissions are requested so the STATE_ON broadcast caused by
            // enabling is not missed.
            registerReceiver(); //Register some events
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException here.
            permissionRequester = new RxPermissions((Activity)context);
            permissionRequester
                    .request(Manifest.permission.BLUETOOTH_ADMIN,
                            Manifest.permission.BLUETOOTH,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {

                                // If the field is null when the callback runs, the default adapter
                                // is fetched again.
                                if(BluetoothDiscovery.this.getBluetoothAdapter(BluetoothDiscovery.this)==null){
                                    BluetoothDiscovery.this.setBluetoothAdapter(BluetoothDiscovery.this, BluetoothAdapter.getDefaultAdapter()) ;
                                }
                                if(!BluetoothDiscovery.this.getBluetoothAdapter(BluetoothDiscovery.this).isEnabled()){
                                    BluetoothDiscovery.this.getBluetoothAdapter(BluetoothDiscovery.this).enable();
                                    return;
                                }
                                // A scan already running is cancelled so that startDiscovery
                                // begins a fresh one.
                                if(BluetoothDiscovery.this.getBluetoothAdapter(BluetoothDiscovery.this).isDiscovering()){
                                    BluetoothDiscovery.this.getBluetoothAdapter(BluetoothDiscovery.this).cancelDiscovery();
                                }
                                 BluetoothDiscovery.this.getBluetoothAdapter(BluetoothDiscovery.this).startDiscovery();
                            } else {
                                ToastUtil.showToast(BluetoothDiscovery.this.context,"no bluetooth permission");
                            }
                        }
                    });
        }

    }

    public void setFoundListener(OnDeviceFoundListener listener){
        this.foundListener= listener;
    }

    public final void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND); //When discovery finds a device
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED); //When a device pairs
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED); //When discovery cycle finished
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); //When the adapter turns on or off
        // Ties receiver to context; stopDiscovery later unregisters it from the same context.
        context.registerReceiver(receiver, filter);
    }

    public interface OnDeviceFoundListener{
        public void onDeviceFound(BluetoothDevice device);
    }

    public interface OnBondListener{
        public void onBonded();
    }
}
