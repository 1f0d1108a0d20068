/*
 * Receives the button view that was clicked in a custom dialog.
 */
package com.belranix.util;

import android.view.View;

public interface CustomDialogListener   {
     void OnClick(View theButton);
}
