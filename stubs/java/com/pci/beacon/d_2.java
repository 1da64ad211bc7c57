/*
 * Stand-in for the TV-attribution beacon library (com.pci.beacon), called by the attribution SDK
 * under its shrunk name d_2 (b(Context) gives the beacon, a(String) starts it for an id). The
 * library is not served; the SDK only calls it when com.pci.beacon.PCI is present, which it is
 * not, so this stand-in does nothing.
 */
package com.pci.beacon;

import android.content.Context;

public class d_2 {
    public static d_2 b(Context context) {
        return new d_2();
    }

    public void a(String id) {
    }
}
