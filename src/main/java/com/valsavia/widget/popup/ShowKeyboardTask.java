/*
 * Raises the soft keyboard for an edit popup once that popup's show call has returned.
 */
package com.valsavia.widget.popup;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final EditContentPopup owner;

    ShowKeyboardTask(EditContentPopup owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The input method service is reached through the field's own context.
        InputMethodManager inputManager = (InputMethodManager) owner.inputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
        // Toggles the soft keyboard through the input method manager rather than targeting the
        // field directly.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
    }
}
