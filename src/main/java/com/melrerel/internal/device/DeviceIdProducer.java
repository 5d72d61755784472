/*
 * Supplies a device identifier and a hashed form of one. getId reads the Android secure-settings
 * ANDROID_ID once, keeps it in a static field and calls createAndPersistRandomDeviceId when the
 * setting returns null. udidHashed removes dashes and turns the hex text into a reversed byte
 * array with a fixed suffix appended. It then takes the SHA-256 digest of those bytes and returns
 * it as uppercase hex.
 */
package com.melrerel.internal.device;

import common.StringConcat;

import helpers.StringAppend;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceIdProducer {

    /**
     * Shared by every caller in the process, so after the first successful getId the settings
     * provider is not queried again.
     */
    private static String DEVICE_ID;

    private static String bin2hex(byte[] data) {
        // The width is two characters per byte, so leading zero bytes stay as "00". Signum 1 makes
        // BigInteger treat the bytes as unsigned: {0x0A} formats with "%02X" to "0A".
        return String
                .format("%0" + data.length * 2 + "X", new BigInteger(1, data));
    }

    private static String createAndPersistRandomDeviceId(Context context) {
        throw new Error("not implemented");
    }

    public static String getId(Context context) {
        // Assignment inside the condition caches the settings value as a side effect; the fallback
        // runs only when nothing is cached and the setting is null.
        if (DEVICE_ID == null && (DEVICE_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)) == null) {
            DEVICE_ID = createAndPersistRandomDeviceId(context);
        }
        return DEVICE_ID;
    }

    private static byte[] hexStringToReverseBytesArray(String hexString) {
        // pad odd-length input with a leading zero, then append a fixed suffix
        if (isEvenLength(hexString)) {
            hexString = StringConcat.concat("0", hexString);
        }
        // The suffix has even length, so padded input stays even and divides into whole byte
        // pairs.
        hexString = StringAppend.append(hexString, "3e92fa");
        int arraySize = hexString.length() / 2;
        byte[] byteArray = new byte[arraySize];

        for (int i = 0; i < arraySize; i++) {
            // Pair i goes to index arraySize-i-1. For "abc": padded "0abc", then 10 chars with the
            // suffix, 5 bytes, and "0a" ends at index 4.
            byteArray[arraySize - i - 1] = (byte) hexStringToValueChar(hexString.substring(i * 2, i * 2 + 2));
        }

        return byteArray;
    }

    private static char hexStringToValueChar(String hexString) {
        // The "0x" prefix makes decode read the pair as hex. Casting to char and then to byte
        // keeps the low 8 bits.
        return (char) Integer.decode("0x" + hexString).intValue();
    }

    // returns true when the length is odd
    private static boolean isEvenLength(String hexString) {
        return hexString.length() % 2 != 0;
    }

    private static String removeDashes(String dbName) {
        return dbName.replace("-", "");
    }

    private static String sha256(byte[] byteData) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            return bin2hex(digest.digest(byteData)).toLowerCase();

        } catch (NoSuchAlgorithmException e) {
            // On this path callers get null instead of a digest.
            return null;
        }
    }

    public static String udidHashed(String deviceId) {
        // sha256 lowercases but this uppercases, so the result is uppercase hex of 64 characters.
        return sha256(hexStringToReverseBytesArray(removeDashes(deviceId))).toUpperCase();
    }

}
