/*
 * Binder base whose asBinder returns the object itself, as a local binder implementation must.
 */
package billing.service.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BinderStub extends Binder implements IInterface{
    @Override
    public IBinder asBinder() {
        return this;
    }
}
