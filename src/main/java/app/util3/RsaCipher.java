/*
 * RSA helpers that work from an X.509-encoded public key given as Base64. encryptRsaBase64 turns a
 * string into UTF-8 bytes, encrypts them in padded chunks with encryptRsa and Base64-encodes the
 * joined blocks; decryptRsa takes a Base64 blob apart block by block with the public key in
 * decrypt mode. Each public method prints the exception and returns null on failure.
 */
package app.util3;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

public class RsaCipher {
    public static String decrypt(String hex, String pubKeyString){
        return decryptRsa(hex, pubKeyString, "UTF-8");
    }

    public static String decryptRsa(String value, String key, String charset){
        try{
            RSAPublicKey pubKey = parsePublicKey(key);
            // In decrypt mode with a public key, PKCS#1 padding recovers data that was encrypted
            // with the matching private key.
            Cipher cipher= Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pubKey);
            byte[] data = Base64.decode(value, Base64.DEFAULT);
            int len = data.length;
            // 128 bytes is the block size of a 1024-bit key; for example, 384 decoded bytes are
            // read as three blocks at 0, 128 and 256.
            int blockSize =128;
            ByteArrayOutputStream out = new ByteArrayOutputStream(len);
            for(int i=0;i<len;i+=blockSize){
                int byteLen = len-i;
                if(byteLen>128){
                    byteLen=128;
                }
                out.write(cipher.doFinal(data, i, byteLen));
            }
            return new String(out.toByteArray(), "UTF-8");
        }catch (Exception e){
            e.toString();
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptRsaBase64(String value, String key){
        try {
            byte[] msg;
            msg = value.getBytes("utf-8");
            RSAPublicKey pubKey = parsePublicKey(key);
            msg = encryptRsa(msg, pubKey);
            // Base64.DEFAULT wraps long output with line breaks.
            msg = Base64.encode(msg, Base64.DEFAULT);
            return new String(msg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] encryptRsa(byte[] value, RSAPublicKey key){
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            List<byte[]> parts = new ArrayList<>();
            int len = 0;
            // 117 is 128 minus the 11 bytes PKCS#1 padding takes; for example, 300 bytes split
            // into 117, 117 and 66, giving three 128-byte blocks, 384 bytes in all.
            for (int i = 0; i < value.length; i += 117) {
                int byteLen = value.length - i;
                if (byteLen > 117) {
                    byteLen = 117;
                }
                byte[] part = cipher.doFinal(value, i, byteLen);
                len += part.length;
                parts.add(part);
            }

            // len sums the actual block sizes, so the buffer is filled exactly and array() holds
            // only ciphertext.
            ByteBuffer buffer = ByteBuffer.allocate(len);
            for (int i = 0; i < parts.size(); i++) {
                buffer.put(parts.get(i));
            }
            return buffer.array();
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    public static RSAPublicKey parsePublicKey(String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        return (RSAPublicKey) factory.generatePublic(keySpec);
    }
}
