/*
 * Presents a private key for the algorithm named "NH" as a java.security.PrivateKey with PKCS#8
 * encoding. Both key fields are transient, so custom serialization writes the encoded bytes and
 * rebuilds both fields from them. Equality and hashing both use the short array that d_2.d returns
 * for params.b.
 */
package security.keys;

import Q6.m_2;

import S6.c;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import pi.u_2;

import Ri.a_2;

import si.b_2;

import uj.d_2;

public final class PrivateKeyWrapper implements Key, PrivateKey {
    private static final long serialVersionUID = 1;
    public transient a_2 params;

    /**
     * The encoded bytes are read right after the default fields, the same order writeObject writes
     * them, so the two methods must change together.
     */
    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        b_2 info = b_2.u((byte[]) objectInputStream.readObject());
        this.keyInfo = info.d;
        this.params = (a_2) m_2.h(info);
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        objectOutputStream.writeObject(getEncoded());
    }

    public transient u_2 keyInfo;

    @Override
    public final String getAlgorithm() {
        return "NH";
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return c.m(this.params, this.keyInfo).getEncoded();
        } catch (IOException e) {
            // A failed encoding returns null instead of throwing.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PrivateKeyWrapper) {
            PrivateKeyWrapper privateKeyWrapper = (PrivateKeyWrapper) obj;
            return Arrays.equals(d_2.d(this.params.b), d_2.d(privateKeyWrapper.params.b));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        short[] values = d_2.d(this.params.b);
        if (values == null) {
            return 0;
        }
        int length = values.length;
        // Only the low 8 bits of each value count, taken from last to first: for {3, 300}, hash
        // starts at 3, then (3*257)^44 = 815, then (815*257)^3 = 209452.
        int hash = length + 1;
        while (true) {
            length--;
            if (length < 0) {
                return hash;
            }
            hash = (hash * 257) ^ (values[length] & 255);
        }
    }
}
