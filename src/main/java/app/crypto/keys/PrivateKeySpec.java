/*
 * Represents a private key as four equal-length byte fields, a point pair plus a secret pair, each
 * one curve field size long, and converts to and from their concatenation in that order.
 */
package app.crypto.keys;

import adapters2.CallbackAdapter;

import arrays.ArrayUtils;

import params.KeyParameters;

public final class PrivateKeySpec extends KeyParameters {
    public final CallbackAdapter point;
    public final KeyPart secretPart;

    public PrivateKeySpec(CurveParams curveParams, byte[] encoded) {
        super(curveParams, true);

        // nBytes is four times the field size. With a field size of 32, the encoding must be 128
        // bytes, cut at 32, 64 and 96.
        int n = curveParams.curve.fieldSize(), nBytes = n * 4;
        if (encoded.length != nBytes)
            throw new IllegalArgumentException("private key encoding does not match parameters");

        point = new CallbackAdapter(20, ArrayUtils.slice(0, n, encoded), ArrayUtils.slice(n, n * 2, encoded), false);
        secretPart = new KeyPart(ArrayUtils.slice(n * 2, n * 3, encoded), ArrayUtils.slice(n * 3, nBytes, encoded));

    }

    public PrivateKeySpec(CurveParams curveParams, byte[] pointX, byte[] pointY, byte[] secretPartX, byte[] secretPartY) {
        super(curveParams, true);

        point = new CallbackAdapter(20, pointX, pointY, false);
        secretPart = new KeyPart(secretPartX, secretPartY);

    }

    public final byte[] getEncoded() {
        return ArrayUtils.concat(new byte[][]{(byte[]) point.first, (byte[]) point.second, secretPart.x, secretPart.y});
    }

}
