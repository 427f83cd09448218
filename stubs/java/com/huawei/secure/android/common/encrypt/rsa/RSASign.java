// Stand-in for Huawei's secure-crypto RSA signature helper (com.huawei.secure.android.common.encrypt.rsa.RSASign),
// which no registry serves: verifies a Base64 SHA256withRSA signature of the UTF-8 data against a Base64 X.509
// public key with the JDK. Any missing or bad input verifies false.
package com.huawei.secure.android.common.encrypt.rsa;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public final class RSASign {
    private RSASign() {
    }

    public static boolean newVerifySign(String data, String sign, String publicKey) {
        if (data == null || sign == null || publicKey == null || publicKey.isEmpty()) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey))));
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getMimeDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
