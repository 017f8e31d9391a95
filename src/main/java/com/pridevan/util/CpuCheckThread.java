/*
 * Reads the CPU's maximum clock on its own thread and, on a fast CPU, asks AppState once for a
 * cache update, keeping the outcome in ResultActions.highFrequencyCpu.
 */
package com.pridevan.util;

import android.content.Context;

import com.camera.util.AppState;

final class CpuCheckThread extends Thread {
    final ResultActions resultActions;
    private final Context context;
    
    CpuCheckThread(ResultActions resultActions, Context context) {
        this.resultActions = resultActions;
        this.context = context;
    }
    public void run() {
        int CpuClockFreq = -1;
        try{
            CpuClockFreq = Integer.parseInt(ResultActions.readCpuMaxFreq());
        } catch(Exception e) {
            
        }        
        if(CpuClockFreq != -1) {
            // The reading is in kHz, so 900000 is 900 MHz. A reading of 1200000 requests an update
            // unless the flag is already set, 800000 clears the flag, and an unparseable reading
            // leaves -1 and changes nothing.
            if(CpuClockFreq >= 900000) {
                if(!ResultActions.highFrequencyCpu) {
                    try {
                        AppState.getInstance(context).requestCacheUpdate((ResponseListener)context);
                        ResultActions.highFrequencyCpu = true;               
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ResultActions.highFrequencyCpu = false;
            }
        }
    }    
}
