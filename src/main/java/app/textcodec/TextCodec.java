/*
 * Encodes bytes, digit strings and text as chars that hold base-900 codeword values, appending
 * them to a caller's StringBuilder. appendPacked writes a leading marker, packs each full 6-byte
 * group into five base-900 digits, and copies any leftover bytes as they are. appendBase900Digits
 * turns runs of up to 44 decimal digits into base-900 digits. encodeText walks text through four
 * character-table modes and joins the resulting sub-values in base-30 pairs. The static block
 * fills encodeTable and decodeTable from the two alphabets before any method uses them.
 */
package app.textcodec;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class TextCodec {
  public static final byte[] primaryAlphabet = new byte[] {};

  public static final byte[] secondaryAlphabet = new byte[] {};

  public static final byte[] encodeTable = new byte[128];
  public static final byte[] decodeTable = new byte[128];

  public static final Charset charset = StandardCharsets.ISO_8859_1;

  static {
    // A value of -1 marks a char with no position in the alphabet, and encodeText tests for
    // exactly that value.
    Arrays.fill(encodeTable, (byte) -1);
    for (int i = 0; i < primaryAlphabet.length; ++i) {
      byte b = primaryAlphabet[i];
      // Only bytes 1..127 are indexed: a negative byte would be out of range for the 128-slot
      // table, and zero is skipped as well.
      if (b > 0)
        encodeTable[b] = (byte) i;
    }

    Arrays.fill(decodeTable, (byte) -1);
    for (int i = 0; i < secondaryAlphabet.length; ++i) {
      byte b = secondaryAlphabet[i];
      if (b > 0)
        decodeTable[b] = (byte) i;
    }
  }

  public static void appendPacked(int len, int flags, StringBuilder to,
                                  byte[] bytes) {
    // A single byte with zero flags, a length that is a multiple of 6, and every other length each
    // get their own leading marker char.
    if ((len == 1) && (flags == 0)) {
      to.append('\u0391');
    } else if (len % 6 == 0) {
      to.append('\u039c');
    } else {
      to.append('\u0385');
    }

    int idx = 0;
    if (len >= 6) {
      char[] digits = new char[5];
      while (len - idx >= 6) {
        long value = 0;
        // Six bytes form a 48-bit big-endian value, below 2.82e14, which is under 900^5 (about
        // 5.90e14), so five base-900 digits hold it exactly.
        for (int i = 0; i < 6; i++)
          value = (value << 8) + (bytes[idx + i] & 0xFF);

        for (int i = 0; i < 5; ++i) {
          // The digits come out least significant first, so the loop below appends them in
          // reverse.
          digits[i] = (char) (value % 900);
          value /= 900;
        }

        for (int i = digits.length - 1; i >= 0; --i)
          to.append(digits[i]);

        idx += 6;
      }
    }

    // Bytes that don't fill a 6-byte group, or all of them when len is under 6, are appended as
    // one unsigned char (0..255) per byte.
    for (int i = idx; i < len; i++)
      to.append((char) (bytes[i] & 0xFF));
  }

  public static void appendBase900Digits(int start, int len, String v,
                                         StringBuilder to) {
    StringBuilder sb = new StringBuilder(len / 3 + 1);
    BigInteger b_v, b_divider = BigInteger.valueOf(900), b_zero = BigInteger.valueOf(0);
    int idx = 0;
    while (idx < len) {
      sb.setLength(0);
      // Prefixing "1" keeps leading zeros from being lost: "007" becomes 1007, which gives the
      // base-900 digits 1 and 107. The substring must hold only decimal digits, or BigInteger
      // throws NumberFormatException.
      int part_length = Math.min(44, len - idx);
      b_v = new BigInteger("1" + v.substring(start + idx, start + idx + part_length));
      // The do-while makes sure each chunk yields at least one digit.
      do {
        sb.append((char) b_v.mod(b_divider).intValue());
        b_v = b_v.divide(b_divider);
      } while (!b_v.equals(b_zero));

      for (int i = sb.length() - 1; i>=0; --i)
        to.append(sb.charAt(i));
      idx += part_length;
    }
  }

  /**
   * Both checks accept a space, so a space never forces a switch out of the upper or lower table.
   */
  public static boolean isUpperOrSpace(char ch) {
    return (ch == ' ') || ((ch >= 'A') && (ch <= 'Z'));
  }

  public static boolean isLowerOrSpace(char ch) {
    return (ch == ' ') || ((ch >= 'a') && (ch <= 'z'));
  }

  /**
   * charTable is the current mode: 0 for upper, 1 for lower, 2 for mixed, and any other value for
   * punctuation. The returned value is the mode at the end, so the caller can carry it into the
   * next call.
   */
  public static int encodeText(String v, int pos, int count, StringBuilder to, int charTable) {
    char originalChar;
    StringBuilder sb = new StringBuilder(count);
    // In each branch that latches a new mode, --i makes the same char be read again under that
    // mode once the switch code is emitted.
    for (int i = 0; i < count; ++i) {
      originalChar = v.charAt(pos + i);
      switch (charTable) {
        case 0: {
          if (isUpperOrSpace(originalChar)) {
            if (originalChar == ' ')
              sb.append('\u001a'); // space symbol
            else {
              // A..Z map to 0..25, one sub-value per letter.
              sb.append((char) (originalChar - 'A')); // A..Z
            }
          } else if (isLowerOrSpace(originalChar)) {
            sb.append('\u001b');
            charTable = (char) 1; // SWITCH TO LOWERCASE MODE
            --i;
          } else if (encodeTable[originalChar] != -1) {
            sb.append('\u001c');
            charTable = (char) 2; // SWITCH TO MIXEDCASE MODE
            --i;
          }
          else {
            sb.append('\u001d');
            sb.append((char) decodeTable[originalChar]);
          }
          break;
        }
        case 1: {
          if (isLowerOrSpace(originalChar)) {
            if (originalChar == ' ')
              sb.append('\u001a');
            else {
              originalChar -= 'a';
              sb.append((char) originalChar);
            }
          } else if (isUpperOrSpace(originalChar)) {
            sb.append('\u001b');
            originalChar -= 'A';
            sb.append((char) originalChar);
          } else {
            if (encodeTable[originalChar] != -1) {
              sb.append('\u001c');
              charTable = 2; // SWITCH TO MIXEDCASE MODE
              --i;
            }
            else {
              sb.append('\u001d');
              sb.append((char) decodeTable[originalChar]);
            }
          }
          break;
        }

        case 2: {
          byte code = encodeTable[originalChar];
          if (code != -1) {
            sb.append((char) code);
          } else if (isUpperOrSpace(originalChar)) {
            sb.append('\u001c');
            charTable = 0; // SWITCH TO UPPERCASE MODE
            --i;
          } else if (isLowerOrSpace(originalChar)) {
            sb.append('\u001b');
            charTable = (char) 1; // SWITCH TO LOWERCASE MODE
            --i;
          } else if ((pos + i + 1 < count) && (decodeTable[v.charAt(pos + i + 1)] != -1)) {
            sb.append('\u0019');
            charTable = (char) 3; // SWITCH TO PUNCTUATION MODE
            --i;
          } else {
            sb.append('\u001d');

            sb.append((char) decodeTable[originalChar]);
          }
          break;
        }

        default: {
          // Punctuation Mode
          byte code = decodeTable[originalChar];
          if (code != -1) {
            sb.append((char) code);
          } else {
            sb.append('\u001d');
            charTable = 0; // SWITCH TO UPPERCASE MODE
            --i;
          }
          break;
        }
      }
    }

    // The sub-values are joined in pairs as first*30+second. For example, 'A' then a space gives
    // 0*30+26 = 26, and "BC" gives 1*30+2 = 32.
    int sLen = sb.length();
    char v2, lastV1 = 0;
    for (int i = 0; i<sLen; ++i) {
      if (i%2 != 0) {
        v2 = sb.charAt(i);
        lastV1 = (char) (lastV1 * 30 + v2);
        to.append(lastV1);
      } else
        lastV1 = sb.charAt(i);
    }

    // An odd count pads the last pair with 29 as its second member, so a lone 'B' yields 1*30+29 =
    // 59.
    if (sLen % 2 != 0)
      to.append((char) (lastV1 * 30 + 29));

    return charTable;
  }
}
