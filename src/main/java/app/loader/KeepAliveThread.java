/*
 * Runs a thread that never ends, sleeping again and again for a duration formed by XORing a
 * constant with SeedProvider's long value, while holding a watchdog reference.
 */
package app.loader;

import android.os.SystemClock;

class KeepAliveThread extends Thread {

    final WatchdogThread watchdog;

    @Override
    public void run() {
        // Sleeps forever in intervals derived from the seed.
        while (true) {
            SystemClock.sleep(0xfb5fb7775748d4fcL ^ SeedProvider.longValue());
        }
    }

    KeepAliveThread(WatchdogThread watchdogThread) {
        this.watchdog = watchdogThread;
    }
}
