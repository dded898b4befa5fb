/*
 * Checks RsaSigner.sign against the JDK. The private key of a freshly generated 1024-bit RSA pair
 * is passed PKCS#8-encoded through Base64Codec. The resulting signature must verify as SHA1withRSA
 * over the UTF-8 bytes of the same text with the matching public key. A key string that does not
 * decode must give null instead of an exception.
 */
package com.galvotia.nplan.crypto;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;

public class RsaSignerTest {

    @Test
    public void signatureVerifiesWithTheMatchingPublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String key = Base64Codec.encode(pair.getPrivate().getEncoded());

        String signed = RsaSigner.sign("partner=\"1\"&total_fee=\"0.01\"", key);

        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update("partner=\"1\"&total_fee=\"0.01\"".getBytes(StandardCharsets.UTF_8));
        // The basic java.util.Base64 decoder rejects line breaks, so the signature has to come
        // back as one unbroken Base64 string.
        assertTrue(verifier.verify(Base64.getDecoder().decode(signed)));
    }

    @Test
    public void aKeyThatIsNoBase64GivesNull() {
        assertNull(RsaSigner.sign("data", "not*base64"));
        assertNull(RsaSigner.sign("data", ""));
    }
}
