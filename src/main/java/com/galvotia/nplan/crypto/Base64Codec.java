/*
 * Converts between byte arrays and Base64 text through two lookup tables filled once in the static
 * initializer. encode turns each three bytes into four characters and pads a one- or two-byte
 * tail. decode strips whitespace from a char copy, turns each four characters back into three
 * bytes, and handles the final group apart so padding can shorten the result. RsaSigner uses it to
 * decode its key and to encode the signature.
 */
package com.galvotia.nplan.crypto;

/**
 * <p>
 * 用了Base64算法编码和解码，有关Base64编码/解码算法请参阅RFC 2045 <br>
 * <p>
 * 在编码的时候以三字节为一组转换，每六位产生一个字符，共四个字符，如果最后数据不够，则用0补齐。
 * 有特殊用途的字符：<br>
 * 1. =字符，作为填充字符用。 <br>
 * 2. 空白字符，在解码时被忽略。 <br>
 * 3. 转换码表，长度为64，包括大写小写字母，数字，特殊字符+与/. 转换码表的序号即为Base64码，因此计算机也可以根据这个表来译码。 <br>
 */
public final class Base64Codec {
    /**
     * Has no entry in DECODE_TABLE, so isValidBase64Char rejects it. decode accepts it only
     * through isPadChar in the final group.
     */
    private static char PAD_CHAR    = '=';

    /**
     * Indexed by char value 0 to 127. It holds each alphabet character's 6-bit value, or -1 for
     * any other character.
     */
    private static byte[] DECODE_TABLE = new byte[128];

    /**
     * Inverse of DECODE_TABLE: index 0 to 63 gives the alphabet character.
     */
    private static char[] ENCODE_TABLE = new char[64];

