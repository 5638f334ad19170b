package com.dortaria.alibidm.internal.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class EasylogSdkBlePlatform {

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public enum ScanIntent2 implements Internal.EnumLite {
        RECONNECTION(0),
        PAIRING(1),
        UNRECOGNIZED(-1);

        public static final Internal.EnumLiteMap<ScanIntent2> internalValueMap = new Internal.EnumLiteMap<ScanIntent2>() {
            @Override
            public ScanIntent2 findValueByNumber(int number) {
                return ScanIntent2.forNumber(number);
            }
        };
        public static final int PAIRING_NUMBER = 1;
        public static final int RECONNECTION_NUMBER = 0;
        public final int number;

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.number;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static ScanIntent2 valueOf(int value) {
            return forNumber(value);
        }

        public static ScanIntent2 forNumber(int value) {
            if (value == 0) {
                return RECONNECTION;
            }
            if (value != 1) {
                return null;
            }
            return PAIRING;
        }

        public static Internal.EnumLiteMap<ScanIntent2> internalGetValueMap() {
            return internalValueMap;
        }

        public static final class ScanIntentVerifier implements Internal.EnumVerifier {
            public static final Internal.EnumVerifier VERIFIER = new ScanIntentVerifier();

            @Override // com.google.protobuf.Internal.EnumVerifier
            public boolean isInRange(int number) {
                return ScanIntent2.forNumber(number) != null;
            }
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return ScanIntentVerifier.VERIFIER;
        }

        private ScanIntent2(int value) {
            this.number = value;
        }
    }

    public enum NotifyType2 implements Internal.EnumLite {
        NOTIFY(0),
        INDICATE(1),
        UNRECOGNIZED(-1);

        public static final Internal.EnumLiteMap<NotifyType2> internalValueMap = new Internal.EnumLiteMap<NotifyType2>() {
            @Override
            public NotifyType2 findValueByNumber(int number) {
                return NotifyType2.forNumber(number);
            }
        };
        public static final int INDICATE_NUMBER = 1;
        public static final int NOTIFY_NUMBER = 0;
        public final int number;

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.number;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static NotifyType2 valueOf(int value) {
            return forNumber(value);
        }

        public static NotifyType2 forNumber(int value) {
            if (value == 0) {
                return NOTIFY;
            }
            if (value != 1) {
                return null;
            }
            return INDICATE;
        }

        public static Internal.EnumLiteMap<NotifyType2> internalGetValueMap() {
            return internalValueMap;
        }

        public static final class NotifyTypeVerifier implements Internal.EnumVerifier {
            public static final Internal.EnumVerifier VERIFIER = new NotifyTypeVerifier();

            @Override // com.google.protobuf.Internal.EnumVerifier
            public boolean isInRange(int number) {
                return NotifyType2.forNumber(number) != null;
            }
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return NotifyTypeVerifier.VERIFIER;
        }

        private NotifyType2(int value) {
            this.number = value;
        }
    }

    public enum WriteType implements Internal.EnumLite {
        WRITE_NO_RESPONSE(0),
        WRITE_WITH_RESPONSE(1),
        UNRECOGNIZED(-1);

        public static final Internal.EnumLiteMap<WriteType> internalValueMap = new Internal.EnumLiteMap<WriteType>() {
            @Override
            public WriteType findValueByNumber(int number) {
                return WriteType.forNumber(number);
            }
        };
        public static final int WRITE_NO_RESPONSE_NUMBER = 0;
        public static final int WRITE_WITH_RESPONSE_NUMBER = 1;
        public final int number;

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.number;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static WriteType valueOf(int value) {
            return forNumber(value);
        }

        public static WriteType forNumber(int value) {
            if (value == 0) {
                return WRITE_NO_RESPONSE;
            }
            if (value != 1) {
                return null;
            }
            return WRITE_WITH_RESPONSE;
        }

        public static Internal.EnumLiteMap<WriteType> internalGetValueMap() {
            return internalValueMap;
        }

        public static final class WriteTypeVerifier implements Internal.EnumVerifier {
            public static final Internal.EnumVerifier VERIFIER = new WriteTypeVerifier();

            @Override // com.google.protobuf.Internal.EnumVerifier
            public boolean isInRange(int number) {
                return WriteType.forNumber(number) != null;
            }
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return WriteTypeVerifier.VERIFIER;
        }

        private WriteType(int value) {
            this.number = value;
        }
    }

    public enum BleState2 implements Internal.EnumLite {
        OFF(0),
        ON(1),
        UNRECOGNIZED(-1);

        public static final Internal.EnumLiteMap<BleState2> internalValueMap = new Internal.EnumLiteMap<BleState2>() {
            @Override
            public BleState2 findValueByNumber(int number) {
                return BleState2.forNumber(number);
            }
        };
        public static final int OFF_NUMBER = 0;
        public static final int ON_NUMBER = 1;
        public final int number;

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.number;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static BleState2 valueOf(int value) {
            return forNumber(value);
        }

        public static BleState2 forNumber(int value) {
            if (value == 0) {
                return OFF;
            }
            if (value != 1) {
                return null;
            }
            return ON;
        }

        public static Internal.EnumLiteMap<BleState2> internalGetValueMap() {
            return internalValueMap;
        }

        public static final class BleStateVerifier implements Internal.EnumVerifier {
            public static final Internal.EnumVerifier VERIFIER = new BleStateVerifier();

            @Override // com.google.protobuf.Internal.EnumVerifier
            public boolean isInRange(int number) {
                return BleState2.forNumber(number) != null;
            }
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return BleStateVerifier.VERIFIER;
        }

        private BleState2(int value) {
            this.number = value;
        }
    }

    public static final class PROTOCharacteristicData extends GeneratedMessageLite<PROTOCharacteristicData, PROTOCharacteristicData.CharacteristicDataBuilder> implements CharacteristicDataOrBuilder {
        public static final int CHARACTERISTICDATA_FIELD_NUMBER = 4;
        public static final int CHARACTERISTICUUID_FIELD_NUMBER = 3;
        public static final int CONNECTIONID_FIELD_NUMBER = 1;
        private static final PROTOCharacteristicData DEFAULT_INSTANCE = new PROTOCharacteristicData();
        private static volatile Parser<PROTOCharacteristicData> PARSER = null;
        public static final int SERVICEUUID_FIELD_NUMBER = 2;
        private ByteString characteristicData_ = ByteString.EMPTY;
        private String characteristicUUID_ = "";
        private EasylogSdkCore.PROTODeviceConnectionID connectionID_;
        private String serviceUUID_ = "";

        private PROTOCharacteristicData() {
        }

        @Override // EasylogSdkBlePlatform.CharacteristicDataOrBuilder
        public boolean hasConnectionID() {
            return this.connectionID_ != null;
        }

        @Override // EasylogSdkBlePlatform.CharacteristicDataOrBuilder
        public EasylogSdkCore.PROTODeviceConnectionID getConnectionID() {
            EasylogSdkCore.PROTODeviceConnectionID connectionID = this.connectionID_;
            return connectionID == null ? EasylogSdkCore.PROTODeviceConnectionID.getDefaultInstance() : connectionID;
        }

        private void setConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
            if (value != null) {
                this.connectionID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
            if (value != null) {
                EasylogSdkCore.PROTODeviceConnectionID connectionID = this.connectionID_;
                if (connectionID == null || connectionID == EasylogSdkCore.PROTODeviceConnectionID.getDefaultInstance()) {
                    this.connectionID_ = value;
                    return;
                } else {
                    this.connectionID_ = EasylogSdkCore.PROTODeviceConnectionID.newBuilder(this.connectionID_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearConnectionID() {
            this.connectionID_ = null;
        }

        @Override // EasylogSdkBlePlatform.CharacteristicDataOrBuilder
        public String getServiceUUID() {
            return this.serviceUUID_;
        }

        @Override // EasylogSdkBlePlatform.CharacteristicDataOrBuilder
        public ByteString getServiceUUIDBytes() {
            return ByteString.copyFromUtf8(this.serviceUUID_);
        }

        private void setServiceUUID(String value) {
            if (value != null) {
                this.serviceUUID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setServiceUUIDBytes(ByteString value) {
            if (value != null) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.serviceUUID_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        private void clearServiceUUID() {
            this.serviceUUID_ = getDefaultInstance().getServiceUUID();
        }

        @Override // EasylogSdkBlePlatform.CharacteristicDataOrBuilder
        public String getCharacteristicUUID() {
            return this.characteristicUUID_;
        }

        @Override // EasylogSdkBlePlatform.CharacteristicDataOrBuilder
        public ByteString getCharacteristicUUIDBytes() {
            return ByteString.copyFromUtf8(this.characteristicUUID_);
        }

        private void setCharacteristicUUID(String value) {
            if (value != null) {
                this.characteristicUUID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setCharacteristicUUIDBytes(ByteString value) {
            if (value != null) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.characteristicUUID_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        private void clearCharacteristicUUID() {
            this.characteristicUUID_ = getDefaultInstance().getCharacteristicUUID();
        }

        @Override // EasylogSdkBlePlatform.CharacteristicDataOrBuilder
        public ByteString getCharacteristicData() {
            return this.characteristicData_;
        }

        private void setCharacteristicData(ByteString value) {
            if (value != null) {
                this.characteristicData_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearCharacteristicData() {
            this.characteristicData_ = getDefaultInstance().getCharacteristicData();
        }

        public static PROTOCharacteristicData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOCharacteristicData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOCharacteristicData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOCharacteristicData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOCharacteristicData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOCharacteristicData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOCharacteristicData parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOCharacteristicData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTOCharacteristicData parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOCharacteristicData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTOCharacteristicData parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOCharacteristicData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CharacteristicDataBuilder newBuilder() {
            return (CharacteristicDataBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static CharacteristicDataBuilder newBuilder(PROTOCharacteristicData prototype) {
            return (CharacteristicDataBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class CharacteristicDataBuilder extends GeneratedMessageLite.Builder<PROTOCharacteristicData, CharacteristicDataBuilder> implements CharacteristicDataOrBuilder {
            public CharacteristicDataBuilder() {
                super(PROTOCharacteristicData.DEFAULT_INSTANCE);
            }

            @Override // EasylogSdkBlePlatform.CharacteristicDataOrBuilder
            public boolean hasConnectionID() {
                return ((PROTOCharacteristicData) this.instance).hasConnectionID();
            }

            @Override // EasylogSdkBlePlatform.CharacteristicDataOrBuilder
            public EasylogSdkCore.PROTODeviceConnectionID getConnectionID() {
                return ((PROTOCharacteristicData) this.instance).getConnectionID();
            }

            public CharacteristicDataBuilder setConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
                copyOnWrite();
                ((PROTOCharacteristicData) this.instance).setConnectionID(value);
                return this;
            }

            public CharacteristicDataBuilder setConnectionID(EasylogSdkCore.PROTODeviceConnectionID.Builder builderForValue) {
                copyOnWrite();
                ((PROTOCharacteristicData) this.instance).setConnectionID(builderForValue.build());
                return this;
            }

            public CharacteristicDataBuilder mergeConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
                copyOnWrite();
                ((PROTOCharacteristicData) this.instance).mergeConnectionID(value);
                return this;
            }

            public CharacteristicDataBuilder clearConnectionID() {
                copyOnWrite();
                ((PROTOCharacteristicData) this.instance).clearConnectionID();
                return this;
            }

            @Override // EasylogSdkBlePlatform.CharacteristicDataOrBuilder
            public String getServiceUUID() {
                return ((PROTOCharacteristicData) this.instance).getServiceUUID();
            }

            @Override // EasylogSdkBlePlatform.CharacteristicDataOrBuilder
            public ByteString getServiceUUIDBytes() {
                return ((PROTOCharacteristicData) this.instance).getServiceUUIDBytes();
            }

            public CharacteristicDataBuilder setServiceUUID(String value) {
                copyOnWrite();
                ((PROTOCharacteristicData) this.instance).setServiceUUID(value);
                return this;
            }

            public CharacteristicDataBuilder setServiceUUIDBytes(ByteString value) {
                copyOnWrite();
                ((PROTOCharacteristicData) this.instance).setServiceUUIDBytes(value);
                return this;
            }

            public CharacteristicDataBuilder clearServiceUUID() {
                copyOnWrite();
                ((PROTOCharacteristicData) this.instance).clearServiceUUID();
                return this;
            }

            @Override // EasylogSdkBlePlatform.CharacteristicDataOrBuilder
            public String getCharacteristicUUID() {
                return ((PROTOCharacteristicData) this.instance).getCharacteristicUUID();
            }

            @Override // EasylogSdkBlePlatform.CharacteristicDataOrBuilder
            public ByteString getCharacteristicUUIDBytes() {
                return ((PROTOCharacteristicData) this.instance).getCharacteristicUUIDBytes();
            }

            public CharacteristicDataBuilder setCharacteristicUUID(String value) {
                copyOnWrite();
                ((PROTOCharacteristicData) this.instance).setCharacteristicUUID(value);
                return this;
            }

            public CharacteristicDataBuilder setCharacteristicUUIDBytes(ByteString value) {
                copyOnWrite();
                ((PROTOCharacteristicData) this.instance).setCharacteristicUUIDBytes(value);
                return this;
            }

            public CharacteristicDataBuilder clearCharacteristicUUID() {
                copyOnWrite();
                ((PROTOCharacteristicData) this.instance).clearCharacteristicUUID();
                return this;
            }

            @Override // EasylogSdkBlePlatform.CharacteristicDataOrBuilder
            public ByteString getCharacteristicData() {
                return ((PROTOCharacteristicData) this.instance).getCharacteristicData();
            }

            public CharacteristicDataBuilder setCharacteristicData(ByteString value) {
                copyOnWrite();
                ((PROTOCharacteristicData) this.instance).setCharacteristicData(value);
                return this;
            }

            public CharacteristicDataBuilder clearCharacteristicData() {
                copyOnWrite();
                ((PROTOCharacteristicData) this.instance).clearCharacteristicData();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PROTOCharacteristicData();
                case NEW_BUILDER:
                    return new CharacteristicDataBuilder();
                case BUILD_MESSAGE_INFO: {
                    // field names and encoded field layout read by the protobuf runtime
                    Object[] objects = {"connectionID_", "serviceUUID_", "characteristicUUID_", "characteristicData_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\t\u0002\u0208\u0003\u0208\u0004\n", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<PROTOCharacteristicData> parser = PARSER;
                    if (parser == null) {
                        synchronized (PROTOCharacteristicData.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PROTOCharacteristicData.class, DEFAULT_INSTANCE);
        }

        public static PROTOCharacteristicData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PROTOCharacteristicData> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface CharacteristicDataOrBuilder extends MessageLiteOrBuilder {
        ByteString getCharacteristicData();

        String getCharacteristicUUID();

        ByteString getCharacteristicUUIDBytes();

        EasylogSdkCore.PROTODeviceConnectionID getConnectionID();

        String getServiceUUID();

        ByteString getServiceUUIDBytes();

        boolean hasConnectionID();
    }

    public static final class PROTOReadParams extends GeneratedMessageLite<PROTOReadParams, PROTOReadParams.ReadParamsBuilder> implements ReadParamsOrBuilder {
        public static final int CHARACTERISTICUUID_FIELD_NUMBER = 3;
        public static final int CONNECTIONID_FIELD_NUMBER = 1;
        private static final PROTOReadParams DEFAULT_INSTANCE = new PROTOReadParams();
        private static volatile Parser<PROTOReadParams> PARSER = null;
        public static final int SERVICEUUID_FIELD_NUMBER = 2;
        private String characteristicUUID_ = "";
        private EasylogSdkCore.PROTODeviceConnectionID connectionID_;
        private String serviceUUID_ = "";

        private PROTOReadParams() {
        }

        @Override // EasylogSdkBlePlatform.ReadParamsOrBuilder
        public boolean hasConnectionID() {
            return this.connectionID_ != null;
        }

        @Override // EasylogSdkBlePlatform.ReadParamsOrBuilder
        public EasylogSdkCore.PROTODeviceConnectionID getConnectionID() {
            EasylogSdkCore.PROTODeviceConnectionID connectionID = this.connectionID_;
            return connectionID == null ? EasylogSdkCore.PROTODeviceConnectionID.getDefaultInstance() : connectionID;
        }

        private void setConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
            if (value != null) {
                this.connectionID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
            if (value != null) {
                EasylogSdkCore.PROTODeviceConnectionID connectionID = this.connectionID_;
                if (connectionID == null || connectionID == EasylogSdkCore.PROTODeviceConnectionID.getDefaultInstance()) {
                    this.connectionID_ = value;
                    return;
                } else {
                    this.connectionID_ = EasylogSdkCore.PROTODeviceConnectionID.newBuilder(this.connectionID_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearConnectionID() {
            this.connectionID_ = null;
        }

        @Override // EasylogSdkBlePlatform.ReadParamsOrBuilder
        public String getServiceUUID() {
            return this.serviceUUID_;
        }

        @Override // EasylogSdkBlePlatform.ReadParamsOrBuilder
        public ByteString getServiceUUIDBytes() {
            return ByteString.copyFromUtf8(this.serviceUUID_);
        }

        private void setServiceUUID(String value) {
            if (value != null) {
                this.serviceUUID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setServiceUUIDBytes(ByteString value) {
            if (value != null) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.serviceUUID_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        private void clearServiceUUID() {
            this.serviceUUID_ = getDefaultInstance().getServiceUUID();
        }

        @Override // EasylogSdkBlePlatform.ReadParamsOrBuilder
        public String getCharacteristicUUID() {
            return this.characteristicUUID_;
        }

        @Override // EasylogSdkBlePlatform.ReadParamsOrBuilder
        public ByteString getCharacteristicUUIDBytes() {
            return ByteString.copyFromUtf8(this.characteristicUUID_);
        }

        private void setCharacteristicUUID(String value) {
            if (value != null) {
                this.characteristicUUID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setCharacteristicUUIDBytes(ByteString value) {
            if (value != null) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.characteristicUUID_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        private void clearCharacteristicUUID() {
            this.characteristicUUID_ = getDefaultInstance().getCharacteristicUUID();
        }

        public static PROTOReadParams parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOReadParams parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOReadParams parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOReadParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOReadParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOReadParams parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOReadParams parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOReadParams parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTOReadParams parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOReadParams parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTOReadParams parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOReadParams parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReadParamsBuilder newBuilder() {
            return (ReadParamsBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static ReadParamsBuilder newBuilder(PROTOReadParams prototype) {
            return (ReadParamsBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class ReadParamsBuilder extends GeneratedMessageLite.Builder<PROTOReadParams, ReadParamsBuilder> implements ReadParamsOrBuilder {
            public ReadParamsBuilder() {
                super(PROTOReadParams.DEFAULT_INSTANCE);
            }

            @Override // EasylogSdkBlePlatform.ReadParamsOrBuilder
            public boolean hasConnectionID() {
                return ((PROTOReadParams) this.instance).hasConnectionID();
            }

            @Override // EasylogSdkBlePlatform.ReadParamsOrBuilder
            public EasylogSdkCore.PROTODeviceConnectionID getConnectionID() {
                return ((PROTOReadParams) this.instance).getConnectionID();
            }

            public ReadParamsBuilder setConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
                copyOnWrite();
                ((PROTOReadParams) this.instance).setConnectionID(value);
                return this;
            }

            public ReadParamsBuilder setConnectionID(EasylogSdkCore.PROTODeviceConnectionID.Builder builderForValue) {
                copyOnWrite();
                ((PROTOReadParams) this.instance).setConnectionID(builderForValue.build());
                return this;
            }

            public ReadParamsBuilder mergeConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
                copyOnWrite();
                ((PROTOReadParams) this.instance).mergeConnectionID(value);
                return this;
            }

            public ReadParamsBuilder clearConnectionID() {
                copyOnWrite();
                ((PROTOReadParams) this.instance).clearConnectionID();
                return this;
            }

            @Override // EasylogSdkBlePlatform.ReadParamsOrBuilder
            public String getServiceUUID() {
                return ((PROTOReadParams) this.instance).getServiceUUID();
            }

            @Override // EasylogSdkBlePlatform.ReadParamsOrBuilder
            public ByteString getServiceUUIDBytes() {
                return ((PROTOReadParams) this.instance).getServiceUUIDBytes();
            }

            public ReadParamsBuilder setServiceUUID(String value) {
                copyOnWrite();
                ((PROTOReadParams) this.instance).setServiceUUID(value);
                return this;
            }

            public ReadParamsBuilder setServiceUUIDBytes(ByteString value) {
                copyOnWrite();
                ((PROTOReadParams) this.instance).setServiceUUIDBytes(value);
                return this;
            }

            public ReadParamsBuilder clearServiceUUID() {
                copyOnWrite();
                ((PROTOReadParams) this.instance).clearServiceUUID();
                return this;
            }

            @Override // EasylogSdkBlePlatform.ReadParamsOrBuilder
            public String getCharacteristicUUID() {
                return ((PROTOReadParams) this.instance).getCharacteristicUUID();
            }

            @Override // EasylogSdkBlePlatform.ReadParamsOrBuilder
            public ByteString getCharacteristicUUIDBytes() {
                return ((PROTOReadParams) this.instance).getCharacteristicUUIDBytes();
            }

            public ReadParamsBuilder setCharacteristicUUID(String value) {
                copyOnWrite();
                ((PROTOReadParams) this.instance).setCharacteristicUUID(value);
                return this;
            }

            public ReadParamsBuilder setCharacteristicUUIDBytes(ByteString value) {
                copyOnWrite();
                ((PROTOReadParams) this.instance).setCharacteristicUUIDBytes(value);
                return this;
            }

            public ReadParamsBuilder clearCharacteristicUUID() {
                copyOnWrite();
                ((PROTOReadParams) this.instance).clearCharacteristicUUID();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PROTOReadParams();
                case NEW_BUILDER:
                    return new ReadParamsBuilder();
                case BUILD_MESSAGE_INFO: {
                    // field names and encoded field layout read by the protobuf runtime
                    Object[] objects = {"connectionID_", "serviceUUID_", "characteristicUUID_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\t\u0002\u0208\u0003\u0208", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<PROTOReadParams> parser = PARSER;
                    if (parser == null) {
                        synchronized (PROTOReadParams.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PROTOReadParams.class, DEFAULT_INSTANCE);
        }

        public static PROTOReadParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PROTOReadParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ReadParamsOrBuilder extends MessageLiteOrBuilder {
        String getCharacteristicUUID();

        ByteString getCharacteristicUUIDBytes();

        EasylogSdkCore.PROTODeviceConnectionID getConnectionID();

        String getServiceUUID();

        ByteString getServiceUUIDBytes();

        boolean hasConnectionID();
    }

    public static final class PROTOWriteParams extends GeneratedMessageLite<PROTOWriteParams, PROTOWriteParams.WriteParamsBuilder> implements WriteParamsOrBuilder {
        public static final int CHARACTERISTICUUID_FIELD_NUMBER = 3;
        public static final int CONNECTIONID_FIELD_NUMBER = 1;
        private static final PROTOWriteParams DEFAULT_INSTANCE = new PROTOWriteParams();
        private static volatile Parser<PROTOWriteParams> PARSER = null;
        public static final int SERVICEUUID_FIELD_NUMBER = 2;
        public static final int WRITEDATA_FIELD_NUMBER = 4;
        public static final int WRITETYPE_FIELD_NUMBER = 5;
        private String characteristicUUID_ = "";
        private EasylogSdkCore.PROTODeviceConnectionID connectionID_;
        private String serviceUUID_ = "";
        private int writeType_;
        private ByteString writeData_ = ByteString.EMPTY;

        private PROTOWriteParams() {
        }

        @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
        public boolean hasConnectionID() {
            return this.connectionID_ != null;
        }

        @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
        public EasylogSdkCore.PROTODeviceConnectionID getConnectionID() {
            EasylogSdkCore.PROTODeviceConnectionID connectionID = this.connectionID_;
            return connectionID == null ? EasylogSdkCore.PROTODeviceConnectionID.getDefaultInstance() : connectionID;
        }

        private void setConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
            if (value != null) {
                this.connectionID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
            if (value != null) {
                EasylogSdkCore.PROTODeviceConnectionID connectionID = this.connectionID_;
                if (connectionID == null || connectionID == EasylogSdkCore.PROTODeviceConnectionID.getDefaultInstance()) {
                    this.connectionID_ = value;
                    return;
                } else {
                    this.connectionID_ = EasylogSdkCore.PROTODeviceConnectionID.newBuilder(this.connectionID_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearConnectionID() {
            this.connectionID_ = null;
        }

        @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
        public String getServiceUUID() {
            return this.serviceUUID_;
        }

        @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
        public ByteString getServiceUUIDBytes() {
            return ByteString.copyFromUtf8(this.serviceUUID_);
        }

        private void setServiceUUID(String value) {
            if (value != null) {
                this.serviceUUID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setServiceUUIDBytes(ByteString value) {
            if (value != null) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.serviceUUID_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        private void clearServiceUUID() {
            this.serviceUUID_ = getDefaultInstance().getServiceUUID();
        }

        @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
        public String getCharacteristicUUID() {
            return this.characteristicUUID_;
        }

        @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
        public ByteString getCharacteristicUUIDBytes() {
            return ByteString.copyFromUtf8(this.characteristicUUID_);
        }

        private void setCharacteristicUUID(String value) {
            if (value != null) {
                this.characteristicUUID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setCharacteristicUUIDBytes(ByteString value) {
            if (value != null) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.characteristicUUID_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        private void clearCharacteristicUUID() {
            this.characteristicUUID_ = getDefaultInstance().getCharacteristicUUID();
        }

        @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
        public ByteString getWriteData() {
            return this.writeData_;
        }

        private void setWriteData(ByteString value) {
            if (value != null) {
                this.writeData_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void clearWriteData() {
            this.writeData_ = getDefaultInstance().getWriteData();
        }

        @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
        public int getWriteTypeValue() {
            return this.writeType_;
        }

        @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
        public WriteType getWriteType() {
            WriteType result = WriteType.forNumber(this.writeType_);
            return result == null ? WriteType.UNRECOGNIZED : result;
        }

        private void setWriteType(WriteType value) {
            if (value != null) {
                this.writeType_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void setWriteTypeValue(int value) {
            this.writeType_ = value;
        }

        private void clearWriteType() {
            this.writeType_ = 0;
        }

        public static PROTOWriteParams parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOWriteParams parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOWriteParams parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOWriteParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOWriteParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOWriteParams parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOWriteParams parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOWriteParams parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTOWriteParams parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOWriteParams parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTOWriteParams parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOWriteParams parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static WriteParamsBuilder newBuilder() {
            return (WriteParamsBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static WriteParamsBuilder newBuilder(PROTOWriteParams prototype) {
            return (WriteParamsBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class WriteParamsBuilder extends GeneratedMessageLite.Builder<PROTOWriteParams, WriteParamsBuilder> implements WriteParamsOrBuilder {
            public WriteParamsBuilder() {
                super(PROTOWriteParams.DEFAULT_INSTANCE);
            }

            @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
            public boolean hasConnectionID() {
                return ((PROTOWriteParams) this.instance).hasConnectionID();
            }

            @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
            public EasylogSdkCore.PROTODeviceConnectionID getConnectionID() {
                return ((PROTOWriteParams) this.instance).getConnectionID();
            }

            public WriteParamsBuilder setConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
                copyOnWrite();
                ((PROTOWriteParams) this.instance).setConnectionID(value);
                return this;
            }

            public WriteParamsBuilder setConnectionID(EasylogSdkCore.PROTODeviceConnectionID.Builder builderForValue) {
                copyOnWrite();
                ((PROTOWriteParams) this.instance).setConnectionID(builderForValue.build());
                return this;
            }

            public WriteParamsBuilder mergeConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
                copyOnWrite();
                ((PROTOWriteParams) this.instance).mergeConnectionID(value);
                return this;
            }

            public WriteParamsBuilder clearConnectionID() {
                copyOnWrite();
                ((PROTOWriteParams) this.instance).clearConnectionID();
                return this;
            }

            @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
            public String getServiceUUID() {
                return ((PROTOWriteParams) this.instance).getServiceUUID();
            }

            @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
            public ByteString getServiceUUIDBytes() {
                return ((PROTOWriteParams) this.instance).getServiceUUIDBytes();
            }

            public WriteParamsBuilder setServiceUUID(String value) {
                copyOnWrite();
                ((PROTOWriteParams) this.instance).setServiceUUID(value);
                return this;
            }

            public WriteParamsBuilder setServiceUUIDBytes(ByteString value) {
                copyOnWrite();
                ((PROTOWriteParams) this.instance).setServiceUUIDBytes(value);
                return this;
            }

            public WriteParamsBuilder clearServiceUUID() {
                copyOnWrite();
                ((PROTOWriteParams) this.instance).clearServiceUUID();
                return this;
            }

            @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
            public String getCharacteristicUUID() {
                return ((PROTOWriteParams) this.instance).getCharacteristicUUID();
            }

            @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
            public ByteString getCharacteristicUUIDBytes() {
                return ((PROTOWriteParams) this.instance).getCharacteristicUUIDBytes();
            }

            public WriteParamsBuilder setCharacteristicUUID(String value) {
                copyOnWrite();
                ((PROTOWriteParams) this.instance).setCharacteristicUUID(value);
                return this;
            }

            public WriteParamsBuilder setCharacteristicUUIDBytes(ByteString value) {
                copyOnWrite();
                ((PROTOWriteParams) this.instance).setCharacteristicUUIDBytes(value);
                return this;
            }

            public WriteParamsBuilder clearCharacteristicUUID() {
                copyOnWrite();
                ((PROTOWriteParams) this.instance).clearCharacteristicUUID();
                return this;
            }

            @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
            public ByteString getWriteData() {
                return ((PROTOWriteParams) this.instance).getWriteData();
            }

            public WriteParamsBuilder setWriteData(ByteString value) {
                copyOnWrite();
                ((PROTOWriteParams) this.instance).setWriteData(value);
                return this;
            }

            public WriteParamsBuilder clearWriteData() {
                copyOnWrite();
                ((PROTOWriteParams) this.instance).clearWriteData();
                return this;
            }

            @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
            public int getWriteTypeValue() {
                return ((PROTOWriteParams) this.instance).getWriteTypeValue();
            }

            public WriteParamsBuilder setWriteTypeValue(int value) {
                copyOnWrite();
                ((PROTOWriteParams) this.instance).setWriteTypeValue(value);
                return this;
            }

            @Override // EasylogSdkBlePlatform.WriteParamsOrBuilder
            public WriteType getWriteType() {
                return ((PROTOWriteParams) this.instance).getWriteType();
            }

            public WriteParamsBuilder setWriteType(WriteType value) {
                copyOnWrite();
                ((PROTOWriteParams) this.instance).setWriteType(value);
                return this;
            }

            public WriteParamsBuilder clearWriteType() {
                copyOnWrite();
                ((PROTOWriteParams) this.instance).clearWriteType();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PROTOWriteParams();
                case NEW_BUILDER:
                    return new WriteParamsBuilder();
                case BUILD_MESSAGE_INFO: {
                    // field names and encoded field layout read by the protobuf runtime
                    Object[] objects = {"connectionID_", "serviceUUID_", "characteristicUUID_", "writeData_",
                            "writeType_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0005\0\0\u0001\u0005\u0005\0\0\0\u0001\t\u0002\u0208\u0003\u0208\u0004\n\u0005\f",
                            objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<PROTOWriteParams> parser = PARSER;
                    if (parser == null) {
                        synchronized (PROTOWriteParams.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PROTOWriteParams.class, DEFAULT_INSTANCE);
        }

        public static PROTOWriteParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PROTOWriteParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface WriteParamsOrBuilder extends MessageLiteOrBuilder {
        String getCharacteristicUUID();

        ByteString getCharacteristicUUIDBytes();

        EasylogSdkCore.PROTODeviceConnectionID getConnectionID();

        String getServiceUUID();

        ByteString getServiceUUIDBytes();

        ByteString getWriteData();

        WriteType getWriteType();

        int getWriteTypeValue();

        boolean hasConnectionID();
    }

    public static final class PROTORegisterParams extends GeneratedMessageLite<PROTORegisterParams, PROTORegisterParams.RegisterParamsBuilder> implements RegisterParamsOrBuilder {
        public static final int CHARACTERISTICUUID_FIELD_NUMBER = 3;
        public static final int CONNECTIONID_FIELD_NUMBER = 1;
        private static final PROTORegisterParams DEFAULT_INSTANCE = new PROTORegisterParams();
        private static volatile Parser<PROTORegisterParams> PARSER = null;
        public static final int SERVICEUUID_FIELD_NUMBER = 2;
        public static final int TYPE_FIELD_NUMBER = 4;
        private String characteristicUUID_ = "";
        private EasylogSdkCore.PROTODeviceConnectionID connectionID_;
        private String serviceUUID_ = "";
        private int type_;

        private PROTORegisterParams() {
        }

        @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
        public boolean hasConnectionID() {
            return this.connectionID_ != null;
        }

        @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
        public EasylogSdkCore.PROTODeviceConnectionID getConnectionID() {
            EasylogSdkCore.PROTODeviceConnectionID connectionID = this.connectionID_;
            return connectionID == null ? EasylogSdkCore.PROTODeviceConnectionID.getDefaultInstance() : connectionID;
        }

        private void setConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
            if (value != null) {
                this.connectionID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
            if (value != null) {
                EasylogSdkCore.PROTODeviceConnectionID connectionID = this.connectionID_;
                if (connectionID == null || connectionID == EasylogSdkCore.PROTODeviceConnectionID.getDefaultInstance()) {
                    this.connectionID_ = value;
                    return;
                } else {
                    this.connectionID_ = EasylogSdkCore.PROTODeviceConnectionID.newBuilder(this.connectionID_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearConnectionID() {
            this.connectionID_ = null;
        }

        @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
        public String getServiceUUID() {
            return this.serviceUUID_;
        }

        @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
        public ByteString getServiceUUIDBytes() {
            return ByteString.copyFromUtf8(this.serviceUUID_);
        }

        private void setServiceUUID(String value) {
            if (value != null) {
                this.serviceUUID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setServiceUUIDBytes(ByteString value) {
            if (value != null) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.serviceUUID_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        private void clearServiceUUID() {
            this.serviceUUID_ = getDefaultInstance().getServiceUUID();
        }

        @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
        public String getCharacteristicUUID() {
            return this.characteristicUUID_;
        }

        @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
        public ByteString getCharacteristicUUIDBytes() {
            return ByteString.copyFromUtf8(this.characteristicUUID_);
        }

        private void setCharacteristicUUID(String value) {
            if (value != null) {
                this.characteristicUUID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void setCharacteristicUUIDBytes(ByteString value) {
            if (value != null) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.characteristicUUID_ = value.toStringUtf8();
                return;
            }
            throw new NullPointerException();
        }

        private void clearCharacteristicUUID() {
            this.characteristicUUID_ = getDefaultInstance().getCharacteristicUUID();
        }

        @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
        public int getTypeValue() {
            return this.type_;
        }

        @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
        public NotifyType2 getType() {
            NotifyType2 result = NotifyType2.forNumber(this.type_);
            return result == null ? NotifyType2.UNRECOGNIZED : result;
        }

        private void setType(NotifyType2 value) {
            if (value != null) {
                this.type_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void setTypeValue(int value) {
            this.type_ = value;
        }

        private void clearType() {
            this.type_ = 0;
        }

        public static PROTORegisterParams parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTORegisterParams parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTORegisterParams parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTORegisterParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTORegisterParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTORegisterParams parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTORegisterParams parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTORegisterParams parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTORegisterParams parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTORegisterParams parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTORegisterParams parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTORegisterParams parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RegisterParamsBuilder newBuilder() {
            return (RegisterParamsBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static RegisterParamsBuilder newBuilder(PROTORegisterParams prototype) {
            return (RegisterParamsBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class RegisterParamsBuilder extends GeneratedMessageLite.Builder<PROTORegisterParams, RegisterParamsBuilder> implements RegisterParamsOrBuilder {
            public RegisterParamsBuilder() {
                super(PROTORegisterParams.DEFAULT_INSTANCE);
            }

            @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
            public boolean hasConnectionID() {
                return ((PROTORegisterParams) this.instance).hasConnectionID();
            }

            @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
            public EasylogSdkCore.PROTODeviceConnectionID getConnectionID() {
                return ((PROTORegisterParams) this.instance).getConnectionID();
            }

            public RegisterParamsBuilder setConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
                copyOnWrite();
                ((PROTORegisterParams) this.instance).setConnectionID(value);
                return this;
            }

            public RegisterParamsBuilder setConnectionID(EasylogSdkCore.PROTODeviceConnectionID.Builder builderForValue) {
                copyOnWrite();
                ((PROTORegisterParams) this.instance).setConnectionID(builderForValue.build());
                return this;
            }

            public RegisterParamsBuilder mergeConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
                copyOnWrite();
                ((PROTORegisterParams) this.instance).mergeConnectionID(value);
                return this;
            }

            public RegisterParamsBuilder clearConnectionID() {
                copyOnWrite();
                ((PROTORegisterParams) this.instance).clearConnectionID();
                return this;
            }

            @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
            public String getServiceUUID() {
                return ((PROTORegisterParams) this.instance).getServiceUUID();
            }

            @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
            public ByteString getServiceUUIDBytes() {
                return ((PROTORegisterParams) this.instance).getServiceUUIDBytes();
            }

            public RegisterParamsBuilder setServiceUUID(String value) {
                copyOnWrite();
                ((PROTORegisterParams) this.instance).setServiceUUID(value);
                return this;
            }

            public RegisterParamsBuilder setServiceUUIDBytes(ByteString value) {
                copyOnWrite();
                ((PROTORegisterParams) this.instance).setServiceUUIDBytes(value);
                return this;
            }

            public RegisterParamsBuilder clearServiceUUID() {
                copyOnWrite();
                ((PROTORegisterParams) this.instance).clearServiceUUID();
                return this;
            }

            @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
            public String getCharacteristicUUID() {
                return ((PROTORegisterParams) this.instance).getCharacteristicUUID();
            }

            @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
            public ByteString getCharacteristicUUIDBytes() {
                return ((PROTORegisterParams) this.instance).getCharacteristicUUIDBytes();
            }

            public RegisterParamsBuilder setCharacteristicUUID(String value) {
                copyOnWrite();
                ((PROTORegisterParams) this.instance).setCharacteristicUUID(value);
                return this;
            }

            public RegisterParamsBuilder setCharacteristicUUIDBytes(ByteString value) {
                copyOnWrite();
                ((PROTORegisterParams) this.instance).setCharacteristicUUIDBytes(value);
                return this;
            }

            public RegisterParamsBuilder clearCharacteristicUUID() {
                copyOnWrite();
                ((PROTORegisterParams) this.instance).clearCharacteristicUUID();
                return this;
            }

            @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
            public int getTypeValue() {
                return ((PROTORegisterParams) this.instance).getTypeValue();
            }

            public RegisterParamsBuilder setTypeValue(int value) {
                copyOnWrite();
                ((PROTORegisterParams) this.instance).setTypeValue(value);
                return this;
            }

            @Override // EasylogSdkBlePlatform.RegisterParamsOrBuilder
            public NotifyType2 getType() {
                return ((PROTORegisterParams) this.instance).getType();
            }

            public RegisterParamsBuilder setType(NotifyType2 value) {
                copyOnWrite();
                ((PROTORegisterParams) this.instance).setType(value);
                return this;
            }

            public RegisterParamsBuilder clearType() {
                copyOnWrite();
                ((PROTORegisterParams) this.instance).clearType();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PROTORegisterParams();
                case NEW_BUILDER:
                    return new RegisterParamsBuilder();
                case BUILD_MESSAGE_INFO: {
                    // field names and encoded field layout read by the protobuf runtime
                    Object[] objects = {"connectionID_", "serviceUUID_", "characteristicUUID_", "type_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\t\u0002\u0208\u0003\u0208\u0004\f", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<PROTORegisterParams> parser = PARSER;
                    if (parser == null) {
                        synchronized (PROTORegisterParams.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PROTORegisterParams.class, DEFAULT_INSTANCE);
        }

        public static PROTORegisterParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PROTORegisterParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface RegisterParamsOrBuilder extends MessageLiteOrBuilder {
        String getCharacteristicUUID();

        ByteString getCharacteristicUUIDBytes();

        EasylogSdkCore.PROTODeviceConnectionID getConnectionID();

        String getServiceUUID();

        ByteString getServiceUUIDBytes();

        NotifyType2 getType();

        int getTypeValue();

        boolean hasConnectionID();
    }

    public static final class PROTODeviceDiscoveredParams extends GeneratedMessageLite<PROTODeviceDiscoveredParams, PROTODeviceDiscoveredParams.DeviceDiscoveredParamsBuilder> implements DeviceDiscoveredParamsOrBuilder {
        public static final int BIOCORPID_FIELD_NUMBER = 4;
        public static final int CONNECTIONID_FIELD_NUMBER = 1;
        private static final PROTODeviceDiscoveredParams DEFAULT_INSTANCE = new PROTODeviceDiscoveredParams();
        private static volatile Parser<PROTODeviceDiscoveredParams> PARSER = null;
        public static final int RSSI_FIELD_NUMBER = 3;
        public static final int TXPOWER_FIELD_NUMBER = 2;
        private EasylogSdkCore.PROTODeviceDortariaID dortariaID_;
        private EasylogSdkCore.PROTODeviceConnectionID connectionID_;
        private int rssi_;
        private int txPower_;

        private PROTODeviceDiscoveredParams() {
        }

        @Override // EasylogSdkBlePlatform.DeviceDiscoveredParamsOrBuilder
        public boolean hasConnectionID() {
            return this.connectionID_ != null;
        }

        @Override // EasylogSdkBlePlatform.DeviceDiscoveredParamsOrBuilder
        public EasylogSdkCore.PROTODeviceConnectionID getConnectionID() {
            EasylogSdkCore.PROTODeviceConnectionID connectionID = this.connectionID_;
            return connectionID == null ? EasylogSdkCore.PROTODeviceConnectionID.getDefaultInstance() : connectionID;
        }

        private void setConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
            if (value != null) {
                this.connectionID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
            if (value != null) {
                EasylogSdkCore.PROTODeviceConnectionID connectionID = this.connectionID_;
                if (connectionID == null || connectionID == EasylogSdkCore.PROTODeviceConnectionID.getDefaultInstance()) {
                    this.connectionID_ = value;
                    return;
                } else {
                    this.connectionID_ = EasylogSdkCore.PROTODeviceConnectionID.newBuilder(this.connectionID_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearConnectionID() {
            this.connectionID_ = null;
        }

        @Override // EasylogSdkBlePlatform.DeviceDiscoveredParamsOrBuilder
        public int getTxPower() {
            return this.txPower_;
        }

        private void setTxPower(int value) {
            this.txPower_ = value;
        }

        private void clearTxPower() {
            this.txPower_ = 0;
        }

        @Override // EasylogSdkBlePlatform.DeviceDiscoveredParamsOrBuilder
        public int getRssi() {
            return this.rssi_;
        }

        private void setRssi(int value) {
            this.rssi_ = value;
        }

        private void clearRssi() {
            this.rssi_ = 0;
        }

        @Override // EasylogSdkBlePlatform.DeviceDiscoveredParamsOrBuilder
        public boolean hasDortariaID() {
            return this.dortariaID_ != null;
        }

        @Override // EasylogSdkBlePlatform.DeviceDiscoveredParamsOrBuilder
        public EasylogSdkCore.PROTODeviceDortariaID getDortariaID() {
            EasylogSdkCore.PROTODeviceDortariaID dortariaID = this.dortariaID_;
            return dortariaID == null ? EasylogSdkCore.PROTODeviceDortariaID.getDefaultInstance() : dortariaID;
        }

        private void setDortariaID(EasylogSdkCore.PROTODeviceDortariaID value) {
            if (value != null) {
                this.dortariaID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeDortariaID(EasylogSdkCore.PROTODeviceDortariaID value) {
            if (value != null) {
                EasylogSdkCore.PROTODeviceDortariaID dortariaID = this.dortariaID_;
                if (dortariaID == null || dortariaID == EasylogSdkCore.PROTODeviceDortariaID.getDefaultInstance()) {
                    this.dortariaID_ = value;
                    return;
                } else {
                    this.dortariaID_ = EasylogSdkCore.PROTODeviceDortariaID.newBuilder(this.dortariaID_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearDortariaID() {
            this.dortariaID_ = null;
        }

        public static PROTODeviceDiscoveredParams parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTODeviceDiscoveredParams parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTODeviceDiscoveredParams parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTODeviceDiscoveredParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTODeviceDiscoveredParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTODeviceDiscoveredParams parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTODeviceDiscoveredParams parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTODeviceDiscoveredParams parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTODeviceDiscoveredParams parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTODeviceDiscoveredParams parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTODeviceDiscoveredParams parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTODeviceDiscoveredParams parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceDiscoveredParamsBuilder newBuilder() {
            return (DeviceDiscoveredParamsBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static DeviceDiscoveredParamsBuilder newBuilder(PROTODeviceDiscoveredParams prototype) {
            return (DeviceDiscoveredParamsBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class DeviceDiscoveredParamsBuilder extends GeneratedMessageLite.Builder<PROTODeviceDiscoveredParams, DeviceDiscoveredParamsBuilder> implements DeviceDiscoveredParamsOrBuilder {
            public DeviceDiscoveredParamsBuilder() {
                super(PROTODeviceDiscoveredParams.DEFAULT_INSTANCE);
            }

            @Override // EasylogSdkBlePlatform.DeviceDiscoveredParamsOrBuilder
            public boolean hasConnectionID() {
                return ((PROTODeviceDiscoveredParams) this.instance).hasConnectionID();
            }

            @Override // EasylogSdkBlePlatform.DeviceDiscoveredParamsOrBuilder
            public EasylogSdkCore.PROTODeviceConnectionID getConnectionID() {
                return ((PROTODeviceDiscoveredParams) this.instance).getConnectionID();
            }

            public DeviceDiscoveredParamsBuilder setConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
                copyOnWrite();
                ((PROTODeviceDiscoveredParams) this.instance).setConnectionID(value);
                return this;
            }

            public DeviceDiscoveredParamsBuilder setConnectionID(EasylogSdkCore.PROTODeviceConnectionID.Builder builderForValue) {
                copyOnWrite();
                ((PROTODeviceDiscoveredParams) this.instance).setConnectionID(builderForValue.build());
                return this;
            }

            public DeviceDiscoveredParamsBuilder mergeConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
                copyOnWrite();
                ((PROTODeviceDiscoveredParams) this.instance).mergeConnectionID(value);
                return this;
            }

            public DeviceDiscoveredParamsBuilder clearConnectionID() {
                copyOnWrite();
                ((PROTODeviceDiscoveredParams) this.instance).clearConnectionID();
                return this;
            }

            @Override // EasylogSdkBlePlatform.DeviceDiscoveredParamsOrBuilder
            public int getTxPower() {
                return ((PROTODeviceDiscoveredParams) this.instance).getTxPower();
            }

            public DeviceDiscoveredParamsBuilder setTxPower(int value) {
                copyOnWrite();
                ((PROTODeviceDiscoveredParams) this.instance).setTxPower(value);
                return this;
            }

            public DeviceDiscoveredParamsBuilder clearTxPower() {
                copyOnWrite();
                ((PROTODeviceDiscoveredParams) this.instance).clearTxPower();
                return this;
            }

            @Override // EasylogSdkBlePlatform.DeviceDiscoveredParamsOrBuilder
            public int getRssi() {
                return ((PROTODeviceDiscoveredParams) this.instance).getRssi();
            }

            public DeviceDiscoveredParamsBuilder setRssi(int value) {
                copyOnWrite();
                ((PROTODeviceDiscoveredParams) this.instance).setRssi(value);
                return this;
            }

            public DeviceDiscoveredParamsBuilder clearRssi() {
                copyOnWrite();
                ((PROTODeviceDiscoveredParams) this.instance).clearRssi();
                return this;
            }

            @Override // EasylogSdkBlePlatform.DeviceDiscoveredParamsOrBuilder
            public boolean hasDortariaID() {
                return ((PROTODeviceDiscoveredParams) this.instance).hasDortariaID();
            }

            @Override // EasylogSdkBlePlatform.DeviceDiscoveredParamsOrBuilder
            public EasylogSdkCore.PROTODeviceDortariaID getDortariaID() {
                return ((PROTODeviceDiscoveredParams) this.instance).getDortariaID();
            }

            public DeviceDiscoveredParamsBuilder setDortariaID(EasylogSdkCore.PROTODeviceDortariaID value) {
                copyOnWrite();
                ((PROTODeviceDiscoveredParams) this.instance).setDortariaID(value);
                return this;
            }

            public DeviceDiscoveredParamsBuilder setDortariaID(EasylogSdkCore.PROTODeviceDortariaID.Builder builderForValue) {
                copyOnWrite();
                ((PROTODeviceDiscoveredParams) this.instance).setDortariaID(builderForValue.build());
                return this;
            }

            public DeviceDiscoveredParamsBuilder mergeDortariaID(EasylogSdkCore.PROTODeviceDortariaID value) {
                copyOnWrite();
                ((PROTODeviceDiscoveredParams) this.instance).mergeDortariaID(value);
                return this;
            }

            public DeviceDiscoveredParamsBuilder clearDortariaID() {
                copyOnWrite();
                ((PROTODeviceDiscoveredParams) this.instance).clearDortariaID();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PROTODeviceDiscoveredParams();
                case NEW_BUILDER:
                    return new DeviceDiscoveredParamsBuilder();
                case BUILD_MESSAGE_INFO: {
                    // field names and encoded field layout read by the protobuf runtime
                    Object[] objects = {"connectionID_", "txPower_", "rssi_", "dortariaID_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\t\u0002\u0004\u0003\u0004\u0004\t", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<PROTODeviceDiscoveredParams> parser = PARSER;
                    if (parser == null) {
                        synchronized (PROTODeviceDiscoveredParams.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PROTODeviceDiscoveredParams.class, DEFAULT_INSTANCE);
        }

        public static PROTODeviceDiscoveredParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PROTODeviceDiscoveredParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface DeviceDiscoveredParamsOrBuilder extends MessageLiteOrBuilder {
        EasylogSdkCore.PROTODeviceDortariaID getDortariaID();

        EasylogSdkCore.PROTODeviceConnectionID getConnectionID();

        int getRssi();

        int getTxPower();

        boolean hasDortariaID();

        boolean hasConnectionID();
    }

    public static final class PROTOCharacteristicList extends GeneratedMessageLite<PROTOCharacteristicList, PROTOCharacteristicList.CharacteristicListBuilder> implements CharacteristicListOrBuilder {
        public static final int CHARACTERISTICS_FIELD_NUMBER = 1;
        private static final PROTOCharacteristicList DEFAULT_INSTANCE = new PROTOCharacteristicList();
        private static volatile Parser<PROTOCharacteristicList> PARSER;
        private Internal.ProtobufList<String> characteristics_ = GeneratedMessageLite.emptyProtobufList();

        private PROTOCharacteristicList() {
        }

        @Override // EasylogSdkBlePlatform.CharacteristicListOrBuilder
        public List<String> getCharacteristicsList() {
            return this.characteristics_;
        }

        @Override // EasylogSdkBlePlatform.CharacteristicListOrBuilder
        public int getCharacteristicsCount() {
            return this.characteristics_.size();
        }

        @Override // EasylogSdkBlePlatform.CharacteristicListOrBuilder
        public String getCharacteristics(int index) {
            return this.characteristics_.get(index);
        }

        @Override // EasylogSdkBlePlatform.CharacteristicListOrBuilder
        public ByteString getCharacteristicsBytes(int index) {
            return ByteString.copyFromUtf8(this.characteristics_.get(index));
        }

        private void ensureCharacteristicsIsMutable() {
            Internal.ProtobufList<String> tmp = this.characteristics_;
            if (!tmp.isModifiable()) {
                this.characteristics_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setCharacteristics(int index, String value) {
            if (value != null) {
                ensureCharacteristicsIsMutable();
                this.characteristics_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addCharacteristics(String value) {
            if (value != null) {
                ensureCharacteristicsIsMutable();
                this.characteristics_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addCharacteristicsBytes(ByteString value) {
            if (value != null) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                ensureCharacteristicsIsMutable();
                this.characteristics_.add(value.toStringUtf8());
                return;
            }
            throw new NullPointerException();
        }

        private void addAllCharacteristics(Iterable<String> values) {
            ensureCharacteristicsIsMutable();
            AbstractMessageLite.addAll(values, this.characteristics_);
        }

        private void clearCharacteristics() {
            this.characteristics_ = GeneratedMessageLite.emptyProtobufList();
        }

        public static PROTOCharacteristicList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOCharacteristicList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOCharacteristicList parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOCharacteristicList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOCharacteristicList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOCharacteristicList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOCharacteristicList parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOCharacteristicList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTOCharacteristicList parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOCharacteristicList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTOCharacteristicList parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOCharacteristicList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CharacteristicListBuilder newBuilder() {
            return (CharacteristicListBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static CharacteristicListBuilder newBuilder(PROTOCharacteristicList prototype) {
            return (CharacteristicListBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class CharacteristicListBuilder extends GeneratedMessageLite.Builder<PROTOCharacteristicList, CharacteristicListBuilder> implements CharacteristicListOrBuilder {
            public CharacteristicListBuilder() {
                super(PROTOCharacteristicList.DEFAULT_INSTANCE);
            }

            @Override // EasylogSdkBlePlatform.CharacteristicListOrBuilder
            public List<String> getCharacteristicsList() {
                return Collections.unmodifiableList(((PROTOCharacteristicList) this.instance).getCharacteristicsList());
            }

            @Override // EasylogSdkBlePlatform.CharacteristicListOrBuilder
            public int getCharacteristicsCount() {
                return ((PROTOCharacteristicList) this.instance).getCharacteristicsCount();
            }

            @Override // EasylogSdkBlePlatform.CharacteristicListOrBuilder
            public String getCharacteristics(int index) {
                return ((PROTOCharacteristicList) this.instance).getCharacteristics(index);
            }

            @Override // EasylogSdkBlePlatform.CharacteristicListOrBuilder
            public ByteString getCharacteristicsBytes(int index) {
                return ((PROTOCharacteristicList) this.instance).getCharacteristicsBytes(index);
            }

            public CharacteristicListBuilder setCharacteristics(int index, String value) {
                copyOnWrite();
                ((PROTOCharacteristicList) this.instance).setCharacteristics(index, value);
                return this;
            }

            public CharacteristicListBuilder addCharacteristics(String value) {
                copyOnWrite();
                ((PROTOCharacteristicList) this.instance).addCharacteristics(value);
                return this;
            }

            public CharacteristicListBuilder addCharacteristicsBytes(ByteString value) {
                copyOnWrite();
                ((PROTOCharacteristicList) this.instance).addCharacteristicsBytes(value);
                return this;
            }

            public CharacteristicListBuilder addAllCharacteristics(Iterable<String> values) {
                copyOnWrite();
                ((PROTOCharacteristicList) this.instance).addAllCharacteristics(values);
                return this;
            }

            public CharacteristicListBuilder clearCharacteristics() {
                copyOnWrite();
                ((PROTOCharacteristicList) this.instance).clearCharacteristics();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PROTOCharacteristicList();
                case NEW_BUILDER:
                    return new CharacteristicListBuilder();
                case BUILD_MESSAGE_INFO: {
                    // field names and encoded field layout read by the protobuf runtime
                    Object[] objects = {"characteristics_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u021a", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<PROTOCharacteristicList> parser = PARSER;
                    if (parser == null) {
                        synchronized (PROTOCharacteristicList.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PROTOCharacteristicList.class, DEFAULT_INSTANCE);
        }

        public static PROTOCharacteristicList getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PROTOCharacteristicList> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface CharacteristicListOrBuilder extends MessageLiteOrBuilder {
        String getCharacteristics(int i);

        ByteString getCharacteristicsBytes(int i);

        int getCharacteristicsCount();

        List<String> getCharacteristicsList();
    }

    public static final class PROTODeviceConnectedParams extends GeneratedMessageLite<PROTODeviceConnectedParams, PROTODeviceConnectedParams.DeviceConnectedParamsBuilder> implements DeviceConnectedParamsOrBuilder {
        public static final int CONNECTIONID_FIELD_NUMBER = 1;
        private static final PROTODeviceConnectedParams DEFAULT_INSTANCE = new PROTODeviceConnectedParams();
        private static volatile Parser<PROTODeviceConnectedParams> PARSER = null;
        public static final int SERVICESANDCHARACTERISTICS_FIELD_NUMBER = 2;
        private EasylogSdkCore.PROTODeviceConnectionID connectionID_;
        private MapFieldLite<String, PROTOCharacteristicList> servicesAndCharacteristics_ = MapFieldLite.emptyMapField();

        private PROTODeviceConnectedParams() {
        }

        @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
        public boolean hasConnectionID() {
            return this.connectionID_ != null;
        }

        @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
        public EasylogSdkCore.PROTODeviceConnectionID getConnectionID() {
            EasylogSdkCore.PROTODeviceConnectionID connectionID = this.connectionID_;
            return connectionID == null ? EasylogSdkCore.PROTODeviceConnectionID.getDefaultInstance() : connectionID;
        }

        private void setConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
            if (value != null) {
                this.connectionID_ = value;
                return;
            }
            throw new NullPointerException();
        }

        private void mergeConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
            if (value != null) {
                EasylogSdkCore.PROTODeviceConnectionID connectionID = this.connectionID_;
                if (connectionID == null || connectionID == EasylogSdkCore.PROTODeviceConnectionID.getDefaultInstance()) {
                    this.connectionID_ = value;
                    return;
                } else {
                    this.connectionID_ = EasylogSdkCore.PROTODeviceConnectionID.newBuilder(this.connectionID_).mergeFrom(value).buildPartial();
                    return;
                }
            } else {
                throw new NullPointerException();
            }
        }

        private void clearConnectionID() {
            this.connectionID_ = null;
        }

        public static final class ServicesEntryDefaults {
            public static final MapEntryLite<String, PROTOCharacteristicList> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, PROTOCharacteristicList.getDefaultInstance());
        }

        @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
        public int getServicesAndCharacteristicsCount() {
            return internalGetServicesAndCharacteristics().size();
        }

        @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
        public boolean containsServicesAndCharacteristics(String key) {
            if (key != null) {
                return internalGetServicesAndCharacteristics().containsKey(key);
            }
            throw new NullPointerException();
        }

        @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
        @Deprecated
        public Map<String, PROTOCharacteristicList> getServicesAndCharacteristics() {
            return getServicesAndCharacteristicsMap();
        }

        @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
        public Map<String, PROTOCharacteristicList> getServicesAndCharacteristicsMap() {
            return Collections.unmodifiableMap(internalGetServicesAndCharacteristics());
        }

        @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
        public PROTOCharacteristicList getServicesAndCharacteristicsOrDefault(String key, PROTOCharacteristicList defaultValue) {
            if (key != null) {
                MapFieldLite<String, PROTOCharacteristicList> map = internalGetServicesAndCharacteristics();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }
            throw new NullPointerException();
        }

        @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
        public PROTOCharacteristicList getServicesAndCharacteristicsOrThrow(String key) {
            if (key != null) {
                MapFieldLite<String, PROTOCharacteristicList> map = internalGetServicesAndCharacteristics();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }
            throw new NullPointerException();
        }

        private MapFieldLite<String, PROTOCharacteristicList> internalGetServicesAndCharacteristics() {
            return this.servicesAndCharacteristics_;
        }

        private MapFieldLite<String, PROTOCharacteristicList> internalGetMutableServicesAndCharacteristics() {
            if (!this.servicesAndCharacteristics_.isMutable()) {
                this.servicesAndCharacteristics_ = this.servicesAndCharacteristics_.mutableCopy();
            }
            return this.servicesAndCharacteristics_;
        }

        private Map<String, PROTOCharacteristicList> getMutableServicesAndCharacteristicsMap() {
            return internalGetMutableServicesAndCharacteristics();
        }

        public static PROTODeviceConnectedParams parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTODeviceConnectedParams parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTODeviceConnectedParams parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTODeviceConnectedParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTODeviceConnectedParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTODeviceConnectedParams parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTODeviceConnectedParams parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTODeviceConnectedParams parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTODeviceConnectedParams parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTODeviceConnectedParams parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTODeviceConnectedParams parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTODeviceConnectedParams parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static DeviceConnectedParamsBuilder newBuilder() {
            return (DeviceConnectedParamsBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static DeviceConnectedParamsBuilder newBuilder(PROTODeviceConnectedParams prototype) {
            return (DeviceConnectedParamsBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class DeviceConnectedParamsBuilder extends GeneratedMessageLite.Builder<PROTODeviceConnectedParams, DeviceConnectedParamsBuilder> implements DeviceConnectedParamsOrBuilder {
            public DeviceConnectedParamsBuilder() {
                super(PROTODeviceConnectedParams.DEFAULT_INSTANCE);
            }

            @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
            public boolean hasConnectionID() {
                return ((PROTODeviceConnectedParams) this.instance).hasConnectionID();
            }

            @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
            public EasylogSdkCore.PROTODeviceConnectionID getConnectionID() {
                return ((PROTODeviceConnectedParams) this.instance).getConnectionID();
            }

            public DeviceConnectedParamsBuilder setConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
                copyOnWrite();
                ((PROTODeviceConnectedParams) this.instance).setConnectionID(value);
                return this;
            }

            public DeviceConnectedParamsBuilder setConnectionID(EasylogSdkCore.PROTODeviceConnectionID.Builder builderForValue) {
                copyOnWrite();
                ((PROTODeviceConnectedParams) this.instance).setConnectionID(builderForValue.build());
                return this;
            }

            public DeviceConnectedParamsBuilder mergeConnectionID(EasylogSdkCore.PROTODeviceConnectionID value) {
                copyOnWrite();
                ((PROTODeviceConnectedParams) this.instance).mergeConnectionID(value);
                return this;
            }

            public DeviceConnectedParamsBuilder clearConnectionID() {
                copyOnWrite();
                ((PROTODeviceConnectedParams) this.instance).clearConnectionID();
                return this;
            }

            @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
            public int getServicesAndCharacteristicsCount() {
                return ((PROTODeviceConnectedParams) this.instance).getServicesAndCharacteristicsMap().size();
            }

            @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
            public boolean containsServicesAndCharacteristics(String key) {
                if (key != null) {
                    return ((PROTODeviceConnectedParams) this.instance).getServicesAndCharacteristicsMap().containsKey(key);
                }
                throw new NullPointerException();
            }

            @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
            @Deprecated
            public Map<String, PROTOCharacteristicList> getServicesAndCharacteristics() {
                return getServicesAndCharacteristicsMap();
            }

            @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
            public Map<String, PROTOCharacteristicList> getServicesAndCharacteristicsMap() {
                return Collections.unmodifiableMap(((PROTODeviceConnectedParams) this.instance).getServicesAndCharacteristicsMap());
            }

            @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
            public PROTOCharacteristicList getServicesAndCharacteristicsOrDefault(String key, PROTOCharacteristicList defaultValue) {
                if (key != null) {
                    Map<String, PROTOCharacteristicList> map = ((PROTODeviceConnectedParams) this.instance).getServicesAndCharacteristicsMap();
                    return map.containsKey(key) ? map.get(key) : defaultValue;
                }
                throw new NullPointerException();
            }

            @Override // EasylogSdkBlePlatform.DeviceConnectedParamsOrBuilder
            public PROTOCharacteristicList getServicesAndCharacteristicsOrThrow(String key) {
                if (key != null) {
                    Map<String, PROTOCharacteristicList> map = ((PROTODeviceConnectedParams) this.instance).getServicesAndCharacteristicsMap();
                    if (map.containsKey(key)) {
                        return map.get(key);
                    }
                    throw new IllegalArgumentException();
                }
                throw new NullPointerException();
            }

            public DeviceConnectedParamsBuilder clearServices() {
                copyOnWrite();
                ((PROTODeviceConnectedParams) this.instance).getMutableServicesAndCharacteristicsMap().clear();
                return this;
            }

            public DeviceConnectedParamsBuilder removeService(String key) {
                if (key != null) {
                    copyOnWrite();
                    ((PROTODeviceConnectedParams) this.instance).getMutableServicesAndCharacteristicsMap().remove(key);
                    return this;
                }
                throw new NullPointerException();
            }

            public DeviceConnectedParamsBuilder putService(String key, PROTOCharacteristicList value) {
                if (key == null) {
                    throw new NullPointerException();
                } else if (value != null) {
                    copyOnWrite();
                    ((PROTODeviceConnectedParams) this.instance).getMutableServicesAndCharacteristicsMap().put(key, value);
                    return this;
                } else {
                    throw new NullPointerException();
                }
            }

            public DeviceConnectedParamsBuilder putAllServices(Map<String, PROTOCharacteristicList> values) {
                copyOnWrite();
                ((PROTODeviceConnectedParams) this.instance).getMutableServicesAndCharacteristicsMap().putAll(values);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PROTODeviceConnectedParams();
                case NEW_BUILDER:
                    return new DeviceConnectedParamsBuilder();
                case BUILD_MESSAGE_INFO: {
                    // field names and encoded field layout read by the protobuf runtime
                    Object[] objects = {"connectionID_", "servicesAndCharacteristics_", ServicesEntryDefaults.defaultEntry};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0002\0\0\u0001\u0002\u0002\u0001\0\0\u0001\t\u00022", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<PROTODeviceConnectedParams> parser = PARSER;
                    if (parser == null) {
                        synchronized (PROTODeviceConnectedParams.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PROTODeviceConnectedParams.class, DEFAULT_INSTANCE);
        }

        public static PROTODeviceConnectedParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PROTODeviceConnectedParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface DeviceConnectedParamsOrBuilder extends MessageLiteOrBuilder {
        boolean containsServicesAndCharacteristics(String str);

        EasylogSdkCore.PROTODeviceConnectionID getConnectionID();

        @Deprecated
        Map<String, PROTOCharacteristicList> getServicesAndCharacteristics();

        int getServicesAndCharacteristicsCount();

        Map<String, PROTOCharacteristicList> getServicesAndCharacteristicsMap();

        PROTOCharacteristicList getServicesAndCharacteristicsOrDefault(String str, PROTOCharacteristicList defaultValue);

        PROTOCharacteristicList getServicesAndCharacteristicsOrThrow(String str);

        boolean hasConnectionID();
    }

    public static final class PROTOBleStateWrapper extends GeneratedMessageLite<PROTOBleStateWrapper, PROTOBleStateWrapper.BleStateWrapperBuilder> implements BleStateWrapperOrBuilder {
        public static final int BLESTATE_FIELD_NUMBER = 1;
        private static final PROTOBleStateWrapper DEFAULT_INSTANCE = new PROTOBleStateWrapper();
        private static volatile Parser<PROTOBleStateWrapper> PARSER;
        private int bleState_;

        private PROTOBleStateWrapper() {
        }

        @Override // EasylogSdkBlePlatform.BleStateWrapperOrBuilder
        public int getBleStateValue() {
            return this.bleState_;
        }

        @Override // EasylogSdkBlePlatform.BleStateWrapperOrBuilder
        public BleState2 getBleState() {
            BleState2 result = BleState2.forNumber(this.bleState_);
            return result == null ? BleState2.UNRECOGNIZED : result;
        }

        private void setBleState(BleState2 value) {
            if (value != null) {
                this.bleState_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void setBleStateValue(int value) {
            this.bleState_ = value;
        }

        private void clearBleState() {
            this.bleState_ = 0;
        }

        public static PROTOBleStateWrapper parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOBleStateWrapper parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOBleStateWrapper parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOBleStateWrapper parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOBleStateWrapper parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOBleStateWrapper parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOBleStateWrapper parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOBleStateWrapper parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTOBleStateWrapper parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOBleStateWrapper parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTOBleStateWrapper parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOBleStateWrapper parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static BleStateWrapperBuilder newBuilder() {
            return (BleStateWrapperBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static BleStateWrapperBuilder newBuilder(PROTOBleStateWrapper prototype) {
            return (BleStateWrapperBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class BleStateWrapperBuilder extends GeneratedMessageLite.Builder<PROTOBleStateWrapper, BleStateWrapperBuilder> implements BleStateWrapperOrBuilder {
            public BleStateWrapperBuilder() {
                super(PROTOBleStateWrapper.DEFAULT_INSTANCE);
            }

            @Override // EasylogSdkBlePlatform.BleStateWrapperOrBuilder
            public int getBleStateValue() {
                return ((PROTOBleStateWrapper) this.instance).getBleStateValue();
            }

            public BleStateWrapperBuilder setBleStateValue(int value) {
                copyOnWrite();
                ((PROTOBleStateWrapper) this.instance).setBleStateValue(value);
                return this;
            }

            @Override // EasylogSdkBlePlatform.BleStateWrapperOrBuilder
            public BleState2 getBleState() {
                return ((PROTOBleStateWrapper) this.instance).getBleState();
            }

            public BleStateWrapperBuilder setBleState(BleState2 value) {
                copyOnWrite();
                ((PROTOBleStateWrapper) this.instance).setBleState(value);
                return this;
            }

            public BleStateWrapperBuilder clearBleState() {
                copyOnWrite();
                ((PROTOBleStateWrapper) this.instance).clearBleState();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PROTOBleStateWrapper();
                case NEW_BUILDER:
                    return new BleStateWrapperBuilder();
                case BUILD_MESSAGE_INFO: {
                    // field names and encoded field layout read by the protobuf runtime
                    Object[] objects = {"bleState_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\f", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<PROTOBleStateWrapper> parser = PARSER;
                    if (parser == null) {
                        synchronized (PROTOBleStateWrapper.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PROTOBleStateWrapper.class, DEFAULT_INSTANCE);
        }

        public static PROTOBleStateWrapper getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PROTOBleStateWrapper> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface BleStateWrapperOrBuilder extends MessageLiteOrBuilder {
        BleState2 getBleState();

        int getBleStateValue();
    }

    public static final class PROTOScanParams extends GeneratedMessageLite<PROTOScanParams, PROTOScanParams.ScanParamsBuilder> implements ScanParamsOrBuilder {
        private static final PROTOScanParams DEFAULT_INSTANCE = new PROTOScanParams();
        private static volatile Parser<PROTOScanParams> PARSER = null;
        public static final int SCANINTENT_FIELD_NUMBER = 2;
        public static final int SUPPORTEDMETAUUID_FIELD_NUMBER = 1;
        private int scanIntent_;
        private Internal.ProtobufList<String> supportedMetaUUID_ = GeneratedMessageLite.emptyProtobufList();

        private PROTOScanParams() {
        }

        @Override // EasylogSdkBlePlatform.ScanParamsOrBuilder
        public List<String> getSupportedMetaUUIDList() {
            return this.supportedMetaUUID_;
        }

        @Override // EasylogSdkBlePlatform.ScanParamsOrBuilder
        public int getSupportedMetaUUIDCount() {
            return this.supportedMetaUUID_.size();
        }

        @Override // EasylogSdkBlePlatform.ScanParamsOrBuilder
        public String getSupportedMetaUUID(int index) {
            return this.supportedMetaUUID_.get(index);
        }

        @Override // EasylogSdkBlePlatform.ScanParamsOrBuilder
        public ByteString getSupportedMetaUUIDBytes(int index) {
            return ByteString.copyFromUtf8(this.supportedMetaUUID_.get(index));
        }

        private void ensureSupportedMetaUUIDIsMutable() {
            Internal.ProtobufList<String> tmp = this.supportedMetaUUID_;
            if (!tmp.isModifiable()) {
                this.supportedMetaUUID_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setSupportedMetaUUID(int index, String value) {
            if (value != null) {
                ensureSupportedMetaUUIDIsMutable();
                this.supportedMetaUUID_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addSupportedMetaUUID(String value) {
            if (value != null) {
                ensureSupportedMetaUUIDIsMutable();
                this.supportedMetaUUID_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addSupportedMetaUUIDBytes(ByteString value) {
            if (value != null) {
                AbstractMessageLite.checkByteStringIsUtf8(value);
                ensureSupportedMetaUUIDIsMutable();
                this.supportedMetaUUID_.add(value.toStringUtf8());
                return;
            }
            throw new NullPointerException();
        }

        private void addAllSupportedMetaUUID(Iterable<String> values) {
            ensureSupportedMetaUUIDIsMutable();
            AbstractMessageLite.addAll(values, this.supportedMetaUUID_);
        }

        private void clearSupportedMetaUUID() {
            this.supportedMetaUUID_ = GeneratedMessageLite.emptyProtobufList();
        }

        @Override // EasylogSdkBlePlatform.ScanParamsOrBuilder
        public int getScanIntentValue() {
            return this.scanIntent_;
        }

        @Override // EasylogSdkBlePlatform.ScanParamsOrBuilder
        public ScanIntent2 getScanIntent() {
            ScanIntent2 result = ScanIntent2.forNumber(this.scanIntent_);
            return result == null ? ScanIntent2.UNRECOGNIZED : result;
        }

        private void setScanIntent(ScanIntent2 value) {
            if (value != null) {
                this.scanIntent_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void setScanIntentValue(int value) {
            this.scanIntent_ = value;
        }

        private void clearScanIntent() {
            this.scanIntent_ = 0;
        }

        public static PROTOScanParams parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOScanParams parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOScanParams parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOScanParams parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOScanParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOScanParams parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOScanParams parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOScanParams parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTOScanParams parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOScanParams parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTOScanParams parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOScanParams parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ScanParamsBuilder newBuilder() {
            return (ScanParamsBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static ScanParamsBuilder newBuilder(PROTOScanParams prototype) {
            return (ScanParamsBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class ScanParamsBuilder extends GeneratedMessageLite.Builder<PROTOScanParams, ScanParamsBuilder> implements ScanParamsOrBuilder {
            public ScanParamsBuilder() {
                super(PROTOScanParams.DEFAULT_INSTANCE);
            }

            @Override // EasylogSdkBlePlatform.ScanParamsOrBuilder
            public List<String> getSupportedMetaUUIDList() {
                return Collections.unmodifiableList(((PROTOScanParams) this.instance).getSupportedMetaUUIDList());
            }

            @Override // EasylogSdkBlePlatform.ScanParamsOrBuilder
            public int getSupportedMetaUUIDCount() {
                return ((PROTOScanParams) this.instance).getSupportedMetaUUIDCount();
            }

            @Override // EasylogSdkBlePlatform.ScanParamsOrBuilder
            public String getSupportedMetaUUID(int index) {
                return ((PROTOScanParams) this.instance).getSupportedMetaUUID(index);
            }

            @Override // EasylogSdkBlePlatform.ScanParamsOrBuilder
            public ByteString getSupportedMetaUUIDBytes(int index) {
                return ((PROTOScanParams) this.instance).getSupportedMetaUUIDBytes(index);
            }

            public ScanParamsBuilder setSupportedMetaUUID(int index, String value) {
                copyOnWrite();
                ((PROTOScanParams) this.instance).setSupportedMetaUUID(index, value);
                return this;
            }

            public ScanParamsBuilder addSupportedMetaUUID(String value) {
                copyOnWrite();
                ((PROTOScanParams) this.instance).addSupportedMetaUUID(value);
                return this;
            }

            public ScanParamsBuilder addSupportedMetaUUIDBytes(ByteString value) {
                copyOnWrite();
                ((PROTOScanParams) this.instance).addSupportedMetaUUIDBytes(value);
                return this;
            }

            public ScanParamsBuilder addAllSupportedMetaUUID(Iterable<String> values) {
                copyOnWrite();
                ((PROTOScanParams) this.instance).addAllSupportedMetaUUID(values);
                return this;
            }

            public ScanParamsBuilder clearSupportedMetaUUID() {
                copyOnWrite();
                ((PROTOScanParams) this.instance).clearSupportedMetaUUID();
                return this;
            }

            @Override // EasylogSdkBlePlatform.ScanParamsOrBuilder
            public int getScanIntentValue() {
                return ((PROTOScanParams) this.instance).getScanIntentValue();
            }

            public ScanParamsBuilder setScanIntentValue(int value) {
                copyOnWrite();
                ((PROTOScanParams) this.instance).setScanIntentValue(value);
                return this;
            }

            @Override // EasylogSdkBlePlatform.ScanParamsOrBuilder
            public ScanIntent2 getScanIntent() {
                return ((PROTOScanParams) this.instance).getScanIntent();
            }

            public ScanParamsBuilder setScanIntent(ScanIntent2 value) {
                copyOnWrite();
                ((PROTOScanParams) this.instance).setScanIntent(value);
                return this;
            }

            public ScanParamsBuilder clearScanIntent() {
                copyOnWrite();
                ((PROTOScanParams) this.instance).clearScanIntent();
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PROTOScanParams();
                case NEW_BUILDER:
                    return new ScanParamsBuilder();
                case BUILD_MESSAGE_INFO: {
                    // field names and encoded field layout read by the protobuf runtime
                    Object[] objects = {"supportedMetaUUID_", "scanIntent_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0002\0\0\u0001\u0002\u0002\0\u0001\0\u0001\u021a\u0002\f", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<PROTOScanParams> parser = PARSER;
                    if (parser == null) {
                        synchronized (PROTOScanParams.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PROTOScanParams.class, DEFAULT_INSTANCE);
        }

        public static PROTOScanParams getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PROTOScanParams> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ScanParamsOrBuilder extends MessageLiteOrBuilder {
        ScanIntent2 getScanIntent();

        int getScanIntentValue();

        String getSupportedMetaUUID(int i);

        ByteString getSupportedMetaUUIDBytes(int i);

        int getSupportedMetaUUIDCount();

        List<String> getSupportedMetaUUIDList();
    }

    public static final class PROTOBleLayerState extends GeneratedMessageLite<PROTOBleLayerState, PROTOBleLayerState.BleLayerStateBuilder> implements BleLayerStateOrBuilder {
        public static final int BLESTATE_FIELD_NUMBER = 1;
        public static final int CONNECTEDDEVICES_FIELD_NUMBER = 2;
        private static final PROTOBleLayerState DEFAULT_INSTANCE = new PROTOBleLayerState();
        private static volatile Parser<PROTOBleLayerState> PARSER;
        private int bleState_;
        private Internal.ProtobufList<EasylogSdkCore.PROTODeviceConnectionID> connectedDevices_ = GeneratedMessageLite.emptyProtobufList();

        private PROTOBleLayerState() {
        }

        @Override // EasylogSdkBlePlatform.BleLayerStateOrBuilder
        public int getBleStateValue() {
            return this.bleState_;
        }

        @Override // EasylogSdkBlePlatform.BleLayerStateOrBuilder
        public BleState2 getBleState() {
            BleState2 result = BleState2.forNumber(this.bleState_);
            return result == null ? BleState2.UNRECOGNIZED : result;
        }

        private void setBleState(BleState2 value) {
            if (value != null) {
                this.bleState_ = value.getNumber();
                return;
            }
            throw new NullPointerException();
        }

        private void setBleStateValue(int value) {
            this.bleState_ = value;
        }

        private void clearBleState() {
            this.bleState_ = 0;
        }

        @Override // EasylogSdkBlePlatform.BleLayerStateOrBuilder
        public List<EasylogSdkCore.PROTODeviceConnectionID> getConnectedDevicesList() {
            return this.connectedDevices_;
        }

        public List<? extends EasylogSdkCore.PROTODeviceConnectionIDOrBuilder> getConnectedDevicesOrBuilderList() {
            return this.connectedDevices_;
        }

        @Override // EasylogSdkBlePlatform.BleLayerStateOrBuilder
        public int getConnectedDevicesCount() {
            return this.connectedDevices_.size();
        }

        @Override // EasylogSdkBlePlatform.BleLayerStateOrBuilder
        public EasylogSdkCore.PROTODeviceConnectionID getConnectedDevices(int index) {
            return this.connectedDevices_.get(index);
        }

        public EasylogSdkCore.PROTODeviceConnectionIDOrBuilder getConnectedDevicesOrBuilder(int index) {
            return this.connectedDevices_.get(index);
        }

        private void ensureConnectedDevicesIsMutable() {
            Internal.ProtobufList<EasylogSdkCore.PROTODeviceConnectionID> tmp = this.connectedDevices_;
            if (!tmp.isModifiable()) {
                this.connectedDevices_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setConnectedDevices(int index, EasylogSdkCore.PROTODeviceConnectionID value) {
            if (value != null) {
                ensureConnectedDevicesIsMutable();
                this.connectedDevices_.set(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addConnectedDevices(EasylogSdkCore.PROTODeviceConnectionID value) {
            if (value != null) {
                ensureConnectedDevicesIsMutable();
                this.connectedDevices_.add(value);
                return;
            }
            throw new NullPointerException();
        }

        private void addConnectedDevices(int index, EasylogSdkCore.PROTODeviceConnectionID value) {
            if (value != null) {
                ensureConnectedDevicesIsMutable();
                this.connectedDevices_.add(index, value);
                return;
            }
            throw new NullPointerException();
        }

        private void addAllConnectedDevices(Iterable<? extends EasylogSdkCore.PROTODeviceConnectionID> values) {
            ensureConnectedDevicesIsMutable();
            AbstractMessageLite.addAll(values, this.connectedDevices_);
        }

        private void removeConnectedDevices(int index) {
            ensureConnectedDevicesIsMutable();
            this.connectedDevices_.remove(index);
        }

        private void clearConnectedDevices() {
            this.connectedDevices_ = GeneratedMessageLite.emptyProtobufList();
        }

        public static PROTOBleLayerState parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOBleLayerState parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOBleLayerState parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOBleLayerState parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOBleLayerState parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PROTOBleLayerState parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static PROTOBleLayerState parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOBleLayerState parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTOBleLayerState parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOBleLayerState parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static PROTOBleLayerState parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static PROTOBleLayerState parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static BleLayerStateBuilder newBuilder() {
            return (BleLayerStateBuilder) DEFAULT_INSTANCE.createBuilder();
        }

        public static BleLayerStateBuilder newBuilder(PROTOBleLayerState prototype) {
            return (BleLayerStateBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class BleLayerStateBuilder extends GeneratedMessageLite.Builder<PROTOBleLayerState, BleLayerStateBuilder> implements BleLayerStateOrBuilder {
            public BleLayerStateBuilder() {
                super(PROTOBleLayerState.DEFAULT_INSTANCE);
            }

            @Override // EasylogSdkBlePlatform.BleLayerStateOrBuilder
            public int getBleStateValue() {
                return ((PROTOBleLayerState) this.instance).getBleStateValue();
            }

            public BleLayerStateBuilder setBleStateValue(int value) {
                copyOnWrite();
                ((PROTOBleLayerState) this.instance).setBleStateValue(value);
                return this;
            }

            @Override // EasylogSdkBlePlatform.BleLayerStateOrBuilder
            public BleState2 getBleState() {
                return ((PROTOBleLayerState) this.instance).getBleState();
            }

            public BleLayerStateBuilder setBleState(BleState2 value) {
                copyOnWrite();
                ((PROTOBleLayerState) this.instance).setBleState(value);
                return this;
            }

            public BleLayerStateBuilder clearBleState() {
                copyOnWrite();
                ((PROTOBleLayerState) this.instance).clearBleState();
                return this;
            }

            @Override // EasylogSdkBlePlatform.BleLayerStateOrBuilder
            public List<EasylogSdkCore.PROTODeviceConnectionID> getConnectedDevicesList() {
                return Collections.unmodifiableList(((PROTOBleLayerState) this.instance).getConnectedDevicesList());
            }

            @Override // EasylogSdkBlePlatform.BleLayerStateOrBuilder
            public int getConnectedDevicesCount() {
                return ((PROTOBleLayerState) this.instance).getConnectedDevicesCount();
            }

            @Override // EasylogSdkBlePlatform.BleLayerStateOrBuilder
            public EasylogSdkCore.PROTODeviceConnectionID getConnectedDevices(int index) {
                return ((PROTOBleLayerState) this.instance).getConnectedDevices(index);
            }

            public BleLayerStateBuilder setConnectedDevices(int index, EasylogSdkCore.PROTODeviceConnectionID value) {
                copyOnWrite();
                ((PROTOBleLayerState) this.instance).setConnectedDevices(index, value);
                return this;
            }

            public BleLayerStateBuilder setConnectedDevices(int index, EasylogSdkCore.PROTODeviceConnectionID.Builder builderForValue) {
                copyOnWrite();
                ((PROTOBleLayerState) this.instance).setConnectedDevices(index, builderForValue.build());
                return this;
            }

            public BleLayerStateBuilder addConnectedDevices(EasylogSdkCore.PROTODeviceConnectionID value) {
                copyOnWrite();
                ((PROTOBleLayerState) this.instance).addConnectedDevices(value);
                return this;
            }

            public BleLayerStateBuilder addConnectedDevices(int index, EasylogSdkCore.PROTODeviceConnectionID value) {
                copyOnWrite();
                ((PROTOBleLayerState) this.instance).addConnectedDevices(index, value);
                return this;
            }

            public BleLayerStateBuilder addConnectedDevices(EasylogSdkCore.PROTODeviceConnectionID.Builder builderForValue) {
                copyOnWrite();
                ((PROTOBleLayerState) this.instance).addConnectedDevices(builderForValue.build());
                return this;
            }

            public BleLayerStateBuilder addConnectedDevices(int index, EasylogSdkCore.PROTODeviceConnectionID.Builder builderForValue) {
                copyOnWrite();
                ((PROTOBleLayerState) this.instance).addConnectedDevices(index, builderForValue.build());
                return this;
            }

            public BleLayerStateBuilder addAllConnectedDevices(Iterable<? extends EasylogSdkCore.PROTODeviceConnectionID> values) {
                copyOnWrite();
                ((PROTOBleLayerState) this.instance).addAllConnectedDevices(values);
                return this;
            }

            public BleLayerStateBuilder clearConnectedDevices() {
                copyOnWrite();
                ((PROTOBleLayerState) this.instance).clearConnectedDevices();
                return this;
            }

            public BleLayerStateBuilder removeConnectedDevices(int index) {
                copyOnWrite();
                ((PROTOBleLayerState) this.instance).removeConnectedDevices(index);
                return this;
            }
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new PROTOBleLayerState();
                case NEW_BUILDER:
                    return new BleLayerStateBuilder();
                case BUILD_MESSAGE_INFO: {
                    // field names and encoded field layout read by the protobuf runtime
                    Object[] objects = {"bleState_", "connectedDevices_", EasylogSdkCore.PROTODeviceConnectionID.class};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0002\0\0\u0001\u0002\u0002\0\u0001\0\u0001\f\u0002\u001b", objects);
                }
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    Parser<PROTOBleLayerState> parser = PARSER;
                    if (parser == null) {
                        synchronized (PROTOBleLayerState.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(PROTOBleLayerState.class, DEFAULT_INSTANCE);
        }

        public static PROTOBleLayerState getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PROTOBleLayerState> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface BleLayerStateOrBuilder extends MessageLiteOrBuilder {
        BleState2 getBleState();

        int getBleStateValue();

        EasylogSdkCore.PROTODeviceConnectionID getConnectedDevices(int i);

        int getConnectedDevicesCount();

        List<EasylogSdkCore.PROTODeviceConnectionID> getConnectedDevicesList();
    }
}
