/*
 * Holds one process-wide 2048-bit RSA key pair. It hands out the public modulus and exponent as
 * bytes and uses the private key to decrypt PKCS#1-padded data. generate() creates the pair lazily
 * under the class lock and publishes it only after every step succeeded. On any failure it logs
 * and returns null, leaving the slot empty so a later call tries again. Getters and decryptData
 * check mKeyIsValid and return null or 0 for an instance that never got keys.
 */
package com.yy.android.udbopensdk.utils;

import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ProtoRSA {
    private final static String TAG = "ProtoRSA";
    
    /**
     * Shared instance; stays null until a generate() call completes without an exception.
     */
    private static ProtoRSA theKey = null;
    
    /**
     * True only after the keys and cipher are all set; instances made with the public constructor
     * stay false.
     */
    private AtomicBoolean mKeyIsValid = new AtomicBoolean(false);
    
    private RSAPublicKey mRSAPublickey;
    private RSAPrivateKey mRSAPrivatekey;
    /**
     * One cipher initialized once for decryption and then reused; decryptData's lock keeps its
     * calls one at a time.
     */
    private Cipher mDecryptCipher;
    
    public ProtoRSA() {
    	
    	mRSAPublickey = null;
    	mRSAPrivatekey = null;
    	mDecryptCipher = null;
    }
    
    public static ProtoRSA generate(){ 
        synchronized (ProtoRSA.class) {
            // Checked inside the lock so concurrent first callers build only one key pair.
            if (theKey == null) {
                ProtoRSA key = new ProtoRSA();
                key.mKeyIsValid.set(false);
                
                try {
                    KeyPairGenerator mRSAKeyPairGen = KeyPairGenerator.getInstance("RSA");
                    // 设置RSA算法产生密钥的参数
                    RSAKeyGenParameterSpec mRSAKeyGenSpec = new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4);
                    // The exponent F4 is 65537, so getE() returns the three bytes 0x01 0x00 0x01.
                    mRSAKeyPairGen.initialize(mRSAKeyGenSpec);
                    // 生成密钥对
                    KeyPair mKeyPair = mRSAKeyPairGen.generateKeyPair();
                    
                    // 得到公私钥对象
                    key.mRSAPublickey = (RSAPublicKey) mKeyPair.getPublic();
                    key.mRSAPrivatekey = (RSAPrivateKey) mKeyPair.getPrivate();
                    
                    // With PKCS#1 padding, a 2048-bit key takes ciphertext blocks of exactly 256
                    // bytes.
                    key.mDecryptCipher = Cipher.getInstance("RSA/None/PKCS1Padding");
                    key.mDecryptCipher.init(Cipher.DECRYPT_MODE, key.mRSAPrivatekey);
                    
                    key.mKeyIsValid.set(true);
                    // Published last, so callers never see a half-built key.
                    theKey = key;
                } catch (NoSuchAlgorithmException nsae) {
                    Log.e(TAG, "NoSuchAlgorithmException");
                } catch (InvalidAlgorithmParameterException iape) {
                    Log.e(TAG, "InvalidAlgorithmParameterException");
                } catch (NoSuchPaddingException nspe) {
                    Log.e(TAG, "NoSuchPaddingException");
                } catch (InvalidKeyException ike) {
                    Log.e(TAG, "InvalidKeyException");
                }
            }
        }
   
        // Null here means generation failed on this call.
        return theKey;
    }
    
    public boolean keyIsValid() {
        return mKeyIsValid.get();
    }
    
    public RSAPublicKey getPublicKey() {
        return mKeyIsValid.get() ? mRSAPublickey : null;
    }
    
    /**
     * BigInteger.toByteArray is big-endian two's complement. A 2048-bit modulus has its top bit
     * set, so a 0x00 sign byte is prepended and the array is 257 bytes, not 256.
     */
    public byte[] getN() {
        return mKeyIsValid.get() ? mRSAPublickey.getModulus().toByteArray() : null;
    }
    
    public byte[] getE() {
        return mKeyIsValid.get() ? mRSAPublickey.getPublicExponent().toByteArray() : null;        
    }
    
    /**
     * Builds a fresh byte array just to measure it; for this key the length is 257.
     */
    public int getLengthOfN() {
        return mKeyIsValid.get() ? mRSAPublickey.getModulus().toByteArray().length : 0;
    }
    
    /**
     * For the exponent 65537 the length is 3.
     */
    public int getLengthOfE() {
        return mKeyIsValid.get() ? mRSAPublickey.getPublicExponent().toByteArray().length : 0;        
    }
    
    /**
     * Synchronized because the shared Cipher holds state during doFinal; doFinal also resets it so
     * the next call can reuse it. Input must be one 256-byte block. A wrong size or bad padding is
     * logged and null is returned, as it is when the key is invalid.
     */
    public synchronized byte[] decryptData(byte[] encRsaData) {
        byte[] decData = null;
        
        if (mKeyIsValid.get()) {
            try {
                decData = mDecryptCipher.doFinal(encRsaData);            
            } catch (IllegalBlockSizeException ibse) {
                Log.e(TAG, "IllegalBlockSizeException");
            } catch (BadPaddingException bpe) {
                Log.e(TAG, "BadPaddingException");
            }
        }
        
        return decData; 
    }
}
