/*
 * Holds one shared handle to Cling's Android UPnP service and manages binding to it.
 * initConnection must run before startDLNAService, because binding uses the connection object
 * built there. Once the service connects, the registry listener is added, a device search starts
 * and isServerPrepared becomes true. stopDLNAService unbinds and clears the handle.
 */
package com.ixrorix.math.player.screencast.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.ixrorix.math.player.screencast.bean.DeviceInfo;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.registry.RegistryListener;

public class ManagerDLNA
{

    private ServiceConnection mServiceConnection;
    private AndroidUpnpService mUpnpService;
    private static ManagerDLNA managerDLNA;
    private DeviceInfo deviceInfo;
    public boolean isServerPrepared = false;

    private ManagerDLNA()
    {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ManagerDLNA getInstance()
    {
        if(managerDLNA == null)
        {
            managerDLNA = new ManagerDLNA();
        } else {
            if(managerDLNA.isServerPrepared)
            {

            }
        }
        return managerDLNA;
    }

    public AndroidUpnpService getmUpnpService(){
        return mUpnpService;
    }

    public ServiceConnection getServiceConnection(){
        return mServiceConnection;
    }


    public void initConnection(final RegistryListener registryListener){
        mServiceConnection = new ServiceConnection(){
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i("ManagerDLNA","Service Connected");
                setServerPrepared(true);
                // The binder is cast straight to AndroidUpnpService. The listener is added before
                // the search so that devices found by the search reach it.
                mUpnpService = ((AndroidUpnpService)service);
                try {
                    mUpnpService.getRegistry().addListener(registryListener);
                    mUpnpService.getControlPoint().search();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i("ManagerDLNA","Service disConnected");
                setServerPrepared(false);
                mUpnpService = null;
            }
        };
    }
    /**
     * Needs a connected service, since mUpnpService is null before connection and after a
     * disconnect or stop.
     */
    public void removeListener(RegistryListener registryListener){
        mUpnpService.getRegistry().removeListener(registryListener);

    }


    public void startDLNAService(Context applicationContext){
        applicationContext.bindService(new Intent(applicationContext, AndroidUpnpServiceImpl.class), this.getServiceConnection(),Context.BIND_AUTO_CREATE);
    }

    /**
     * Must follow startDLNAService, because it unbinds the same connection. The flag and handle
     * are cleared here because Android does not call onServiceDisconnected for a deliberate
     * unbind.
     */
    public void stopDLNAService(Context applicationContext){
        setServerPrepared(false);
        applicationContext.unbindService(this.getServiceConnection());
        mUpnpService = null;
    }

    public void setServerPrepared(boolean serverPrepared) {
        isServerPrepared = serverPrepared;
    }
}
