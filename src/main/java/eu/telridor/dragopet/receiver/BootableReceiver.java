/*
 * Starts DragoPetService on every broadcast this receiver gets, whatever the intent's action; if
 * starting fails, the exception is only printed and the broadcast ends quietly.
 */
package eu.telridor.dragopet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eu.telridor.dragopet.service.DragoPetService;

public class BootableReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        
        try {
            Intent callIntent = new Intent(context, DragoPetService.class);
            context.startService(callIntent);    
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
}
