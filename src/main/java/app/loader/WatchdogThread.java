package app.loader;

// Hidden-string helper that the first commit names but does not hold: only the type its callers use.
class WatchdogThread extends Thread {
}
