/*
 * Declares three no-argument callbacks that an implementing view receives.
 */
package com.belranix.network;

public interface Add_Family_View {
     void ToastWait();
     void Toastfinish();
     void ToastLoadError();
}
