/*
 * Turns a DUID into its protobuf upload message: DuidConverter.toProto converts the DUID, the
 * result is set on the caller's builder, and the built message is returned.
 */
package events;

import com.dortaria.alibidm.event.DUID;
import com.dortaria.alibidm.internal.proto.EasylogSdkComposites;
import com.google.protobuf.GeneratedMessageLite;

import app.mapping.DuidConverter;

public final class DuidMessageBuilder {

    public static GeneratedMessageLite buildDuidMessage(
            final DUID duid,
            final EasylogSdkComposites.PROTODeviceInstanceID_DUID.Builder uploaderMessageBuilder) {
        // setDuid changes the passed builder itself, so the builder still holds this DUID after
        // the call returns.
        return uploaderMessageBuilder.setDuid(DuidConverter.toProto(duid)).build();
    }
}