    static {

        for (int i = 0; i < 128; i++) {
        	DECODE_TABLE[i] = (byte) -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
        	// For example, 'C' maps to 2. The lowercase and digit loops add offsets of 26 and 52,
        	// so 'c' is 28 and '0' is 52.
        	DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
        	DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
        	DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // 编码初始化
        for (int i = 0; i <= 25; i++) {
        	ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
        	ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
        	ENCODE_TABLE[i] = (char) ('0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * 编码
     *
     * @param binaryData 需要编码的数据
     * @return String 返回的base64编码后的字符串，输入为null时返回null
     */
    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }

        String encodedData = null;
        int lengthDataBits = binaryData.length * 8;

        if (lengthDataBits == 0) {
            encodedData = "";
        } else {
            int fewerThan24bits = lengthDataBits % 24;
            int numberTriplets = lengthDataBits / 24;
            byte byte1 = 0, byte2 = 0, byte3 = 0;
            char[] encodedBytes = null;
            int encodedIndex = 0;
            int dataIndex = 0;

            // Any remainder still takes a full four-character block. For example, 4 bytes give 32
            // bits, which is one triplet plus 8 bits, so the result has 8 characters.
            if (fewerThan24bits != 0) {
                // data not divisible by 24 bit
                encodedBytes = new char[(numberTriplets + 1) * 4];
            } else {
                encodedBytes = new char[numberTriplets * 4];
            }

            // Tracing "Man" (0x4D 0x61 0x6E): the four indexes are 19, then 6 | 1 << 4 = 22, then
            // 1 | 1 << 2 = 5, then 46, giving "TWFu".
            for (int i = 0; i < numberTriplets; i++) {
                byte1 = binaryData[dataIndex++];
                byte2 = binaryData[dataIndex++];
                byte3 = binaryData[dataIndex++];

                // The low 2 bits of byte1 and the low 4 bits of byte2 become the high bits of the
                // second and third characters.
                short  val1 = (short)(byte1 & 0x03);
                short  val2 = (short)(byte2 & 0x0f);

                // >> on a negative byte copies the sign bit, so the XOR clears the copied ones.
                // For 0xFF (-1), -1 >> 2 is still -1, and XOR 0xc0 cast to byte gives 0x3F = 63.
                encodedBytes[encodedIndex++] = ENCODE_TABLE[(byte1 & 0x80) == 0 ? (byte) (byte1 >> 2)
                    : (byte) ((byte1 >> 2) ^ 0xc0)];

                encodedBytes[encodedIndex++] = ENCODE_TABLE[((byte2 & 0x80) == 0 ? (byte) (byte2 >> 4)
                    : (byte) ((byte2 >> 4) ^ 0xf0)) | val1 << 4];

                encodedBytes[encodedIndex++] = ENCODE_TABLE[((byte3 & 0x80) == 0 ? (byte) (byte3 >> 6)
                    : (byte) ((byte3 >> 6) ^ 0xfc)) | val2 << 2];

                encodedBytes[encodedIndex++] = ENCODE_TABLE[byte3 & 0x3f];
            }

            // form integral number of 6-bit groups
            if (fewerThan24bits == 8) {
                // One byte left: 0x4D gives indexes 19 and 1 << 4 = 16, followed by two pads, so
                // the output is "TQ==".
                byte1 = binaryData[dataIndex++];
                short  val1 = (short)(byte1 & 0x03);
                encodedBytes[encodedIndex++] = ENCODE_TABLE[(byte1 & 0x80) == 0 ? (byte) (byte1 >> 2)
                    : (byte) ((byte1 >> 2) ^ 0xc0)];

                encodedBytes[encodedIndex++] = ENCODE_TABLE[val1 << 4];
                encodedBytes[encodedIndex++] = PAD_CHAR;
                encodedBytes[encodedIndex++] = PAD_CHAR;
            } else if (fewerThan24bits == 16) {
                // Two bytes left: they give three characters and one pad, so 0x4D 0x61 becomes
                // "TWE=".
                byte1 = binaryData[dataIndex++];
                byte2 = binaryData[dataIndex++];
                short  val1 = (short)(byte1 & 0x03);
                short  val2 = (short)(byte2 & 0x0f);
                encodedBytes[encodedIndex++] = ENCODE_TABLE[(byte1 & 0x80) == 0 ? (byte) (byte1 >> 2)
                    : (byte) ((byte1 >> 2) ^ 0xc0)];
                encodedBytes[encodedIndex++] = ENCODE_TABLE[((byte2 & 0x80) == 0 ? (byte) (byte2 >> 4)
                    : (byte) ((byte2 >> 4) ^ 0xf0)) | val1 << 4];
                encodedBytes[encodedIndex++] = ENCODE_TABLE[val2 << 2];
                encodedBytes[encodedIndex++] = PAD_CHAR;
            }

            encodedData = new String(encodedBytes);
        }

        return encodedData;
    }

    /**
     * 判断是否为空白字符
     *
     * @param charToCheck 判断的字符
     * @return boolean 测试结果
     */
    private static boolean isWhitespace(char charToCheck) {
        // Only space, tab, carriage return and line feed count as whitespace. Any other control
        // character makes decode return null.
        return charToCheck == ' ' || charToCheck == 13 || charToCheck == 10 || charToCheck == '\t';
    }

    /**
     * 解码，此方法为公有方法
     *
     * @param encodedData 需要解码的数据
     * @return byte[] 解码后的数据，数据无效时返回null
     */
    public static byte[] decode(String encodedData) {
        byte[] decodedData = null;
        char[] cEncodedData = null;

        if (encodedData != null) {
            cEncodedData = encodedData.toCharArray();

            int lengthEncodedData = removeWhitespace(cEncodedData);

            // Checked after whitespace removal, so "TQ =" still fails because three characters are
            // left.
            if ((lengthEncodedData % 4) != 0) {
                return null;
            }

            int numberQuadruple = (lengthEncodedData / 4);

            if (numberQuadruple == 0) {
                decodedData = new byte[0];
            } else {
                byte d1 = 0, d2 = 0, d3 = 0, d4 = 0;
                char c1 = 0, c2 = 0, c3 = 0, c4 = 0;
                int encodedIndex = 0;
                int dataIndex = 0;
                // Sized for full groups. A padded final group triggers a copy into a shorter array
                // below.
                decodedData = new byte[(numberQuadruple) * 3];

                // 每四个字符解码为三个字节
                for (int i = 0; i < numberQuadruple - 1; i++) {
                    // All groups except the last are decoded here. '=' fails isValidBase64Char, so
                    // padding in an earlier group returns null.
                    if (!isValidBase64Char(c1 = cEncodedData[encodedIndex++])
                            || !isValidBase64Char(c2 = cEncodedData[encodedIndex++])
                            || !isValidBase64Char(c3 = cEncodedData[encodedIndex++])
                            || !isValidBase64Char(c4 = cEncodedData[encodedIndex++])) {
                        return null;
                    }
                    // 解码
                    d1 = DECODE_TABLE[c1];
                    d2 = DECODE_TABLE[c2];
                    d3 = DECODE_TABLE[c3];
                    d4 = DECODE_TABLE[c4];

                    // 转化成字节形式
                    decodedData[dataIndex++] = (byte) (d1 << 2 | (d2 >> 4));
                    // & 0xf keeps four bits of each part. On the next line, the byte cast drops
                    // the high bits of d3 << 6.
                    decodedData[dataIndex++] = (byte) (((d2 & 0xf) << 4) | ((d3 >> 2) & 0xf));
                    decodedData[dataIndex++] = (byte) (d3 << 6 | d4);
                }

                // 处理最后四个字符，可能带有=填充
                if (!isValidBase64Char(c1 = cEncodedData[encodedIndex++])
                        || !isValidBase64Char(c2 = cEncodedData[encodedIndex++])) {
                    return null;
                }

                d1 = DECODE_TABLE[c1];
                d2 = DECODE_TABLE[c2];

                c3 = cEncodedData[encodedIndex++];
                c4 = cEncodedData[encodedIndex++];

                // xx==
                if (!isValidBase64Char(c3)) {
                    if (!isPadChar(c3) || !isPadChar(c4)) {
                        return null;
                    }

                    // Only the top two bits of d2 belong to the single output byte, so leftover
                    // low bits fail. "TQ==" passes with d2 = 16 and gives 19 << 2 | 1 = 0x4D,
                    // while "TR==" with d2 = 17 returns null.
                    if ((d2 & 0xf) != 0) {
                        return null;
                    }

                    byte[] temp = new byte[(numberQuadruple - 1) * 3 + 1];
                    System.arraycopy(decodedData, 0, temp, 0, (numberQuadruple - 1) * 3);
                    decodedData = temp;

                    decodedData[dataIndex++] = (byte) (d1 << 2 | (d2 >> 4));

                    return decodedData;
                }

                d3 = DECODE_TABLE[c3];

                // xxx=
                if (!isValidBase64Char(c4)) {
                    if (!isPadChar(c4)) {
                        return null;
                    }

                    // Two output bytes use only the top four bits of d3, so its low two bits must
                    // be zero.
                    if ((d3 & 3) != 0) {
                        return null;
                    }

                    byte[] temp = new byte[(numberQuadruple - 1) * 3 + 2];
                    System.arraycopy(decodedData, 0, temp, 0, (numberQuadruple - 1) * 3);
                    decodedData = temp;

                    decodedData[dataIndex++] = (byte) (d1 << 2 | (d2 >> 4));
                    decodedData[dataIndex++] = (byte) (((d2 & 0xf) << 4) | ((d3 >> 2) & 0xf));

                    return decodedData;
                }

                // xxxx
                d4 = DECODE_TABLE[c4];

                // 转化成字节形式
                decodedData[dataIndex++] = (byte) (d1 << 2 | (d2 >> 4));
                decodedData[dataIndex++] = (byte) (((d2 & 0xf) << 4) | ((d3 >> 2) & 0xf));
                decodedData[dataIndex++] = (byte) (d3 << 6 | d4);
            }
        }

        return decodedData;
    }

    /**
     * 删除所有空白字符，剩余字符前移
     *
     * @param sArray 需要格式化的字符数组
     * @return 返回去除空白后的数据长度
     */
    private static int removeWhitespace(char[] sArray) {
        int j = 0;
        int len = 0;

        if (sArray != null) {
            len = sArray.length;

            for (int i = 0; i < len; i++) {
                if (!isWhitespace(sArray[i])) {
                	sArray[j++] = sArray[i];
                }
            }
        }

        // Characters past index j keep stale values, and decode reads only the first j.
        return j;
    }

    private static boolean isValidBase64Char(char c) {
        // The c < 128 test runs first, so DECODE_TABLE is never indexed past its 128 slots.
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    private static boolean isPadChar(char c) {
        return c == PAD_CHAR;
    }
}
