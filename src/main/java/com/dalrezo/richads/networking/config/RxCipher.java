/*
 * Decrypts Base64 text with AES in ECB mode and PKCS5 padding, using a key that is the URL-safe
 * Base64 decoding of the app code. decrypt decodes the input, decryptBytes builds the key and a
 * decrypting Cipher through getCipher, and doFinal returns the plain bytes, which callers turn
 * into UTF-8 text.
 */
package com.dalrezo.richads.networking.config;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public final class RxCipher {

    /**
     * The decoded length must be a valid AES key size (16, 24 or 32 bytes); otherwise init in
     * getCipher raises InvalidKeyException.
     */
    public static SecretKeySpec makeKey(String value)
    {
        byte[] enc = Base64.decode(value, Base64.URL_SAFE);

        return new SecretKeySpec(enc, "AES");
    }

    public static byte[] decrypt(String value, String appCode) throws UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException
    {
        // Both the payload and the key use the URL-safe Base64 alphabet, so '-' and '_' stand
        // where '+' and '/' would be.
        return decryptBytes(Base64.decode(value.getBytes("UTF-8"), Base64.URL_SAFE), appCode);
    }

    public static byte[] decryptBytes(byte[] encryptedBytes, String appCode) throws BadPaddingException, IllegalBlockSizeException
    {
        SecretKeySpec key = makeKey(appCode);

        Cipher cipher = getCipher(false, key);

        // doFinal throws BadPaddingException when the key does not match the data or the padding
        // is corrupt.
        return cipher.doFinal(encryptedBytes);
    }

    public static Cipher getCipher(boolean encrypt, SecretKeySpec key)
    {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            int mode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            cipher.init(mode, key);
            return cipher;
        }
        catch (InvalidKeyException ike)
        {
            // An invalid key is logged and reported to the crash reporter if one is configured,
            // then the method falls through and returns null.
            Log.e("RxCipher", "Invalid key");
           if(RxConfigApp.getInstance() != null && RxConfigApp.getInstance().getCrashlytics() != null)
               RxConfigApp.getInstance().getCrashlytics().recordException(ike);

        }
        catch (GeneralSecurityException e)
        {
            // Any other security error, such as a missing algorithm, escapes as the checked
            // exception itself even though the method declares none.
            throw RxCipher.<RuntimeException>sneakyThrow(e);
        }
        return null;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so the original exception object is thrown
        // unchanged; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
