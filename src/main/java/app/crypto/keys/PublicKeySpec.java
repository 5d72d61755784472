/*
 * Parses a public key encoding of exactly twice the curve field size into its two halves and
 * rejects any other length; for a field size of 32 that is 64 bytes, split at 32.
 */
package app.crypto.keys;

import arrays.ArrayUtils;

import params.KeyParameters;

public final class PublicKeySpec extends KeyParameters {

    public final KeyPart point;

    public PublicKeySpec(CurveParams curveParams, byte[] encoded) {
        super(curveParams, false);

        int n = curveParams.curve.fieldSize();
        if (encoded.length != n * 2)
            throw new IllegalArgumentException("public key encoding does not match parameters");

        point = new KeyPart(ArrayUtils.slice(0, n, encoded), ArrayUtils.slice(n, n * 2, encoded));

    }

}
