/*
 * Packs many unrelated one-argument functions into one Function1 class, choosing the behaviour by
 * the opcode fixed at construction. Opcodes 0 to 8 inspect declaration descriptors or pass them
 * through. Opcodes 9 to 25 implement AES-GCM sealed-data and key operations, 26 lists settings
 * keys, and the rest seek or read an AudioPlaylist. From opcode 9 on, arguments arrive packed by
 * position in an Object[], and a null slot means that argument was omitted. Throwables leave
 * invoke unwrapped, except where a case wraps them itself.
 */
package unnamed;

import android.util.Base64;

import expo.modules.audio.AudioPlaylist;
import expo.modules.crypto.aes.enums.DataFormat;
import expo.modules.crypto.aes.enums.KeyEncoding;
import expo.modules.crypto.aes.enums.KeySize;
import expo.modules.crypto.aes.objects.EncryptionKey;
import expo.modules.crypto.aes.objects.SealedData;
import expo.modules.crypto.aes.records.CiphertextOptions;
import expo.modules.crypto.aes.records.DecryptOptions;
import expo.modules.crypto.aes.records.SealedDataConfig;
import expo.modules.kotlin.types.Either;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchFunction implements Function1 {

    /**
     * Shared instances for opcodes 0 to 7; since invoke reads nothing but opcode and its argument,
     * one instance per opcode can serve every caller.
     */
    public static final SwitchFunction OPCODE_0 = new SwitchFunction(0);

    public static final SwitchFunction OPCODE_1 = new SwitchFunction(1);

    public static final SwitchFunction OPCODE_2 = new SwitchFunction(2);

    public static final SwitchFunction OPCODE_3 = new SwitchFunction(3);

    public static final SwitchFunction OPCODE_4 = new SwitchFunction(4);

    public static final SwitchFunction OPCODE_5 = new SwitchFunction(5);

    public static final SwitchFunction OPCODE_6 = new SwitchFunction(6);

    public static final SwitchFunction OPCODE_7 = new SwitchFunction(7);

    /**
     * Selects the branch in invoke; any value from 29 up, and any negative value, falls into the
     * default branch, which reads an AudioPlaylist's current index.
     */
    public final int opcode;

    public SwitchFunction(int opcode) {
        this.opcode = opcode;
    }

    /**
     * The second argument is accepted but not stored, so both constructors give identical
     * functions for the same opcode.
     */
    public SwitchFunction(int opcode, Object ignored) {
        this.opcode = opcode;
    }

    @Override
    public final Object invoke(Object arg0) {
        // Only case 0 assigns result, where it holds the chosen signature classification.
        Object result = null;
        try {
            switch (opcode) {
                case 0: {
                    MemberDescriptor descriptor = (MemberDescriptor) arg0;
                    // The getClass() calls on arguments act as null checks, throwing
                    // NullPointerException before any other work.
                    descriptor.getClass();
                    // Case 0 answers true only when every step succeeds: the descriptor is a
                    // candidate, its name is in the erased-names set, an overridden member
                    // matching SPECIAL_MEMBER exists, and that member has a JVM signature.
                    if ( !DescriptorChecks.isCandidate(descriptor)) {
                        return false;
                    }
                    if ( !SpecialSignatures.erasedNames.contains(descriptor.getName())) {
                        return false;
                    }
                    MemberDescriptor descriptor2 = ModuleResolver.firstOverridden(descriptor, Predicates.SPECIAL_MEMBER);
                    if (descriptor2 != null) {
                        String signature = SignatureBuilder.jvmSignature(descriptor2);
                        if (signature != null) {
                            // A classification is picked from the signature: a collection
                            // parameter first, otherwise a generic or non-generic object parameter
                            // chosen by the barrier table. Only whether one was picked reaches the
                            // caller.
                            if (SpecialSignatures.collectionSignatures.contains(signature)) {
                                result = SpecialSignatureInfo.ONE_COLLECTION_PARAMETER;
                            }
                            else {
                                result = (BarrierDescription) MapUtils.getValue(SpecialSignatures.barriers, signature) == BarrierDescription.NULL ? SpecialSignatureInfo.OBJECT_PARAMETER_GENERIC : SpecialSignatureInfo.OBJECT_PARAMETER_NON_GENERIC;
                            }
                        }
                    }
                    return result != null;
                }
                case 1: {
                    // Cases 1 to 3 return their argument unchanged once it is known to be non-null
                    // and of the expected type.
                    FunctionDescriptorImpl functionDescriptorImpl = (FunctionDescriptorImpl) arg0;
                    functionDescriptorImpl.getClass();
                    return functionDescriptorImpl;
                }
                case 2: {
                    ResolvedDescriptor descriptor = (ResolvedDescriptor) arg0;
                    descriptor.getClass();
                    return descriptor;
                }
                case 3: {
                    ParameterizedDescriptor descriptor = (ParameterizedDescriptor) arg0;
                    descriptor.getClass();
                    return descriptor;
                }
                case 4: {
                    DeclarationContainer declarationContainer = (DeclarationContainer) arg0;
                    declarationContainer.getClass();
                    // True for any container except package declarations.
                    return !(declarationContainer instanceof PackageDeclaration);
                }
                case 5: {
                    DeclarationContainer declarationContainer = (DeclarationContainer) arg0;
                    declarationContainer.getClass();
                    // Type parameters are returned wrapped in ListWrapper with tag 1; the cast
                    // requires the container to be a ParameterizedDescriptor, otherwise a
                    // ClassCastException is thrown.
                    List list = ((ParameterizedDescriptor) declarationContainer).getTypeParameters();
                    list.getClass();
                    return new ListWrapper(1, list);
                }
                case 6: {
                    DeclarationNode type = (UnwrappedType) arg0;
                    type.getClass();
                    Classifier classifier = type.getTypeConstructor().getDeclarationDescriptor();
                    // True only for a type alias declared directly inside a ContainerNode; a null
                    // classifier, a non-alias or an alias declared elsewhere gives false.
                    if (classifier == null || !(classifier instanceof TypeAliasNode) || !(((TypeAliasNode) classifier).getContainingDeclaration() instanceof ContainerNode)) {
                        return false;
                    }
                    return true;
                }
                case 7: {
                    DeclarationNode type = (UnwrappedType) arg0;
                    type.getClass();
                    Classifier classifier = type.getTypeConstructor().getDeclarationDescriptor();
                    // Unlike case 6, any ContainerNode classifier or any type alias qualifies,
                    // wherever it is declared.
                    if (classifier == null || !(classifier instanceof ContainerNode) && !(classifier instanceof TypeAliasNode)) {
                        return false;
                    }
                    return true;
                }
                case 8: {
                    ((ScopeEntry) arg0).getClass();
                    // Only checks the argument's type and that it is non-null; the result is
                    // always null.
                    return null;
                }
                case 9: {
                    // The argument slots are sealed data, key and optional decrypt options, in
                    // that order.
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    Object second = arr[1];
                    DecryptOptions options = (DecryptOptions) arr[2];
                    EncryptionKey key = (EncryptionKey) second;
                    SealedData sealed = (SealedData) first;
                    javax.crypto.SecretKey secretKey = key.secretKey;
                    try {
                        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
                        // Tag length is stored in bytes, but GCMParameterSpec takes bits: a
                        // 16-byte tag gives 128.
                        int tagLengthBits = sealed.config.getTagLength() * 8;
                        // The IV is the first ivLength bytes of combined. wrap sets position and
                        // limit to that slice, so remaining() is exactly its length, for example
                        // 12 for offset 0 and length 12.
                        ByteBuffer wrap = ByteBuffer.wrap(sealed.combined, 0, sealed.config.getIvLength());
                        wrap.getClass();
                        byte[] iv = new byte[wrap.remaining()];
                        wrap.get(iv);
                        // Decrypt mode uses the EncryptionKey's secret key with the IV and tag
                        // length read above; GCM verifies the tag during doFinal.
                        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey, new javax.crypto.spec.GCMParameterSpec(tagLengthBits, iv));
                        if (options != null) {
                            Either either = options.getAdditionalData();
                            if (either != null) {
                                // Additional authenticated data must be supplied before doFinal
                                // and must equal what was used at encryption, or tag verification
                                // fails.
                                cipher.updateAAD(BinaryInput.toByteArray(either));
                            }
                        }
                        ByteBuffer encrypted = sealed.ciphertextWithTag();
                        // The output buffer is sized by the cipher for the whole
                        // ciphertext-plus-tag input, and array() then hands on the entire backing
                        // array.
                        ByteBuffer dst = ByteBuffer.allocate(cipher.getOutputSize(encrypted.remaining()));
                        cipher.doFinal(encrypted, dst);
                        dst.getClass();
                        byte[] plaintext = dst.array();
                        plaintext.getClass();
                        DataFormat format = null;
                        if (options != null) {
                            format = options.getOutput();
                        }
                        // The format comes from the options and is null when options are omitted;
                        // encodeOutput turns the plaintext into the requested form.
                        return NotificationHelper.encodeOutput(plaintext, format);
                    }
                    catch (Throwable e) {
                        // Every failure in this block, including a tag mismatch, is rethrown as
                        // CryptoException carrying the original cause.
                        String msg = StringTableKt.concat("AES decryption failed: ", e.getMessage());
                        throw new CryptoException(msg, e);
                    }
                }
                case 10: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    CiphertextOptions ciphertextOptions = (CiphertextOptions) arr[1];
                    SealedData sealed = (SealedData) first;
                    // Omitted options become a default CiphertextOptions; component1 decides
                    // whether the tag is included, and component2 is the output format.
                    if (ciphertextOptions == null) {
                        ciphertextOptions = new CiphertextOptions(false, null, 3, null);
                    }
                    boolean includeTag = ciphertextOptions.component1();
                    DataFormat format = ciphertextOptions.component2();
                    // With the tag included, the bytes after the IV come from ciphertextWithTag;
                    // without it, the slice skips the IV and stops before the tag. Example: 60
                    // combined bytes, a 12-byte IV and a 16-byte tag give offset 12 and length 60
                    // - 12 - 16 = 32.
                    ByteBuffer data = includeTag ? sealed.ciphertextWithTag() : ByteBuffer.wrap(sealed.combined, sealed.config.getIvLength(), sealed.combined.length - sealed.config.getIvLength() - sealed.config.getTagLength());
                    data.getClass();
                    byte[] outputBytes = new byte[data.remaining()];
                    data.get(outputBytes);
                    return NotificationHelper.encodeOutput(outputBytes, format);
                }
                case 11: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    DataFormat format = (DataFormat) arr[1];
                    // The IV is bytes 0 to ivLength - 1 of combined.
                    ByteBuffer data2 = ByteBuffer.wrap(((SealedData) first).combined, 0, ((SealedData) first).config.getIvLength());
                    data2.getClass();
                    byte[] ivBytes = new byte[data2.remaining()];
                    data2.get(ivBytes);
                    return NotificationHelper.encodeOutput(ivBytes, format);
                }
                case 12: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    DataFormat format = (DataFormat) arr[1];
                    // The tag is the last tagLength bytes: with 60 combined bytes and a 16-byte
                    // tag, the slice starts at 44 and runs 16 bytes.
                    ByteBuffer wrap2 = ByteBuffer.wrap(((SealedData) first).combined, ((SealedData) first).combined.length - ((SealedData) first).config.getTagLength(), ((SealedData) first).config.getTagLength());
                    wrap2.getClass();
                    byte[] tagBytes = new byte[wrap2.remaining()];
                    wrap2.get(tagBytes);
                    return NotificationHelper.encodeOutput(tagBytes, format);
                }
                case 13: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    DataFormat format = (DataFormat) arr[1];
                    ByteBuffer wrap3 = ByteBuffer.wrap(((SealedData) first).combined);
                    wrap3.getClass();
                    // array() returns the wrapped combined array itself, not a copy, so the
                    // encoder receives the same array the SealedData holds.
                    byte[] combinedBytes = wrap3.array();
                    combinedBytes.getClass();
                    return NotificationHelper.encodeOutput(combinedBytes, format);
                }
                case 14: {
                    ((Object[]) arg0).getClass();
                    // Direct construction is refused; cases 18 and 19 are how this class builds
                    // SealedData.
                    throw new UsageException("SealedData constructor cannot be used directly", null);
                }
                case 15: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    // Cases 15 to 17 report sizes in bytes: the total combined length, the IV
                    // length and the tag length.
                    return ((SealedData) first).combined.length;
                }
                case 16: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    return ((SealedData) first).config.getIvLength();
                }
                case 17: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    return ((SealedData) first).config.getTagLength();
                }
                case 18: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    Object second = arr[1];
                    // The slots are IV, ciphertext and an optional tag, which is either an int tag
                    // length (alternative 1) or the tag bytes themselves (alternative 0).
                    Either tag = (Either) arr[2];
                    Either either2 = (Either) first;
                    Either either3 = (Either) second;
                    byte[] iv = BinaryInput.toByteArray(either2);
                    byte[] ciphertext = BinaryInput.toByteArray(either3);
                    if (tag != null) {
                        ClassResolver resolver = ReflectionHolder.factory;
                        resolver.resolve(Integer.TYPE);
                        // An int tag is passed as the tag length with the ciphertext as given, in
                        // the same position that the appended branch below fills with the tag's
                        // size.
                        if (tag.is(1)) {
                            resolver.resolve(Integer.TYPE);
                            int intValue = ((Number) tag.get(1)).intValue();
                            return new SealedData(iv, ciphertext, intValue);
                        }
                    }
                    if (tag != null) {
                        ClassResolver resolver = ReflectionHolder.factory;
                        resolver.resolve(byte[].class);
                        if (tag.is(0)) {
                            resolver.resolve(byte[].class);
                            byte[] selectedTag = (byte[]) tag.get(0);
                            int ciphertextSize = ciphertext.length;
                            int tagSize = selectedTag.length;
                            // Separate tag bytes are appended to the ciphertext: a 32-byte
                            // ciphertext and a 16-byte tag give a 48-byte array with tag length
                            // 16.
                            byte[] combined = Arrays.copyOf(ciphertext, ciphertextSize + tagSize);
                            System.arraycopy(selectedTag, 0, combined, ciphertextSize, tagSize);
                            return new SealedData(iv, combined, tagSize);
                        }
                    }
                    // With no tag argument, the tag length defaults to 16.
                    return new SealedData(iv, ciphertext, 16);
                }
                case 19: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    SealedDataConfig config = (SealedDataConfig) arr[1];
                    Either either = (Either) first;
                    // An omitted config falls back to a default SealedDataConfig.
                    SealedDataConfig cfg = config == null ? new SealedDataConfig(0, 0, 3, null) : config;
                    byte[] bytes = BinaryInput.toByteArray(either);
                    return new SealedData(cfg, bytes);
                }
                case 20: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    byte[] raw = ((EncryptionKey) first).secretKey.getEncoded();
                    raw.getClass();
                    return raw;
                }
                case 21: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    KeyEncoding enc = (KeyEncoding) arr[1];
                    byte[] encoded = ((EncryptionKey) first).secretKey.getEncoded();
                    encoded.getClass();
                    enc.getClass();
                    // BASE64 gives single-line text. HEX writes each byte as two lowercase digits,
                    // so the bytes 0x0a and -1 become "0aff".
                    switch (enc) {
                        case BASE64:
                            // NO_WRAP keeps the output on one line with no line breaks.
                            String encodedText = Base64.encodeToString(encoded, Base64.NO_WRAP);
                            encodedText.getClass();
                            return encodedText;
                        case HEX:
                            StringBuilder formatter = new StringBuilder();
                            formatter.append("");
                            int i = 0;
                            for (int k = 0; k < encoded.length; k++) {
                                byte b = encoded[k];
                                if (++i > 1) {
                                    formatter.append("");
                                }
                                formatter.append(String.format("%02x", Arrays.copyOf(new Object[]{b}, 1)));
                            }
                            formatter.append("");
                            return formatter.toString();
                        default:
                            AppLog.noWhenBranchMatched();
                            return null;
                    }
                }
                case 22: {
                    ((Object[]) arg0).getClass();
                    throw new UsageException("EncryptionKey constructor cannot be used directly", null);
                }
                case 23: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    return ((EncryptionKey) first).keySize;
                }
                case 24: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    KeySize size = (KeySize) first;
                    // An omitted key size defaults to AES256.
                    KeySize finalSize = size == null ? KeySize.AES256 : size;
                    return new EncryptionKey(finalSize);
                }
                case 25: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    // The input is either a byte[] (alternative 0), used as the raw key, or a
                    // String (alternative 1), which must come with an encoding.
                    KeyEncoding enc = (KeyEncoding) arr[1];
                    Either either = (Either) first;
                    ClassResolver resolver = ReflectionHolder.factory;
                    resolver.resolve(byte[].class);
                    either.getClass();
                    byte[] raw;
                    // The labelled block lets the hex fast path jump straight to key construction
                    // once it has decoded.
                    decoded: {
                        if (either.is(0)) {
                            resolver.resolve(byte[].class);
                            raw = (byte[]) either.get(0);
                        } else {
                            resolver.resolve(String.class);
                            String text = (String) either.get(1);
                            if (enc == null) {
                                throw new CryptoException("'encoding' argument must be provided for string input");
                            }
                            switch (enc) {
                                case BASE64:
                                    // Base64.decode throws IllegalArgumentException on malformed
                                    // input, and that exception passes unchanged through the outer
                                    // catch.
                                    raw = Base64.decode(text, Base64.NO_WRAP);
                                    break;
                                case HEX: {
                                    // Hex input is lower-cased and may carry a 0x prefix, so
                                    // "0x0A1B" and "0a1b" both decode to the bytes 0x0a and 0x1b.
                                    String lower = text.toLowerCase(Locale.ROOT);
                                    lower.getClass();
                                    String hex = StringExtensions.removePrefix(lower, "0x");
                                    HexFormatSpec format = HexFormatSpec.DEFAULT;
                                    int[] digitValues = HexDigits.DIGIT_VALUES;
                                    format.getClass();
                                    int length = hex.length();
                                    Bounds.checkRange(0, length, hex.length());
                                    // Empty text yields an empty key array rather than an error
                                    // here.
                                    if (length == 0) {
                                        raw = new byte[0];
                                        break;
                                    }
                                    BytesFormat bytesFormat = format.bytes;
                                    // Only a format with noSeparators tries the fast path; within
                                    // it, noAffixes picks the simple loop.
                                    if (bytesFormat.noSeparators) {
                                        if (bytesFormat.noAffixes) {
                                            // An even length is read as consecutive digit pairs:
                                            // length 4 gives count 2, read at positions 0 and 2.
                                            // An odd length leaves raw null and drops to the
                                            // general path.
                                            if ((length & 1) == 0) {
                                                int count = length >> 1;
                                                raw = new byte[count];
                                                int pos = 0;
                                                for (int k = 0; k < count; k++) {
                                                    raw[k] = HexDigits.parseByteAt(pos, hex);
                                                    pos += 2;
                                                }
                                            } else {
                                                raw = null;
                                            }
                                        } else {
                                            // This variant decodes count - 1 pairs in the loop and
                                            // the final pair separately: with length 6 it reads
                                            // positions 0 and 2 in the loop and position 4 last.
                                            long total = length;
                                            int count = (int) (total / 2L);
                                            if (count * 2L == total) {
                                                raw = new byte[count];
                                                int last = count - 1;
                                                int pos = 0;
                                                for (int k = 0; k < last; k++) {
                                                    raw[k] = HexDigits.parseByteAt(pos, hex);
                                                    pos += 2;
                                                }
                                                raw[last] = HexDigits.parseByteAt(pos, hex);
                                            } else {
                                                raw = null;
                                            }
                                        }
                                        if (raw != null) {
                                            break decoded;
                                        }
                                    }
                                    // general path that also handles line and group separators
                                    boolean ignoreCase = bytesFormat.ignoreCase;
                                    // The general path requires a positive length; Checks.fail
                                    // reports the failed requirement.
                                    if (length <= 0) {
                                        Checks.fail("Failed requirement.");
                                        return null;
                                    }
                                    long total = length;
                                    // Buffer capacity is computed up front from the length, then
                                    // trimmed at the end to the bytes actually decoded.
                                    long lineChunks = HexDigits.chunkCount(total, 1, 4294967294L);
                                    long rest = total - 4294967295L * lineChunks;
                                    long groupChunks = HexDigits.chunkCount(rest, 2, 4294967294L);
                                    long remaining = rest - 4294967296L * groupChunks;
                                    long byteChunks = HexDigits.chunkCount(remaining, 0, 2L);
                                    int capacity = (int) (groupChunks * 2147483647L + lineChunks * 2147483647L + byteChunks
                                            + (remaining - 2L * byteChunks > 0L ? 1 : 0));
                                    byte[] buffer = new byte[capacity];
                                    int index = 0;
                                    int decodedCount = 0;
                                    int inLine = 0;
                                    int inGroup = 0;
                                    // inLine and inGroup count the bytes since the last line break
                                    // and group break. When one of them reaches Integer.MAX_VALUE,
                                    // a newline (\r, \n or \r\n) or the two-space group separator
                                    // must come next.
                                    while (index < length) {
                                        if (inLine == Integer.MAX_VALUE) {
                                            if (hex.charAt(index) == '\r') {
                                                int next = index + 1;
                                                if (next < length && hex.charAt(next) == '\n') {
                                                    index += 2;
                                                } else {
                                                    index = next;
                                                }
                                            } else {
                                                if (hex.charAt(index) != '\n') {
                                                    String message = StringTableKt.buildMessage(index, "Expected a new line at index ",
                                                            ", but was ").append(hex.charAt(index)).toString();
                                                    throw new NumberFormatException(message);
                                                }
                                                index++;
                                            }
                                            inLine = 0;
                                            inGroup = 0;
                                        } else if (inGroup == Integer.MAX_VALUE) {
                                            for (int k = 0; k < 2; k++) {
                                                if (!CharUtils.charsEqual("  ".charAt(k), hex.charAt(index + k), ignoreCase)) {
                                                    int end = 2 + index;
                                                    String message = "Expected group separator \"  \" at index " + index
                                                            + ", but was "
                                                            + hex.substring(index, end <= length ? end : length);
                                                    throw new NumberFormatException(message);
                                                }
                                            }
                                            // Two separator characters are skipped; the format's
                                            // ignoreCase governs the comparison.
                                            index += 2;
                                            inGroup = 0;
                                        }
                                        inLine++;
                                        inGroup++;
                                        // Fewer than two characters left is an error: for the
                                        // odd-length "abc", the pass at index 2 finds length - 2 =
                                        // 1 < 2 and throws NumberFormatException.
                                        if (length - 2 < index) {
                                            String message = "Expected exactly 2 hexadecimal digits at index " + index
                                                    + ", but was \"" + hex.substring(index, length) + "\" of length "
                                                    + (length - index);
                                            throw new NumberFormatException(message);
                                        }
                                        buffer[decodedCount] = HexDigits.parseByteAt(index, hex);
                                        index += 2;
                                        decodedCount++;
                                    }
                                    // The buffer is returned as is only when it filled exactly;
                                    // otherwise a trimmed copy is returned.
                                    raw = decodedCount == capacity ? buffer : Arrays.copyOf(buffer, decodedCount);
                                    break;
                                }
                                default:
                                    AppLog.noWhenBranchMatched();
                                    return null;
                            }
                        }
                    }
                    return new EncryptionKey(Objects.requireNonNull(raw));
                }
                case 26: {
                    ((Object[]) arg0).getClass();
                    // Returns a snapshot of the current keys of Settings.map as a new ArrayList,
                    // so later changes to the map do not show in it.
                    Enumeration enumeration = Settings.map.keys();
                    enumeration.getClass();
                    ArrayList keys = Collections.list(enumeration);
                    keys.getClass();
                    return keys;
                }
                case 27: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    Object second = arr[1];
                    double seconds = ((Number) second).doubleValue();
                    // Seconds become milliseconds by truncation: 1.5 gives 1500, and 0.0009 gives
                    // 0.
                    long positionMs = (long) (seconds * 1000.0d);
                    AudioPlaylist audioPlaylist = (AudioPlaylist) first;
                    AudioPlayer audioPlayer = (AudioPlayer) audioPlaylist.player;
                    audioPlayer.seekTo(positionMs);
                    // Unit.INSTANCE is returned because Function1 must return a value even for an
                    // action.
                    return Unit.INSTANCE;
                }
                case 28: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    // Reads the current value of the playlist's status holder.
                    return ((AudioPlaylist) first).getStatus().getValue();
                }
                default: {
                    Object[] arr = (Object[]) arg0;
                    arr.getClass();
                    Object first = arr[0];
                    // Every opcode not matched above lands here and returns the playlist's current
                    // index.
                    return ((AudioPlaylist) first).currentIndex;
                }
            }
        }
        catch (Throwable e2) {
            // Throwables leave unwrapped, checked ones included, because sneakyThrow hides them
            // from the compiler's checked-exception rules.
            throw sneakyThrow(e2);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
