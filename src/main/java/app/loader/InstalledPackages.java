/*
 * Returns the installed-package list by calling, through reflection, a method on the context's
 * PackageManager, and caches the result in a static list for 5000 ms. One lock serialises callers,
 * so the cached list and its timestamp are read and written together. The class name and the
 * method name are decoded at runtime, and the method is invoked with a single int argument of 0.
 * Any Exception during lookup or invocation returns the previous list and leaves the timestamp
 * unchanged, so the next call tries again.
 */
package app.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class InstalledPackages
{
    /**
     * The list handed to every caller; a successful refresh replaces it with the invoked method's
     * result, and nothing here copies it.
     */
    private static List<PackageInfo> cachedPackages;
    /**
     * Uptime of the last successful refresh; it stays 0 until then, so a call within 5000 ms of
     * boot returns the empty list.
     */
    private static long lastUpdateMs;
    private static final int CACHE_DURATION_MS = 5000;
    private static final Object LOCK = new Object();

    static
    {
        cachedPackages = new ArrayList<>();
    }

    private InstalledPackages() {}

    public static List<PackageInfo> getInstalledPackages(Context context) throws Throwable
    {
        synchronized (LOCK)
        {
            if (SystemClock.elapsedRealtime() < (lastUpdateMs + CACHE_DURATION_MS))
            {
                return cachedPackages;
            }
            try
            {
                final PackageManager pm = context.getPackageManager();
                final Class<?> pmClass = Class.forName(ElfUtils.decode("", (short)(RandomSource.next() ^ 0x41d1)));
                final Class[] parameterTypes = {int.class};
                final Object[] args = {0};
                // The method name is decoded at runtime.
                int seed = SeedGenerator.next();
                // Both constants share the same low 16 bits in complement, so this is a bitwise
                // XNOR of the seed with 0x354a.
                short mask = (short)((~seed | 0xffffcab5) & (seed | 0x354a));
                int[] nameChars = new int[20];
                CharCursor nameCursor = new CharCursor("");
                int nameLength = 0;
                while (nameCursor.hasNext())
                {
                    int unit = nameCursor.next();
                    CodeUnitScheme scheme = CodeUnitScheme.of(unit);
                    // (mask & mask) + (mask | mask) is 2 * mask, so each unit becomes offset - (2
                    // * mask + index).
                    nameChars[nameLength] = scheme.encode(scheme.offset(unit) - ((mask & mask) + (mask | mask) + nameLength));
                    // (n | 1) + (n & 1) equals n + 1, e.g. n = 2 gives 3 + 0 = 3.
                    nameLength = (nameLength | 1) + (nameLength & 1);
                }
                final Method listMethod = pmClass.getMethod(new String(nameChars, 0, nameLength), parameterTypes);
                try
                {
                    listMethod.setAccessible(true);
                    cachedPackages = (List)listMethod.invoke(pm, args);
                }
                catch (InvocationTargetException e)
                {
                    // An Exception cause is caught by the handler below and yields the cached
                    // list; an Error cause propagates to the caller.
                    throw e.getCause();
                }
            }
            catch (Exception ignore)
            {
                return cachedPackages;
            }
            // Reached only after a successful invoke, so failed refreshes are retried on the next
            // call.
            lastUpdateMs = SystemClock.elapsedRealtime();
            return cachedPackages;
        }
    }
}
