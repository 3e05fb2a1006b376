/*
 * Base for interstitial ad helpers: show stores a Runnable and runs it at the moment the
 * subclass's getState selects. That moment is right away, after showing, on close, or on close or
 * failure. Every path that finishes the interstitial reports to AdLoader.onInterstitialFinished.
 * The static fields hold audio state shared by all subclasses and by AudioServiceReceiver.
 */
package com.mivorio.dev623844.app687100;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    boolean enabled = true;
    static AudioServiceReceiver receiver;
    static Context context;
    static boolean waitingForResult;
    static AudioItem currentItem;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;
    private Runnable pending;

    protected abstract int getState();

    protected void onActivityStarted(Activity activity) {
    }

    protected void onActivityStopped(Activity activity) {
    }

    protected abstract boolean isReady();

    /**
     * If isLoading is false, the Runnable runs now whatever the state. With ON_CLOSE and isLoading
     * true it waits for onAdClosed. The return value is isLoading's result.
     */
    public final boolean show(Runnable pending) {
        this.pending = pending;

        if (getState() == AdState.IMMEDIATE) {
            // runPending nulls the Runnable, so the second check below cannot run it twice.
            runPending();
            AdLoader.onInterstitialFinished();
        }

        boolean showing = isLoading();

        if (!showing || getState() == AdState.AFTER_SHOW) {
            runPending();
            AdLoader.onInterstitialFinished();
        }
        return showing;
    }

    /**
     * Runs the stored Runnable at most once, then drops it.
     */
    private void runPending() {
        if (pending != null) {
            pending.run();
            pending = null;
        }
    }

    protected final void onAdClosed() {
        if (getState() == AdState.ON_CLOSE || getState() == AdState.ON_CLOSE_OR_FAILURE) {
            runPending();
        }
        AdLoader.onInterstitialFinished();
    }

    /**
     * Under ON_CLOSE a failure leaves the Runnable stored until the next show call replaces it.
     */
    protected final void onAdFailed() {
        if (getState() == AdState.ON_CLOSE_OR_FAILURE) {
            runPending();
        }
        AdLoader.onInterstitialFinished();
    }

    protected void onReset() {
    }

    protected abstract void load();

    protected abstract boolean isLoading();

    protected abstract boolean isShowing();

    protected abstract boolean canShow(Activity activity);

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                AudioPlayer.AudioState state = AudioPlayer.AudioState.valueOf(intent.getStringExtra(""));
                switch (state) {
                    case Stopped:
                        return;
                    case Preparing:

                        break;
                    case Paused:
                        if (waitingForResult) {
                            currentItem = intent.getParcelableExtra("");
                            waitingForResult = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
