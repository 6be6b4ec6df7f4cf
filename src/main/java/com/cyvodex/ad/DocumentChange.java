package com.cyvodex.ad;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class DocumentChange extends GeneratedMessageLite<DocumentChange, DocumentChange.Builder> implements DocumentChangeAccessor {
    public static final int DOCUMENT_FIELD_NUMBER = 1;
    private static final DocumentChange DEFAULT_INSTANCE;
    public static final int READ_TIME_FIELD_NUMBER = 4;
    public static final int REMOVED_TARGET_IDS_FIELD_NUMBER = 6;
    private static volatile tK2<DocumentChange> PARSER = null;

    private int bitField0_;
    private String document_;
    private com.google.protobuf.r0 readTime_;
    private int removedTargetIdsMemoizedSerializedSize;
    private Internal.IntList removedTargetIds_;

    private void addAllRemovedTargetIds(Iterable<? extends Integer> iterable) {
        ensureRemovedTargetIdsModifiable();
        AbstractMessageLite.addAll(iterable, this.removedTargetIds_);
    }

    private void clearReadTime() {
        this.readTime_ = null;
        this.bitField0_ &= -2;
    }

    private void clearRemovedTargetIdsList() {
        this.removedTargetIds_ = GeneratedMessageLite.emptyIntList();
    }

    private void ensureRemovedTargetIdsModifiable() {
        Internal.IntList gVar = this.removedTargetIds_;
        if (gVar.isModifiable()) {
            return;
        }
        this.removedTargetIds_ = GeneratedMessageLite.mutableCopy(gVar);
    }

    public static DocumentChange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeReadTime(com.google.protobuf.r0 r0Var) {
        r0Var.getClass();
        com.google.protobuf.r0 r0Var2 = this.readTime_;
        if (r0Var2 != null && r0Var2 != com.google.protobuf.r0.getDefaultInstance()) {
            this.readTime_ = com.google.protobuf.r0.newBuilder(this.readTime_).mergeFrom(r0Var).buildPartial();
        } else {
            this.readTime_ = r0Var;
        }
        this.bitField0_ |= 1;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(DocumentChange documentChange) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(documentChange);
    }

    public static DocumentChange parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (DocumentChange) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DocumentChange parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (DocumentChange) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static tK2<DocumentChange> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final void setDocument(String str) {
        str.getClass();
        this.document_ = str;
    }

    public final void setDocumentBytes(ByteString kVar) {
        AbstractMessageLite.checkByteStringIsUtf8(kVar);
        this.document_ = kVar.toStringUtf8();
    }

    private void setDocumentToDefault() {
        this.document_ = getDefaultInstance().getDocument();
    }

    private void setReadTime(com.google.protobuf.r0 r0Var) {
        r0Var.getClass();
        this.readTime_ = r0Var;
        this.bitField0_ |= 1;
    }

    private void setRemovedTargetId(int i, int i2) {
        ensureRemovedTargetIdsModifiable();
        this.removedTargetIds_.setInt(i, i2);
    }

    static {
        DocumentChange documentChange = new DocumentChange();
        DEFAULT_INSTANCE = documentChange;
        GeneratedMessageLite.registerDefaultInstance(DocumentChange.class, documentChange);
    }

    private DocumentChange() {
        removedTargetIdsMemoizedSerializedSize = -1;
        document_ = "";
        removedTargetIds_ = GeneratedMessageLite.emptyIntList();
    }

    private void addRemovedTargetId(int i) {
        ensureRemovedTargetIdsModifiable();
        this.removedTargetIds_.addInt(i);
    }

    public static DocumentChange parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite yVar) throws IOException {
        return (DocumentChange) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, yVar);
    }

    public static DocumentChange parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite yVar) throws InvalidProtocolBufferException {
        return (DocumentChange) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, yVar);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke iVar, Object obj, Object obj2) {
        switch (iVar) {
            case NEW_MUTABLE_INSTANCE:
                return new DocumentChange();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"bitField0_", "document_", "readTime_", "removedTargetIds_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\u0001\u0001\u0006\u0003\0\u0001\0\u0001\u0208\u0004\u1009\0\u0006'", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                tK2<DocumentChange> messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (DocumentChange.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public String getDocument() {
        return this.document_;
    }

    @Override
    public ByteString getDocumentBytes() {
        return ByteString.copyFromUtf8(this.document_);
    }

    @Override
    public com.google.protobuf.r0 getReadTime() {
        com.google.protobuf.r0 r0Var = this.readTime_;
        return r0Var == null ? com.google.protobuf.r0.getDefaultInstance() : r0Var;
    }

    @Override
    public int getRemovedTargetIds(int i) {
        return this.removedTargetIds_.getInt(i);
    }

    @Override
    public List<Integer> getRemovedTargetIdsList() {
        return this.removedTargetIds_;
    }

    @Override
    public boolean hasReadTime() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public int getRemovedTargetIdsCount() {
        return this.removedTargetIds_.size();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DocumentChange, Builder> implements DocumentChangeAccessor {

        public Builder addAllRemovedTargetIds(Iterable<? extends Integer> iterable) {
            copyOnWrite();
            DocumentChange.addAllRemovedTargetIdsTo((DocumentChange) this.instance, iterable);
            return this;
        }

        public Builder addRemovedTargetId(int i) {
            copyOnWrite();
            DocumentChange.addRemovedTargetIdTo((DocumentChange) this.instance, i);
            return this;
        }

        public Builder clearDocument() {
            copyOnWrite();
            DocumentChange.clearDocument((DocumentChange) this.instance);
            return this;
        }

        public Builder clearReadTime() {
            copyOnWrite();
            DocumentChange.clearReadTimeOf((DocumentChange) this.instance);
            return this;
        }

        public Builder clearRemovedTargetIds() {
            copyOnWrite();
            DocumentChange.clearRemovedTargetIdsOf((DocumentChange) this.instance);
            return this;
        }

        @Override
        public String getDocument() {
            return ((DocumentChange) this.instance).getDocument();
        }

        @Override
        public ByteString getDocumentBytes() {
            return ((DocumentChange) this.instance).getDocumentBytes();
        }

        @Override
        public com.google.protobuf.r0 getReadTime() {
            return ((DocumentChange) this.instance).getReadTime();
        }

        @Override
        public int getRemovedTargetIds(int i) {
            return ((DocumentChange) this.instance).getRemovedTargetIds(i);
        }

        @Override
        public List<Integer> getRemovedTargetIdsList() {
            return Collections.unmodifiableList(((DocumentChange) this.instance).getRemovedTargetIdsList());
        }

        @Override
        public boolean hasReadTime() {
            return ((DocumentChange) this.instance).hasReadTime();
        }

        @Override
        public int getRemovedTargetIdsCount() {
            return ((DocumentChange) this.instance).getRemovedTargetIdsCount();
        }

        public Builder mergeReadTime(com.google.protobuf.r0 r0Var) {
            copyOnWrite();
            DocumentChange.mergeReadTimeFrom((DocumentChange) this.instance, r0Var);
            return this;
        }

        public Builder setDocument(String str) {
            copyOnWrite();
            DocumentChange.setDocumentFrom((DocumentChange) this.instance, str);
            return this;
        }

        public Builder setDocumentBytes(ByteString kVar) {
            copyOnWrite();
            DocumentChange.setDocumentBytesFrom((DocumentChange) this.instance, kVar);
            return this;
        }

        public Builder setReadTime(com.google.protobuf.r0 r0Var) {
            copyOnWrite();
            DocumentChange.setReadTimeFrom((DocumentChange) this.instance, r0Var);
            return this;
        }

        public Builder setRemovedTargetIds(int i, int i2) {
            copyOnWrite();
            DocumentChange.setRemovedTargetIdOf((DocumentChange) this.instance, i, i2);
            return this;
        }

        public Builder setReadTime(com.google.protobuf.r0.b bVar) {
            copyOnWrite();
            DocumentChange.setReadTimeFrom((DocumentChange) this.instance, bVar.build());
            return this;
        }

        private Builder() {
            super(DocumentChange.getDefaultInstance());
        }
    }

    public static void addAllRemovedTargetIdsTo(DocumentChange documentChange, Iterable iterable) {
        documentChange.addAllRemovedTargetIds(iterable);
    }

    public static void addRemovedTargetIdTo(DocumentChange documentChange, int i) {
        documentChange.addRemovedTargetId(i);
    }

    public static void clearDocument(DocumentChange documentChange) {
        documentChange.setDocumentToDefault();
    }

    public static void clearReadTimeOf(DocumentChange documentChange) {
        documentChange.clearReadTime();
    }

    public static void clearRemovedTargetIdsOf(DocumentChange documentChange) {
        documentChange.clearRemovedTargetIdsList();
    }

    public static DocumentChange defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void mergeReadTimeFrom(DocumentChange documentChange, com.google.protobuf.r0 r0Var) {
        documentChange.mergeReadTime(r0Var);
    }

    public static DocumentChange parseFromByteString(ByteString kVar) throws InvalidProtocolBufferException {
        return (DocumentChange) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, kVar);
    }

    public static void setDocumentBytesFrom(DocumentChange documentChange, ByteString kVar) {
        documentChange.setDocumentBytes(kVar);
    }

    public static void setDocumentFrom(DocumentChange documentChange, String str) {
        documentChange.setDocument(str);
    }

    public static void setReadTimeFrom(DocumentChange documentChange, com.google.protobuf.r0 r0Var) {
        documentChange.setReadTime(r0Var);
    }

    public static void setRemovedTargetIdOf(DocumentChange documentChange, int i, int i2) {
        documentChange.setRemovedTargetId(i, i2);
    }

    public static DocumentChange parseFromByteString(ByteString kVar, ExtensionRegistryLite yVar) throws InvalidProtocolBufferException {
        return (DocumentChange) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, kVar, yVar);
    }

    public static DocumentChange parseFromBytes(byte[] bArr) throws InvalidProtocolBufferException {
        return (DocumentChange) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static DocumentChange parseFromBytes(byte[] bArr, ExtensionRegistryLite yVar) throws InvalidProtocolBufferException {
        return (DocumentChange) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, yVar);
    }

    public static DocumentChange parseFromCodedStream(CodedInputStream mVar) throws IOException {
        return (DocumentChange) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, mVar);
    }

    public static DocumentChange parseFromCodedStream(CodedInputStream mVar, ExtensionRegistryLite yVar) throws IOException {
        return (DocumentChange) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, mVar, yVar);
    }

    public static DocumentChange parseFromStream(InputStream inputStream) throws IOException {
        return (DocumentChange) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DocumentChange parseFromStream(InputStream inputStream, ExtensionRegistryLite yVar) throws IOException {
        return (DocumentChange) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, yVar);
    }
}
