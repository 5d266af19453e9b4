/*
 * Abstract server-side base combining BinderStub with the BillingService methods.
 */
package billing.service.ipc;

public abstract class BillingServiceStub
        extends BinderStub
        implements BillingService {

    public static final int NONE = 0;
}
