/*
 * Computes a request signature from the app id, the user-agent length and the tracker. Ten bytes
 * are built and hashed with MD5, then the first four bytes are replaced by the time-and-random
 * word. The blocks are mixed and hex-encoded after a fixed prefix. The timestamp and random value
 * are returned as well, so that word can be derived from the fields that are sent.
 */
package cn.obvotix.core;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Request Signer: computes the ts, rnd and vcode fields of a request.
 */

final class RequestSigner {

    private static Logger log = new Logger(RequestSigner.class.getSimpleName());
    private static String versionPrefix = "01";

    static SignResult sign(String ipb, String ua, String tr){

        // Ids shorter than five characters are padded, so "abc" becomes "abcaaaaaa" and its last
        // four bytes are "aaaa".
        if(ipb.length() < 5){
            ipb += "aaaaaa";
        }

        SignResult result = new SignResult();

        byte[] ipbBytes = null;
        byte[] uaBytes = null;
        byte[] trBytes = null;

        try {

            ipbBytes = ipb.getBytes("UTF-8");
            uaBytes = ua.getBytes("UTF-8");
            trBytes = tr.getBytes("UTF-8");

            byte[] bytOrz = new byte[10];
            int blockBottom = 4;
            int top = ipbBytes.length - 1;
            int bottom = ipbBytes.length - 4;
            int index = blockBottom - 1;

            // Copies the last four bytes of ipb into bytOrz[0..3] in their original order, since
            // index and i count down together.
            for (int i = top; i >= bottom; i--) {
                byte byt = ipbBytes[i];
                bytOrz[index] = byt;
                index--;
            }

            int len = uaBytes.length;
            // Bytes 4 and 5 hold the UA byte length big-endian: a length of 300 (0x012C) gives
            // 0x01 and 0x2C, and bits above 16 are lost.
            bytOrz[4] = (byte) ((len & 0xFF00) >> 8);
            bytOrz[5] = (byte) (len & 0xFF);

            bytOrz = mixBytes(trBytes, bytOrz);

            String sign = new String(bytOrz);

            // From here on, bytOrz is the 16-byte MD5 digest of those ten bytes read as a string.
            bytOrz = md5(sign);

            long ts = System.currentTimeMillis();
            String sTs = String.valueOf(ts);
            result.setTs(sTs);

            double rand = Math.random();
            int random = (int) (rand * Integer.MAX_VALUE);
            String sRand = String.valueOf(random);
            result.setRnd(sRand);

            int ir = (int) (ts / 1000);
            ir ^= random;

            byte[] irArr = new byte[4];

            irArr[0] = (byte) (ir & 0x000000FF);
            irArr[1] = (byte) ((ir & 0x0000FF00) >> 8);
            irArr[2] = (byte) ((ir & 0x00FF0000) >> 16);
            irArr[3] = (byte) ((ir & 0xFF000000) >> 24);

            // irArr is little-endian and is written in reverse, so bytOrz[0..3] holds ir
            // big-endian: ir 0x11223344 gives 11 22 33 44.
            for (int i = 0; i < irArr.length; i++) {
                byte bi = irArr[i];
                int idx = 3 - i;
                bytOrz[idx] = bi;
            }

            bytOrz = mixBlocks(bytOrz);

            // vcode is the two-character prefix followed by 32 uppercase hex digits of the 16
            // mixed bytes.
            result.setVcode(versionPrefix + toHex(bytOrz));

        }catch(UnsupportedEncodingException ex){
        }

        return result;
    }

    /**
     * Reads past the end as zero, which pads the tracker's final partial block.
     */
    private static byte byteAt(int index, byte[] arr){
        if(index >= arr.length)
            return (byte)0;
        return arr[index];
    }

    private static byte[] md5(final String s) {
        final String MD5 = "MD5";
        try {
            if(s == null || s.length() == 0)
                return null;

            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.reset();
            digest.update(s.getBytes("UTF-8"));
            return digest.digest();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Folds the tracker into bytOrz[6..9] four bytes at a time, zero-padded: a 6-byte tracker
     * gives tr[0]^tr[4], tr[1]^tr[5], tr[2], tr[3], and an empty tracker leaves zeros.
     */
    private static byte[] mixBytes(byte[] trBytes, byte[] bytOrz){

        int mix = 3;
        for(int i=mix; i< trBytes.length + mix; i+=4){

            if(i < 4){
                for(int j=3; j >=0; j--){
                    bytOrz[9-j] = byteAt(i-j, trBytes);
                }
            }else{
                for(int j=3; j >=0; j--){
                    byte byt = (byte)(bytOrz[9-j] ^ byteAt(i-j, trBytes));
                    bytOrz[9-j] = byt;
                }
            }
        }
        return bytOrz;
    }

    /**
     * XORs each later 4-byte block with the first block, which is left unchanged; with 16 bytes,
     * the blocks at 4, 8 and 12 change.
     */
    private static byte[] mixBlocks(byte[] rgb){

        int bRefLen = 4;
        for(int i=bRefLen; i<=rgb.length - 4; i+=4){

            for(int j=3; j >=0; j--){
                byte byt = (byte)(rgb[3-j] ^ byteAt(i+3-j, rgb));
                rgb[i+3-j] = byt;
            }
        }

        return rgb;
    }

    private static String toHex(byte[] rgb) {
        StringBuilder hs = new StringBuilder("");
        for (int i = 0; i < rgb.length; i++) {
            String stmp = Integer.toHexString(rgb[i] & 0XFF);
            if (stmp.length() == 1) {
                hs.append("0")
                        .append(stmp);
            } else {
                hs.append(stmp);
            }
        }
        return hs.toString().toUpperCase().trim();
    }
}
