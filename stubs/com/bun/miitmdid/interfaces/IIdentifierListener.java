// Stand-in for the MSA device identifier SDK (the OAID service), which no registry serves here.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
