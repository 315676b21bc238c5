package com.thyb.weightservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the weighing service's AIDL interface (com.thyb.weightservice, PES1380R model),
 * under the names the app uses. WeightServiceStub is a local binder: asInterface hands back the
 * service object itself. WeightServiceStandIn is the service side.
 */
public interface IWeightService extends IInterface {
    Weight getWeight() throws RemoteException;

    void tare() throws RemoteException;

    void zero() throws RemoteException;

    abstract class WeightServiceStub extends Binder implements IWeightService {
        private static final String DESCRIPTOR = "com.thyb.weightservice.IWeightService";

        public WeightServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWeightService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (IWeightService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
