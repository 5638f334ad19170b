/*
 * A bound service whose onBind builds a Messenger around a ReplyHandler tied to this service. It
 * then tries to store that Messenger through reflection in a field named by strings decoded at
 * runtime, and returns the Messenger's binder.
 */
package app.loader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import java.lang.reflect.Field;

public class MessengerService extends Service {
    Messenger messenger;


    @Override
    public IBinder onBind(Intent intent) {
        final Messenger messenger1 = new Messenger(new ReplyHandler(this));
        int seed = SeedProvider.intValue();
        int seed2 = SeedProvider.intValue();
        // The class and field names are decoded with keys mixed from seed values, on every bind.
        String className = SensorDataUtils.decodeShifted("",
                (short) (~seed & ~0x1883 | 0x1883 & seed),
                (short) ((~seed2 | 0x3cb3) & (seed2 | 0xffffc34c)));
        int tableSeed = SeedTable.value();
        String fieldName = PackageInfoReader.decodeField("",
                (short) ((~tableSeed | 0xffffd9e4) & (tableSeed | 0x261b)));
        // Stores the messenger in a field resolved by reflection; failures are ignored.
        try {
            final Class<?> clazz = Class.forName(className);
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(this, messenger1);
        } catch (Throwable throwable) {

        }
        // The binder is returned whether or not the reflective store succeeded.
        return messenger1.getBinder();
    }

}
