package app.valrefen.com.ui.login;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens what the portal sends and the addresses kept in the code: AES (CBC, PKCS#5) over hex text.
 * The result is Base64 text, which the callers decode.
 */
public class CryptoHelper {
    private static final String KEY = "ValrefenZalKey16";
    private static final String IV = "ValrefenZalIv016";

    public byte[] decrypt(String hex) throws Exception {
        String text = hex.trim();
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(data);
    }
}
