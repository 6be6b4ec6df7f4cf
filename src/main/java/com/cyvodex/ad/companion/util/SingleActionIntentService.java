package com.cyvodex.ad.companion.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

/**
 * Base class for {@link Service}s that handle asynchronous requests
 * (expressed as {@link Intent}s) on demand. Each Intent is handled in turn
 * on a worker thread, and the service stops itself for each handled start request.
 * Use a single action, so if the action is present in queue it will be replaced.
 * Use {@link #canReplace(Message)} to decide which actions can be replaced
 * <p/>
 * <p>All requests are handled on a single worker thread, so only one
 * request will be processed at a time.</p>
 */
public abstract class SingleActionIntentService extends Service {
	public volatile Looper looper;
    public volatile ServiceHandler handler;
    public String name;
    public boolean redelivery;

    public final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
	        handleIntent((Intent) msg.obj);
            stopSelf(msg.arg1);
        }

	    /**
	     * Every Handler send variant ends up in sendMessageAtTime, so this check also covers
	     * sendMessage. removeMessages drops every queued message with this what, not just one.
	     */
	    @Override
	    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {

		    // we remove only the messages equal to this what
	        if (hasMessages(msg.what) && canReplace(msg)) {
	            removeMessages(msg.what);
				
	        }
			
	        // A dropped message never reaches stopSelf. That does not block shutdown, because
	        // stopSelf(startId) only stops the service for the latest start id, and the new
	        // message carries a newer one.
	        return super.sendMessageAtTime(msg, uptimeMillis);
	    }

    }

    /**
     * Creates the service. Invoked by your subclass's constructor.
     *
     * @param name Used to name the worker thread.
     */
    public SingleActionIntentService(String name) {
        super();
        this.name = name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("IntentService[" + name + "]");
        thread.start();

        // getLooper waits until the started thread has prepared its looper, so the handler never
        // gets a null looper.
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    /**
     * Queues the intent for {@link #handleIntent(Intent)} on the worker thread.
     * @see android.app.Service#onStartCommand(Intent, int, int)
     */
    @Override
    public void onStart(Intent intent, int startId) {
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        // getMessageWhat runs here on the calling thread, before the intent is queued.
        msg.what = getMessageWhat(intent);
        handler.sendMessage(msg);
    }

    /**
     * Delegates to {@link #onStart(Intent, int)}.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // With redelivery, a killed process gets the last intent back. Otherwise the service is
        // not restarted.
        return redelivery ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // quit discards messages still queued, so their intents are never handled.
        looper.quit();
    }

    @Override
	public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time. After it returns, the service
     * stops itself for the request's start id.
     *
     * @param intent The value passed to {@link
     *               android.content.Context#startService(Intent)}.
     */
    public abstract void handleIntent(Intent intent);

    /**
     * Get the identifier for the given intent. This identifies the messages to be replaced
     * in the handler.
     */
    public abstract int getMessageWhat(Intent intent);

    /**
     * Evaluate if the given message can replace one that is already into the queue or not
     * @param msg Message that replace the already queued ones
     */
    public abstract boolean canReplace(Message msg);

}
