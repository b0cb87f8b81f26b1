/*
 * Handler that passes every message straight to the base Handler implementation.
 */
package com.valsavia.home;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
