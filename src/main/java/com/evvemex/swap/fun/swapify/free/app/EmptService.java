/*
 * A service that accepts no clients: onBind returns null, so binding never yields an interface,
 * and bindService simply defers to the superclass.
 */
package com.evvemex.swap.fun.swapify.free.app;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class EmptService extends Service{

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		return super.bindService(service, conn, flags);
	}
}
