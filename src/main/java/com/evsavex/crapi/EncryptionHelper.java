/*
 * Encrypts and decrypts strings with an AES-GCM key held in the Android keystore, creating the key
 * on first use. encrypt lets the cipher choose the IV and writes it in front of the ciphertext,
 * then Base64-encodes the combined bytes. decrypt splits the first 12 bytes back off as the IV.
 * Both methods return null for null input or on any failure, logging the exception instead of
 * throwing.
 */
package com.evsavex.crapi;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import unnamed.TextResources;
import unnamed.StringLookup2;
import unnamed.StringTable3;
import unnamed.LabelTable2;
import unnamed.CodeLabels;
import unnamed.StringTable4;
import unnamed.StringTable5;
import unnamed.StringLookup6;

public final class EncryptionHelper
{
    private static final String KEY_STORE_NAME = "AndroidKeyStore";
    private static final String KEY_STORE_ALIAS = "Crunchyroll";
    
    private static final String AES_MODE = "AES/GCM/NoPadding";
    /**
     * IV size in bytes; decrypt assumes the IV that encrypt prepended has exactly this length.
     */
    private static final int IV_LENGTH = 12;
    
    public static String decrypt(String cipher)
    {
        String plain = null;
        
        if (cipher != null)
        {
            try
            {
                // Expected layout is [12-byte IV][ciphertext and tag]; for example, 33 decoded
                // bytes split into a 12-byte IV and 21 bytes of ciphertext. Input shorter than 12
                // bytes makes the copy throw, which is caught and yields null.
                byte[] rawdata = Base64.decode(cipher, Base64.DEFAULT);
                byte[] iv = new byte[IV_LENGTH];
                System.arraycopy(rawdata, 0, iv, 0, IV_LENGTH);
                byte[] crypt = new byte[rawdata.length - IV_LENGTH];
                System.arraycopy(rawdata, IV_LENGTH, crypt, 0, crypt.length);
                // A failure inside getCipher surfaces here as an exception from doFinal or a null
                // dereference. A tag that does not match, from altered data or a different key,
                // also throws. All of these are caught below.
                byte[] result = getCipher(iv).doFinal(crypt);
                // Decodes with the platform default charset, matching getBytes in encrypt.
                plain = new String(result);
            }
            catch (Exception ex)
            {
                Log.e(LabelTable2.lookup(6344), CodeLabels.resolve(6422), ex);
            }
        }
        return plain;
    } //decrypt() -----------------------------------------

    public static String encrypt(String plain)
    {
        String cipher = null;
        
        if (plain != null)
        {
            try
            {
                // Passing a null IV selects encrypt mode, and the IV the cipher chose is read back
                // on the next line.
                Cipher c = getCipher(null);
                byte[] iv = c.getIV();
                byte[] result = c.doFinal(plain.getBytes());
                // For GCM, doFinal returns the ciphertext followed by the 16-byte tag; a 5-byte
                // plaintext gives 21 bytes, so rawdata holds 12 + 21 = 33 bytes.
                byte[] rawdata = new byte[iv.length + result.length];
                System.arraycopy(iv, 0, rawdata, 0, iv.length);
                System.arraycopy(result, 0, rawdata, iv.length, result.length);
                // Base64.DEFAULT may insert line breaks; decode with the same flag accepts them.
                cipher = Base64.encodeToString(rawdata, Base64.DEFAULT);
            }
            catch (Exception ex)
            {
                Log.e(LabelTable2.resolve(6344), StringLookup2.lookup(6426), ex);
            }
        }
        
        return cipher;
    } //encrypt() -----------------------------------------

    /**
     * Returns a cipher ready for encryption when iv is null, or for decryption with a 128-bit tag
     * and the given IV. If init fails, the cipher is returned uninitialised and the caller's
     * doFinal throws.
     */
    private static Cipher getCipher(byte[] iv)
    {
        Cipher result = null;
        
        try
        {
            SecretKey key = getSecretKey();
            result = Cipher.getInstance(AES_MODE);
            
            if (iv == null)
            {
                //for encrypt
                result.init(Cipher.ENCRYPT_MODE, key);
            }
            else
            {
                //for decrypt
                result.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
            }
        }
        catch (Exception ex)
        {
            //NOTE: if getInstance throws an exception, log it but don't do anything else.
            //just return the null cipher and let the calling function handle the error
            Log.e(StringTable3.resolve(6344), StringLookup6.lookup(6428), ex);
        }
        return result;
    } //getCipher() -----------------------------------------

    /**
     * Reuses the key stored under the alias, so data encrypted in earlier runs decrypts only while
     * that key stays in the keystore. Otherwise it generates a new key, and data encrypted under
     * any earlier key can no longer be decrypted.
     */
    private static SecretKey getSecretKey()
    {
        String keyStoreName = StringTable4.resolve(6429);
        String keyStoreAlias = TextResources.lookup(6430);
        SecretKey result = null;
        
        try
        {
            KeyStore keyStore = KeyStore.getInstance(keyStoreName);
            // An Android keystore must be loaded before use; null means no input stream and no
            // password.
            keyStore.load(null);
            
            if (keyStore.containsAlias(keyStoreAlias))
            {
                result = (SecretKey)keyStore.getKey(keyStoreAlias, null);
            }
            else
            {
                // The key is limited to encrypt and decrypt, GCM and no padding, matching
                // AES_MODE; if these differed, Cipher.init would reject the key.
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                    keyStoreAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
                builder.setBlockModes(KeyProperties.BLOCK_MODE_GCM);
                builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);

                KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, keyStoreName);
                keyGen.init(builder.build());
                result = keyGen.generateKey();
            }
        }
        catch (Exception ex)
        {
            Log.e(StringLookup2.resolve(6344), StringTable5.lookup(6437), ex);
        }
        
        // A null result here makes init in getCipher throw, and that error is logged there.
        return result;
    } //getSecretKey() -----------------------------------------
} //class EncryptionHelper
